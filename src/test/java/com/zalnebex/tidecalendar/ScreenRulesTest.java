/*
 * Checks two TideUtils rules that work through shared preferences. The first decides whether the
 * ad popup is needed, from the ad-pass answer, the time it was stored and the time the last ad was
 * shown. The second covers how font size triples per screen mode get defaults and are stored.
 * popup() writes all three ad preferences before every check, so no case depends on the one
 * before.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.repository.TideUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the calendar screens rest on: the ad popup's need, the stored font sizes, the month step. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    private final Context c = RuntimeEnvironment.getApplication();

    private boolean popup(String valid, String stampSeconds, String adDate) {
        TideUtils.setPref(c, TideUtils.PREF_ADPASS_VALID, valid);
        TideUtils.setPref(c, TideUtils.PREF_ADPASS_TIMESTAMP, stampSeconds);
        TideUtils.setPref(c, TideUtils.PREF_ADPOP_DATE, adDate);
        return TideUtils.isNeedPopup(c);
    }

    @Test
    public void popupIsNeededWithoutAFreshPassOrARecentAd() {
        // The ad-pass stamp is kept in seconds and the ad date in milliseconds. So the cases
        // divide now by 1000 for the former and count hours in milliseconds for the latter.
        long now = System.currentTimeMillis(), hour = 3600 * 1000L;
        assertTrue(popup("", "", ""));
        assertFalse(popup("N", String.valueOf(now / 1000), ""));
        // An "N" stored three days ago counts as stale: the popup is needed, and the stored answer
        // is reset to "Y".
        assertTrue(popup("N", String.valueOf(now / 1000 - 3 * 24 * 3600), ""));
        assertEquals("Y", TideUtils.getPref(c, TideUtils.PREF_ADPASS_VALID));
        // An unparsable stamp and the text "null" as ad date do not throw; the popup is simply
        // needed.
        assertTrue(popup("N", "abc", "null"));
        // With answer "Y", an ad shown an hour ago keeps the popup away, while one shown 25 hours
        // ago does not.
        assertFalse(popup("Y", "0", String.valueOf(now - hour)));
        assertTrue(popup("Y", "0", String.valueOf(now - 25 * hour)));
    }

    @Test
    public void fontSizesHaveDefaultsAndAreStoredPerMode() {
        TideUtils.setFontSetting(c);
        assertArrayEquals(new int[]{16, 12, 8}, TideUtils.getFontSizes(c, "GRID"));
        assertArrayEquals(new int[]{18, 16, 14}, TideUtils.getFontSizes(c, "LIST"));
        TideUtils.setFontSizes(c, "GRID", new int[]{20, 10, 6});
        TideUtils.setFontSizes(c, "WEATHER", new int[]{1, 2, 3});
        // Writing WEATHER sizes changes what LIST returns, so these two modes share their stored
        // values.
        assertArrayEquals(new int[]{1, 2, 3}, TideUtils.getFontSizes(c, "LIST"));
        // Emptying one list-mode entry is enough for setFontSetting to write all three list
        // defaults back. The grid sizes stored earlier are left as they were.
        TideUtils.setPref(c, "font-listmode-1", "");
        TideUtils.setFontSetting(c);
        assertArrayEquals(new int[]{20, 10, 6}, TideUtils.getFontSizes(c, "GRID"));
        assertArrayEquals(new int[]{18, 16, 14}, TideUtils.getFontSizes(c, "LIST"));
    }
}
