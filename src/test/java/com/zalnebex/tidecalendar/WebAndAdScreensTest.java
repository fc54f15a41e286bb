/*
 * Drives the Windy page, the notice page, the main screen's ad popup and the full-page ad activity
 * through Robolectric. Web pages are checked through the WebView shadow's last loaded URL, and the
 * page-finished callback is called by hand. The ad test seeds preferences first, then uses
 * returnFromWindy to hand CalAppNew a cancelled result. That return is where the popup must appear
 * or stay hidden, depending on whether the activity has become visible and on the stored popup
 * date. Clicking either ad view stores the current time in PREF_ADPOP_DATE, and this is checked
 * for both screens.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import app.repository.TideUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.zalnebex.tidecalendar.app.BannerBaseForWidget;
import com.zalnebex.tidecalendar.app.CalAppNew;
import com.zalnebex.tidecalendar.app.Windy;
import com.zalnebex.tidecalendar.popup.FrontBanner;
import com.zalnebex.tidecalendar.popup.NoticeTemp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The Windy and notice pages, the ad popup and the full-page ad. */
@RunWith(RobolectricTestRunner.class)
public class WebAndAdScreensTest {

    @Test
    public void windyShowsProgressUntilThePageFinishes() {
        CalAppNew cal = Robolectric.buildActivity(CalAppNew.class).setup().get();
        cal.findViewById(R.id.btn_windy).performClick();
        Windy windy = Host.next(cal, Windy.class);
        WebView web = windy.findViewById(R.id.ggm_webview);
        View progress = windy.findViewById(R.id.pb);
        assertEquals("https://www.windy.com/?37.527,126.936,5", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Robolectric does not really load pages, so onPageFinished is called by hand; the
        // progress bar must hide at that point.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void noticeLoadsItsPageAndTheBarCloses() {
        // The page extra is the string "2", and the loaded URL must end with that same value after
        // the rand number.
        NoticeTemp notice = Robolectric.buildActivity(NoticeTemp.class, new Intent().putExtra("page", "2")).setup().get();
        WebView web = notice.findViewById(R.id.useguide_webview);
        // Pattern.quote keeps the characters of URL_NOTICE_VIEW literal, while rand only has to be
        // digits, not a fixed number.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches(
                java.util.regex.Pattern.quote(TideUtils.URL_NOTICE_VIEW) + "\\?rand=\\d+&page=2"));
        notice.findViewById(R.id.ll_navibar).performClick();
        assertTrue(notice.isFinishing());
    }

    /**
     * Opens Windy and hands CalAppNew a cancelled result for it, so the main screen's result
     * handling runs without Windy being built.
     */
    private static void returnFromWindy(CalAppNew cal) {
        cal.findViewById(R.id.btn_windy).performClick();
        shadowOf(cal).receiveResult(shadowOf(cal).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
    }

    @Test
    public void adPopupAndFullPageAdWaitForTheAdAndOpeningItStoresTheDate() {
        Application a = RuntimeEnvironment.getApplication();
        // The ad-pass and guide preferences are written before create() so that the activity reads
        // them when it starts.
        TideUtils.setPref(a, TideUtils.PREF_ADPASS_VALID, "Y");
        TideUtils.setPref(a, TideUtils.PREF_ADPASS_TIMESTAMP, "0");
        TideUtils.setPref(a, TideUtils.PREF_STRING_GUIDE, "Y");
        // Only create() has run, so the activity is not yet resumed; the popup's close button must
        // stay disabled until it is.
        ActivityController<CalAppNew> c = Robolectric.buildActivity(CalAppNew.class).create();
        CalAppNew cal = c.get();
        Button close = cal.findViewById(R.id.popup_ad_close);
        View popup = cal.findViewById(R.id.popup_if_necessary);
        assertFalse(close.isEnabled());
        // Before the activity is visible, coming back from Windy must not show the popup.
        returnFromWindy(cal);
        assertEquals(View.GONE, popup.getVisibility());

        c.start().resume().visible();
        assertTrue(close.isEnabled());
        // A popup date of now keeps the popup hidden; the empty date set next lets it show.
        TideUtils.setPref(a, TideUtils.PREF_ADPOP_DATE, String.valueOf(System.currentTimeMillis()));
        returnFromWindy(cal);
        assertEquals(View.GONE, popup.getVisibility());
        TideUtils.setPref(a, TideUtils.PREF_ADPOP_DATE, "");
        returnFromWindy(cal);
        assertEquals(View.VISIBLE, popup.getVisibility());
        close.performClick();
        assertEquals(View.GONE, popup.getVisibility());
        // The date is still empty, so this return shows the popup again, and back must then not
        // finish the activity.
        returnFromWindy(cal);
        cal.onBackPressed();
        assertFalse(cal.isFinishing());
        // Taken just before the ad click so that the stored millisecond time can be compared with
        // it.
        long before = System.currentTimeMillis();
        cal.findViewById(R.id.adView).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        assertTrue(Long.parseLong(TideUtils.getPref(a, TideUtils.PREF_ADPOP_DATE)) >= before);
        // With the popup closed by the ad click, back now finishes the screen.
        cal.onBackPressed();
        assertTrue(cal.isFinishing());

        // Clearing the date means the later parseLong fails unless FrontBanner's ad click stores a
        // new time.
        TideUtils.setPref(a, TideUtils.PREF_ADPOP_DATE, "");
        ActivityController<FrontBanner> f = Robolectric.buildActivity(FrontBanner.class).create();
        Button frontClose = f.get().findViewById(R.id.front_banner_close);
        assertFalse(frontClose.isEnabled());
        f.start().resume().visible();
        assertTrue(frontClose.isEnabled());
        // Back is ignored until the ad is clicked; the click then both finishes the activity and
        // stores the time.
        f.get().onBackPressed();
        assertFalse(f.get().isFinishing());
        f.get().findViewById(R.id.ad_banner).performClick();
        assertTrue(f.get().isFinishing());
        assertTrue(Long.parseLong(TideUtils.getPref(a, TideUtils.PREF_ADPOP_DATE)) >= before);

        // an ad that fails to load lets the user close the full-page ad
        FrontBanner failed = Robolectric.buildActivity(FrontBanner.class).create().get();
        // The listener is read from the ad view's adListener field by reflection and given a load
        // error, simulating a failed load.
        AdListener listener = ReflectionHelpers.getField(failed.findViewById(R.id.ad_banner), "adListener");
        listener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        Button failedClose = failed.findViewById(R.id.front_banner_close);
        assertTrue(failedClose.isEnabled());
        failedClose.performClick();
        assertTrue(failed.isFinishing());

        // the widget's banner started without an action has no screen to open and closes
        assertTrue(Robolectric.buildActivity(BannerBaseForWidget.class).setup().get().isFinishing());
    }
}
