/*
 * Drives the Setting menu, FontSizeAdjust and InstallGuide alongside a running CalAppNew.
 * FontSizeAdjust resizes the text views held in CalAppNew's static textSizeArr lists directly, so
 * a calendar must be built and its grid drawn first. Apply stores the grid sizes and broadcasts an
 * update, while back puts the stored sizes back on the views. The install guide opens on each
 * launch until its confirm button stores "Y" under PREF_STRING_GUIDE.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.repository.TideUtils;

import com.zalnebex.tidecalendar.app.CalAppNew;
import com.zalnebex.tidecalendar.popup.FontSizeAdjust;
import com.zalnebex.tidecalendar.popup.InstallGuide;
import com.zalnebex.tidecalendar.popup.JapanWeather;
import com.zalnebex.tidecalendar.popup.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The settings menu, the font size screen and the install guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * Waits for child views rather than adapter rows, so the cell text views the font screen
     * resizes have actually been made.
     */
    private static CalAppNew calendar() {
        CalAppNew cal = Robolectric.buildActivity(CalAppNew.class).setup().get();
        GridView grid = cal.findViewById(R.id.calendar_grid);
        Host.waitFor(() -> grid.getChildCount() > 0);
        return cal;
    }

    private static void assertSizes(List<TextView> views, int sp) {
        assertFalse(views.isEmpty());
        // Sizes are given in sp. The expected pixel size is converted with the application's
        // display metrics and compared within 0.01 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
        for (TextView tv : views) assertEquals(px, tv.getTextSize(), 0.01);
    }

    @Test
    public void settingEntriesOpenTheirScreens() {
        // Marking the guide as confirmed stops CalAppNew from starting InstallGuide, so the next
        // activity started from the calendar is Setting.
        TideUtils.setPref(RuntimeEnvironment.getApplication(), TideUtils.PREF_STRING_GUIDE, "Y");
        CalAppNew cal = calendar();
        cal.findViewById(R.id.btn_setting).performClick();
        Setting setting = Host.next(cal, Setting.class);
        View font = setting.findViewById(R.id.ll_set_font_size);
        font.performClick();
        // The row gets its pressed colour, and the menu finishes, before the font screen opens.
        assertEquals(setting.getColor(R.color.setting_pressed), ((ColorDrawable) font.getBackground()).getColor());
        assertTrue(setting.isFinishing());
        Host.next(setting, FontSizeAdjust.class);
        setting.findViewById(R.id.ll_set_auto_update).performClick();
        Host.next(setting, InstallGuide.class);
        setting.findViewById(R.id.ll_set_japan_weather).performClick();
        Host.next(setting, JapanWeather.class);

        // from the widget (with extras) the font size goes through the calendar
        Setting fromWidget = Robolectric.buildActivity(Setting.class, new Intent().putExtra("FONT_ADJUST_MODE", "TRUE")).setup().get();
        // With FONT_ADJUST_MODE set, the menu opens CalAppNew first, and CalAppNew then starts
        // FontSizeAdjust, so the font screen has calendar views to resize.
        fromWidget.findViewById(R.id.ll_set_font_size).performClick();
        CalAppNew adjusting = Host.next(fromWidget, CalAppNew.class);
        Host.next(adjusting, FontSizeAdjust.class);
    }

    @Test
    public void fontSizeButtonsResizeApplySavesCancelRestores() {
        CalAppNew cal = calendar();
        FontSizeAdjust adjust = Robolectric.buildActivity(FontSizeAdjust.class).setup().get();
        // Starting from the grid defaults 16, 12, 8, each press moves a size by 1 sp. Two day
        // increments give 18, one luna decrement gives 11 and one luna info increment gives 9.
        adjust.findViewById(R.id.day_inc_button).performClick();
        adjust.findViewById(R.id.day_inc_button).performClick();
        adjust.findViewById(R.id.luna_dec_button).performClick();
        adjust.findViewById(R.id.lunainfo_inc_button).performClick();
        assertSizes(CalAppNew.textSizeArrDay, 18);
        assertSizes(CalAppNew.textSizeArrLuna, 11);
        assertSizes(CalAppNew.textSizeArrLunaInfo, 9);
        adjust.findViewById(R.id.fontsize_apply_button).performClick();
        assertTrue(adjust.isFinishing());
        // Apply stores the new triple for GRID, and the last broadcast carries the update action.
        assertArrayEquals(new int[]{18, 11, 9}, TideUtils.getFontSizes(cal, "GRID"));
        List<Intent> told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(TideUtils.ACTION_UPDATE_DIRECTLY, told.get(told.size() - 1).getAction());
        GridView grid = cal.findViewById(R.id.calendar_grid);
        // A cell newly made for position 10 also gets the saved day size, so views created later
        // pick up the stored value, not only the ones resized in place.
        TextView day = grid.getAdapter().getView(10, null, grid).findViewById(R.id.cal_day);
        assertSizes(Collections.singletonList(day), 18);

        FontSizeAdjust again = Robolectric.buildActivity(FontSizeAdjust.class).setup().get();
        again.findViewById(R.id.day_dec_button).performClick();
        assertSizes(CalAppNew.textSizeArrDay, 17);
        // Back discards the unsaved 17 and restores the stored 18, leaving the stored triple
        // unchanged.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertSizes(CalAppNew.textSizeArrDay, 18);
        assertArrayEquals(new int[]{18, 11, 9}, TideUtils.getFontSizes(cal, "GRID"));
    }

    @Test
    public void confirmedGuideIsNotOpenedAgain() {
        CalAppNew cal = Robolectric.buildActivity(CalAppNew.class).setup().get();
        InstallGuide guide = Host.next(cal, InstallGuide.class);
        guide.findViewById(R.id.confirm_install_guide).performClick();
        assertTrue(guide.isFinishing());
        assertEquals("Y", TideUtils.getPref(cal, TideUtils.PREF_STRING_GUIDE));
        CalAppNew again = Robolectric.buildActivity(CalAppNew.class).setup().get();
        // The second launch starts no activity, since the guide preference now holds "Y".
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
