/*
 * onCreate runs at each test's app start, before any activity. It gives the device an ID and a
 * package signature, then clears the singletons so state from an earlier test does not leak in.
 */
package com.zalnebex.tidecalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import app.repository.TideCalendar;
import app.repository.TideRepository;

import com.zalnebex.tidecalendar.app.CalAppNew;
import com.zalnebex.tidecalendar.room.AppDatabase;

import java.lang.reflect.Field;

/**
 * The host's part for every test (robolectric.properties): each test is a fresh start of the app's process on a
 * device, which has an ANDROID_ID and a signed package, and whose static state (the database instance, the
 * repository, the shared month, the calendar mode) starts anew, as Robolectric's one JVM would otherwise keep it.
 */
public class HostApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Host.giveAndroidId(this);
        // One fixed signature on the package's info, so code reading signatures gets a one-element
        // array.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("0a1b2c3d")};
        try {
            // The private static instance is closed before it is cleared, so the previous test's
            // database is not left open. The next getInstance builds a new one.
            Field db = AppDatabase.class.getDeclaredField("instance");
            db.setAccessible(true);
            if (db.get(null) != null) ((AppDatabase) db.get(null)).close();
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TideRepository.instance = null;
        // Resets the shared month to today, since tests move it with set.
        TideCalendar.getInstance().setTodayInfo();
        // List-mode tests change this static field, so each test starts in grid mode.
        CalAppNew.CALENDAR_MODE = CalAppNew.CALENDAR_GRID_MODE;
    }
}
