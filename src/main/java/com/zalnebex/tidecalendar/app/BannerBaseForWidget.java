/*
 * Activity opened with an action extra. It shows a banner ad layout, starts the screen matching
 * that action for a result, and decides when it may close. onCreate inflates the layout and loads
 * the AdView, then maps the action to an intent action string and calls startActivityForResult.
 * The ad listener and onActivityResult share the flags. onAdLoaded sets adLoaded and enables the
 * close button; when the result returns, the ad container is shown only if the code is not 999,
 * TideUtils.isNeedPopup agrees and the ad has loaded, otherwise the activity finishes.
 */
package com.zalnebex.tidecalendar.app;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import com.zalnebex.tidecalendar.R;

import app.repository.TideUtils;

public class BannerBaseForWidget extends Activity{

	RelativeLayout adContainer;
	Button closeButton;

	// 콘텐츠 뷰 로딩이 제대로 진행됬는지 : 실패한경우
	private boolean contentFailed=false;
	// result 가 왔다. 
	private boolean resultReceived=false;
	// 팝업을 실제로 보여줬다.
	private boolean popupShown=false;
	// 광고가 로드 됬다는 시그널.
	private boolean adLoaded=false;

	/**
	 * Called only when the layout inflated, since it looks up adView inside it.
	 */
	private void setupAd() {
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				TideUtils.log("초기화성공?");
			}
		});

		// 기본 배너 광고 세팅.
		final AdView adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				TideUtils.log("onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);

				TideUtils.log("onAdFailedToLoad : " + loadAdError.getCode() +" , "+loadAdError.getMessage());

				TideUtils.log("애드몹 광고 로드 실패했음");
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				TideUtils.log("onAdLoaded");

				// 광고가 정상적으로 로드되었다.

				// 광고 로드 성공 + result code이 999 가 아닌 경우에만 팝업을 보여준다
				adLoaded = true;

				// 광고가 정상적으로 로드되었으니 x 버튼을 활성화해준다.
				adView.setVisibility(View.VISIBLE);
				// Until this point the button stays disabled with the loading label set in
				// onCreate; if the ad never loads, onActivityResult finishes the activity instead
				// of showing the popup.
				closeButton.setEnabled(true);
				closeButton.setText("닫기");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				TideUtils.log("onAdOpened");

				// 광고 게재 시작시점에 pref 설정한다.
				Toast.makeText(BannerBaseForWidget.this, "감사합니다^^ 어복충만하세요^^", Toast.LENGTH_SHORT).show();
				// ad_date holds the current time in milliseconds as a string, written when the ad
				// is opened, just before this screen closes.
				TideUtils.setPref(BannerBaseForWidget.this, "ad_date", System.currentTimeMillis()+"");

				finish();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 결과가 999 가 아니고 팝업이 필요하며 광고가 로드된 경우에만 팝업을 보여준다
		if (resultCode!=999 && TideUtils.isNeedPopup(this) && adLoaded) {
			adContainer.setVisibility(View.VISIBLE);
			popupShown=true;
		} else {
			finish();
		}

		// Set after either branch, so back presses only count once the started screen has
		// returned.
		resultReceived=true;
	}
	
	@Override
	public void onBackPressed() {
		// result가 왔고 팝업이 보이지 않을 때만 닫는다
		if (!popupShown && resultReceived) finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Reset before inflating; an InflateException sets it and skips every view lookup and the
		// ad request.
		contentFailed = false;

		try {
			setContentView(R.layout.activity_banner_plain);
		} catch (InflateException e) {
			contentFailed = true;
		}

		if (!contentFailed) {
			adContainer=findViewById(R.id.ad_container);
			closeButton=findViewById(R.id.button_close);

			// 광고가 로드되기 전까지는 닫기 버튼을 비활성화한다.
			closeButton.setEnabled(false);
			closeButton.setText("..광고 로딩 중 입니다..");

			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					finish();

				}
			});

			// 광고를 요청.
			setupAd();
		}
				
		// A missing extras bundle becomes an empty one, so getString returns null and the activity
		// closes below.
		Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
		String action=extras.getString("action");
		// Without an action there is no screen to start, so this one closes.
		if (action == null) {
			finish();
			return;
		}
        // An action that matches none of the four constants keeps this empty Intent, which is
        // still passed to startActivityForResult.
        Intent target = new Intent();

		if (action.equals(TideUtils.ACTION_ZOOM)) {
			target = new Intent("com.zalnebex.tidecalendar.widget.ZOOM");
			// Only the zoom action forwards the caller's extras to the started screen.
			target.putExtras(extras);
		} else if (action.equals(TideUtils.ACTION_CALL_MAPVIEW)) {
            target = new Intent("com.zalnebex.tidecalendar.widget.CALL_MAPVIEW");
        } else if (action.equals(TideUtils.ACTION_CALL_WINDY)) {
            target = new Intent("com.zalnebex.tidecalendar.widget.CALL_WINDY");
        } else if (action.equals(TideUtils.ACTION_CALL_LOCATION)) {
            target = new Intent("com.zalnebex.tidecalendar.widget.CALL_LOCATION");
        }

		// Request code 0 is never checked in onActivityResult; only the result code decides what
		// happens there.
		startActivityForResult(target, 0);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
}
