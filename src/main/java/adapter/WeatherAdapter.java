package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.WeatherItem;

import com.zalnebex.tidecalendar.R;

import java.util.ArrayList;

/**
 * TideInfo 의 3일 예보 카드 목록. TideInfo 가 채우는 weatherList 를 그대로 공유한다.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.ViewHolder> {

    private Context context;
    private ArrayList<WeatherItem> items;

    public WeatherAdapter(Context context, ArrayList<WeatherItem> items) {
        this.context = context;
        this.items = items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, temp, rain, wind, wave;
        ImageView icon;

        ViewHolder(View v) {
            super(v);
            time = v.findViewById(R.id.weather_time);
            icon = v.findViewById(R.id.weather_icon);
            temp = v.findViewById(R.id.weather_temp);
            rain = v.findViewById(R.id.weather_rain);
            wind = v.findViewById(R.id.weather_wind);
            wave = v.findViewById(R.id.weather_wave);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeatherItem item = items.get(position);
        holder.time.setText(text(item.getDateInfo()) + "\n" + text(item.getTimeInfo()));
        holder.icon.setImageResource(item.getIvWeatherResource());
        holder.temp.setText(text(item.getTemp()) + "℃");
        holder.rain.setText("강수 " + text(item.getRateRain()) + "%");
        holder.wind.setText(text(item.getWindVector()) + " " + text(item.getWindSpeed()) + "㎧");
        holder.wave.setText("파고 " + text(item.getWave()) + "m");
    }

    // 예보에 없는 항목은 "-"
    private static String text(String s) {
        return s == null ? "-" : s;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
