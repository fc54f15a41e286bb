/*
 * Runs the main tide calendar screen: it shows one month of tide data for the user's stored
 * location as a week grid, as a day list, or as the grid with weather forecasts, and routes taps
 * to month steps, mode changes and sub-screens. Month data is read on AsyncTask background threads
 * from TideRepository and the database DAO. The main-thread post-step then refills gridItems or
 * listItems in place and notifies the adapter that holds that same list. The isReady flag is
 * cleared before each load or month step and set again when the load ends, so redraw taps that
 * arrive meanwhile are ignored. Weather forecasts are fetched over HTTP and cached by location
 * code, and an ad popup can appear after a sub-screen returns, but only once the ad has loaded.
 */
package com.zalnebex.tidecalendar.app;

import adapter.GridCalendarAdapter;
import adapter.ListCalendarAdapter;
import app.forecast.TideStation;
import calendar.CalendarItem;
import info.DayTideInfo;
import info.LocationTempInfo;
import app.net.HttpClient;
import app.repository.TideCalendar;
import app.repository.TideRepository;
import app.repository.TideUtils;
import app.repository.WeatherInfo;
import dialog.LoadingDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.InflateException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.maps.MapView;
import com.zalnebex.tidecalendar.popup.FavoriteLocation;
import com.zalnebex.tidecalendar.popup.FontSizeAdjust;
import com.zalnebex.tidecalendar.popup.InstallGuide;
import com.zalnebex.tidecalendar.popup.LocationSelector;
import com.zalnebex.tidecalendar.popup.Setting;
import com.zalnebex.tidecalendar.popup.TideInfo;
import com.zalnebex.tidecalendar.room.AppDatabase;
import com.zalnebex.tidecalendar.widgets.TideWidgetR;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the View.OnClickListener itself, so a single onClick switch on the view id serves every
 * button and header label that initViews registers.
 */
public class CalAppNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * Source of the per-month tide map, keyed by year-month-day strings built from calendarDate
     * with a two-digit day.
     */
    private TideRepository tideInfoManager;
    private AppDatabase database;
    /**
     * The month currently shown; changeMonth moves it in place, and its getYear/getMonth feed both
     * the header labels and the map keys.
     */
    private TideCalendar calendarDate;
    /**
     * Captured once in onCreate, so the today highlight and the list's scroll target stay on that
     * day for the life of this activity.
     */
    private String todayDate;

    LinearLayout headerLayout;
    RelativeLayout popupLayout;
    ListView calendarList;
    GridView calendarGrid;
    /**
     * These lists are handed to the adapters in initViews; the loaders clear and refill these same
     * objects rather than assigning new lists.
     */
    List<CalendarItem> gridItems;
    List<DayTideInfo> listItems;
    /**
     * Shared with both adapters from construction; WeatherLoadTask clears it and both weather
     * parsers fill it, keyed by forecast date.
     */
    HashMap<String, WeatherInfo> weatherMap;

    LoadingDialog loadingDialog;

    // 상단부 및 하단 버튼 영역
    LinearLayout gridLayout;
    LinearLayout listLayout;
    ImageButton btnGridMode;    // 달력(GRID) 모드 전환
    ImageButton btnListMode;    // 리스트(LIST) 모드 전환

    TextView yearText;          // 연도 표시
    TextView monthText;         // 월 표시
    TextView locationText;      // 지역명 표시

    // 하단 메뉴 모음
    ImageButton prevMonthButton;
    ImageButton nextMonthButton;
    ImageButton btnWindy;
    ImageButton weatherModeButton;

    ImageButton btnFavorite;
    ImageButton btnMap;
    ImageButton btnSetting;
    /**
     * Navigation codes passed to changeMonth; they are constant values, so they can serve as
     * switch labels there.
     */
    final int nextMonthCode = 1;
    final int prevMonthCode = 2;
    final int todayCode = 3;

    /**
     * Busy flag: onClick clears it before a month step or mode redraw, the load tasks clear it
     * again in onPreExecute, and it returns to true only when a load finishes or changeMonth
     * rejects a month.
     */
    boolean isReady = true;
    private String locationCode;
    /**
     * Written on a background thread by either load task and also passed to onPostExecute as its
     * result.
     */
    Map<String, DayTideInfo> tideInfoMap;
    private Button adCloseButton;
    /**
     * Cached forecast array and the location it belongs to; a new fetch happens only when the
     * location differs or the cache is null.
     */
    private JSONArray weatherJson = null;
    private String weatherLocationCode = "";


    private boolean inflateFailed = false;
    /**
     * While true, the back key is swallowed; only hidePopup sets it back.
     */
    private boolean popupShown = false;
    /**
     * Set by onAdLoaded; onActivityResult shows the popup only when this is true.
     */
    private boolean adLoaded = false;

    // 캘린더 모드에 대한 상수 값 정의
    public static final String CALENDAR_GRID_MODE = "GRID";
    public static final String CALENDAR_LIST_MODE = "LIST";
    public static final String CALENDAR_WEATHER_MODE = "WEATHER";

    // 현재 캘린더 화면 모드
    public static String CALENDAR_MODE = CALENDAR_GRID_MODE;
    /**
     * Static lists that initViews recreates empty on each creation of this screen.
     */
    public static ArrayList<TextView> textSizeArrDay;
    public static ArrayList<TextView> textSizeArrLuna;
    public static ArrayList<TextView> textSizeArrLunaInfo;

    // 하위 화면 호출 요청 코드
    public static final int REQ_CALL_FROM_APP = 1;

    /**
     * Built in initViews over gridItems, listItems and weatherMap; the loaders call
     * notifyDataSetChanged after refilling those lists.
     */
    GridCalendarAdapter gridAdapter;
    ListCalendarAdapter listAdapter;



    // 월 달력 네비게이션
    private void changeMonth(final int cal){

        // db의 정보를 가져옴에 있어서 시간이 걸리므로
        // 무작위로 같은 버튼을 연속 클릭하는 어뷰징을 방지하기 위해서 isReady 상태값 변경
        // 작업이 종료되는 시점에서 다시 true를 만들어주면 됨.

        // 위치 변경이 일어났을 때 현재 월 캘린더에 대한 정보가 없을 수 있으므로
        // 오류메시지를 보여주면서 기존 달력 정보를 보존
        switch(cal){
            // Each code moves calendarDate in place before any data is checked; a code not listed
            // here leaves the date unchanged and still goes on to the check and the redraw below.
            case nextMonthCode:
                // 달력을 다음달로 변경
                calendarDate.setNextMonth();
                break;

            case prevMonthCode:
                // 달력을 이전달로 변경
                calendarDate.setPrevMonth();
                break;

            case todayCode:
                // 달력을 오늘 날짜로 변경
                calendarDate.setTodayInfo();
                break;
        }

        // The observer removes itself at its first answer, so a later write to tide_info or
        // location does not step or redraw the month again.
        final LiveData<DayTideInfo> dayInfo = database.tideDao().getTideInfoDtlForLiveData(locationCode, calendarDate.getFullDate());
        // The check reads only the single row for calendarDate.getFullDate() after the step, at
        // the locationCode that the last load task read; that one row decides whether the whole
        // month is accepted.
        dayInfo.observe(this, new Observer<DayTideInfo>() {
            @Override
            public void onChanged(DayTideInfo dayTideInfo){
                dayInfo.removeObserver(this);
                if(dayTideInfo == null){
                    TideUtils.showToast(CalAppNew.this,String.format("해당 월의 조석정보가 존재하지 않습니다.[%s-%s]",
                            CalAppNew.this.calendarDate.getYear(), CalAppNew.this.calendarDate.getMonth()), Toast.LENGTH_SHORT);
                    // When the new month has no tide rows, this undoes the step taken above. A
                    // todayCode jump is not undone.
                    switch (cal){
                        case nextMonthCode:
                            CalAppNew.this.calendarDate.setPrevMonth();
                            break;
                        case prevMonthCode:
                            CalAppNew.this.calendarDate.setNextMonth();
                            break;
                    }
                    // No load task runs on this path to reset the busy flag, so it is set back
                    // here.
                    isReady = true;
                }else{
                    // isReady becomes true again when the load task that applyCalendarMode starts
                    // reaches its onPostExecute.
                    applyCalendarMode();
                }
            }
        });
    }

    /**
     * Called by the popup's close button and by onAdOpened; it is the only place popupShown is
     * cleared.
     */
    private void hidePopup(){
        popupShown = false;
        popupLayout.setVisibility(View.GONE);
    }

    /**
     * Fetches the weather forecast for the stored location, fills weatherMap and then redraws the
     * grid; applyCalendarMode uses it for weather mode, and onCreate uses it when launched with
     * the weather extra.
     */
    private class WeatherLoadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
            // Clearing here also empties the map the adapters hold, because they share this
            // object.
            weatherMap.clear();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The location is re-read from the stored user data on each run, so a change made in
            // another screen is picked up here.
            locationCode = database.tideDao().getUserData().getLocationCode();
            if(!weatherLocationCode.equals(locationCode) || weatherJson == null){
                LocationTempInfo locationTempInfo =  database.tideDao().getLocationTempInfo(locationCode);
                // The query string is built from the location's name, nx, ny and code, then
                // appended to TideUtils.URL_KOR_WEATHER.
                String url = "?loc=" + locationTempInfo.getRssName();
                url += "&nx=" + locationTempInfo.getNx();
                url += "&ny=" + locationTempInfo.getNy();
                url += "&locationCode=" + locationTempInfo.getLocationCode();
                HttpClient client = new HttpClient();
                try{
                    weatherJson = new JSONArray(client.getHttpResult(TideUtils.URL_KOR_WEATHER + url));
                    // The location code is stored only after the response parses as a JSON array,
                    // so a failed fetch leaves no matching cache and the next run fetches again.
                    weatherLocationCode = locationCode;
                }catch(JSONException e){
                    // 날씨정보 받아오기 실패함: the weather of another location is not shown
                    weatherJson = null;
                }
            }

            // The return value is unused; onPostExecute reads the shared weatherJson field
            // instead.
            return "";
        }

        @Override
        protected void onPostExecute(String tempResult) {
            super.onPostExecute(tempResult);

            if(weatherJson == null){
                TideUtils.showToast(CalAppNew.this,"날씨정보 로딩이 실패하였습니다.", Toast.LENGTH_SHORT);
            }else{
                try{
                    for(int i = 0; i  < weatherJson.length(); i++ ){
                        JSONObject forecast = weatherJson.getJSONObject(i);
                        WeatherInfo wi = new WeatherInfo();
                        // Each forecast's "code" selects an asset named wico/w_<code>.png for its
                        // icon.
                        InputStream icon = getAssets().open("wico/w_".concat(forecast.getString("code"))
                                .concat(".png"));
                        wi.setWeatherIcon(BitmapFactory.decodeStream(icon));
                        icon.close();
                        wi.setTempMin(Integer.valueOf(forecast.getString("tmn")));
                        wi.setTempMax(Integer.valueOf(forecast.getString("tmx")));
                        // The key is the text of tmEf before its first space; a later forecast
                        // with the same key replaces the earlier one.
                        weatherMap.put(forecast.getString("tmEf").split(" ")[0], wi);
                    }
                    gridAdapter.setWeatherInfo(weatherMap);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            loadingDialog.dismiss();
            // loadGridCalendar shows its own loading dialog and sets isReady back to true when it
            // finishes, which ends the weather-mode step.
            loadGridCalendar();
        }
    }

    /**
     * Branches on the static CALENDAR_MODE: GRID and LIST swap the visible layout, and any other
     * value takes the weather path, which leaves the layout visibility as it was and redraws only
     * after the forecast loads.
     */
    private void applyCalendarMode() {
        if(CALENDAR_MODE.equals(CALENDAR_GRID_MODE)){
            weatherModeButton.setVisibility(View.VISIBLE);
            btnGridMode.setImageResource(R.drawable.icon_action_calendar);
            weatherModeButton.setImageResource(R.drawable.btn_weather);
            btnListMode.setImageResource(R.drawable.btn_5days);

            // The load runs asynchronously, so the layout swap below happens at once, before the
            // month's data arrives.
            loadGridCalendar();

            listLayout.setVisibility(View.GONE);
            gridLayout.setVisibility(View.VISIBLE);
        }else if(CALENDAR_MODE.equals(CALENDAR_LIST_MODE)){
            btnListMode.setImageResource(R.drawable.icon_action_list);
            btnGridMode.setImageResource(R.drawable.btn_prev);
            weatherModeButton.setImageResource(R.drawable.btn_weather);
            weatherModeButton.setVisibility(View.GONE);
            // Unlike grid mode, the list load also fetches and parses weather in the same task.
            loadListCalendar();

            listLayout.setVisibility(View.VISIBLE);
            gridLayout.setVisibility(View.GONE);
        }else{
            weatherModeButton.setVisibility(View.VISIBLE);
            weatherModeButton.setImageResource(R.drawable.btn_calendar);
            btnGridMode.setImageResource(R.drawable.btn_prev);
            btnListMode.setImageResource(R.drawable.btn_5days);
            new WeatherLoadTask().execute();
        }
    }

    // Grid 형태 달력 로딩
    private void loadGridCalendar(){
        // Both lists are cleared so the hidden mode's adapter is left holding no stale days; the
        // year and month labels are set at once, and the cells are built after the background
        // read.
        TideUtils.log("달력을 그려봅니다.");
        gridItems.clear();
        listItems.clear();

        yearText.setText(calendarDate.getYear());
        monthText.setText(calendarDate.getMonth());

        AsyncTask<Void, Void, Map<String, DayTideInfo>> task = new AsyncTask<Void, Void, Map<String, DayTideInfo>>() {
            @Override
            protected void onPreExecute(){
                isReady = false;
                loadingDialog.show();
            }

            @Override
            protected Map<String, DayTideInfo> doInBackground(Void... voids) {
                // As in the weather task, the location comes from the stored user data on each
                // load, not from a value kept in this class.
                locationCode = database.tideDao().getUserData().getLocationCode();
                tideInfoMap = tideInfoManager.getTideInfoMap(getApplicationContext()
                        , locationCode
                        , calendarDate.getYear() + "-" + calendarDate.getMonth());
                return tideInfoMap;
            }

            @Override
            protected void onPostExecute(Map<String, DayTideInfo> result){
                // 배열 정리
                GregorianCalendar gc = new GregorianCalendar();
                // gc starts at the current time, then takes the shown year and month with its day
                // set to 1, so the DAY_OF_WEEK read below is that of the month's first day.
                gc.set(Calendar.YEAR, calendarDate.get(Calendar.YEAR));
                gc.set(Calendar.MONTH, calendarDate.get(Calendar.MONTH));
                gc.set(Calendar.DAY_OF_MONTH, 1);

                // Number of leading blank cells in a week that starts on Sunday: a month starting
                // on Sunday gets 0, and one starting on Saturday gets 6.
                int startDayOfMonth = gc.get(Calendar.DAY_OF_WEEK)-1;
                int endDay = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
                boolean lastOfWeek = false;

                // i runs over day numbers, starting negative for the leading blanks. Example: a
                // 31-day month starting on Wednesday has startDayOfMonth 3, so i goes from -2 with
                // the bound 31 + (34 % 7) + 1 = 38. Cells -2..0 are blanks and 1..31 are days; at
                // i = 32, (32 + 3) % 7 == 0 marks Saturday, and that blank is added before the
                // break, which gives 35 cells, or five weeks.
                for(int i = 1 - startDayOfMonth ; i < endDay + ((endDay + startDayOfMonth)%7) + 1; i++){
                    CalendarItem ci = new CalendarItem();

                    if(i < 1){
                        ci.setBlank(true);
                    }else if(i>0 && i < endDay + 1){
                        String dateKey = calendarDate.getYear()
                                + "-" + calendarDate.getMonth()
                                + "-" + String.format("%02d", i);
                        // result.get returns null for a day with no tide row, and that null goes
                        // to TideUtils.getCalItem as it is.
                        DayTideInfo dayTideInfo = result.get(dateKey);

                        if(todayDate.equals(dateKey)){
                            ci.isToday = true;
                        }

                        gc.set(Calendar.DAY_OF_MONTH, i);
                        ci = TideUtils.getCalItem(dayTideInfo, ci);
                        // Calendar numbering applies: Sunday is 1 and Saturday is 7.
                        ci.dayOfWeek = gc.get(Calendar.DAY_OF_WEEK);
                    }else{
                        ci.setBlank(true);
                        // (i + startDayOfMonth) % 7 == 0 means this cell sits in the last,
                        // Saturday column.
                        if((i + startDayOfMonth) % 7 == 0){
                            lastOfWeek = true;
                        }
                    }

                    gridItems.add(ci);
                    // The break comes after the add, so the Saturday blank that closes the week is
                    // kept.
                    if(lastOfWeek) break;
                }
                isReady = true;
                loadingDialog.dismiss();
                // Both the invalidate and the notify run after the list is complete, so the grid
                // never draws a half-built month.
                calendarGrid.invalidate();
                gridAdapter.notifyDataSetChanged();
            }
        };
        task.execute();
    }

    // Linear형태 달력 로딩
    private void loadListCalendar(){
        // Same flow as loadGridCalendar, but one task reads the month's tide map and the weather
        // forecast, and the list holds only real days.
        TideUtils.log("세로 달력 리스트를 그려봅니다.");
        gridItems.clear();
        listItems.clear();
        yearText.setText(calendarDate.getYear());
        monthText.setText(calendarDate.getMonth());

        AsyncTask<Void, Void, Map<String, DayTideInfo>> task = new AsyncTask<Void, Void, Map<String, DayTideInfo>>() {
            @Override
            protected void onPreExecute(){
                isReady = false;
                loadingDialog.show();
            }

            @Override
            protected Map<String, DayTideInfo> doInBackground(Void... voids) {

                locationCode = database.tideDao().getUserData().getLocationCode();
                tideInfoMap = tideInfoManager.getTideInfoMap(getApplicationContext()
                        , locationCode
                        , calendarDate.getYear() + "-" + calendarDate.getMonth());

                // The location's weather details are read on every load, even when the cached
                // forecast is reused.
                LocationTempInfo locationTempInfo =  database.tideDao().getLocationTempInfo(locationCode);

                if(!weatherLocationCode.equals(locationCode) || weatherJson == null){
                    String url = "?loc=" + locationTempInfo.getRssName();
                    url += "&nx=" + locationTempInfo.getNx();
                    url += "&ny=" + locationTempInfo.getNy();
                    url += "&locationCode=" + locationTempInfo.getLocationCode();
                    HttpClient client = new HttpClient();
                    try{
                        weatherJson = new JSONArray(client.getHttpResult(TideUtils.URL_KOR_WEATHER + url));
                        weatherLocationCode = locationCode;
                    }catch(JSONException e){
                        // 날씨정보 받아오기 실패함: the weather of another location is not shown
                        weatherJson = null;
                    }
                }
                return tideInfoMap;
            }

            @Override
            protected void onPostExecute(Map<String, DayTideInfo> result){
                // A failed weather fetch shows a toast, but the tide list is still built below.
                if(weatherJson == null){
                    TideUtils.showToast(CalAppNew.this,"날씨정보 로딩이 실패하였습니다.", Toast.LENGTH_SHORT);
                }else{
                    try{
                        for(int i = 0; i  < weatherJson.length(); i++ ){
                            JSONObject forecast = weatherJson.getJSONObject(i);
                            WeatherInfo wi = new WeatherInfo();
                            InputStream icon = getAssets().open("wico/w_".concat(forecast.getString("code"))
                                    .concat(".png"));
                            wi.setWeatherIcon(BitmapFactory.decodeStream(icon));
                            icon.close();
                            wi.setTempMin(Integer.valueOf(forecast.getString("tmn")));
                            wi.setTempMax(Integer.valueOf(forecast.getString("tmx")));
                            weatherMap.put(forecast.getString("tmEf").split(" ")[0], wi);
                        }
                        // The list adapter gets the same map object that the grid adapter holds.
                        listAdapter.setWeatherInfo(weatherMap);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                // 배열 정리
                GregorianCalendar gc = new GregorianCalendar();
                gc.set(Calendar.YEAR, calendarDate.get(Calendar.YEAR));
                gc.set(Calendar.MONTH, calendarDate.get(Calendar.MONTH));
                gc.set(Calendar.DAY_OF_MONTH, 1);

                int startDayOfMonth = gc.get(Calendar.DAY_OF_WEEK)-1;
                int endDay = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
                boolean lastOfWeek = false;

                for(int i = 1 - startDayOfMonth ; i < endDay + ((endDay + startDayOfMonth)%7) + 1; i++){
                    // Leading and trailing positions add nothing, so listItems holds exactly one
                    // entry per day with day 1 at index 0, which the scroll below relies on.
                    if(i < 1){
                    }else if(i>0 && i < endDay + 1){
                        String dateKey = calendarDate.getYear()
                                + "-" + calendarDate.getMonth()
                                + "-" + String.format("%02d", i);
                        DayTideInfo dayTideInfo = result.get(dateKey);
                        if(todayDate.equals(dateKey)){
                            // The flags are set on the DayTideInfo objects taken from tideInfoMap,
                            // not on copies made here.
                            dayTideInfo.isToday = true;
                        }
                        gc.set(Calendar.DAY_OF_MONTH, i);
                        dayTideInfo.dayOfWeek = gc.get(Calendar.DAY_OF_WEEK);
                        // A day missing from the map would make dayTideInfo null in the lines
                        // above, so every listed day is expected to have a map entry.
                        listItems.add(dayTideInfo);
                    }else{
                        if((i + startDayOfMonth) % 7 == 0){
                            lastOfWeek = true;
                        }
                    }
                    if(lastOfWeek) break;
                }
                isReady = true;
                loadingDialog.dismiss();
                calendarList.invalidate();
                listAdapter.notifyDataSetChanged();

                calendarList.setSelection(0);
                // todayDate splits into year, month and day. The list scrolls to today's row only
                // when the shown year and month are today's, and to the top otherwise.
                String[] splitEntries = todayDate.split("-");
                if(splitEntries[0].equals(calendarDate.getYear()) && splitEntries[1].equals(calendarDate.getMonth())){
                    // The list index is the day minus one: a day part of "07" gives
                    // Integer.valueOf 7 and row 6.
                    calendarList.setSelection(Integer.valueOf(splitEntries[2]) - 1);
                }else{
                    calendarList.setSelection(0);
                }

            }
        };
        task.execute();
    }

    /**
     * Starts the ads library, requests a banner for the layout's adView, and wires the callbacks
     * that enable the popup's close button and record when the ad was opened.
     */
    private void loadAd(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                TideUtils.log("onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                TideUtils.log("onAdFailedToLoad : " + loadAdError.getCode() + " , " + loadAdError.getMessage());
                TideUtils.log("애드몹 광고 로드 실패했음");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TideUtils.log("onAdLoaded");
                // From here on onActivityResult may show the ad popup.
                adLoaded = true;
                adView.setVisibility(View.VISIBLE);
                // The close button starts disabled in onCreate; it becomes usable only once an ad
                // has loaded.
                adCloseButton.setEnabled(true);
                adCloseButton.setText("닫기");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TideUtils.log("onAdOpened");
                Toast.makeText(CalAppNew.this, "감사합니다^^ 어복충만하세요^^", Toast.LENGTH_SHORT).show();
                // The time of opening is stored as a millisecond string under "ad_date", and the
                // popup is closed.
                TideUtils.setPref(CalAppNew.this, "ad_date", System.currentTimeMillis()+"");
                hidePopup();
            }
        });
    }

    // 레이아웃 초기화 및 버튼 리스너 셋팅
    private void initViews(){
        // Binds views, registers this activity as the click listener, and builds the shared lists,
        // adapters and loading dialog; it must run before any load or mode change, since those use
        // these objects.
        headerLayout = findViewById(R.id.layout_linear_header);
        popupLayout = findViewById(R.id.popup_if_necessary);

        calendarGrid = findViewById(R.id.calendar_grid);
        calendarList = findViewById(R.id.calendar_list);

        // Requests focus in touch mode for the list view.
        calendarList.requestFocusFromTouch();

        prevMonthButton = findViewById(R.id.ibtnPrev);
        nextMonthButton = findViewById(R.id.ibtnNext);

        // 하단 영역 레이아웃
        gridLayout = findViewById(R.id.linear_wrapper_gridview);
        listLayout = findViewById(R.id.linear_wrapper_listview);

        // 메뉴
        weatherModeButton = findViewById(R.id.btn_weather);
        btnFavorite = findViewById(R.id.btn_favorite);
        btnMap = findViewById(R.id.btn_map);
        btnSetting = findViewById(R.id.btn_setting);
        btnWindy = findViewById(R.id.btn_windy);

        // 연도출력 영역
        yearText = findViewById(R.id.textYear);
        monthText = findViewById(R.id.textMonth);
        locationText = findViewById(R.id.textLocation);

        // The view with id btn_prev is the grid-mode button; month stepping uses ibtnPrev and
        // ibtnNext.
        btnGridMode = findViewById(R.id.btn_prev);
        btnListMode = findViewById(R.id.btn_listmode);

        // 리스너 부여
        prevMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);
        btnGridMode.setOnClickListener(this);
        weatherModeButton.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnMap.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnWindy.setOnClickListener(this);

        locationText.setOnClickListener(this);
        monthText.setOnClickListener(this);
        yearText.setOnClickListener(this);

        btnListMode.setOnClickListener(this);

        // Created once here and then only cleared and refilled, so the adapters below keep seeing
        // the current data.
        gridItems = new ArrayList<>();
        listItems = new ArrayList<>();
        weatherMap = new HashMap<>();

        gridAdapter = new GridCalendarAdapter(this, gridItems, weatherMap);
        gridAdapter.setCalendarMode(CALENDAR_MODE);
        listAdapter = new ListCalendarAdapter(this, listItems, weatherMap);

        calendarGrid.setAdapter(gridAdapter);
        calendarList.setAdapter(listAdapter);

        textSizeArrDay = new ArrayList<>();
        textSizeArrLuna = new ArrayList<>();
        textSizeArrLunaInfo = new ArrayList<>();

        // The dialog cannot be cancelled by the user; each load task dismisses it in its
        // onPostExecute.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Every sub-screen is started with the same request code, so any of them returning
        // RESULT_OK triggers a redraw that re-reads the stored location.
        if(requestCode == REQ_CALL_FROM_APP && resultCode == Activity.RESULT_OK){
            // 하위 화면에서 돌아오면 달력 모드를 다시 적용한다.
            applyCalendarMode();
        }

        // Any result code other than 999, including a cancel, goes on to the popup check.
        if(resultCode != 999){
            // 광고 로딩이 완료된 경우에만 팝업을 보여준다
            if(TideUtils.isNeedPopup(CalAppNew.this)){
                // Showing the popup only after onAdLoaded means its close button is already
                // enabled.
                if(adLoaded){
                    popupLayout.setVisibility(View.VISIBLE);
                    popupShown = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed(){
        // While the popup is visible, back does nothing, so the popup stays until the close button
        // or an ad click hides it.
        if(popupShown) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Sub-screen launches run whatever the busy state; month steps and mode redraws run only
        // when isReady is true.
        switch (v.getId()){
            case R.id.btn_windy:
                startActivityForResult(new Intent(this, Windy.class), REQ_CALL_FROM_APP);
                break;

            // 달력 모드 버튼 선택시
            case R.id.btn_prev:
                // 버튼 클릭시 모드 전환
                TideUtils.setPref(this, "CALENDAR_MODE", CALENDAR_GRID_MODE);
                CALENDAR_MODE = CALENDAR_GRID_MODE;

                // The preference and CALENDAR_MODE change even when busy; only the redraw is
                // skipped, and the next redraw, such as after a sub-screen returns, uses the new
                // mode.
                if(isReady){
                    isReady = false;
                    gridAdapter.setCalendarMode(CALENDAR_GRID_MODE);
                    applyCalendarMode();
                }
                break;

            // 리스트 모드 버튼 선택시
            case R.id.btn_listmode:
                // 버튼 클릭시 모드 전환
                TideUtils.setPref(this, "CALENDAR_MODE", CALENDAR_LIST_MODE);
                CALENDAR_MODE = CALENDAR_LIST_MODE;

                if(isReady){
                    isReady = false;
                    // Only the grid adapter is told the mode; the list adapter is given no mode
                    // here.
                    gridAdapter.setCalendarMode(CALENDAR_LIST_MODE);
                    applyCalendarMode();
                }
                break;

            // 날씨 보기 버튼 선택시
            case R.id.btn_weather:
                // 버튼 클릭시 모드 전환 (저장되는 설정값은 GRID)
                TideUtils.setPref(this, "CALENDAR_MODE", CALENDAR_GRID_MODE);
                // Only the in-memory mode becomes WEATHER; because onCreate restores the mode from
                // the preference, the next launch opens the grid instead.
                CALENDAR_MODE = CALENDAR_WEATHER_MODE;
                if(isReady){
                    isReady = false;
                    gridAdapter.setCalendarMode(CALENDAR_WEATHER_MODE);
                    applyCalendarMode();
                }
                break;

            case R.id.btn_map:
                // 버튼 클릭 시 지도 액티비티를 실행
                startActivityForResult(new Intent(this, MapView.class), REQ_CALL_FROM_APP);
                break;

            case R.id.btn_setting:
                // 버튼 클릭시 설정 액티비티 실행
                startActivityForResult(new Intent(this, Setting.class), REQ_CALL_FROM_APP);
                break;

                // 오늘 날짜의 달력으로 이동
            case R.id.textYear:
            case R.id.textMonth:
                // Both the year and month labels jump back to the current month.
                if(isReady){
                    isReady = false;
                    changeMonth(todayCode);
                }
                break;

            case R.id.btn_favorite:
                // 즐겨찾기 창을 열기
                startActivityForResult(new Intent(this, FavoriteLocation.class), REQ_CALL_FROM_APP);
                break;

            case R.id.textLocation:
                // 지역 변경 창을 열기
                startActivityForResult(new Intent(this, LocationSelector.class), REQ_CALL_FROM_APP);
                break;

            case R.id.ibtnPrev:
                if(isReady){
                    isReady = false;
                    changeMonth(prevMonthCode);
                }
                break;

            case R.id.ibtnNext:
                // Setting isReady to false here is what keeps repeated taps from stepping several
                // months before the row check answers.
                if(isReady){
                    isReady = false;
                    changeMonth(nextMonthCode);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Only the orientation is logged; nothing is reloaded or redrawn here.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            TideUtils.log("가로네");
        } else {
            TideUtils.log("세로네");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        try{
            // If the layout fails to inflate, the activity finishes and returns before any view
            // lookup.
            setContentView(R.layout.activity_cal_app);
        } catch(InflateException ie){
            inflateFailed = true;
            this.finish();
            return;
        }
        adCloseButton = findViewById(R.id.popup_ad_close);
        // The close button stays disabled with a loading label until onAdLoaded enables it.
        adCloseButton.setEnabled(false);
        adCloseButton.setText("..광고 로딩 중 입니다..");
        adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopup();
            }
        });

        if(!inflateFailed){
            loadAd();
        }

        // A stored non-empty mode replaces the static CALENDAR_MODE; otherwise the value already
        // held by the static field stays.
        if(!TideUtils.getPref(this, "CALENDAR_MODE").equals("")){
            CALENDAR_MODE = TideUtils.getPref(this, "CALENDAR_MODE");
        }

        TideUtils.setFontSetting(this);

        // init objects
        tideInfoManager = TideRepository.getInstance(this);
        database = AppDatabase.getInstance(this);
        // The calendar is reset to today on each creation, and todayDate is taken from it right
        // after.
        calendarDate = TideCalendar.getInstance();
        calendarDate.setTodayInfo();
        todayDate = calendarDate.getFullDate();

        // Must precede the mode handling below, which uses the lists, adapters and loading dialog
        // created here.
        initViews();

        if(getIntent().getExtras() != null){
            String mode = getIntent().getStringExtra("mode");
            // Font adjust draws the calendar first and then opens the font screen over it.
            if(mode.equals("adjustFontSize")){
                applyCalendarMode();
                startActivity(new Intent(this, FontSizeAdjust.class));
            }else if(mode.equals("weather")){
                // 날씨 모드로 실행된 경우
                gridAdapter.setCalendarMode(CalAppNew.CALENDAR_WEATHER_MODE);
                // The weather launch starts the weather task directly; its onPostExecute then
                // draws the grid.
                new WeatherLoadTask().execute();
            }
        }else{
            // A launch without extras draws in the restored mode.
            applyCalendarMode();
        }

        calendarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {
                // The position maps straight into listItems, which holds one entry per day.
                DayTideInfo dti = listItems.get(position);

                // 데이터정보가 존재하는 경우에만 상세창을 열어줌
                if(dti.getTideInfo() != null){
                    Bundle b = new Bundle();
                    b.putString("locationCode", dti.getLocationCode());
                    b.putString("fullDateInfo", dti.getFullDate());

                    Intent tideInfoPopupIntent = new Intent(getApplicationContext(), TideInfo.class);
                    tideInfoPopupIntent.putExtras(b);
                    startActivityForResult(tideInfoPopupIntent, REQ_CALL_FROM_APP);
                }
            }
        });

        calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CalendarItem item = gridItems.get(position);
                // Grid positions include blank cells, so both the blank flag and the tide data are
                // checked before the detail screen opens.
                if(item.tideInfo != null && !item.isBlank()){
                    Bundle b = new Bundle();
                    b.putString("locationCode", item.locationCode);
                    b.putString("fullDateInfo", item.fullDateInfo);

                    Intent tideInfoPopupIntent = new Intent(getApplicationContext(), TideInfo.class);
                    tideInfoPopupIntent.putExtras(b);
                    startActivityForResult(tideInfoPopupIntent, REQ_CALL_FROM_APP);
                }
            }
        });

        // 위젯 즉시 갱신 요청
        Intent widgetUpdateIntent = new Intent(TideUtils.ACTION_UPDATE_DIRECTLY);
        // Asks the home-screen widget to refresh at once.
        TideWidgetR.sendImplicitBroadcast(getBaseContext(), widgetUpdateIntent);

        // The install guide opens on every launch until the guide preference equals "Y".
        if(!TideUtils.getPref(this.getBaseContext(), TideUtils.PREF_STRING_GUIDE).equals("Y")){
            startActivity(new Intent(this, InstallGuide.class));
        }

        Intent updateIntent = new Intent(this, TideWidgetR.class).setAction(TideUtils.ACTION_UPDATE_DIRECTLY);
        AlarmManager alarmManager = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE only looks up an existing broadcast PendingIntent for this intent and
        // request code 1004; it does not create one.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 1004, updateIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // The first trigger is about 5000 ms after now on the elapsed-realtime clock, with an
        // inexact repeat interval of 2000 ms.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 5000,
                2000,
                pIntent);
        // The location label follows the stored user data and updates whenever that row changes,
        // independently of the month loads.
        database.tideDao().getUserDataForLiveData().observe(this, new Observer<TideStation>() {
            @Override
            public void onChanged(TideStation tideStation){
                locationText.setText(tideStation.getLocationName());
            }
        });
    }
}
