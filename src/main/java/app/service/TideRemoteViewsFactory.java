package app.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.repository.TideCalendar;
import app.repository.TideUtils;
import calendar.CalendarItem;
import info.DayTideInfo;

import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.room.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 위젯 목록(WidgetService): 공유 달력(TideCalendar)의 월을 사용자 지역 기준으로 하루 한 줄씩 보여준다.
 * 줄을 누르면 fill-in 인텐트의 locationCode, fullDateInfo 가 TideWidgetR 의 ACTION_ZOOM 템플릿에 합쳐진다.
 */
public class TideRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private static final int TODAY_COLOR = Color.rgb(0xFF, 0xF1, 0xB8);

    private Context context;
    private List<DayTideInfo> days = new ArrayList<>();
    private String todayDate;

    public TideRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // 위젯이 갱신될 때마다(notifyAppWidgetViewDataChanged) 현재 월과 지역으로 다시 읽는다.
        TideCalendar calendar = TideCalendar.getInstance();
        AppDatabase database = AppDatabase.getInstance(context);
        String locationCode = database.tideDao().getUserData().getLocationCode();
        days = database.tideDao().getTideInfoMap(locationCode, calendar.getYear() + "-" + calendar.getMonth());
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    public void onDestroy() {
        days.clear();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        DayTideInfo day = days.get(position);
        // 물때 시각, 공휴일 문자열은 달력 칸과 같은 규칙(TideUtils.getCalItem)으로 만든다.
        CalendarItem ci = TideUtils.getCalItem(day, new CalendarItem());
        String dayOfWeek = TideUtils.getDayofWeek(ci.fullDateInfo);
        int[] size = TideUtils.getFontSizes(context, "LIST");

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.item_widget_row);
        rv.setInt(R.id.widget_row_root, "setBackgroundColor", todayDate.equals(ci.fullDateInfo) ? TODAY_COLOR : Color.WHITE);

        // 공휴일, 일요일은 빨강 / 토요일은 파랑
        int color = Color.BLACK;
        if (ci.isHoliday || dayOfWeek.equals("일")) color = Color.RED;
        else if (dayOfWeek.equals("토")) color = Color.BLUE;
        rv.setTextViewText(R.id.widget_row_day, String.format("%s (%s)", ci.date, dayOfWeek));
        rv.setTextColor(R.id.widget_row_day, color);

        String tide = ci.tideInfo == null ? "" : ci.tideInfo;
        tide = tide.equals("") || tide.equals("조금") || tide.equals("무시") ? tide : tide + "물";
        rv.setTextViewText(R.id.widget_row_tide, ci.isHoliday ? tide + "\n" + ci.holidayInfo : tide);

        rv.setTextViewText(R.id.widget_row_info, String.format("%s  %s\n%s  %s", ci.info1, ci.info2,
                ci.info3 == null ? "" : ci.info3, ci.info4 == null ? "" : ci.info4));

        rv.setTextViewTextSize(R.id.widget_row_day, TypedValue.COMPLEX_UNIT_SP, size[0]);
        rv.setTextViewTextSize(R.id.widget_row_tide, TypedValue.COMPLEX_UNIT_SP, size[1]);
        rv.setTextViewTextSize(R.id.widget_row_info, TypedValue.COMPLEX_UNIT_SP, size[2]);

        // 줄 클릭 시 상세(TideInfo)로 넘길 값
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("locationCode", day.getLocationCode());
        fillInIntent.putExtra("fullDateInfo", day.getFullDate());
        rv.setOnClickFillInIntent(R.id.widget_row_root, fillInIntent);

        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
