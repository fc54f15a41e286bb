/*
 * Widget configuration screen that finishes at once. On creation it applies the font setting. If
 * either stored ad-pass preference is missing or empty, it first fetches both in the background
 * and falls back to "Y" and "0" on any unusable reply. In every case updateWidget then reports
 * RESULT_OK with the widget id and finishes. onDestroy then broadcasts ACTION_UPDATE_DIRECTLY so
 * TideWidgetR redraws every widget.
 */
package com.zalnebex.tidecalendar.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnebex.tidecalendar.R;

import app.net.HttpClient;
import app.request.RequestParams;

import app.repository.TideCalendar;
import app.repository.TideRepository;
import app.repository.TideUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TideWidgetConfigure extends AppCompatActivity {
    /**
     * Stays 0 when the launching intent has no extras, and 0 is the value of
     * AppWidgetManager.INVALID_APPWIDGET_ID.
     */
    int widgetId;
    AppWidgetManager appWidgetManager;
    RemoteViews widgetViews;
    private TideCalendar calendarState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_configure);

        TideUtils.setFontSetting(this);

        // Fetches only when either ad-pass value is absent or empty. Once both are stored, the
        // activity goes straight to updateWidget.
        if (TideUtils.getPref(this, TideUtils.PREF_ADPASS_VALID) == null
                || TideUtils.getPref(this, TideUtils.PREF_ADPASS_VALID).equals("")
                || TideUtils.getPref(this, TideUtils.PREF_ADPASS_TIMESTAMP) == null
                || TideUtils.getPref(this, TideUtils.PREF_ADPASS_TIMESTAMP).equals("") ) {

            // The request runs off the main thread and its result is handled back on it.
            // updateWidget and finish therefore run only after the reply arrives or fails.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return requestAdPassTimestamp(params);
                }

                @Override
                protected void onPostExecute(String result) {
                    handleTimestampResponse(result);
                }

                private String requestAdPassTimestamp(Void... params) {
                    HttpClient httpClient = new HttpClient();
                    String url = TideUtils.URL_ADPASS_TIMESTAMP;

                    RequestParams rsParams = new RequestParams();
                    rsParams.put("dv_info", TideUtils.getDeviceId(getApplicationContext()));

                    String result = "";
                    try {
                        // Any exception from the request leaves an empty string. That string later
                        // fails JSON parsing and takes the fallback path.
                        result = httpClient.getHttpResult(url, rsParams, 6000);
                    } catch (Exception e) {
                        result = "";
                    }
                    return result;
                }
                private void handleTimestampResponse(String response) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // Both keys must be present. A reply missing either one is treated the
                        // same as a failure.
                        if (jObj.has("ad_view") && jObj.has("up_datetime")) {
                            TideUtils.setPref(getApplicationContext(),
                                    TideUtils.PREF_ADPASS_VALID, jObj.getString("ad_view"));
                            TideUtils.setPref(getApplicationContext(),
                                    TideUtils.PREF_ADPASS_TIMESTAMP, jObj.getString("up_datetime"));
                            updateWidget();
                        } else {	// 시간조회 후, 정상적으로 받은 응답값으로 해석할 수 없는경우, AD버전으로 진행.
                            TideUtils.setPref(getApplicationContext(),
                                    TideUtils.PREF_ADPASS_VALID, "Y");
                            TideUtils.setPref(getApplicationContext(),
                                    TideUtils.PREF_ADPASS_TIMESTAMP, "0");
                            updateWidget();
                        }
                    } catch(JSONException e) {
                        // Reached for an empty or non-JSON reply, including every network failure.
                        // It stores the same fallback values as the branch above, so both
                        // preferences are non-empty and the fetch is skipped on the next launch.
                        TideUtils.setPref(getApplicationContext(),
                                TideUtils.PREF_ADPASS_VALID, "Y");
                        TideUtils.setPref(getApplicationContext(),
                                TideUtils.PREF_ADPASS_TIMESTAMP, "0");
                        updateWidget();
                    }
                }
            }.execute();

        } else updateWidget();
    }

    @Override
    protected void onDestroy() {
        // This broadcast is what redraws the widgets after configuration, since updateWidget
        // pushes no views itself. sendImplicitBroadcast turns it into explicit copies that reach
        // the manifest-registered provider.
        TideWidgetR.sendImplicitBroadcast(getBaseContext(), new Intent(TideUtils.ACTION_UPDATE_DIRECTLY));
        super.onDestroy();
    }

    /**
     * Sets the repository context before taking the calendar singleton, then reads the widget id
     * and reports the result. Finishing leads to onDestroy and its update broadcast.
     */
    public void updateWidget() {
        // 리포지토리 컨텍스트 세팅
        TideRepository.setContext(this);
        // 달력 객체및 상태정보 가져오기
        calendarState = TideCalendar.getInstance();
        // 위젯의 아이디 가져오기
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        appWidgetManager = AppWidgetManager.getInstance(this);
        // 위젯 뷰 가져오기
        widgetViews = new RemoteViews(this.getPackageName(), R.layout.widget_tide_layout_r);
        Intent configResult = new Intent();
        configResult.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // RESULT_OK carrying the widget id tells the host to keep the newly placed widget.
        setResult(RESULT_OK, configResult);

        finish();
    }

}
