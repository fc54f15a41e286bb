/*
 * Backs a widget's remote list by logging each request and returning a new TideRemoteViewsFactory.
 * The factory is built from the application context and the request's intent.
 */
package com.zalnebex.tidecalendar.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.repository.TideUtils;

import app.service.TideRemoteViewsFactory;

public class WidgetService extends RemoteViewsService {
    private final String tag = "WIDGETS";

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        TideUtils.log(tag, " :: onGetViewFactory :: " + intent);
        return new TideRemoteViewsFactory(this.getApplicationContext(), intent);
    }

}
