/*
 * Checks the calendar's weather mode against a local stub server. The expected week is fetched
 * straight from the server's weather URL. The mode is then entered twice: once with the weather
 * button and once with a "mode" extra on the launch intent. Both grids must show that same
 * forecast. A second test gives Host.proxy a closed port and waits for the failure toast after the
 * button press. assertShowsWeek matches each forecast day to grid cells by date, and anyWeather is
 * its wait condition so that loading finishes before the cells are read.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.HttpClient;
import app.repository.TideUtils;
import calendar.CalendarItem;

import com.zalnebex.tidecalendar.app.CalAppNew;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherModeTest {

    @Test
    public void weatherModeFillsTheCellsWithTheWeeksForecast() throws Exception {
        // The port handed to Host.proxy is the one server.port() reports, not the 0 passed to
        // start.
        StubServer server = StubServer.start(0);
        Host.proxy(server.port());
        try {
            // The expected week comes from the same server the app reads, so the assertions follow
            // whatever it serves; each element carries tmEf, tmn and tmx.
            JSONArray week = new JSONArray(new HttpClient().getHttpResult(TideUtils.URL_KOR_WEATHER + "?locationCode=DT_0001"));
            CalAppNew byButton = Robolectric.buildActivity(CalAppNew.class).setup().get();
            GridView grid = byButton.findViewById(R.id.calendar_grid);
            // The button is clicked only once the grid has items, so the month has loaded before
            // the mode switches.
            Host.waitFor(() -> grid.getAdapter().getCount() > 0);
            byButton.findViewById(R.id.btn_weather).performClick();
            assertShowsWeek(grid, week);

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalAppNew.class).putExtra("mode", "weather");
            CalAppNew byExtra = Robolectric.buildActivity(CalAppNew.class, intent).setup().get();
            assertShowsWeek(byExtra.findViewById(R.id.calendar_grid), week);
        } finally {
            // In finally, so the server is stopped even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void failedLoadShowsTheToast() {
        Host.proxy(Host.closedPort());
        CalAppNew cal = Robolectric.buildActivity(CalAppNew.class).setup().get();
        GridView grid = cal.findViewById(R.id.calendar_grid);
        Host.waitFor(() -> grid.getAdapter().getCount() > 0);
        cal.findViewById(R.id.btn_weather).performClick();
        // The toast is awaited rather than checked at once, and its text must equal the app's
        // failure message exactly.
        Host.waitFor(() -> "날씨정보 로딩이 실패하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Each dated cell of the week shows its icon and min/max from the server instead of the tide lines. */
    private static void assertShowsWeek(GridView grid, JSONArray week) throws Exception {
        // Waiting for any weather cell first lets the mode switch finish before cells are checked
        // one by one.
        Host.waitFor(() -> anyWeather(grid));
        int shown = 0;
        for (int i = 0; i < week.length(); i++) {
            JSONObject day = week.getJSONObject(i);
            // tmEf holds a date, a space, then more text; only the part before the first space is
            // compared with each cell's fullDateInfo.
            String date = day.getString("tmEf").split(" ")[0];
            for (int p = 0; p < grid.getAdapter().getCount(); p++) {
                if (!date.equals(((CalendarItem) grid.getAdapter().getItem(p)).fullDateInfo)) continue;
                // A null convertView means no recycled view is handed in, so the cell is built for
                // the adapter's current state.
                View cell = grid.getAdapter().getView(p, null, grid);
                assertEquals(View.VISIBLE, cell.findViewById(R.id.cal_weather_layout).getVisibility());
                assertEquals(View.GONE, cell.findViewById(R.id.cal_info_layout).getVisibility());
                assertNotNull(((ImageView) cell.findViewById(R.id.cal_weather_icon)).getDrawable());
                // The temperature text must be exactly the server's min string, a slash, then its
                // max string.
                assertEquals(day.getString("tmn") + "/" + day.getString("tmx"),
                        ((TextView) cell.findViewById(R.id.cal_weather_temp)).getText().toString());
                shown++;
            }
        }
        // At least one forecast day must fall in the shown month, or the loop would pass without
        // checking anything.
        assertTrue(shown > 0);
    }

    /**
     * Returns on the first visible weather layout; an empty adapter gives false, so the wait keeps
     * polling.
     */
    private static boolean anyWeather(GridView grid) {
        for (int p = 0; p < grid.getAdapter().getCount(); p++)
            if (grid.getAdapter().getView(p, null, grid).findViewById(R.id.cal_weather_layout).getVisibility() == View.VISIBLE)
                return true;
        return false;
    }
}
