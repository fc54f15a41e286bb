package app.repository;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * GregorianCalendar Extend Calendar
 */
public class TideCalendar extends GregorianCalendar {

    /**
     * Extend Instance
     */
    private static TideCalendar instance;

    /**
     * 현재 정해지는 날
     */
    private static Date today = new Date();

    /**
     * Data Formatter
     */
    private static SimpleDateFormat fullDateFormat 	= new SimpleDateFormat("yyyy-MM-dd");
    /**
     * These formats use the default locale and time zone, and they format the static today, not
     * the calendar fields.
     */
    private static SimpleDateFormat yearFormat 		= new SimpleDateFormat("yyyy");
    private static SimpleDateFormat monthFormat 	= new SimpleDateFormat("MM");
    private static SimpleDateFormat dayFormat 		= new SimpleDateFormat("dd");

    /**
     * 공유 인스턴스 반환 (없으면 생성)
     *
     * @return
     */
    public static TideCalendar getInstance() {
        // The instance is created lazily with the current time and shared by every caller
        // afterwards.
        if (instance == null)
            instance = new TideCalendar();

        return instance;
    }

    /**
     * 현재 보유 시간을 기반으로하여 년 반환
     *
     * @return
     */
    public String getYear() {
        return yearFormat.format(today);
    }

    /**
     * 현재 보유 시간을 기반으로하여 월 반환
     *
     * @return
     */
    public String getMonth() {
        return monthFormat.format(today);
    }

    /**
     * 현재 보유 시간을 기반으로하여 일 반환
     *
     * @return
     */
    public String getDay() {
        return dayFormat.format(today);
    }

    /**
     * 현재 보유 시간을 기반으로하여 풀날짜 문자열 반환
     *
     * @return
     */
    public String getFullDate() {
        return fullDateFormat.format(today);
    }

    /**
     * 현재 보유 시간을 하루 뒤로 셋팅
     */
    public void setNextDay() {
        int dayOfMoth = this.get(Calendar.DAY_OF_MONTH);
        // The calendar is lenient, so day 32 rolls over, for example from January 31 to February
        // 1.
        this.set(Calendar.DAY_OF_MONTH, dayOfMoth+1);
        // today must be synced after each change, because the getters read today.
        today.setTime(this.getTimeInMillis());
    }

    /**
     * 현재 보유 시간을 한 달 뒤로 셋팅
     */
    public void setNextMonth() {
        this.add(Calendar.MONTH, 1);
        today.setTime(this.getTimeInMillis());
    }

    /**
     * 현재 보유 시간을 하루 전으로 셋팅
     */
    public void setPrevDay() {
        int dayOfMoth = this.get(Calendar.DAY_OF_MONTH);
        this.set(Calendar.DAY_OF_MONTH, dayOfMoth-1);
        today.setTime(this.getTimeInMillis());
    }

    /**
     * 현재 보유 시간을 한 달 전으로 셋팅
     */
    public void setPrevMonth() {
        this.add(Calendar.MONTH, -1);
        today.setTime(this.getTimeInMillis());
    }

    /**
     * 현재 시간으로 강제 설정
     */
    public void setTodayInfo() {
        // A new Date replaces today, and the calendar is reset to match it.
        today = new Date();
        this.setTime(today);
    }
}
