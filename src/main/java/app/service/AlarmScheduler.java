package app.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalnebex.tidecalendar.service.TimeChangeReceiver;

import app.repository.TideUtils;

import java.util.Calendar;

/**
 * 날짜 변경 알람 등록
 */
public class AlarmScheduler {
    private static AlarmScheduler instance;

    public static AlarmScheduler getInstance() {
        if (instance == null) instance = new AlarmScheduler();
        return instance;
    }

    /**
     * 다음 자정(기기 시간대)에 TideUtils.ACTION_DATE_CHANGED 를 TimeChangeReceiver 로 보내는 알람 등록
     * 같은 요청 코드와 인텐트라 다시 부르면 이전 알람을 대신한다
     * @param context app context
     */
    public void setAlarmDateChanged(Context context) {
        Intent intent = new Intent(context, TimeChangeReceiver.class).setAction(TideUtils.ACTION_DATE_CHANGED);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, midnight.getTimeInMillis(), pIntent);
    }
}
