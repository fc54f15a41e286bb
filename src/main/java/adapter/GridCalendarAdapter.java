package adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

    // 한 칸의 뷰 묶음
    static class Holder {
        TextView day, tide, holiday, weatherTemp;
        TextView[] info = new TextView[4];
        LinearLayout infoLayout, weatherLayout;
        ImageView weatherIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_grid, parent, false);
            h = new Holder();
            h.day = convertView.findViewById(R.id.grid_day);
            h.tide = convertView.findViewById(R.id.grid_tide);
            h.holiday = convertView.findViewById(R.id.grid_holiday);
            h.info[0] = convertView.findViewById(R.id.grid_info1);
            h.info[1] = convertView.findViewById(R.id.grid_info2);
            h.info[2] = convertView.findViewById(R.id.grid_info3);
            h.info[3] = convertView.findViewById(R.id.grid_info4);
            h.infoLayout = convertView.findViewById(R.id.grid_info_layout);
            h.weatherLayout = convertView.findViewById(R.id.grid_weather_layout);
            h.weatherIcon = convertView.findViewById(R.id.grid_weather_icon);
            h.weatherTemp = convertView.findViewById(R.id.grid_weather_temp);
            convertView.setTag(h);

            // 글씨 크기 조절(FontSizeAdjust) 대상: 새로 만든 뷰만 한 번씩 등록한다.
            CalAppNew.textSizeArrDay.add(h.day);
            CalAppNew.textSizeArrLuna.add(h.tide);
            CalAppNew.textSizeArrLunaInfo.add(h.holiday);
            CalAppNew.textSizeArrLunaInfo.add(h.weatherTemp);
            for (TextView tv : h.info) CalAppNew.textSizeArrLunaInfo.add(tv);
        } else {
            h = (Holder) convertView.getTag();
        }

        int[] size = TideUtils.getFontSizes(context, "GRID");
        h.day.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[0]);
        h.tide.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[1]);
        h.holiday.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[2]);
        h.weatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[2]);
        for (TextView tv : h.info) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[2]);

        CalendarItem item = items.get(position);
        convertView.setBackgroundColor(item.isToday ? TODAY_COLOR : Color.WHITE);
        h.weatherLayout.setVisibility(View.GONE);
        h.infoLayout.setVisibility(View.VISIBLE);

        // 빈 칸은 아무것도 표시하지 않음
        if (item.isBlank()) {
            h.day.setText("");
            h.tide.setText("");
            h.holiday.setText("");
            for (TextView tv : h.info) tv.setText("");
            return convertView;
        }

        // 공휴일, 일요일은 빨강 / 토요일은 파랑
        int color = Color.BLACK;
        if (item.isHoliday || item.dayOfWeek == Calendar.SUNDAY) color = Color.RED;
        else if (item.dayOfWeek == Calendar.SATURDAY) color = Color.BLUE;
        h.day.setTextColor(color);
        h.day.setText(item.date);

        String tide = item.tideInfo == null ? "" : item.tideInfo;
        h.tide.setText(tide.equals("") || tide.equals("조금") || tide.equals("무시") ? tide : tide + "물");
        h.holiday.setText(item.isHoliday ? item.holidayInfo : "");

        h.info[0].setText(item.info1);
        h.info[1].setText(item.info2);
        h.info[2].setText(item.info3);
        h.info[3].setText(item.info4);

        // 날씨 모드: 그 날의 예보가 있으면 물때 시각 대신 날씨를 보여줌
        WeatherInfo wi = CalAppNew.CALENDAR_WEATHER_MODE.equals(calendarMode) && weatherInfo != null
                ? weatherInfo.get(item.fullDateInfo) : null;
        if (wi != null) {
            h.weatherIcon.setImageBitmap(wi.getwIco());
            h.weatherTemp.setText(wi.getTempMin() + "/" + wi.getTempMax());
            h.infoLayout.setVisibility(View.GONE);
            h.weatherLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
