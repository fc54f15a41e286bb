/*
 * Opens CalAppNew directly and checks the month it draws against the app's own database. It checks
 * the year and two-digit month headers, the location name, the leading blank cells, each day's
 * tide line for station DT_0001, the today flag and holiday names. It also checks that the install
 * guide is started next. Expected cell texts are built from the same DAO rows the screen reads, so
 * the test follows the stored data rather than fixed tide values.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import app.forecast.Holiday;
import app.repository.TideUtils;
import calendar.CalendarItem;
import info.DayTideInfo;

import com.zalnebex.tidecalendar.app.CalAppNew;
import com.zalnebex.tidecalendar.popup.InstallGuide;
import com.zalnebex.tidecalendar.room.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MonthCalendarTest {

    @Test
    public void drawsTheCurrentMonthOfTheUsersLocation() {
        CalAppNew cal = Robolectric.buildActivity(CalAppNew.class).setup().get();
        GridView grid = cal.findViewById(R.id.calendar_grid);
        TextView location = cal.findViewById(R.id.textLocation);
        Host.waitFor(() -> grid.getAdapter().getCount() > 0 && location.getText().length() > 0);

        LocalDate today = LocalDate.now();
        LocalDate first = today.withDayOfMonth(1);
        // DayOfWeek runs from Monday = 1 to Sunday = 7, so % 7 maps Sunday to 0 and Saturday to 6.
        // A month starting on a Wednesday (3) thus leaves three blank cells before day 1, as in a
        // grid whose weeks begin on Sunday.
        int blanks = first.getDayOfWeek().getValue() % 7;
        String[] cells = Host.items(grid.getAdapter(), grid);
        assertEquals(String.valueOf(today.getYear()), ((TextView) cal.findViewById(R.id.textYear)).getText().toString());
        assertEquals(String.format("%02d", today.getMonthValue()), ((TextView) cal.findViewById(R.id.textMonth)).getText().toString());
        assertEquals("인천", location.getText().toString());
        for (int i = 0; i < blanks; i++) assertEquals("", cells[i]);

        AppDatabase db = AppDatabase.getInstance(cal);
        for (int day = 1; day <= first.lengthOfMonth(); day++) {
            LocalDate date = first.withDayOfMonth(day);
            DayTideInfo info = db.tideDao().getTideInfoDtl("DT_0001", date.toString());
            // Day d sits at index blanks + d - 1. With three blanks, day 1 is cell 3 and day 10 is
            // cell 12.
            String cell = cells[blanks + day - 1];
            assertTrue(cell, cell.startsWith(day + " " + info.getTideInfo()));
            assertTrue(cell, cell.contains(TideUtils.getTideType(info.getHeight1_type()) + " " + info.getHeight1_time() + "(" + info.getHeight1_ht() + ")"));
            assertEquals(date.equals(today), ((CalendarItem) grid.getAdapter().getItem(blanks + day - 1)).isToday);
        }
        // A holiday belongs to this month when its date starts with the first eight characters of
        // the month's first day, the year, month and both dashes. The characters after those give
        // the day of month, which is turned into a cell index as above.
        for (Holiday h : db.tideDao().getHolidayInfoAll())
            if (h.getHolidayDate().startsWith(first.toString().substring(0, 8)))
                assertTrue(cells[blanks + Integer.parseInt(h.getHolidayDate().substring(8)) - 1].contains(h.getHolidayName()));

        // Nothing in this test marks the guide as confirmed, so CalAppNew is expected to start
        // InstallGuide on launch.
        assertEquals(InstallGuide.class.getName(), shadowOf(cal).getNextStartedActivity().getComponent().getClassName());
    }
}
