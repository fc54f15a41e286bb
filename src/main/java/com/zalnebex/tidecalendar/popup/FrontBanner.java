/*
 * Shows a full-page ad layout. If the layout fails to inflate, the activity finishes at once. If
 * the ad is opened, the current time is saved under the "ad_date" preference and the screen
 * closes.
 */
package com.zalnebex.tidecalendar.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.InflateException;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.zalnebex.tidecalendar.R;

import app.repository.TideUtils;

/**
 * Full-page ad screen. Back is ignored, and the close button stays disabled until the ad loads or
 * fails to load.
 */
public class FrontBanner extends Activity {

	Button closeButton;
	/**
	 * Set when inflation throws; the early return then skips the view lookups on a layout that was
	 * never set.
	 */
	private boolean inflateFailed = false;

	@Override
	public void onBackPressed() {
		// 광고 화면에서는 뒤로 가기를 막는다
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateFailed = false;
		try {
			setContentView(R.layout.fullpage_ad);
		} catch (InflateException ie) {
			inflateFailed = true;
			finish();
			return;
		}

		// Button text and enabled state are changed again only from the ad listener callbacks.
		closeButton = findViewById(R.id.front_banner_close);
		// onAdLoaded enables the button, and so does onAdFailedToLoad, so a failed load does not
		// keep the user here.
		closeButton.setEnabled(false);
		closeButton.setText("..광고 로딩 중 입니다..");
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (!inflateFailed) {
			loadAd();
		}

	}

	/**
	 * Starts Mobile Ads SDK initialization, sends an ad request to the layout's AdView, and
	 * attaches the listener that drives the close button. The initialization callback only logs.
	 */
	private void loadAd() {

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				TideUtils.log("초기화성공?");
			}
		});

		final AdView adView = findViewById(R.id.ad_banner);
		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				TideUtils.log("onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				super.onAdFailedToLoad(adError);
				TideUtils.log("onAdFailedToLoad : " + adError.getCode() + " , " + adError.getMessage());
				TideUtils.log("애드몹 광고 로드 실패했음");
				closeButton.setEnabled(true);
				closeButton.setText("닫기");
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				TideUtils.log("onAdLoaded");
				// The ad view is made visible only once an ad has actually loaded.
				adView.setVisibility(View.VISIBLE);
				closeButton.setEnabled(true);
				closeButton.setText("닫기");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				TideUtils.log("onAdOpened");
				Toast.makeText(FrontBanner.this, "감사합니다^^ 어복충만하세요^^", Toast.LENGTH_SHORT).show();
				// Saves the epoch time in milliseconds, as a string, under the "ad_date" key.
				TideUtils.setPref(FrontBanner.this, "ad_date",
						"" + System.currentTimeMillis());
				// Opening the ad ends this screen, so the user returns to the previous screen
				// rather than to the ad page.
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
