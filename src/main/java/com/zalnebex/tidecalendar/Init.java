/*
 * Launch screen that makes sure the two ad pass preferences hold values before it opens the
 * CalAppNew activity. onCreate always fires a reactive request to the ad pass URL, and that reply
 * is only logged. It then checks the two prefs: if either is null or empty, an AsyncTask sends the
 * same request again and stores the reply's ad_view and up_datetime, or Y and 0 when the reply
 * lacks them or is not JSON. If both are set, it moves on at once. Both paths end in
 * startAppDelayed, which starts CalAppNew in a new task after 300 ms and finishes this activity.
 */
package com.zalnebex.tidecalendar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.zalnebex.tidecalendar.room.AppDatabase;

import dialog.LoadingDialog;

import app.net.HttpClient;

import app.request.RequestParams;

import app.repository.TideUtils;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

// 인트로 화면.

public class Init extends Activity {

    private LoadingDialog loadingDialog;

    /**
     * Null until requestAdPass has run, hence the null check before disposing in onDestroy.
     */
    Disposable subscription;

    /**
     * The pass is fetched here only to be logged; nothing is stored, and the Disposable is kept in
     * a field, which onDestroy disposes.
     */
    void requestAdPass() {
        // 광고 pass 조회는 io 스레드에서, 결과 로그는 메인 스레드에서 처리한다
        Observable<String> observable = Observable.fromCallable(this::fetchAdPass);
        subscription = observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(Init::logMessage);
    }

    /**
     * Runs on an io thread through requestAdPass; any exception from the request turns into an
     * empty string, so the Observable never signals an error.
     */
    private String fetchAdPass() {
        // 서버에서 광고 pass timestamp 를 조회한다. 실패하면 빈 문자열
        HttpClient httpClient = new HttpClient();
        String url = TideUtils.URL_ADPASS_TIMESTAMP;
        RequestParams params = new RequestParams();
        // The device id is the only parameter sent with the request.
        params.put("dv_info", TideUtils.getDeviceId(getApplicationContext()));

        try {
            return httpClient.getHttpResult(url, params, 6000);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Static so it can serve as the method reference Init::logMessage; every reply is logged under
     * the MKT tag.
     */
    private static void logMessage(String s) {
        TideUtils.log("MKT", s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);    // NO Title Bar

        setContentView(R.layout.activity_init);

        // DB 인스턴스를 미리 생성한다
        AppDatabase.getInstance(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);

        // Fired before the preference check, so this logging request goes out on every launch,
        // even when the AsyncTask below sends the same request again.
        requestAdPass();

        // PREF_ADPASS_VALID
        if (TideUtils.getPref(this, TideUtils.PREF_ADPASS_VALID) == null ||
                TideUtils.getPref(this, TideUtils.PREF_ADPASS_VALID).equals("") ||
                TideUtils.getPref(this, TideUtils.PREF_ADPASS_TIMESTAMP) == null ||
                TideUtils.getPref(this, TideUtils.PREF_ADPASS_TIMESTAMP).equals("")) {
            // Reached when either pref is null or empty; the same endpoint and device id are
            // requested again, this time so the reply can be saved.
            new AsyncTask<Void, Void, String>() {
                protected String doInBackground(Void... params) {
                    HttpClient httpClient = new HttpClient();
                    String url = TideUtils.URL_ADPASS_TIMESTAMP;
                    RequestParams params2 = new RequestParams();
                    params2.put("dv_info", TideUtils.getDeviceId(getApplicationContext()));

                    try {
                        return httpClient.getHttpResult(url, params2, 6000);
                    } catch (Exception e) {
                        return "";
                    }
                }

                protected void onPostExecute(final String result) {

                    try {
                        // An empty string from a failed request makes the JSONObject constructor
                        // throw, which lands in the JSONException branch below.
                        JSONObject jObject = new JSONObject(result);

                        // Both keys must be present; with only one of them, both prefs get the
                        // fallback values instead.
                        if (jObject.has("ad_view") && jObject.has("up_datetime")) {
                            // 유효한 예보pass ( ad pass 날짜데이터 ) 값이 있으면 설정한다
                            TideUtils.setPref(getApplicationContext(), TideUtils.PREF_ADPASS_VALID, jObject.getString("ad_view"));
                            TideUtils.setPref(getApplicationContext(), TideUtils.PREF_ADPASS_TIMESTAMP, jObject.getString("up_datetime"));

                            Init.proceedToMain(Init.this);
                        } else {
                            // 서버에서 timestamp 값이 안왔다
                            TideUtils.setPref(getApplicationContext(), TideUtils.PREF_ADPASS_VALID, "Y");
                            // The fallback values Y and 0 leave both prefs non-empty, so the check
                            // in onCreate skips this request on the next launch.
                            TideUtils.setPref(getApplicationContext(), TideUtils.PREF_ADPASS_TIMESTAMP, "0");

                            Init.proceedToMain(Init.this);
                        }
                    } catch (JSONException e) {

                        TideUtils.setPref(getApplicationContext(), TideUtils.PREF_ADPASS_VALID, "Y");
                        TideUtils.setPref(getApplicationContext(), TideUtils.PREF_ADPASS_TIMESTAMP, "0");

                        // Every branch ends in proceedToMain, so the app opens whatever the server
                        // returns or fails to return.
                        Init.proceedToMain(Init.this);
                    }
                }
            }.execute();
        } else {
            // Both prefs are already set, so nothing is saved and the start is only delayed.
            startAppDelayed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) subscription.dispose();
    }

    /**
     * Static helper called from the AsyncTask callback; it only forwards to startAppDelayed on the
     * given activity.
     */
    static void proceedToMain(Init init) {
        init.startAppDelayed();
    }

    /**
     * The Handler binds to the calling thread, which is the main thread for both callers, so the
     * start runs there 300 ms later.
     */
    private void startAppDelayed() {
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setComponent(new ComponentName("com.zalnebex.tidecalendar", "com.zalnebex.tidecalendar.app.CalAppNew"));
                TideUtils.log("# startApp #");

                Init.this.startActivity(i);
                // Finishing removes the launch screen from the back stack, so back from CalAppNew
                // does not return here.
                Init.this.finish();
            }
        }, 300);
    }
}
