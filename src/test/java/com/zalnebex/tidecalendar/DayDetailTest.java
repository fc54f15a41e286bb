/*
 * Robolectric tests of the TideInfo day screen and of the date and formatting helpers behind it.
 * open starts TideInfo for a station code and an ISO date, then waits for the date label. The
 * screen tests compare the shown texts, moon drawable, forecast strip, temperature chart and map
 * against the station data and the stub server reached through Host.proxy. With the proxy on a
 * closed port, forecasts fail, and the tests check the error layout, the daily tide names and the
 * toast for days without data. dayRules and calendarDaySteps call TideUtils, the DAO and
 * TideCalendar directly, without a screen.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.repository.TideCalendar;
import app.repository.TideRepository;
import app.repository.TideUtils;
import calendar.CalendarItem;
import info.DayTideInfo;

import com.github.mikephil.charting.charts.LineChart;
import com.zalnebex.tidecalendar.popup.TideInfo;
import com.zalnebex.tidecalendar.room.AppDatabase;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DayDetailTest {

    /**
     * Passes the two extras TideInfo reads: the station code and a yyyy-MM-dd date. Returns once
     * date_normal has text, that is, once the day's row has been shown.
     */
    private static TideInfo open(String date) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TideInfo.class)
                .putExtra("locationCode", "DT_0001").putExtra("fullDateInfo", date);
        TideInfo info = Robolectric.buildActivity(TideInfo.class, i).setup().get();
        Host.waitFor(() -> text(info, R.id.date_normal).length() > 0);
        return info;
    }

    private static String text(TideInfo info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDayTheForecastAndTheMap() {
        server.StubServer s = server.StubServer.start(0);
        Host.proxy(s.port());
        try {
            TideInfo info = open("2026-02-28");
            RecyclerView strip = info.findViewById(R.id.weather_list_view);
            LineChart chart = info.findViewById(R.id.temp_chart);
            // The strip, chart, wind speed and water temperature load separately, so the wait
            // covers all four before anything is compared.
            Host.waitFor(() -> strip.getVisibility() == View.VISIBLE && chart.getData() != null
                    && text(info, R.id.wind_speed_value).length() > 1 && text(info, R.id.water_temp).length() > 1);

            // Takes all visible texts of the screen, cut at the sunrise label. What remains is
            // station, date with weekday, lunar date, tide age and the four tides in time order. ▲
            // marks a high tide and ▽ a low one, with the height in parentheses.
            assertEquals("인천 2026년 02월 28일(토) 음력 01월 12일 3물 ▲ 02:03(661) ▽ 08:22(271) ▲ 14:40(679) ▽ 20:56(251)",
                    Host.texts(info.findViewById(R.id.location_category).getRootView()).split(" 일출")[0]);
            // getCreatedFromResId shows which drawable was set. Lunar day 12 gives moon_12,
            // matching getMoonStyle's one drawable per day.
            assertEquals(R.drawable.moon_12, shadowOf(((ImageView) info.findViewById(R.id.moon_style_image)).getDrawable()).getCreatedFromResId());
            // Sunrise, sunset, civil dawn and dusk, then nautical dawn and dusk, joined in that
            // order so one assertion checks all six.
            assertEquals("07:08 18:25 06:42 18:52 06:11 19:22", text(info, R.id.sunrise_value) + " " + text(info, R.id.sunset_value) + " "
                    + text(info, R.id.civil_dawn_value) + " " + text(info, R.id.civil_dusk_value) + " "
                    + text(info, R.id.nautical_dawn_value) + " " + text(info, R.id.nautical_dusk_value));

            // The strip: one card per 3-hour slot from the next one to 21:00 the day after tomorrow.
            assertTrue(text(info, R.id.water_temp).matches("\\d+\\.\\d℃"));
            // A speed with exactly one decimal digit followed by the ㎧ unit.
            assertTrue(text(info, R.id.wind_speed_value).matches("\\d+\\.\\d㎧"));
            assertEquals(View.GONE, info.findViewById(R.id.loading_layout).getVisibility());
            RecyclerView.Adapter a = strip.getAdapter();
            // Works back from the last card at 21:00 two days ahead, 3 hours per card, to the
            // first card's time. For example, 10 cards give 21:00 minus 27 h, which is 18:00
            // tomorrow.
            LocalDateTime t = LocalDate.now().plusDays(2).atTime(21, 0).minusHours(3L * (a.getItemCount() - 1));
            // The first card must be the next slot: no earlier than a minute ago and less than
            // three hours ahead.
            assertTrue(t.isAfter(LocalDateTime.now().minusMinutes(1)) && t.isBefore(LocalDateTime.now().plusHours(3)));
            // Each card is created and bound by hand. It must show MM-dd, a newline and HH:mm,
            // then temperature, rain chance, wind direction, one-decimal speed and wave height. t
            // advances 3 hours per card.
            for (int p = 0; p < a.getItemCount(); p++, t = t.plusHours(3)) {
                RecyclerView.ViewHolder h = a.createViewHolder(strip, 0);
                a.bindViewHolder(h, p);
                assertTrue(Host.texts(h.itemView), Host.texts(h.itemView).matches(t.format(DateTimeFormatter.ofPattern("MM-dd\nHH:mm"))
                        + " -?\\d+℃ 강수 \\d+% \\S+ \\d+\\.\\d㎧ 파고 \\d\\.\\d+m"));
            }
            // The chart has 7 points, and x index 6 is labelled with today's MM-dd, so the last
            // point is today.
            assertEquals(7, chart.getData().getDataSets().get(0).getEntryCount());
            assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")), chart.getXAxis().getValueFormatter().getFormattedValue(6));

            TextView toggle = info.findViewById(R.id.map_toggle_button);
            ViewGroup container = info.findViewById(R.id.map_view);
            // The first click puts a map view into the empty container and shows it centred on the
            // station, with one pin named after it. The button's text and grey_2 background switch
            // to the closing state.
            toggle.performClick();
            MapView map = (MapView) container.getChildAt(0);
            assertEquals(View.VISIBLE, container.getVisibility());
            // A tolerance of 1e-3 degrees allows for rounding in the map's coordinate conversion.
            assertEquals(37.4517, map.getMapCenterPoint().getMapPointGeoCoord().latitude, 1e-3);
            assertEquals(126.5922, map.getMapCenterPoint().getMapPointGeoCoord().longitude, 1e-3);
            MapPOIItem pin = map.getPOIItems()[0];
            assertEquals("인천", pin.getItemName());
            assertEquals(126.5922, pin.getMapPoint().getMapPointGeoCoord().longitude, 1e-3);
            assertEquals("피싱톡 물때보기", toggle.getText().toString());
            assertEquals(info.getColor(R.color.grey_2), ((ColorDrawable) toggle.getBackground()).getColor());
            // The second click hides the container and restores the opening text and the
            // light_grey background.
            toggle.performClick();
            assertEquals(View.GONE, container.getVisibility());
            assertEquals("카카오 지도보기", toggle.getText().toString());
            assertEquals(info.getColor(R.color.light_grey), ((ColorDrawable) toggle.getBackground()).getColor());

            // One day forward crosses the month end and one day back returns, with the weekday
            // recomputed each time.
            info.findViewById(R.id.next_day_button).performClick();
            Host.waitFor(() -> text(info, R.id.date_normal).equals("2026년 03월 01일(일)"));
            info.findViewById(R.id.prev_day_button).performClick();
            Host.waitFor(() -> text(info, R.id.date_normal).equals("2026년 02월 28일(토)"));
        } finally {
            s.stop();
        }
    }

    @Test
    public void failedForecastShowsTheErrorLayoutAndTideNamesFollowTheDays() {
        // Nothing listens on the proxy port, so the forecast request fails and error_layout shows
        // instead of the strip.
        Host.proxy(Host.closedPort());
        TideInfo info = open("2026-01-11");
        Host.waitFor(() -> info.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.weather_list_view).getVisibility());
        // The tide name changes per day in this order: 조금, 무시, 1물. extra_tide_info_layout is
        // visible on the first of these and gone on 1물.
        assertEquals("조금", text(info, R.id.tide_info));
        assertEquals(View.VISIBLE, info.findViewById(R.id.extra_tide_info_layout).getVisibility());

        info.findViewById(R.id.next_day_button).performClick();
        Host.waitFor(() -> text(info, R.id.tide_info).equals("무시"));
        info.findViewById(R.id.next_day_button).performClick();
        Host.waitFor(() -> text(info, R.id.tide_info).equals("1물"));
        assertEquals(View.GONE, info.findViewById(R.id.extra_tide_info_layout).getVisibility());
    }

    @Test
    public void aDayWithoutDataKeepsTheViewAndSaysSo() {
        Host.proxy(Host.closedPort());
        // This day has rows, and the day after does not, so Next asks for a missing day.
        TideInfo info = open("2028-12-31");
        info.findViewById(R.id.next_day_button).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("[2029-01-01] 일의 데이터는 존재하지 않습니다.", ShadowToast.getTextOfLatestToast());
        // The failed step leaves the previous day and its label on screen.
        assertEquals("2028년 12월 31일(일)", text(info, R.id.date_normal));

        // a change of the tables reaches the row of the day shown alone, not those of the days before
        info.findViewById(R.id.next_day_button).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("[2029-01-02]"));
        // Counts toasts so far. The favourite write below changes the tables that the shown day's
        // query follows.
        int toasts = ShadowToast.shownToastCount();
        TideRepository.getInstance(RuntimeEnvironment.getApplication()).setFavor("DT_0001", true);
        // One new toast shows that the shown day's query ran again, still finding no row.
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // waitFor with a time condition pumps the looper for another 500 ms. Exactly one new toast
        // means the query for the earlier missing day did not run again.
        long end = System.currentTimeMillis() + 500;
        Host.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void dayRules() {
        // getIntToStr pads to four digits and inserts a colon: 930 becomes 09:30. Both "-" and
        // null give the empty string.
        assertEquals("09:30", TideUtils.getIntToStr("930"));
        assertEquals("18:05", TideUtils.getIntToStr("1805"));
        assertEquals("", TideUtils.getIntToStr("-"));
        assertEquals("", TideUtils.getIntToStr(null));
        // 저 maps to ▽ and 고 maps to ▲, the marks used in the tide lines.
        assertEquals("▽", TideUtils.getTideType("저"));
        assertEquals("▲", TideUtils.getTideType("고"));
        // Three weekdays joined into one string. Input that cannot be parsed falls back to 일.
        assertEquals("일토월", TideUtils.getDayofWeek("2026-03-01") + TideUtils.getDayofWeek("2028-12-30") + TideUtils.getDayofWeek("2026-01-05"));
        assertEquals("일", TideUtils.getDayofWeek("x"));
        // Days 1 to 30 map to moon_1 to moon_30, and 31 gives 0, meaning no drawable.
        assertEquals(R.drawable.moon_1, TideUtils.getMoonStyle(1));
        assertEquals(R.drawable.moon_9, TideUtils.getMoonStyle(9));
        assertEquals(R.drawable.moon_10, TideUtils.getMoonStyle(10));
        assertEquals(R.drawable.moon_20, TideUtils.getMoonStyle(20));
        assertEquals(R.drawable.moon_30, TideUtils.getMoonStyle(30));
        assertEquals(0, TideUtils.getMoonStyle(31));

        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Picks two rows of the month from the DAO by date: a holiday and an ordinary day.
        DayTideInfo holiday = null, plain = null;
        for (DayTideInfo d : db.tideDao().getTideInfoMap("DT_0001", "2026-01")) {
            if (d.getFullDate().equals("2026-01-01")) holiday = d;
            if (d.getFullDate().equals("2026-01-05")) plain = d;
        }
        // getCalItem fills the CalendarItem passed in with holiday flag and name, day number and
        // tide lines. The holiday's fourth tide lands in info4.
        CalendarItem item = TideUtils.getCalItem(holiday, new CalendarItem());
        assertTrue(item.isHoliday);
        assertEquals("신정", item.holidayInfo);
        assertEquals("▽ 21:55(200)", item.info4);
        assertFalse(item.isBlank());
        item = TideUtils.getCalItem(plain, new CalendarItem());
        assertFalse(item.isHoliday);
        assertEquals("5", item.date);
        assertEquals("▲ 18:25(869)", item.info3);
        // The ordinary day has only three tides, so info4 stays null.
        assertNull(item.info4);
    }

    @Test
    public void calendarDaySteps() {
        TideCalendar cal = TideCalendar.getInstance();
        // 0-based FEBRUARY with day 28: one step forward rolls into March 1.
        cal.set(2026, Calendar.FEBRUARY, 28);
        cal.setNextDay();
        assertEquals("2026-03-01", cal.getFullDate());
        cal.setPrevDay();
        cal.setPrevDay();
        assertEquals("2026-02-27", cal.getFullDate());
        cal.set(2028, Calendar.DECEMBER, 31);
        cal.setNextDay();
        // At year end, day, month and year all roll over. The getters give zero-padded text, with
        // a 1-based month.
        assertEquals("2029 01 01", cal.getYear() + " " + cal.getMonth() + " " + cal.getDay());
        cal.setTodayInfo();
        // setTodayInfo moves the shared calendar back to the current date.
        assertEquals(LocalDate.now().toString(), cal.getFullDate());
    }
}
