/*
 * Exercises the TideWidgetR widget through ShadowAppWidgetManager. It creates widget views, clicks
 * their buttons and idles the main looper, then compares the header text and list rows with the
 * tide rows in AppDatabase. host() makes every update rebuild the view, and
 * DeviceRemoteViewsAdapter is installed as a shadow through @Config. Buttons that open other
 * screens are checked by resolving the started intent; some go through BannerBaseForWidget, which
 * is built so its next started activity can be read. Separate tests cover TideCalendar's month
 * steps at month and year ends, the configure activity's ad-pass answer, and the midnight alarm
 * that TimeChangeReceiver sets.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.repository.TideCalendar;
import app.repository.TideUtils;
import info.DayTideInfo;

import com.zalnebex.tidecalendar.app.BannerBaseForWidget;
import com.zalnebex.tidecalendar.popup.FavoriteLocation;
import com.zalnebex.tidecalendar.room.AppDatabase;
import com.zalnebex.tidecalendar.service.TimeChangeReceiver;
import com.zalnebex.tidecalendar.widgets.TideWidgetConfigure;
import com.zalnebex.tidecalendar.widgets.TideWidgetR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Set;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceRemoteViewsAdapter.class)
public class WidgetTest {

    /**
     * The Robolectric application; preferences, the widget manager and the database in every test
     * are reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheMonthListMovesTheMonthAndOpensEachScreen() {
        TideUtils.setFontSetting(app); // the app's first start (or the widget's setup) seeds the font sizes
        ShadowAppWidgetManager widgets = host();
        int id = widgets.createWidget(TideWidgetR.class, R.layout.widget_tide_layout_r);
        // Captured once, so the month checks assume the test does not run across a month boundary.
        LocalDate today = LocalDate.now();
        assertShows(widgets, id, today);

        tap(widgets, id, R.id.widget_btn_month_next);
        assertShows(widgets, id, today.plusMonths(1));
        tap(widgets, id, R.id.widget_btn_month_prev);
        assertShows(widgets, id, today);
        tap(widgets, id, R.id.widget_btn_month_prev);
        assertShows(widgets, id, today.minusMonths(1));
        // Tapping the month title returns from any stepped month to the current one.
        tap(widgets, id, R.id.widget_tv_month);
        assertShows(widgets, id, today);

        tap(widgets, id, R.id.widget_btn_weather);
        // The weather button must launch CalAppNew with the mode extra "weather", the same extra
        // that WeatherModeTest uses.
        Intent weather = shadowOf(app).getNextStartedActivity();
        assertEquals("weather", weather.getStringExtra("mode"));
        assertEquals("com.zalnebex.tidecalendar.app.CalAppNew", target(weather));
        tap(widgets, id, R.id.widget_btn_setting);
        assertEquals("com.zalnebex.tidecalendar.popup.Setting", target(shadowOf(app).getNextStartedActivity()));
        tap(widgets, id, R.id.widget_btn_favorite);
        assertEquals("com.zalnebex.tidecalendar.popup.FavoriteLocation", target(shadowOf(app).getNextStartedActivity()));
        // These three views open their screens through BannerBaseForWidget; screens gives the
        // class names after the package prefix, in the same order as viaBanner.
        int[] viaBanner = {R.id.widget_btn_mapview, R.id.widget_btn_windy, R.id.widget_tv_location};
        String[] screens = {"maps.MapView", "app.Windy", "popup.LocationSelector"};
        for (int i = 0; i < viaBanner.length; i++) {
            tap(widgets, id, viaBanner[i]);
            assertEquals("com.zalnebex.tidecalendar." + screens[i], target(throughBanner()));
        }

        // Measured and laid out at 1080 by 4000 pixels so that the ListView creates child rows;
        // getChildAt(2) below needs them.
        View widget = widgets.getViewFor(id);
        widget.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 1080, 4000);
        ListView list = widget.findViewById(R.id.widget_list);
        // Position 2 is the third row, which is the 3rd of the month, so the date extra must be
        // day 3 of today's month.
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Idling runs whatever the click posted before the banner intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent zoom = throughBanner();
        assertEquals("com.zalnebex.tidecalendar.popup.TideInfo", target(zoom));
        // DT_0001 is the code assertShows uses when no station is given, so the tapped row belongs
        // to the default location.
        assertEquals("DT_0001", zoom.getStringExtra("locationCode"));
        assertEquals(today.withDayOfMonth(3).toString(), zoom.getStringExtra("fullDateInfo"));
    }

    @Test
    public void headerKeepsTheListsMonthAfterMonthStepsAndALocationChange() {
        TideUtils.setFontSetting(app);
        ShadowAppWidgetManager widgets = host();
        int id = widgets.createWidget(TideWidgetR.class, R.layout.widget_tide_layout_r);
        LocalDate month = LocalDate.now();
        // Checks three months in a row, stepping after each check, so month ends three months
        // ahead of today.
        for (int i = 0; i < 3; i++) {
            assertShows(widgets, id, month);
            tap(widgets, id, R.id.widget_btn_month_next);
            month = month.plusMonths(1);
        }
        // each redraw replaces the widget's location observer: one stays
        Object tracker = AppDatabase.getInstance(app).getInvalidationTracker();
        // Reads Room's invalidationLiveDataContainer and its liveDataSet by reflection; these are
        // internal field names of the library, not an API.
        Set<?> observed = ReflectionHelpers.getField(ReflectionHelpers.getField(tracker, "invalidationLiveDataContainer"), "liveDataSet");
        assertEquals(1, observed.size());
        tap(widgets, id, R.id.widget_btn_favorite);
        FavoriteLocation fav = Robolectric.buildActivity(FavoriteLocation.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = fav.findViewById(R.id.location_list);
        // Waits for an adapter to be set before clicking row 0.
        Host.waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        // Picking the first favorite must switch the widget to code DT_0005 while keeping the
        // month reached by the steps above.
        assertShows(widgets, id, month, "부산", "DT_0005");
    }

    @Test
    public void monthStepsCrossTheYearEndAndAMonthWithoutDataStaysWithAToast() {
        // This instance is checked again after the widget taps below, so the widget's month steps
        // act on the same calendar.
        TideCalendar cal = TideCalendar.getInstance();
        cal.set(2026, Calendar.DECEMBER, 31);
        // Stepping from the 31st lands on the last day when the next month is shorter, as the
        // February check shows; stepping back across the year end keeps the day.
        cal.setNextMonth();
        assertEquals("2027-01-31", cal.getFullDate());
        cal.setNextMonth();
        assertEquals("2027-02-28", cal.getFullDate());
        cal.set(2027, Calendar.JANUARY, 15);
        cal.setPrevMonth();
        assertEquals("2026-12-15", cal.getFullDate());
        cal.set(2027, Calendar.MARCH, 31);
        cal.setPrevMonth();
        assertEquals("2027-02-28", cal.getFullDate());

        TideUtils.setFontSetting(app);
        ShadowAppWidgetManager widgets = host();
        int id = widgets.createWidget(TideWidgetR.class, R.layout.widget_tide_layout_r);
        Host.waitFor(() -> ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_tv_location)).getText().length() > 0);
        // Each pair is a date to set and the month one step from it reaches, which has no tide
        // data. The widget must show the no-data toast naming that month in yyyy-MM form and leave
        // the calendar at the set date.
        String[][] ends = {{"2028-12-10", "2029-01"}, {"2026-01-10", "2025-12"}};
        for (String[] end : ends) {
            LocalDate last = LocalDate.parse(end[0]);
            // Calendar months are 0-based while LocalDate's are 1-based, hence getMonthValue() -
            // 1.
            cal.set(last.getYear(), last.getMonthValue() - 1, last.getDayOfMonth());
            cal.setNextMonth(); // the shown date follows the steps only
            cal.setPrevMonth();
            // The first pair steps forward past the data and the second steps back before it.
            tap(widgets, id, end[1].startsWith("2029") ? R.id.widget_btn_month_next : R.id.widget_btn_month_prev);
            assertEquals("해당 월의 조석정보가 존재하지 않습니다.[" + end[1] + "]", ShadowToast.getTextOfLatestToast());
            assertEquals(end[0], cal.getFullDate());
        }
    }

    @Test
    public void setupStoresTheServersAdPassAnswerAndKeepsTheWidget() {
        Host.giveAndroidId(app);
        StubServer server = StubServer.start(0);
        Host.proxy(server.port());
        try {
            // The grant is keyed by this device's id, which is why Host.giveAndroidId runs before
            // the server starts.
            server.grantAdPass(TideUtils.getDeviceId(app));
            ShadowAppWidgetManager widgets = host();
            // Widget id 7 is bound to TideWidgetR before the configure activity starts, and the
            // same id must come back in the result intent.
            widgets.bindAppWidgetId(7, new ComponentName(app, TideWidgetR.class));
            // In seconds, because PREF_ADPASS_TIMESTAMP is compared in seconds below.
            long before = System.currentTimeMillis() / 1000;
            ActivityController<TideWidgetConfigure> setup = Robolectric.buildActivity(TideWidgetConfigure.class,
                    new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup();
            Host.waitFor(setup.get()::isFinishing);

            assertEquals("N", TideUtils.getPref(app, TideUtils.PREF_ADPASS_VALID));
            long time = Long.parseLong(TideUtils.getPref(app, TideUtils.PREF_ADPASS_TIMESTAMP));
            assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
            assertEquals(Activity.RESULT_OK, shadowOf(setup.get()).getResultCode());
            assertEquals(7, shadowOf(setup.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

            setup.pause().stop().destroy(); // its ACTION_UPDATE_DIRECTLY reaches TideWidgetR through the manifest filter
            assertShows(widgets, 7, LocalDate.now());
        } finally {
            server.stop();
        }
    }

    @Test
    public void dateChangeSetsTheNextAlarmAtMidnight() throws Exception {
        // Sending ACTION_DATE_CHANGED straight to TimeChangeReceiver must schedule the next alarm
        // for local midnight.
        app.sendBroadcast(new Intent(app, TimeChangeReceiver.class).setAction(TideUtils.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // The expected trigger is the start of tomorrow in the system time zone, in epoch millis:
        // a broadcast at any time today expects 00:00 of the next day.
        assertEquals(LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtTime);
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TideUtils.ACTION_DATE_CHANGED, sent.getAction());
        assertEquals(TimeChangeReceiver.class.getName(), sent.getComponent().getClassName());

        // Cancelling first empties the schedule, so the count of 1 after send shows that the fired
        // alarm scheduled a new one rather than the old one remaining.
        alarmManager.cancel(alarm.operation);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
    }

    /**
     * Robolectric's reapply drops setRemoteAdapter (its widget view has no AppWidgetHostView parent); applied
     * afresh, each update gets a new list adapter, as notifyAppWidgetViewDataChanged reloads it on a device.
     */
    private ShadowAppWidgetManager host() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        return widgets;
    }

    /**
     * Idling the main looper runs what the click posted, so the next check sees the widget after
     * it has handled the tap.
     */
    private static void tap(ShadowAppWidgetManager widgets, int id, int viewId) {
        widgets.getViewFor(id).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the default station name and its code DT_0001.
     */
    private void assertShows(ShadowAppWidgetManager widgets, int id, LocalDate month) {
        assertShows(widgets, id, month, "인천", "DT_0001");
    }

    private void assertShows(ShadowAppWidgetManager widgets, int id, LocalDate month, String station, String code) {
        // The header's joined text must start with the year, the month as two digits and the
        // station, e.g. month 3 gives year, "03", station; getViewFor may be null until the widget
        // is drawn.
        Host.waitFor(() -> widgets.getViewFor(id) != null
                && Host.texts(widgets.getViewFor(id)).startsWith(String.format("%d %02d %s", month.getYear(), month.getMonthValue(), station)));
        ListView list = widgets.getViewFor(id).findViewById(R.id.widget_list);
        String[] rows = Host.items(list.getAdapter(), list);
        // One row per day, so 28 to 31 rows depending on the month.
        assertEquals(month.lengthOfMonth(), rows.length);
        for (int d = 1; d <= rows.length; d++) {
            LocalDate date = month.withDayOfMonth(d);
            // The expected values come from the same database, and only the first time and height
            // pair of each day is compared.
            DayTideInfo info = AppDatabase.getInstance(app).tideDao().getTideInfoDtl(code, date.toString());
            // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so % 7 makes
            // Sunday pick the first character and Saturday the seventh.
            assertTrue(rows[d - 1], rows[d - 1].startsWith(d + " (" + "일월화수목금토".charAt(date.getDayOfWeek().getValue() % 7) + ") "));
            assertTrue(rows[d - 1], rows[d - 1].contains(info.getHeight1_time() + "(" + info.getHeight1_ht() + ")"));
        }
    }

    /** BannerBaseForWidget started from the widget, and the screen it opens in turn. */
    private Intent throughBanner() {
        Intent banner = shadowOf(app).getNextStartedActivity();
        assertEquals(BannerBaseForWidget.class.getName(), target(banner));
        // Built from the intent the widget sent; the activity it starts next is returned for the
        // caller to resolve.
        BannerBaseForWidget base = Robolectric.buildActivity(BannerBaseForWidget.class, banner).setup().get();
        return shadowOf(base).getNextStartedActivity();
    }

    private String target(Intent intent) {
        // Resolving through the package manager gives the activity class name even when the intent
        // names no component directly.
        return app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
    }
}
