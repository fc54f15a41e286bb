/*
 * Screen that shows the Windy weather map in a WebView loaded from a fixed URL, with JavaScript
 * enabled for the page. A progress bar is shown from onCreate and is toggled by the WebViewClient:
 * it appears whenever any page starts and is hidden when that page finishes, so navigation inside
 * the view shows it again.
 */
package com.zalnebex.tidecalendar.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnebex.tidecalendar.R;

public class Windy extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_windy);

        ProgressBar progressBar = findViewById(R.id.pb);
        progressBar.setVisibility(View.VISIBLE);

        webView=findViewById(R.id.ggm_webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient()); // 크롬 설정
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser, and its callbacks drive the progress bar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        } );

        webView.loadUrl("https://www.windy.com/?37.527,126.936,5");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
