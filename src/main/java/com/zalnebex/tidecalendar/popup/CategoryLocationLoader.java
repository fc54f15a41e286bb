/*
 * Builds the data for the expandable location list. It reads every category from the tide DAO and
 * records each category's label, along with the locations stored under that category's code. It
 * then wraps both in a LocationListAdapter and posts the adapter to the handler as the obj of a
 * Message. All reading happens on whichever thread calls run; only the delivery goes through the
 * handler.
 */
package com.zalnebex.tidecalendar.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.forecast.Settings2;

import com.zalnebex.tidecalendar.room.AppDatabase;

import adapter.LocationListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CategoryLocationLoader implements Runnable {

    Context context;
    Handler handler;
    List categoryNames;
    HashMap locationsByCategory;
    LocationListAdapter adapter;

    private AppDatabase database;

    public CategoryLocationLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        this.database = AppDatabase.getInstance(context);
    }

    private void loadCategories(){
        categoryNames = new ArrayList();
        locationsByCategory = new HashMap();

        List<Settings2> categories = database.tideDao().getCategoryAll();
        for(Settings2 category : categories){
            categoryNames.add(category.getStr());
            // The map is keyed by label, so two categories with the same label share one entry and
            // the later list wins, while categoryNames holds the label twice.
            locationsByCategory.put(category.getStr(), database.tideDao().getLocationList(category.getCode()));
        }
    }

    @Override
    public void run() {
        loadCategories();
        adapter = new LocationListAdapter(context, this.categoryNames, this.locationsByCategory);
        Message message = new Message();
        message.obj = adapter;
        this.handler.sendMessage(message);
    }
}
