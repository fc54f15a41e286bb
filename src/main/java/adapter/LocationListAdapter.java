package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.forecast.WeatherSite;

import com.zalnebex.tidecalendar.R;

import java.util.HashMap;
import java.util.List;

/**
 * 지역 선택 목록: 분류 이름이 그룹, 분류에 속한 조위관측소(WeatherSite)가 자식이다.
 */
public class LocationListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> categoryNames;
    private HashMap<String, List<WeatherSite>> locations;

    public LocationListAdapter(Context context, List<String> categoryNames, HashMap<String, List<WeatherSite>> locations) {
        this.context = context;
        this.categoryNames = categoryNames;
        this.locations = locations;
    }

    @Override
    public int getGroupCount() {
        return categoryNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return locations.get(categoryNames.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return locations.get(categoryNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_location_group, parent, false);
        ((TextView) convertView).setText(categoryNames.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_location_child, parent, false);
        ((TextView) convertView).setText(((WeatherSite) getChild(groupPosition, childPosition)).getName());
        return convertView;
    }

    // 자식(지역) 클릭이 LocationSelector 의 onChildClick 으로 전달되도록 선택 가능
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
