/*
 * Shows a notice page in a WebView, with the page chosen by the optional "page" intent extra, and
 * closes when the navigation bar is tapped.
 */
package com.zalnebex.tidecalendar.popup;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.repository.TideUtils;

import com.zalnebex.tidecalendar.R;

public class NoticeTemp extends Activity implements View.OnClickListener{

    LinearLayout closeLayout;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notice_webview);

        Log.e("MKT", "(NOTICE TEMP)");

        // Without the extra, the page parameter is sent empty.
        String strPageNo = "";

        if ( getIntent().getStringExtra("page") != null )
            strPageNo = getIntent().getStringExtra("page");

        webView = findViewById(R.id.useguide_webview);

        closeLayout = findViewById(R.id.ll_navibar);
        closeLayout.setOnClickListener(this);

        // The rand value, taken from the current time, makes the URL of each load distinct.
        String url = TideUtils.URL_NOTICE_VIEW + "?rand=" + System.currentTimeMillis() + "&page=" + strPageNo;

        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
