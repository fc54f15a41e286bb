/*
 * Launches the app rather than asserting anything about it. It starts StubServer, routes requests
 * to it, follows Init to CalAppNew and prints the year, month, location and grid cells. It prints
 * once in the default mode and once after the weather button is pressed. Each print is preceded by
 * a wait, because the grid is filled only some time after the screen appears; printing earlier
 * would show an empty or unchanged grid.
 */
package com.zalnebex.tidecalendar;

import android.widget.GridView;
import android.widget.TextView;

import com.zalnebex.tidecalendar.app.CalAppNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import java.util.Arrays;

/**
 * Starts the app under Robolectric, the host here, with the stand-in server reached through the JVM proxy
 * setting, and prints what its screen shows, then the same month in weather mode:
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        // Port 0 lets StubServer choose a free port, which port() then reports to the proxy
        // setting.
        Host.proxy(StubServer.start(0).port());
        Host.giveAndroidId(RuntimeEnvironment.getApplication());
        Init init = Robolectric.buildActivity(Init.class).setup().get();
        Host.waitFor(init::isFinishing);
        CalAppNew cal = Host.next(init, CalAppNew.class);
        GridView grid = cal.findViewById(R.id.calendar_grid);
        Host.waitFor(() -> grid.getAdapter().getCount() > 0);

        print(cal, grid);
        cal.findViewById(R.id.btn_weather).performClick();
        // Waits until at least one cell's text contains a slash, taken as the sign that the
        // weather view has replaced the earlier cells.
        Host.waitFor(() -> Arrays.stream(Host.items(grid.getAdapter(), grid)).anyMatch(cell -> cell.contains("/")));
        print(cal, grid);
    }

    private static void print(CalAppNew cal, GridView grid) {
        System.out.println(((TextView) cal.findViewById(R.id.textYear)).getText() + "-"
                + ((TextView) cal.findViewById(R.id.textMonth)).getText() + "  "
                + ((TextView) cal.findViewById(R.id.textLocation)).getText());
        String[] cells = Host.items(grid.getAdapter(), grid);
        // Pads each cell to 40 characters and ends the line when i % 7 == 6, so the cells print as
        // rows of seven. For example, cells 0 to 6 form the first row and cell 7 starts the
        // second.
        for (int i = 0; i < cells.length; i++)
            System.out.print(String.format("%-40s", "[" + cells[i] + "]") + (i % 7 == 6 ? "\n" : ""));
        System.out.println();
    }
}
