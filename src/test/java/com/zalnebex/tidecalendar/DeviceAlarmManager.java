/*
 * Shadow that replaces only setInexactRepeating. Every other AlarmManager call keeps
 * ShadowAlarmManager's behaviour.
 */
package com.zalnebex.tidecalendar;

import android.app.AlarmManager;
import android.app.PendingIntent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The host's alarm service as a device has it: an alarm with no PendingIntent is dropped with a warning
 * (CalAppNew asks for one with FLAG_NO_CREATE, which finds none), where Robolectric's shadow throws.
 */
@Implements(AlarmManager.class)
public class DeviceAlarmManager extends ShadowAlarmManager {

    @Implementation
    @Override
    protected void setInexactRepeating(int type, long triggerAtMillis, long intervalMillis, PendingIntent operation) {
        // A null operation returns at once. A non-null one is scheduled as before, so tests can
        // still read the shadow's alarms.
        if (operation != null) super.setInexactRepeating(type, triggerAtMillis, intervalMillis, operation);
    }
}
