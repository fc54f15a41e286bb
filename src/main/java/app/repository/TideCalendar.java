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
    private static Date selectedDate = new Date();

    /**
     * Data Formatter
     */
    private static SimpleDateFormat fullDateFormat 	= new SimpleDateFormat("yyyy-MM-dd");
    /**
     * These formats use the default locale and time zone, and they format the static selectedDate,
     * not the calendar fields.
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
        return yearFormat.format(selectedDate);
    }

    /**
     * 현재 보유 시간을 기반으로하여 월 반환
     *
     * @return
     */
    public String getMonth() {
        return monthFormat.format(selectedDate);
    }

    /**
     * 현재 보유 시간을 기반으로하여 일 반환
     *
     * @return
     */
    public String getDay() {
        return dayFormat.format(selectedDate);
    }

    /**
     * 현재 보유 시간을 기반으로하여 풀날짜 문자열 반환
     *
     * @return
     */
    public String getFullDate() {
        return fullDateFormat.format(selectedDate);
    }

    /**
     * 현재 보유 시간을 하루 뒤로 셋팅
     */
    public void setNextDay() {
        int dayOfMonth = this.get(Calendar.DAY_OF_MONTH);
        // The calendar is lenient, so day 32 rolls over, for example from January 31 to February
        // 1.
        this.set(Calendar.DAY_OF_MONTH, dayOfMonth+1);
        // selectedDate must be synced after each change, because the getters read selectedDate.
        selectedDate.setTime(this.getTimeInMillis());
    }

    /**
     * 현재 보유 시간을 한 달 뒤로 셋팅
     */
    public void setNextMonth() {
        // add keeps the month step whole: January 31 plus one month is February 28 (or 29).
        this.add(Calendar.MONTH, 1);
        selectedDate.setTime(this.getTimeInMillis());
    }

    /**
     * 현재 보유 시간을 하루 전으로 셋팅
     */
    public void setPrevDay() {
        int dayOfMonth = this.get(Calendar.DAY_OF_MONTH);
        this.set(Calendar.DAY_OF_MONTH, dayOfMonth-1);
        selectedDate.setTime(this.getTimeInMillis());
    }

    /**
     * 현재 보유 시간을 한 달 전으로 셋팅
     */
    public void setPrevMonth() {
        this.add(Calendar.MONTH, -1);
        selectedDate.setTime(this.getTimeInMillis());
    }

    /**
     * 현재 시간으로 강제 설정
     */
    public void setTodayInfo() {
        // selectedDate becomes today, and the calendar is reset to match it.
        selectedDate = new Date();
        this.setTime(selectedDate);
    }
}
