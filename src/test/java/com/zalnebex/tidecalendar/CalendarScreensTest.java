/*
 * Robolectric tests that drive CalAppNew through its month buttons, year label and list-mode
 * toggle. They confirm which month loaded by reading the year and month labels and the first real
 * day in the grid adapter. Loading runs in the background, so every check after a click goes
 * through Host.waitFor, which pumps the main looper until the condition holds. The starting month
 * is placed by setting the shared TideCalendar singleton directly. The tests therefore rely on
 * HostApp resetting that singleton before each test.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.forecast.WeatherSite;
import app.repository.TideCalendar;
import app.repository.TideRepository;
import app.repository.TideUtils;
import calendar.CalendarItem;

import com.zalnebex.tidecalendar.app.CalAppNew;
import com.zalnebex.tidecalendar.room.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Calendar;

import server.StubServer;

/** Month navigation and list mode of CalAppNew. */
@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {

    /**
     * Joins the two labels as year-month. For example, labels 2026 and 01 give "2026-01", so the
     * assertions expect a two-digit month label.
     */
    private static String shown(CalAppNew cal) {
        return ((TextView) cal.findViewById(R.id.textYear)).getText() + "-" + ((TextView) cal.findViewById(R.id.textMonth)).getText();
    }

    /**
     * Skips blank cells and returns the fullDateInfo of the first real day. Returns null while the
     * adapter has no real day.
     */
    private static String firstDay(GridView grid) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            CalendarItem ci = (CalendarItem) grid.getAdapter().getItem(i);
            if (!ci.isBlank()) return ci.fullDateInfo;
        }
        return null;
    }

    @Test
    public void monthButtonsMoveTheMonthAndAMonthWithoutDataStays() {
        CalAppNew cal = Robolectric.buildActivity(CalAppNew.class).setup().get();
        GridView grid = cal.findViewById(R.id.calendar_grid);
        // The initial load finishes before the month is set, so the clicks below start from the
        // month set next.
        Host.waitFor(() -> grid.getAdapter().getCount() > 0);
        // java.util.Calendar months count from 0, so FEBRUARY is 1. One Prev click should
        // therefore show January.
        TideCalendar.getInstance().set(2026, Calendar.FEBRUARY, 10);

        cal.findViewById(R.id.ibtnPrev).performClick();
        Host.waitFor(() -> "2026-01-01".equals(firstDay(grid)));
        assertEquals("2026-01", shown(cal));
        cal.findViewById(R.id.ibtnPrev).performClick();
        // The month before January has no tide rows. The activity only toasts the month it could
        // not find and leaves January on screen.
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("해당 월의 조석정보가 존재하지 않습니다.[2025-12]", ShadowToast.getTextOfLatestToast());
        assertEquals("2026-01", shown(cal));

        // a later write to the location table (a favourite flag, unchanged here) leaves the month alone
        WeatherSite site = AppDatabase.getInstance(cal).tideDao().getLocation(0, 0);
        // The flag is written back as read (favorite 1 becomes true), so the row does not change
        // and only the write itself can affect the screen.
        TideRepository.getInstance(cal).setFavor(0, 0, site.getFavorite() == 1);
        cal.findViewById(R.id.ibtnNext).performClick();
        Host.waitFor(() -> "2026-02-01".equals(firstDay(grid)));
        assertEquals("2026-02", shown(cal));

        // Clicking the year label returns to the current month from any month shown.
        cal.findViewById(R.id.textYear).performClick();
        Host.waitFor(() -> LocalDate.now().withDayOfMonth(1).toString().equals(firstDay(grid)));
        // substring(0, 7) of an ISO date keeps yyyy-MM, the same form that shown builds.
        assertEquals(LocalDate.now().toString().substring(0, 7), shown(cal));
    }

    @Test
    public void listModeShowsTheDaysWithWeatherScrolledToTodayAndIsKept() {
        // Host.proxy sends the app's HTTP requests to the stub server. The finally block stops the
        // server even when an assertion fails.
        StubServer server = StubServer.start(0);
        Host.proxy(server.port());
        try {
            CalAppNew cal = Robolectric.buildActivity(CalAppNew.class).setup().get();
            ListView list = cal.findViewById(R.id.calendar_list);
            GridView first = cal.findViewById(R.id.calendar_grid);
            Host.waitFor(() -> first.getAdapter().getCount() > 0);
            cal.findViewById(R.id.btn_listmode).performClick();
            Host.waitFor(() -> list.getAdapter().getCount() > 0);
            LocalDate today = LocalDate.now();
            String[] rows = Host.items(list.getAdapter(), list);
            // List mode has one row per day of the month, for example 31 rows in a 31-day month.
            assertEquals(today.lengthOfMonth(), rows.length);
            // Today's row must start with its day number and end with two signed integers joined
            // by a slash. The row text doubles as the failure message.
            assertTrue(rows[today.getDayOfMonth() - 1], rows[today.getDayOfMonth() - 1].matches(today.getDayOfMonth() + " .* -?\\d+/-?\\d+"));
            // Today's row is selected at index day - 1, so the list opens scrolled to today.
            assertEquals(today.getDayOfMonth() - 1, list.getSelectedItemPosition());
            assertEquals(View.GONE, cal.findViewById(R.id.linear_wrapper_gridview).getVisibility());

            // the same month of another year is shown from its top
            TideCalendar.getInstance().set(today.getYear() == 2026 ? 2027 : 2026, today.getMonthValue(), 1);
            cal.findViewById(R.id.ibtnPrev).performClick();
            // Both the year label and the list update asynchronously, so the wait covers both.
            Host.waitFor(() -> !((TextView) cal.findViewById(R.id.textYear)).getText().toString().equals(String.valueOf(today.getYear()))
                    && list.getAdapter().getCount() > 0);
            // A month other than today's opens at position 0 instead of at today's day.
            assertEquals(0, list.getSelectedItemPosition());

            // A second activity starts in the list mode left by the first, so its list fills
            // without a toggle click.
            CalAppNew again = Robolectric.buildActivity(CalAppNew.class).setup().get();
            ListView againList = again.findViewById(R.id.calendar_list);
            Host.waitFor(() -> againList.getAdapter().getCount() > 0);
            // The assertions below show that btn_prev returns to the grid and stores GRID under
            // CALENDAR_MODE.
            again.findViewById(R.id.btn_prev).performClick();
            GridView grid = again.findViewById(R.id.calendar_grid);
            Host.waitFor(() -> grid.getAdapter().getCount() > 0);
            assertEquals(View.VISIBLE, again.findViewById(R.id.linear_wrapper_gridview).getVisibility());
            assertEquals("GRID", TideUtils.getPref(again, "CALENDAR_MODE"));
        } finally {
            server.stop();
        }
    }
}
