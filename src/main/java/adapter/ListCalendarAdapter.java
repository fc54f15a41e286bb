package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.repository.TideUtils;
import app.repository.WeatherInfo;
import calendar.CalendarItem;
import info.DayTideInfo;

import com.zalnebex.tidecalendar.R;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_list, parent, false);
        GridCalendarAdapter.DayViews h = convertView.getTag() == null
                ? new GridCalendarAdapter.DayViews(convertView) : (GridCalendarAdapter.DayViews) convertView.getTag();

        DayTideInfo day = items.get(position);
        // 물때 시각, 공휴일 문자열은 달력 칸과 같은 규칙(TideUtils.getCalItem)으로 만든다.
        CalendarItem ci = TideUtils.getCalItem(day, new CalendarItem());
        ci.isToday = day.isToday;
        ci.dayOfWeek = day.dayOfWeek;
        h.show(ci, TideUtils.getFontSizes(context, "LIST"));
        h.day.setText(String.format("%s (%s)", ci.date, TideUtils.getDayofWeek(ci.fullDateInfo)));

        // 그 날의 예보가 있을 때만 날씨 표시
        WeatherInfo wi = weatherInfo == null ? null : weatherInfo.get(day.getFullDate());
        if (wi != null) {
            h.weatherIcon.setImageBitmap(wi.getWeatherIcon());
            h.weatherTemp.setText(wi.getTempMin() + "/" + wi.getTempMax());
            h.weatherLayout.setVisibility(View.VISIBLE);
        } else {
            h.weatherLayout.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
