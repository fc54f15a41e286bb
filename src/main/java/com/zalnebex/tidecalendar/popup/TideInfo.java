/*
 * Shows one location's tide details for one day, alongside the weather forecast, water
 * temperature, wind speed and a temperature chart. onCreate reads a location code and a yyyy-MM-dd
 * date from the intent extras. It starts the weather download, then observes the Room row for that
 * location and date, which fills every tide view. The previous and next buttons rewrite fullDate
 * and call observeTideInfo again, so the screen follows the new row. loadWeather reads the
 * location's temperature lookup row on a background thread, starts the water temperature, wind and
 * chart requests, and fills weatherList, the list the horizontal RecyclerView adapter shares.
 */
package com.zalnebex.tidecalendar.popup;

import adapter.WeatherAdapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.TideUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.room.AppDatabase;

import app.net.HttpClient;

import model.WeatherItem;

import info.DayTideInfo;
import info.LocationTempInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields: fullDate and tideInfoLiveData track the day shown,
 * weatherList backs the forecast list, and mapState tracks the map panel.
 */
public class TideInfo extends AppCompatActivity {

    private RecyclerView recyclerView; //리사이클러뷰
    private LinearLayout loadingLayout; //로딩레이아웃
    private LinearLayout errorLayout; //에러레이아웃

    private LineChart chart;
    private WeatherAdapter adapter;  //어댑터
    /**
     * onCreate hands this same list instance to WeatherAdapter; loadWeather appends to it and then
     * calls notifyDataSetChanged, so assigning a new list here would leave the adapter showing the
     * old one.
     */
    private ArrayList<WeatherItem> weatherList; //데이터를 담을 어레이 리스트

    /**
     * Found in onCreate rather than bindViews, and written only from the onPostExecute callbacks
     * of loadWaterTemp and loadWindSpeed.
     */
    private TextView waterTempView;
    private TextView windSpeedView;
    TextView locationNameView;
    TextView dateView;
    TextView lunarDateView;
    TextView tideInfoView;
    LinearLayout extraTideLayout;
    TextView tideType1View;
    TextView tideTime1View;
    TextView tideType2View;
    TextView tideTime2View;
    TextView tideType3View;
    TextView tideTime3View;
    TextView tideType4View;
    TextView tideTime4View;
    ImageView moonImageView;
    TextView sunriseView;
    TextView sunsetView;
    TextView civilDawnView;
    TextView civilDuskView;
    TextView nauticalDawnView;
    TextView nauticalDuskView;
    ImageButton nextDayButton;
    ImageButton prevDayButton;
    TextView mapToggleView;
    /**
     * Created lazily on the first map toggle click, not in bindViews, so the map view is built
     * only when the user asks for it.
     */
    MapView mapView;
    ViewGroup mapContainer;


    private AppDatabase database;
    /**
     * Both come from the intent extras; fullDate must keep the yyyy-MM-dd shape, because shiftDate
     * reads it with fixed substring offsets 0-4, 5-7 and 8-10.
     */
    private String locationCode;
    private String fullDate;
    /**
     * Kept so the next observeTideInfo call can detach its observers before switching to another
     * date's row.
     */
    private LiveData<DayTideInfo> tideInfoLiveData;

    /**
     * Rebuilt on every shiftDate call; it keeps the current time of day and only has its date
     * fields replaced.
     */
    GregorianCalendar calendar;

    /**
     * Parses fullDate into a calendar, moves it exactly one day of milliseconds, writes it back as
     * zero-padded yyyy-MM-dd and re-observes the tide row; for example, "2021-12-31" with NEXT_DAY
     * becomes "2022-01-01".
     */
    private void shiftDate(int direction) {
        long shiftedTime = 0L;

        calendar = new GregorianCalendar();
        calendar.set(GregorianCalendar.YEAR, Integer.valueOf(fullDate.substring(0,4)));
        // Calendar months are zero-based, so "03" from the string becomes 2 here, and 1 is added
        // back when formatting.
        calendar.set(GregorianCalendar.MONTH, Integer.valueOf(fullDate.substring(5,7)) - 1);
        calendar.set(GregorianCalendar.DAY_OF_MONTH, Integer.valueOf(fullDate.substring(8,10)));


        switch (direction) {
            // Stepping back from the first of a month lands on the last day of the previous month.
            case PREV_DAY: shiftedTime = calendar.getTimeInMillis() - DateUtils.DAY_IN_MILLIS; break;
            case NEXT_DAY: shiftedTime = calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS; break;

        }

        calendar.setTime(new Date(shiftedTime));
        // The %02d padding keeps month and day at two digits, so the substring offsets still hold
        // on the next shift and in the Room query key.
        fullDate = calendar.get(GregorianCalendar.YEAR) + "-" +
                String.format("%02d",(calendar.get(GregorianCalendar.MONTH) + 1)) + "-" +
                String.format("%02d",(calendar.get(GregorianCalendar.DAY_OF_MONTH)));

        // The new date only reaches the screen through this re-subscription; the views are not
        // cleared first.
        observeTideInfo();

    }

    /**
     * Instance fields that are final and initialised with constants count as constant variables,
     * so shiftDate can use them as switch case labels.
     */
    final int PREV_DAY = 0;
    final int NEXT_DAY = 1;

    /**
     * Logs the Base64 form of a SHA digest of each signing certificate under the "KeyHash" tag,
     * one log line per signature.
     */
    private void logKeyHash() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(packageInfo == null) Log.e("KeyHash", "KeyHash:null");

        for (Signature signature : packageInfo.signatures) {
            try {
                // "SHA" names the SHA-1 digest in the standard Java security providers.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            } catch (NoSuchAlgorithmException e) {
                Log.e("KeyHash", "Unable to get MessageDigest. signature=" + signature, e);
            }
        }
    }

    /**
     * Maps the SKY and PTY codes to a drawable: SKY 1, 3 and 4 each have three icons, with PTY 0
     * for plain, 1 or 4 for the rain variant and 2 or 3 for the snow variant; for example, SKY 3
     * with PTY 4 gives ic_sunny_rain.
     */
    private int weatherIconRes(int sky, int pty) {

        if(sky == 1 && pty == 0) return R.drawable.testquit;
        if(sky == 1 && (pty == 1 || pty == 4)) return R.drawable.ic_clear_rain;
        if(sky == 1 && (pty == 2 || pty == 3)) return R.drawable.ic_clear_snow;

        if(sky == 3 && pty == 0) return R.drawable.ic_sunny;
        if(sky == 3 && (pty == 1 || pty == 4)) return R.drawable.ic_sunny_rain;
        if(sky == 3 && (pty == 2 || pty == 3)) return R.drawable.ic_sunny_snow;

        if(sky == 4 && pty == 0) return R.drawable.ic_leafy;
        if(sky == 4 && (pty == 1 || pty == 4)) return R.drawable.ic_leafy_rain;
        if(sky == 4 && (pty == 2 || pty == 3)) return R.drawable.ic_leafy_snow;


        // Any SKY or PTY pair outside the table falls back to the same drawable as SKY 1 with PTY
        // 0.
        return R.drawable.testquit;
    }

    /**
     * Turns a direction in degrees into a 45-degree band label. Both ends of each range are
     * inclusive and the checks run in order, so a shared edge goes to the earlier band: 90 gives
     * "북동-동", not "동-남동".
     */
    private String windDirectionText(int vec) {
        if(vec >= 0 && vec <= 45) return "북-북동";
        if(vec >= 45 && vec <= 90) return "북동-동";
        if(vec >= 90 && vec <= 135) return "동-남동";
        if(vec >= 135 && vec <= 180) return "남동-남";
        if(vec >= 180 && vec <= 225) return "남-남서";
        if(vec >= 225 && vec <= 270) return "남서-서";
        if(vec >= 270 && vec <= 315) return "서-북서";
        if(vec >= 315 && vec <= 360) return "북서-북";
        // Values below 0 or above 360 give an empty label.
        return "";
    }


    /**
     * Must run before observeTideInfo, because the tide observer writes into every field found
     * here.
     */
    private void bindViews() {
        locationNameView = findViewById(R.id.location_category);
        dateView = findViewById(R.id.date_normal);
        lunarDateView = findViewById(R.id.date_lunar);
        tideInfoView = findViewById(R.id.tide_info);
        extraTideLayout = findViewById(R.id.extra_tide_info_layout);
        tideType1View = findViewById(R.id.tide_type_1);
        tideTime1View = findViewById(R.id.tide_time_1);
        tideType2View = findViewById(R.id.tide_type_2);
        tideTime2View = findViewById(R.id.tide_time_2);
        tideType3View = findViewById(R.id.tide_type_3);
        tideTime3View = findViewById(R.id.tide_time_3);
        tideType4View = findViewById(R.id.tide_type_4);
        tideTime4View = findViewById(R.id.tide_time_4);
        moonImageView = findViewById(R.id.moon_style_image);
        sunriseView = findViewById(R.id.sunrise_value);
        sunsetView = findViewById(R.id.sunset_value);
        civilDawnView = findViewById(R.id.civil_dawn_value);
        civilDuskView = findViewById(R.id.civil_dusk_value);
        nauticalDawnView = findViewById(R.id.nautical_dawn_value);
        nauticalDuskView = findViewById(R.id.nautical_dusk_value);
        nextDayButton = findViewById(R.id.next_day_button);
        prevDayButton = findViewById(R.id.prev_day_button);
        mapToggleView = findViewById(R.id.map_toggle_button);

    }


    /**
     * Fetches the latest water temperature for the location on a background thread and shows it
     * with a ℃ suffix.
     */
    private void loadWaterTemp(final LocationTempInfo locationTempInfo) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                HttpClient httpClient = new HttpClient();
                String url = "http://tide-api.example/weather/getTempInfo.php";
                url += "?lCode=";
                // The Y/N flag picks the location's own code; any other value uses the alternate
                // code from the same row. loadWindSpeed and loadTempChart use the same rule.
                url += locationTempInfo.getTempInfoYN().equals("Y") ? locationTempInfo.getLocationCode() : locationTempInfo.getOtherLocationCode();

                TideUtils.log("RecentTemp : " + url);

                String result = httpClient.getHttpResult(url); // 결괏값
                TideUtils.log("RESULT : " + result);

                try {
                    // Expects the body to be an object whose result member holds a data array.
                    JSONArray dataArray = new JSONObject(result).getJSONObject("result").getJSONArray("data");

                    // The last element of data is the one shown. An empty array makes the index -1
                    // and throws, and that failure, like any parse failure, returns an empty
                    // string.
                    return dataArray.getJSONObject(dataArray.length()-1).getString("water_temp");

                } catch (Exception e) {
                }

                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Runs on the main thread; after a failure the view shows only the unit.
                waterTempView.setText(s + "℃");
            }
        };

        task.execute();

    }

    /**
     * Same request and parsing path as loadWaterTemp, but it reads wind_speed from the last data
     * element and shows it with a ㎧ suffix.
     */
    private void loadWindSpeed(final LocationTempInfo locationTempInfo) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                HttpClient httpClient = new HttpClient();
                String url = "http://tide-api.example/weather/getWindInfo.php";
                url += "?lCode=";
                url += locationTempInfo.getTempInfoYN().equals("Y") ? locationTempInfo.getLocationCode() : locationTempInfo.getOtherLocationCode();

                TideUtils.log("RecentTemp : " + url);

                String result = httpClient.getHttpResult(url); // 결괏값
                TideUtils.log("RESULT : " + result);

                try {
                    JSONArray dataArray = new JSONObject(result).getJSONObject("result").getJSONArray("data");

                    return dataArray.getJSONObject(dataArray.length()-1).getString("wind_speed");

                } catch (Exception e) {
                }

                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                windSpeedView.setText(s + "㎧");
            }
        };

        task.execute();

    }



    /**
     * Downloads recent temperatures on a background thread and draws them as one black line; the
     * JSON is parsed in onPostExecute on the main thread.
     */
    private void loadTempChart(final LocationTempInfo locationTempInfo) {

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                HttpClient httpClient = new HttpClient();
                String url = "http://tide-api.example/weather/getRecentTempInfoForChartApp.php"; //주소
                url += "?locationCode=";
                url += locationTempInfo.getTempInfoYN().equals("Y") ? locationTempInfo.getLocationCode() : locationTempInfo.getOtherLocationCode();

                TideUtils.log("RecentTemp : " + url);

                String result = httpClient.getHttpResult(url); // 결괏값

                TideUtils.log("RESULT : " + result);
                // Returns the raw body unparsed; an unusable body only surfaces as the parse
                // failure in onPostExecute.
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                ArrayList<Entry> values = new ArrayList<>();
                Map<Integer, String> xLabels = new HashMap<Integer, String>();

                try {
                    // The body must be a top-level JSON array. Each element's position becomes its
                    // x value, temp_value (parsed from a string) becomes y, and dt_info becomes
                    // the label for that x.
                    JSONArray resultArray = new JSONArray(s);
                    for (int j = 0; j < resultArray.length(); j++) {
                        JSONObject jObj = resultArray.getJSONObject(j);
                        values.add(new Entry(j, Float.valueOf(jObj.getString("temp_value"))));
                        xLabels.put(j, jObj.getString("dt_info"));
                    }
                } catch (Exception e) {
                    // Any bad element, such as a non-numeric temp_value, abandons the whole chart,
                    // leaving it as it was.
                    return;
                }

                LineDataSet dataset = new LineDataSet(values, "");
                ArrayList<ILineDataSet> datasets = new ArrayList<ILineDataSet>();
                datasets.add(dataset);

                LineData data = new LineData(datasets);

                dataset.setColor(Color.BLACK);
                dataset.setCircleColor(Color.BLACK);


                data.setValueTextSize(12f);

                XAxis xAxis = chart.getXAxis(); //X축 설정
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //차트 아래에 위치한 X축 세팅
                xAxis.setDrawGridLines(false); //Vertical gridline 제거
                // A granularity of 1 keeps axis labels on whole x values, which are exactly the
                // keys stored in xLabels.
                xAxis.setGranularityEnabled(true);
                xAxis.setGranularity(1f);
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // The float axis value is cut to an int to find its label; for example,
                        // 2.0 returns the dt_info of the third element, and any index with no
                        // entry gets an empty label.
                        int v = (int)value;
                        if(xLabels.containsKey(v))  return xLabels.get(v);
                        return "";
                    }
                });

                // Only the left axis is styled here; the right axis keeps the chart library's
                // defaults.
                YAxis yAxis = chart.getAxisLeft(); //Y축 설정
                yAxis.setDrawLabels(false); //왼쪽 좌표 제거
                yAxis.setDrawAxisLine(false); //y축 라인 제거
                yAxis.setDrawGridLines(false); //Horizontal gridline 제거

                chart.setData(data);
                chart.setVisibility(View.GONE);
                chart.setVisibility(View.VISIBLE);
            }
        };

        task.execute();
    }

    /**
     * Builds the three-day forecast list for a location and also starts the water temperature,
     * chart and wind requests, which need the same database row.
     */
    private void loadWeather(final String locationCode) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                HttpClient httpClient = new HttpClient();

                // A direct Room query, not LiveData, so it has to run here on the background
                // thread rather than on the main thread.
                LocationTempInfo locationTempInfo = database.tideDao().getLocationTempInfo(locationCode);

                //수온 가져오기
                loadWaterTemp(locationTempInfo);
                //차트 가져오기
                loadTempChart(locationTempInfo);
                //풍속 가져오기
                loadWindSpeed(locationTempInfo);


                // nx and ny come from the location row and are passed through unchanged as request
                // parameters.
                String url = "http://tide-api.example/weather/getWeather3days.php?locationCode=" + locationCode;

                url += "&nx=" + locationTempInfo.getNx();
                url += "&ny=" + locationTempInfo.getNy();

                TideUtils.log(url);

                String result = httpClient.getHttpResult(url); // 결괏값

                TideUtils.log("RESULT : " + result);

                // Stays false if any step of the JSON walk below throws, which makes onPostExecute
                // show the error layout.
                Boolean isSuccess = false;


                try {
                    String value;
                    WeatherItem weatherItem = null;
                    JSONObject wholeJsonObj = new JSONObject(result);
                    TideUtils.log(wholeJsonObj.getJSONObject("response").getJSONObject("body").getJSONObject("items").getJSONArray("item").toString());
                    JSONArray array = wholeJsonObj.getJSONObject("response").getJSONObject("body").getJSONObject("items").getJSONArray("item");
                    String date = "";
                    String time = "";
                    // Items are grouped by position: one WeatherItem per run of consecutive items
                    // that share fcstDate and fcstTime. The response must therefore list each
                    // slot's categories together, because a slot that reappears later starts a
                    // second item.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        // A substring test on the joined list, so a category is kept when its text
                        // appears anywhere in that string; all others are skipped before grouping.
                        if (!"POP,SKY,T3H,WAV,WSD,VEC,PTY".contains(jsonObject.getString("category")))
                            continue;
                        // For example, SKY and PTY at 20210301/0900 followed by SKY at
                        // 20210301/1200 produce two WeatherItems.
                        if (!date.equals(jsonObject.getString("fcstDate")) || !time.equals(jsonObject.getString("fcstTime"))) {
                            date = jsonObject.getString("fcstDate");
                            time = jsonObject.getString("fcstTime");
                            weatherItem = new WeatherItem();
                            weatherList.add(weatherItem);

                            // "20210301" becomes "03-01" and "0900" becomes "09:00"; shorter
                            // strings give an empty label instead of throwing.
                            weatherItem.setDateInfo(date.length() > 7 ? String.format("%s-%s", date.substring(4, 6), date.substring(6, 8)) : "");
                            weatherItem.setTimeInfo(time.length() > 3 ? String.format("%s:%s", time.substring(0, 2), time.substring(2, 4)) : "");

                        }
                        // The raw string is stored for POP, T3H, WSD and WAV; SKY and PTY are read
                        // as ints, and VEC is turned into a band label.
                        value = jsonObject.getString("fcstValue");
                        if (jsonObject.get("category").equals("SKY")) {
                            weatherItem.setSKY(jsonObject.getInt("fcstValue"));
                        } else if (jsonObject.get("category").equals("PTY")) {
                            weatherItem.setPTY(jsonObject.getInt("fcstValue"));
                        } else if (jsonObject.get("category").equals("POP")) { //강수량
                            weatherItem.setRateRain(value);
                        } else if (jsonObject.get("category").equals("T3H")) { //기온
                            weatherItem.setTemp(value);
                        } else if (jsonObject.get("category").equals("VEC")) {
                            weatherItem.setWindVector(windDirectionText(jsonObject.getInt("fcstValue"))); //풍향
                        } else if (jsonObject.get("category").equals("WSD")) {
                            weatherItem.setWindSpeed(value);
                        } else if (jsonObject.get("category").equals("WAV")) {
                            weatherItem.setWave(value); //파고
                        }
                    }

                    //정보 채우기 완료 후 날씨 그림 세팅
                    for(WeatherItem item : weatherList) {
                        // Icons are set only after the loop, since a slot's SKY and PTY may arrive
                        // in either order and both are needed.
                        item.setIvWeatherResource(weatherIconRes(item.getSKY(), item.getPTY()));

                    }

                    TideUtils.log("전체 사이즈는 : " + weatherList.size());

                    isSuccess = true;


                } catch (Exception e) {

                }




                return isSuccess;
            }

            @Override
            protected void onPostExecute(Boolean isSuccess) {
                super.onPostExecute(isSuccess);

                // Runs on the main thread once the background work ends; the loading layout is
                // hidden in both outcomes.
                loadingLayout.setVisibility(View.GONE);

                if(isSuccess) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // A full refresh, because the list was changed in place from the background
                    // thread without item-level notifications.
                    adapter.notifyDataSetChanged();

                } else {

                    errorLayout.setVisibility(View.VISIBLE);
                }

            }
        };

        task.execute();

    }

    /**
     * Both buttons go through shiftDate, which moves fullDate one day and re-subscribes the tide
     * observer.
     */
    private void bindDayButtons() {
        prevDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shiftDate(PREV_DAY);
            }
        });

        nextDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shiftDate(NEXT_DAY);
            }
        });
    }

    /**
     * Observes the tide row for locationCode and fullDate, tied to the activity's lifecycle. Every
     * tide view is redrawn on each change. The row of the day shown before stops being observed.
     */
    private void observeTideInfo() {

        // Without this, a later change to the previous day's row would still fire and overwrite
        // the views of the day now shown.
        if (tideInfoLiveData != null) tideInfoLiveData.removeObservers(this);
        tideInfoLiveData = database.tideDao().getTideInfoDtlForLiveData(locationCode, fullDate);
        tideInfoLiveData.observe(this, new Observer<DayTideInfo>() {
            @Override
            public void onChanged(DayTideInfo dayInfo) {
                // A missing row only shows a toast, so the views keep the previous day's values
                // while fullDate already points at the new date.
                if(dayInfo == null) {
                    TideUtils.showToast(TideInfo.this, String.format("[%s] 일의 데이터는 존재하지 않습니다.",fullDate), Toast.LENGTH_SHORT);
                    return;
                }


                locationNameView.setText(dayInfo.getLocationName());
                String solarDate = dayInfo.getFullDate();
                String lunarDate = dayInfo.getLunaDate();
                // The solar date must be yyyy-MM-dd; for example, "2021-03-05" shows as "2021년 03월
                // 05일" followed by the weekday from TideUtils.
                dateView.setText(String.format("%s년 %s월 %s일(%s)", solarDate.substring(0,4), solarDate.substring(5,7), solarDate.substring(8,10), TideUtils.getDayofWeek(solarDate)));
                // Only the month and day of the lunar date are shown, read from the same fixed
                // offsets as the solar date.
                lunarDateView.setText(String.format("음력 %s월 %s일", lunarDate.substring(5,7), lunarDate.substring(8,10)));

                tideType1View.setText(TideUtils.getTideType(dayInfo.getHeight1_type())); tideTime1View.setText(String.format("%s(%s)", dayInfo.getHeight1_time(), dayInfo.getHeight1_ht()));
                tideType2View.setText(TideUtils.getTideType(dayInfo.getHeight2_type())); tideTime2View.setText(String.format("%s(%s)", dayInfo.getHeight2_time(), dayInfo.getHeight2_ht()));
                tideType3View.setText(TideUtils.getTideType(dayInfo.getHeight3_type())); tideTime3View.setText(String.format("%s(%s)", dayInfo.getHeight3_time(), dayInfo.getHeight3_ht()));

                // A fourth tide time starting with "-" is treated as absent, and the extra row is
                // hidden.
                if(!dayInfo.getHeight4_time().startsWith("-")) {
                    extraTideLayout.setVisibility(View.VISIBLE);
                    tideType4View.setText(TideUtils.getTideType(dayInfo.getHeight4_type())); tideTime4View.setText(String.format("%s(%s)", dayInfo.getHeight4_time(), dayInfo.getHeight4_ht()));
                } else {
                    extraTideLayout.setVisibility(View.GONE);

                }

                String tideInfoStr = dayInfo.getTideInfo();
                // The suffix "물" is appended to every tide name except "조금" and "무시".
                tideInfoView.setText(tideInfoStr + (tideInfoStr.equals("조금") || tideInfoStr.equals("무시") ? "" : "물"));

                // The moon image is chosen from the lunar day number; for example, a lunar date
                // ending in "-15" passes 15.
                moonImageView.setImageResource(TideUtils.getMoonStyle(Integer.valueOf(lunarDate.substring(8,10))));

                sunriseView.setText(TideUtils.getIntToStr(dayInfo.getSunrise()));
                sunsetView.setText(TideUtils.getIntToStr(dayInfo.getSunset()));
                civilDawnView.setText(TideUtils.getIntToStr(dayInfo.getCivilm()));
                civilDuskView.setText(TideUtils.getIntToStr(dayInfo.getCivile()));
                nauticalDawnView.setText(TideUtils.getIntToStr(dayInfo.getNautm()));
                nauticalDuskView.setText(TideUtils.getIntToStr(dayInfo.getNaute()));

                // The listener is replaced on every row change, so it captures the newest dayInfo;
                // the map, though, is built only while mapState is 0, so a later day's coordinates
                // reach it only if it has not been opened yet.
                mapToggleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // mapState 0 means no map yet, 1 means built but hidden, and 2 means
                        // shown. On the first click this block builds the map and sets 1, and the
                        // check below then sees 1 and opens it, so a single click both creates and
                        // shows the map.
                        if(mapState == 0) {
                            mapView = new MapView(TideInfo.this);
                            mapContainer = findViewById(R.id.map_view);
                            mapContainer.addView(mapView);
                            // Latitude and longitude come from the row as strings and are parsed
                            // as floats; the map opens at zoom level 4 with animation.
                            mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(
                                    Float.valueOf(dayInfo.getLat()), Float.valueOf(dayInfo.getLon())),4,true);
                            mapState = 1;


                            MapPOIItem marker = new MapPOIItem();
                            marker.setMapPoint(MapPoint.mapPointWithGeoCoord(
                                    Float.valueOf(dayInfo.getLat()), Float.valueOf(dayInfo.getLon())));
                            marker.setItemName(dayInfo.getLocationName());
                            marker.setTag(0);
                            marker.setMarkerType(MapPOIItem.MarkerType.RedPin);
                            mapView.addPOIItem(marker);
                            mapView.setMapType(MapView.MapType.Hybrid);


                        }

                        // Later clicks alternate between 1 and 2, hiding or showing the container
                        // and swapping the button's text and colours to match.
                        if(mapState == 1) {
                            mapState = 2;
                            mapContainer.setVisibility(View.VISIBLE);
                            mapToggleView.setText("피싱톡 물때보기");
                            mapToggleView.setBackgroundColor(getResources().getColor(R.color.grey_2));
                            mapToggleView.setTextColor(getResources().getColor(R.color.white));


                        } else {
                            mapState = 1;
                            mapContainer.setVisibility(View.GONE);
                            mapToggleView.setText("카카오 지도보기");
                            mapToggleView.setBackgroundColor(getResources().getColor(R.color.light_grey));
                            mapToggleView.setTextColor(getResources().getColor(R.color.dark_grey));
                        }


                    }
                });
            }
        });
    }

    /**
     * Shared by every listener that observeTideInfo installs, so the map state survives day
     * changes.
     */
    int mapState = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order below matters: the list and adapter must exist before loadWeather starts,
        // because its background work appends to weatherList and its callback notifies the
        // adapter.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tide_info);


        Bundle extras = getIntent().getExtras();
        database = AppDatabase.getInstance(this);
        // Both extras are required; locationCode keys the database queries and fullDate must be in
        // yyyy-MM-dd form.
        locationCode = extras.getString("locationCode");
        fullDate = extras.getString("fullDateInfo");

        //객체화
        recyclerView = findViewById(R.id.weather_list_view);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        chart = findViewById(R.id.temp_chart);
        waterTempView = findViewById(R.id.water_temp);
        windSpeedView = findViewById(R.id.wind_speed_value);
        //어댑터
        weatherList = new ArrayList<>();
        // Horizontal, so the forecast slots scroll sideways in time order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(TideInfo.this,LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager); //레이아웃 매니저 설정


        adapter = new WeatherAdapter(TideInfo.this,weatherList);
        recyclerView.setAdapter(adapter);

        // Started once the list and the views it fills exist.
        loadWeather(locationCode);


        // The views are bound first, then observeTideInfo fills them from Room, and only then are
        // the day buttons wired up to shiftDate.
        bindViews();
        observeTideInfo();
        bindDayButtons();

        // Runs last and has no effect on the screen; it only writes to the log.
        logKeyHash();


    }

    /**
     * LiveData observers were registered with this activity as lifecycle owner, so they are
     * removed when it is destroyed without any call here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
