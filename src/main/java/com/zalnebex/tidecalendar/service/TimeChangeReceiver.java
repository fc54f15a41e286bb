/*
 * Handles broadcasts by logging each one. Only TideUtils.ACTION_DATE_CHANGED goes further: it
 * calls setAlarmDateChanged on the AlarmScheduler singleton with the receiving context.
 */
package com.zalnebex.tidecalendar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.service.AlarmScheduler;

import app.repository.TideUtils;

public class TimeChangeReceiver extends BroadcastReceiver {

    static Context lastContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        TideUtils.log("# BROADCAST RECEIVER #");

        String action = intent.getAction();
        // The static field keeps the most recent receiving context after this call returns.
        lastContext = context;

        if(TideUtils.ACTION_DATE_CHANGED.equals(action)) AlarmScheduler.getInstance().setAlarmDateChanged(context);

    }

}
