/*
 * Collects static helpers for the app: a SHA-256 device key, string settings kept in one private
 * preferences file, the ad-popup decision, conversion of a day's tide record into a calendar cell,
 * time, weekday and moon-phase lookups, font-size settings and a single reusable toast. Most state
 * lives in preferences: isNeedPopup and the font methods all go through getPref and setPref.
 * setFontSetting must store defaults before getFontSizes parses them. The static toast is the only
 * in-memory state.
 */
package app.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import calendar.CalendarItem;
import info.DayTideInfo;

import com.zalnebex.tidecalendar.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 유틸리티 클래스
 */
public class TideUtils {

    public static final int NO_USE_BANNER    = 999;
    public static final String ACTION_DATE_CHANGED = "com.zalnebex.tidecalendar.action.DATE_CHANGED";
    public static final String ACTION_CHECK_UPDATE      = "com.zalnebex.tidecalendar.action.CHECK_UPDATE";

    /**
     * Preference keys passed to getPref and setPref; the two ADPASS keys drive the first stage of
     * isNeedPopup.
     */
    public static String PREF_ADPASS_VALID         = "PREF_ADPASS_VALID";
    public static String PREF_ADPASS_TIMESTAMP     = "PREF_ADPASS_TIMESTAMP";
    public static String PREF_STRING_DAY           = "day";
    public static String PREF_STRING_MONTH         = "month";
    public static String PREF_STRING_YEAR          = "year";
    public static String PREF_STRING_GUIDE         = "GUIDE_VIEW_V1";
    public static String PREF_STRING_TIDEDATA      = "tideData";
    public static String PREF_LOCATION_AGREE       = "locationAgree";

    public static final String ACTION_CAL_PREV         = "com.zalnebex.tidecalendar.widget.ACTION_CAL_PREV";
    public static final String ACTION_CAL_TODAY        = "com.zalnebex.tidecalendar.widget.ACTION_CAL_TODAY";
    public static final String ACTION_CAL_NEXT         = "com.zalnebex.tidecalendar.widget.ACTION_CAL_NEXT";
    public static final String ACTION_CALL_SETTING     = "com.zalnebex.tidecalendar.widget.ACTION_CALL_SETTING";
    public static final String ACTION_CALL_LOCATION    = "com.zalnebex.tidecalendar.widget.ACTION_CALL_LOCATION";
    public static final String ACTION_CALL_MAPVIEW     = "com.zalnebex.tidecalendar.widget.ACTION_CALL_MAPVIEW";
    public static final String ACTION_CALL_FAVORITE    = "com.zalnebex.tidecalendar.widget.ACTION_CALL_FAVORITE";
    public static final String ACTION_CALL_WINDY       = "com.zalnebex.tidecalendar.widget.ACTION_CALL_WINDY";
    public static final String ACTION_CALL_JWEATHER    = "com.zalnebex.tidecalendar.widget.ACTION_CALL_JWEATHER";
    public static final String ACTION_ZOOM             = "com.zalnebex.tidecalendar.widget.ACTION_ZOOM";
    public static final String ACTION_UPDATE_DIRECTLY = "com.zalnebex.tidecalendar.widget.ACTION_UPDATE_DIRECTLY";
    public static final String ACTION_MODE_CHANGE     = "com.zalnebex.tidecalendar.widget.ACTION_CALL_MODE_CHANGE";

    public static String URL_ADPASS_TIMESTAMP    = "http://tide-service.example/fishingtoc/ad_pass.php";
    public static String URL_NOTICE_VIEW         = "http://tide-service.example/fishingtoc/notice/notice2.php";
    public static String URL_INFO_BNR_TYPE       = "http://tide-service.example/fishingtoc/bnr/banner_type.txt";
    public static String URL_KOR_WEATHER         = "http://tide-service.example/fishingtoc/weather/getWeekData.php";
    public static String URL_JAPAN_SEA_WEATHER   = "http://www.imocwx.com/cwm/";

    /**
     * Holds the last toast shown so that showToast can cancel it before showing the next one.
     */
    public static Toast toast;

    /**
     * 디버깅 로그
     *
     * @param msg
     *            로그
     */
    public static void log(String msg){
        // Sends the message under the fixed tag used by this one-argument form.
        log("MKT", msg);
    }

    public static void log(String tag,String msg){
        Log.d(tag, msg);
    }

    /**
     * 해당 기기의 고유 키 반환
     *
     * @param ctx
     * @return
     */
    public static String getDeviceId(Context ctx) {

        // The raw ANDROID_ID is never returned; only its SHA-256 hex digest leaves this method.
        String id = Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Gives a 64-character lowercase hex string, or null if the platform has no SHA-256
        // digest.
        return sha256Hex(id);
    }

    /**
     * Preferences Setter
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setPref(Context context,String key,String value){
        // Every setting shares the single file "PrefName", opened with mode 0, which is
        // MODE_PRIVATE.
        SharedPreferences pref = context.getSharedPreferences("PrefName", 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        // commit writes synchronously, so a getPref call that follows at once sees the new value.
        edit.commit();
    }

    /**
     * Preferences Getter
     *
     * @param context
     * @param key
     * @return
     */
    public static String getPref(Context context,String key){
        SharedPreferences pref = context.getSharedPreferences("PrefName", 0);
        // A key that was never stored comes back as "" rather than null, so callers test for the
        // empty string.
        return pref.getString(key, "");
    }

    /**
     * 광고 팝업 호출 여부 판단
     *
     * @param ctx
     * @return
     */
    public static boolean isNeedPopup(Context ctx){
        // The decision has two stages: a saved "N" pass that is under two days old suppresses the
        // popup, and otherwise the popup shows only when no ad date is stored or more than one day
        // has passed since it.
        boolean retVal = false;

        boolean isValueExistence = getPref(ctx, PREF_ADPASS_VALID) == null ? false : true;

        String timestampData = getPref(ctx, PREF_ADPASS_TIMESTAMP);

        boolean isTimestampExists = timestampData == null ? false : true;

        try{
            // Parsed only to test that the stored timestamp is numeric; an empty or non-numeric
            // value marks it as missing.
            Long.valueOf(timestampData);
        }catch(Exception e){
            isTimestampExists = false;
        }

        // 타임스탬프가 존재하는지, 숫자로 형변환 가능한지 확인
        boolean isTimestampValid = isValueExistence && isTimestampExists ? true : false;

        if(isTimestampValid){

            // 기존에 설정된 데이터가 있으므로 해당 데이터를 로드하여 참/거짓 판단
            String booleanVal = getPref(ctx, PREF_ADPASS_VALID);
            // The pass timestamp is treated as seconds, because isTimestampExpired compares it
            // with the current time in seconds.
            long   savedTimestamp = Long.valueOf(getPref(ctx, PREF_ADPASS_TIMESTAMP));

            // Only the value "N" can suppress the popup here; any other value, or an expired
            // timestamp, resets the pass to "Y" and moves on to the date check.
            if(booleanVal.equals("N") && !isTimestampExpired(savedTimestamp)){
                // 기존 데이터가 거짓 이면서 48시간이 아직 초과하지 않았다면 광고 팝업 출력하지 않음
                return false;
            }else{
                // 그 이외의 경우는 다시 초기화
                setPref(ctx, PREF_ADPASS_VALID, "Y");
            }

        }

        // 시간체크
        String adPopDate = getPref(ctx,PREF_ADPOP_DATE);
        // A missing ad date, or one stored as the text "null", means the popup has never been
        // recorded, so it is shown.
        if(adPopDate.equals("") || adPopDate.equals("null")){
            retVal = true;
        } else {

            // This date is read as milliseconds; a value that is not a number throws
            // NumberFormatException out of this method.
            long saveTimestamp = Long.parseLong(adPopDate);
            long todayTStamp = System.currentTimeMillis();
            
            // One day is 86,400,000 ms, and the gap must be strictly larger: with a saved value of
            // 1,000 and a current time of 86,400,001 the result is 0, so the popup is not shown.
            if(( todayTStamp - saveTimestamp ) - (1* 24 * 60 * 60 * 1000) > 0){
                retVal = true;
            }
        }

        return retVal;
    }

    /**
     * 광고 저장 Key
     */
    public static final String PREF_ADPOP_DATE 	= "ad_date";

    /**
     * 주어진 timestamp 가 48시간이 초과하였는지를 반환
     *
     * @param timestamp
     * @return
     */
    private static boolean isTimestampExpired(long timestamp)
    {
        // Two days make a limit of 2 × 86,400 = 172,800 seconds.
        long periodDay  = 2; // 기간
        long curTime    = System.currentTimeMillis() / 1000L;
        long remainTime = curTime - timestamp;

        // The test is strict: a timestamp exactly 172,800 seconds old still counts as valid.
        if(remainTime > 60 * 60 * 24 * periodDay)
            return true;
        else
            return false;
    }

    /**
     * 문자열 을 SHA256 해시 적용하여 반환
     *
     * @param input
     *            문자열
     * @return 해시화 문자열
     */
    private static String sha256Hex(String input) {

        String SHA = "";
        MessageDigest sh;

        try {

            sh = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // of the input.
            sh.update(input.getBytes());

            byte byteData[] = sh.digest();
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading "1",
                // giving two digits per byte; byte 0x0a gives 266, which is "10a" and then "0a".
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16)
                        .substring(1));
            }

            SHA = sb.toString();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

            SHA = null;
        }

        return SHA;
    }



    /**
     * Day 데이터 객체를 Item 객체로 변환
     *
     * @param dayInfo
     * @return
     */
    public static CalendarItem getCalItem(DayTideInfo dayInfo,CalendarItem item){

        // Fills and returns the caller's item rather than a new one; fields that a branch below
        // does not set keep whatever the item held before.
        item.setBlank(false);
        item.date = dayInfo.getDayInfo();
        item.locationCode = dayInfo.getLocationCode();
        item.fullDateInfo = dayInfo.getFullDate();
        item.tideInfo = dayInfo.getTideInfo();

        // Each line reads as a high or low marker, then the time, then the height in parentheses.
        item.info1 = String.format("%s %s(%s)", getTideType(dayInfo.getHeight1_type()),
                dayInfo.getHeight1_time(),dayInfo.getHeight1_ht());
        item.info2 = String.format("%s %s(%s)", getTideType(dayInfo.getHeight2_type()),
                dayInfo.getHeight2_time(),dayInfo.getHeight2_ht());

        // A third or fourth tide whose type is "-" is skipped, and info3 or info4 is left
        // unchanged.
        if(!dayInfo.getHeight3_type().equals("-"))
            item.info3 = String.format("%s %s(%s)", getTideType(dayInfo.getHeight3_type()),
                    dayInfo.getHeight3_time(),dayInfo.getHeight3_ht());

        if(!dayInfo.getHeight4_type().equals("-"))
            item.info4 = String.format("%s %s(%s)", getTideType(dayInfo.getHeight4_type()),
                    dayInfo.getHeight4_time(),dayInfo.getHeight4_ht());

        // A holiday flag that is null or "N" in any case means no holiday; holidayInfo is written
        // only when the day is a holiday.
        if(dayInfo.getHoliday_date() == null  || dayInfo.getHoliday_date().equalsIgnoreCase("N")){
            item.isHoliday = false;
        }else{
            item.isHoliday = true;
            item.holidayInfo = dayInfo.getHoliday_info();
        }

        return item;
    }

    /**
     * 문자열 데이터에서 시간만 변환 (타입1)
     *
     * @param timeStr
     * @return
     */
    public static String getIntToStr(String timeStr){

        // A null input gives "", the same result as a value that does not parse.
        if(timeStr == null)
            return "";
        
        String retVal;

        try{

            // Zero-padding to four digits lets the split below work on short values: "930" becomes
            // "0930" and then "09:30".
            timeStr = String.format("%04d",Integer.parseInt(timeStr));

            retVal = String.format("%s:%s",timeStr.substring(0, 2),timeStr.substring(2, 4));

        }catch(Exception e){

            retVal = "";
        }

        return retVal;
    }

    /**
     * 간출/만조 변환
     *
     * @param recv
     * @return
     */
    public static String getTideType(String recv){

        String tideType;

        // Only "저" maps to the hollow down triangle; every other value, empty text included, maps
        // to the filled up triangle, and a null value throws NullPointerException.
        if(recv.equals("저")){
            tideType = "▽";
        }else{
            tideType = "▲";
        }

        return tideType;
    }

    /**
     * 요일 가져오는 메서드
     * @param date
     * @return
     */
    public static String getDayofWeek(String date){

        Date getToday = new Date();
        Date today = null;
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        String todayString = "";
        // Starts at 1 so that a date that fails to parse falls through to "일", the Sunday label.
        int dayNum = 1;

        try {
            // The input must be in yyyy-MM-dd form and is read in the default time zone.
            today = formatter.parse(date);
            cal.setTime(today);
            dayNum = cal.get(Calendar.DAY_OF_WEEK);

        } catch (ParseException e) {
        }

        // Calendar.DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, and each case maps to
        // the matching one-syllable Korean day name.
        switch(dayNum){
            case 1:
                todayString = "일";
                break ;
            case 2:
                todayString = "월";
                break ;
            case 3:
                todayString = "화";
                break ;
            case 4:
                todayString = "수";
                break ;
            case 5:
                todayString = "목";
                break ;
            case 6:
                todayString = "금";
                break ;
            case 7:
                todayString = "토";
                break ;
        }

        return todayString;
    }

    /**
     * 달의 이미지를 얻어오는 메서드
     * @param Day
     * @return
     */
    public static int getMoonStyle(int Day){

        // Stays 0 for any day outside 1 to 30, so callers get 0 in place of a drawable id.
        int moonValue = 0;

        switch (Day) {
            case 1 :
                moonValue = R.drawable.moon_1;
                break;
            case 2 :
                moonValue = R.drawable.moon_2;
                break;
            case 3 :
                moonValue = R.drawable.moon_3;
                break;
            case 4 :
                moonValue = R.drawable.moon_4;
                break;
            case 5 :
                moonValue = R.drawable.moon_5;
                break;
            case 6 :
                moonValue = R.drawable.moon_6;
                break;
            case 7 :
                moonValue = R.drawable.moon_7;
                break;
            case 8 :
                moonValue = R.drawable.moon_8;
                break;
            case 9 :
                moonValue = R.drawable.moon_9;
                break;
            case 10 :
                moonValue = R.drawable.moon_10;
                break;
            case 11 :
                moonValue = R.drawable.moon_11;
                break;
            case 12 :
                moonValue = R.drawable.moon_12;
                break;
            case 13 :
                moonValue = R.drawable.moon_13;
                break;
            case 14 :
                moonValue = R.drawable.moon_14;
                break;
            case 15 :
                moonValue = R.drawable.moon_15;
                break;
            case 16 :
                moonValue = R.drawable.moon_16;
                break;
            case 17 :
                moonValue = R.drawable.moon_17;
                break;
            case 18 :
                moonValue = R.drawable.moon_18;
                break;
            case 19 :
                moonValue = R.drawable.moon_19;
                break;
            case 20 :
                moonValue = R.drawable.moon_20;
                break;
            case 21 :
                moonValue = R.drawable.moon_21;
                break;
            case 22 :
                moonValue = R.drawable.moon_22;
                break;
            case 23 :
                moonValue = R.drawable.moon_23;
                break;
            case 24 :
                moonValue = R.drawable.moon_24;
                break;
            case 25 :
                moonValue = R.drawable.moon_25;
                break;
            case 26 :
                moonValue = R.drawable.moon_26;
                break;
            case 27 :
                moonValue = R.drawable.moon_27;
                break;
            case 28 :
                moonValue = R.drawable.moon_28;
                break;
            case 29 :
                moonValue = R.drawable.moon_29;
                break;
            case 30 :
                moonValue = R.drawable.moon_30;
                break;
            default  :
                break;
        }

        return moonValue;
    }

    /**
     * 폰트 사이즈 첫 실행시 기본세팅 
     * @param c
     */
    public static void setFontSetting(Context c){
    	// Defaults are written only when "font1" is empty, and all three grid sizes are then set
    	// together.
    	if(getPref(c, "font1") == null || getPref(c,"font1").equals("")){
		    setPref(c,"font1","16");
		    setPref(c,"font2","12");
		    setPref(c,"font3","8");
    	}	
      
    	// The list-mode keys are checked on their own, so one group can get defaults while the
    	// other keeps stored values.
    	if(getPref(c, "font-listmode-1") == null || getPref(c,"font-listmode-1").equals("")){
    	  setPref(c,"font-listmode-1","18");
    	  setPref(c,"font-listmode-2","16");
    	  setPref(c,"font-listmode-3","14");
    	}
    }

    /**
     * 폰트사이즈 가져오는 메서드 
     * @param c
     */
    public static int[] getFontSizes(Context c,String viewType){

        // Holds three sizes, from the largest text role to the smallest.
        int[] size = new int[3];
      
      // Only the exact string "GRID" picks the grid keys; any other view type, null included,
      // reads the list-mode keys.
      if("GRID".equals(viewType)){
          // Integer.parseInt throws NumberFormatException on an empty preference, so
          // setFontSetting must have run before this.
          size[0] = Integer.parseInt(TideUtils.getPref(c, "font1"));
          size[1] = Integer.parseInt(TideUtils.getPref(c, "font2"));
          size[2] = Integer.parseInt(TideUtils.getPref(c, "font3"));
        }else{
          size[0] = Integer.parseInt(TideUtils.getPref(c, "font-listmode-1"));
          size[1] = Integer.parseInt(TideUtils.getPref(c, "font-listmode-2"));
          size[2] = Integer.parseInt(TideUtils.getPref(c, "font-listmode-3"));
        }
      
      return size;
    }

    /**
     * Stores the first three entries of size as decimal strings under the same keys that
     * getFontSizes reads; the array needs at least three elements.
     */
    public static void setFontSizes(Context c,String viewType,int[] size){
        if("GRID".equals(viewType)){
          setPref(c,"font1",""+size[0]);
          setPref(c,"font2",""+size[1]);
          setPref(c,"font3",""+size[2]);
        }else{
          setPref(c,"font-listmode-1",""+size[0]);
          setPref(c,"font-listmode-2",""+size[1]);
          setPref(c,"font-listmode-3",""+size[2]);
        }
    }

    public static void showToast(Context c,String msg,int period) {
        // Cancelling the previous toast keeps toasts from queueing, so only the newest message is
        // visible.
        if (toast != null)
            toast.cancel();

        // period is passed straight to Toast.makeText as its duration.
        toast = Toast.makeText(c, msg, period);
        toast.show();
    }
}
