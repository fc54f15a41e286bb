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
import info.DayTideInfo;

import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.app.CalAppNew;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 리스트(LIST) 화면의 하루 한 줄 어댑터. CalAppNew 가 채우는 listItems 와 weatherMap 을 공유한다.
 */
public class ListCalendarAdapter extends BaseAdapter {

    private Context context;
    private List<DayTideInfo> items;
    private Map<String, WeatherInfo> weatherInfo;

    public ListCalendarAdapter(Context context, List<DayTideInfo> items, Map<String, WeatherInfo> weatherInfo) {
        this.context = context;
        this.items = items;
        this.weatherInfo = weatherInfo;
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

    // 한 줄의 뷰 묶음
    static class Holder {
        TextView day, tide, holiday, weatherTemp;
        TextView[] info = new TextView[4];
        LinearLayout weatherLayout;
        ImageView weatherIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_list, parent, false);
            h = new Holder();
            h.day = convertView.findViewById(R.id.list_day);
            h.tide = convertView.findViewById(R.id.list_tide);
            h.holiday = convertView.findViewById(R.id.list_holiday);
            h.info[0] = convertView.findViewById(R.id.list_info1);
            h.info[1] = convertView.findViewById(R.id.list_info2);
            h.info[2] = convertView.findViewById(R.id.list_info3);
            h.info[3] = convertView.findViewById(R.id.list_info4);
            h.weatherLayout = convertView.findViewById(R.id.list_weather_layout);
            h.weatherIcon = convertView.findViewById(R.id.list_weather_icon);
            h.weatherTemp = convertView.findViewById(R.id.list_weather_temp);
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

        int[] size = TideUtils.getFontSizes(context, "LIST");
        h.day.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[0]);
        h.tide.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[1]);
        h.holiday.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[2]);
        h.weatherTemp.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[2]);
        for (TextView tv : h.info) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[2]);

        DayTideInfo day = items.get(position);
        // 물때 시각, 공휴일 문자열은 달력 칸과 같은 규칙(TideUtils.getCalItem)으로 만든다.
        CalendarItem ci = TideUtils.getCalItem(day, new CalendarItem());

        convertView.setBackgroundColor(day.isToday ? GridCalendarAdapter.TODAY_COLOR : Color.WHITE);

        int color = Color.BLACK;
        if (ci.isHoliday || day.dayOfWeek == Calendar.SUNDAY) color = Color.RED;
        else if (day.dayOfWeek == Calendar.SATURDAY) color = Color.BLUE;
        h.day.setTextColor(color);
        h.day.setText(String.format("%s (%s)", ci.date, TideUtils.getDayofWeek(ci.fullDateInfo)));

        String tide = ci.tideInfo == null ? "" : ci.tideInfo;
        h.tide.setText(tide.equals("") || tide.equals("조금") || tide.equals("무시") ? tide : tide + "물");
        h.holiday.setText(ci.isHoliday ? ci.holidayInfo : "");

        h.info[0].setText(ci.info1);
        h.info[1].setText(ci.info2);
        h.info[2].setText(ci.info3);
        h.info[3].setText(ci.info4);

        // 그 날의 예보가 있을 때만 날씨 표시
        WeatherInfo wi = weatherInfo == null ? null : weatherInfo.get(day.getFullDate());
        if (wi != null) {
            h.weatherIcon.setImageBitmap(wi.getwIco());
            h.weatherTemp.setText(wi.getTempMin() + "/" + wi.getTempMax());
            h.weatherLayout.setVisibility(View.VISIBLE);
        } else {
            h.weatherLayout.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
