// Stand-in for the Google Mobile Ads SDK, which is not available here: a plain placeholder banner
// that shows the word "광고", reports loaded after loadAd and opened when tapped. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener adListener;
    private boolean loaded = false;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("광고");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 214, 102));
        setClickable(true);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * The result is posted to the main looper, so a listener set right after this call still gets it.
     */
    public void loadAd(AdRequest request) {
        // This never calls onAdFailedToLoad, while the Mobile Ads SDK can report that when no ad
        // is filled or the request fails.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    @Override
    public boolean performClick() {
        // Only a loaded ad can be opened.
        if (loaded && adListener != null) adListener.onAdOpened();
        return super.performClick();
    }
}
