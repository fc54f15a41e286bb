/*
 * Robolectric tests of the JapanWeather chart screen. A horizontal swipe steps the page by 2
 * between 00 and 24, and two buttons jump to either end. assertShows compares the bitmap shown
 * with the image the stub serves for that page. The second test serves a PNG without a length, so
 * it arrives chunked, to check decoding. It then points the proxy at a closed port to check the
 * failure toast and the hidden loading layout. Every image check waits on the image view, since
 * charts load in the background.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.repository.TideUtils;

import com.zalnebex.tidecalendar.popup.JapanWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import javax.imageio.ImageIO;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JapanWeatherTest {

    @Test
    public void showsPage00AndPagesBy2WithinTheCharts() throws Exception {
        StubServer server = StubServer.start(0);
        Host.proxy(server.port());
        try {
            JapanWeather jw = Robolectric.buildActivity(JapanWeather.class).setup().get();
            // On start, the screen shows a swipe hint toast and loads page 00.
            assertEquals("좌/우로 슬라이드 하셔서 보시면 됩니다^^", ShadowToast.getTextOfLatestToast());
            assertShows(jw, "00");

            // A rightward swipe from x 10 to 200 on page 00 only toasts that this is the first
            // page.
            swipe(jw, 10, 200);
            assertEquals("여기가 처음입니다.^^", ShadowToast.getTextOfLatestToast());
            // A leftward swipe advances the page by 2: 00 becomes 02.
            swipe(jw, 200, 10);
            assertShows(jw, "02");

            jw.findViewById(R.id.weather_24_button).performClick();
            assertShows(jw, "24");
            // On page 24, a leftward swipe is refused with a toast, and a rightward one goes back
            // to 22.
            swipe(jw, 200, 10);
            assertEquals("여기까지만 보실 수 있습니다.^^", ShadowToast.getTextOfLatestToast());
            swipe(jw, 10, 200);
            assertShows(jw, "22");

            jw.findViewById(R.id.weather_0_button).performClick();
            assertShows(jw, "00");
        } finally {
            server.stop();
        }
    }

    @Test
    public void aChartSentWithoutItsLengthShowsAndAFailedOneSaysSo() throws Exception {
        // Binding port 0 lets the system pick a free port. The handler answers every path with an
        // 8x8 black PNG.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", ex -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            ex.sendResponseHeaders(200, 0); // no length: the body goes chunked
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        chunked.start();
        Host.proxy(chunked.getAddress().getPort());
        try {
            JapanWeather jw = Robolectric.buildActivity(JapanWeather.class).setup().get();
            ImageView image = jw.findViewById(R.id.weather_image);
            Host.waitFor(() -> image.getVisibility() == View.VISIBLE);
            // A width of 8 shows the chunked body was read to its end and decoded.
            assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

            // The new proxy port applies to the next request, so the load started by the 24 button
            // fails.
            Host.proxy(Host.closedPort());
            jw.findViewById(R.id.weather_24_button).performClick();
            View loading = jw.findViewById(R.id.image_loading_layout);
            // The loading layout is hidden on failure too, and then the failure toast is checked.
            Host.waitFor(() -> loading.getVisibility() == View.GONE);
            assertEquals("날씨 이미지 로딩이 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        } finally {
            chunked.stop(0);
        }
    }

    /**
     * DOWN and UP events 50 ms apart at y 100. In these tests, only the direction along x decides
     * the page step.
     */
    private static void swipe(JapanWeather jw, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        jw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        jw.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /** The screen shows the server's chart of that page. */
    private static void assertShows(JapanWeather jw, String page) throws Exception {
        ImageView image = jw.findViewById(R.id.weather_image);
        Host.waitFor(() -> image.getVisibility() == View.VISIBLE);
        Bitmap expected;
        // Fetches the expected chart from the same URL the screen uses. The request also goes
        // through the proxy system properties, so the stub answers it.
        try (InputStream in = new URL(TideUtils.URL_JAPAN_SEA_WEATHER + "cwmsjp_" + page + ".png").openStream()) {
            expected = BitmapFactory.decodeStream(in);
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // sameAs compares dimensions, config and pixels, so the check ties the shown image to this
        // page.
        assertTrue(page, shown.sameAs(expected));
    }
}
