/*
 * Shadow of RemoteViewsAdapter for the widget list. Once Robolectric reports the data ready, it
 * takes the factory out of the wrapped adapter and calls its onDataSetChanged once. Every row is
 * then built from that factory.
 */
package com.zalnebex.tidecalendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowRemoteViewsAdapter;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's widget list as a device has it: a newly created RemoteViewsFactory gets onDataSetChanged
 * before its rows are read, and its rows are applied as collection items, so their fill-in intents work
 * (Robolectric's shadow calls only onCreate and applies rows as plain views).
 */
@Implements(className = "android.widget.RemoteViewsAdapter", isInAndroidSdk = false)
public class DeviceRemoteViewsAdapter extends ShadowRemoteViewsAdapter {
    /**
     * Stays null until the first ready check that succeeds, and is kept after that, so
     * onDataSetChanged runs once per adapter.
     */
    private RemoteViewsService.RemoteViewsFactory factory;

    @Implementation
    @Override
    protected boolean isDataReady() {
        if (super.isDataReady() && factory == null) {
            // Reads the factory from the wrapped adapter's captured variable, found by its
            // synthetic field name val$remoteViewsFactory.
            factory = ReflectionHelpers.getField(ReflectionHelpers.getField(this, "adapter"), "val$remoteViewsFactory");
            factory.onDataSetChanged();
        }
        // Reports ready only once the factory is held, so rows are read only after
        // onDataSetChanged has run.
        return factory != null;
    }

    @Implementation
    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        RemoteViews row = factory.getViewAt(position);
        // The collection-child flag makes apply treat the row as a list item, which lets its
        // fill-in intents take effect.
        row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        return row.apply(parent.getContext(), parent);
    }
}
