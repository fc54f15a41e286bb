package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.repository.TideUtils;

import com.zalnebex.tidecalendar.app.CalAppNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void failedAdPassRequestFallsBackAndOpensCalendar() {
        Application app = RuntimeEnvironment.getApplication();
        Host.giveAndroidId(app);
        Host.proxy(Host.closedPort());

        Init init = Robolectric.buildActivity(Init.class).setup().get();
        Host.waitFor(init::isFinishing);

        assertEquals("Y", TideUtils.getPref(app, TideUtils.PREF_ADPASS_VALID));
        assertEquals("0", TideUtils.getPref(app, TideUtils.PREF_ADPASS_TIMESTAMP));
        Host.next(init, CalAppNew.class);
    }
}
