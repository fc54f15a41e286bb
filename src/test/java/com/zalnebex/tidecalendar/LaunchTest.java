/*
 * Checks how the Init launch screen handles the ad-pass request. When the proxy points at a closed
 * port, the request fails and the stored answer falls back to "Y" with timestamp "0". When
 * StubServer is reachable, the server's answer is stored along with the current time in seconds.
 * Each run waits for Init to finish, then expects CalAppNew to be the next activity started.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.repository.TideUtils;

import com.zalnebex.tidecalendar.app.CalAppNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void failedAdPassRequestFallsBackAndOpensCalendar() {
        Application app = RuntimeEnvironment.getApplication();
        // Routes the app's requests to a port on which nothing listens, so the ad-pass request is
        // bound to fail.
        Host.proxy(Host.closedPort());

        Init init = Robolectric.buildActivity(Init.class).setup().get();
        Host.waitFor(init::isFinishing);

        assertEquals("Y", TideUtils.getPref(app, TideUtils.PREF_ADPASS_VALID));
        assertEquals("0", TideUtils.getPref(app, TideUtils.PREF_ADPASS_TIMESTAMP));
        Host.next(init, CalAppNew.class);
    }

    @Test
    public void storesTheServersAdPassAnswerAndOpensCalendar() {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start(0);
        Host.proxy(server.port());
        try {
            // The first run expects "Y" from a server that has not granted a pass. The pass is
            // granted for this device's id only before the second run, so the stored answer turns
            // to "N".
            for (String expected : new String[]{"Y", "N"}) {
                if (expected.equals("N")) server.grantAdPass(TideUtils.getDeviceId(app));
                // Clearing the stored answer before each run makes sure the asserted value comes
                // from this launch and not from the previous pass of the loop.
                TideUtils.setPref(app, TideUtils.PREF_ADPASS_VALID, "");
                // Taken in seconds like the stored timestamp, so before and the time read after
                // the launch bound the moment Init wrote it.
                long before = System.currentTimeMillis() / 1000;
                Init init = Robolectric.buildActivity(Init.class).setup().get();
                Host.waitFor(init::isFinishing);

                assertEquals(expected, TideUtils.getPref(app, TideUtils.PREF_ADPASS_VALID));
                long time = Long.parseLong(TideUtils.getPref(app, TideUtils.PREF_ADPASS_TIMESTAMP));
                assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
                Host.next(init, CalAppNew.class);
            }
        } finally {
            // Stopping in finally means the server is shut down even when an assertion inside the
            // loop fails.
            server.stop();
        }
    }
}
