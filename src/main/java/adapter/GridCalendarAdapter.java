package adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.repository.TideUtils;
import app.repository.WeatherInfo;
import calendar.CalendarItem;

import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.app.CalAppNew;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 달력(GRID) 화면의 날짜 칸 어댑터. CalAppNew 가 채우는 gridItems 와 weatherMap 을 그대로 공유한다.
 * 날씨 모드에서는 예보가 있는 날의 물때 시각 대신 날씨 아이콘과 최저/최고 기온을 보여준다.
 */
public class GridCalendarAdapter extends BaseAdapter {

    static final int TODAY_COLOR = Color.rgb(0xFF, 0xF1, 0xB8);

    private Context context;
    private List<CalendarItem> items;
    private Map<String, WeatherInfo> weatherInfo;
    private String calendarMode = CalAppNew.CALENDAR_GRID_MODE;

    public GridCalendarAdapter(Context context, List<CalendarItem> items, Map<String, WeatherInfo> weatherInfo) {
        this.context = context;
        this.items = items;
        this.weatherInfo = weatherInfo;
    }

    public void setCalendarMode(String calendarMode) {
        this.calendarMode = calendarMode;
    }

    public void setWeatherInfo(Map<String, WeatherInfo> weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 하루 칸(줄)의 뷰 묶음: 달력과 리스트의 셀이 같은 id 를 쓴다.
     * 새로 만든 뷰만 한 번씩 글씨 크기 조절(FontSizeAdjust) 대상에 등록한다.
     */
    static class DayViews {
        final View root;
        final TextView day, tide, holiday, weatherTemp;
        final TextView[] info = new TextView[4];
        final View infoLayout, weatherLayout;
        final ImageView weatherIcon;

        DayViews(View v) {
            root = v;
            day = v.findViewById(R.id.cal_day);
            tide = v.findViewById(R.id.cal_tide);
            holiday = v.findViewById(R.id.cal_holiday);
            info[0] = v.findViewById(R.id.cal_info1);
            info[1] = v.findViewById(R.id.cal_info2);
            info[2] = v.findViewById(R.id.cal_info3);
            info[3] = v.findViewById(R.id.cal_info4);
            infoLayout = v.findViewById(R.id.cal_info_layout);
            weatherLayout = v.findViewById(R.id.cal_weather_layout);
            weatherIcon = v.findViewById(R.id.cal_weather_icon);
            weatherTemp = v.findViewById(R.id.cal_weather_temp);
            v.setTag(this);

            CalAppNew.textSizeArrDay.add(day);
            CalAppNew.textSizeArrLuna.add(tide);
            CalAppNew.textSizeArrLunaInfo.add(holiday);
            CalAppNew.textSizeArrLunaInfo.add(weatherTemp);
            for (TextView tv : info) CalAppNew.textSizeArrLunaInfo.add(tv);
        }

        /** 글씨 크기, 오늘 배경, 요일 색(공휴일, 일요일은 빨강 / 토요일은 파랑), 날짜, 물때, 공휴일, 물때 시각 */
        void show(CalendarItem item, int[] size) {
            day.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[0]);
            tide.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[1]);
            holiday.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[2]);
            weatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[2]);
            for (TextView tv : info) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[2]);
            root.setBackgroundColor(item.isToday ? TODAY_COLOR : Color.WHITE);

            int color = Color.BLACK;
            if (item.isHoliday || item.dayOfWeek == Calendar.SUNDAY) color = Color.RED;
            else if (item.dayOfWeek == Calendar.SATURDAY) color = Color.BLUE;
            day.setTextColor(color);
            day.setText(item.date);

            String tideName = item.tideInfo == null ? "" : item.tideInfo;
            tide.setText(tideName.equals("") || tideName.equals("조금") || tideName.equals("무시") ? tideName : tideName + "물");
            holiday.setText(item.isHoliday ? item.holidayInfo : "");

            info[0].setText(item.info1);
            info[1].setText(item.info2);
            info[2].setText(item.info3);
            info[3].setText(item.info4);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_grid, parent, false);
        DayViews h = convertView.getTag() == null ? new DayViews(convertView) : (DayViews) convertView.getTag();

        CalendarItem item = items.get(position);
        h.weatherLayout.setVisibility(View.GONE);
        h.infoLayout.setVisibility(View.VISIBLE);

        // 빈 칸은 아무것도 표시하지 않음
        if (item.isBlank()) {
            h.root.setBackgroundColor(Color.WHITE);
            h.day.setText("");
            h.tide.setText("");
            h.holiday.setText("");
            for (TextView tv : h.info) tv.setText("");
            return convertView;
        }
        h.show(item, TideUtils.getFontSizes(context, "GRID"));

        // 날씨 모드: 그 날의 예보가 있으면 물때 시각 대신 날씨를 보여줌
        WeatherInfo wi = CalAppNew.CALENDAR_WEATHER_MODE.equals(calendarMode) && weatherInfo != null
                ? weatherInfo.get(item.fullDateInfo) : null;
        if (wi != null) {
            h.weatherIcon.setImageBitmap(wi.getWeatherIcon());
            h.weatherTemp.setText(wi.getTempMin() + "/" + wi.getTempMax());
            h.infoLayout.setVisibility(View.GONE);
            h.weatherLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
