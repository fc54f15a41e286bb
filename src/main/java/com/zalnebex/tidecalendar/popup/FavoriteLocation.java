/*
 * Lists the user's favorite locations and, when one is tapped, makes it the current tide location.
 * A LiveData query from the database is observed in onCreate, and each emission rebuilds the list
 * adapter and the row click handler. A tap starts LocationLoader, which fetches the full location
 * record off the main thread and writes its fields into the repository. Back on the main thread,
 * it broadcasts a widget update and finishes with RESULT_OK. The observer is registered with
 * observeForever, so onDestroy has to remove it.
 */
package com.zalnebex.tidecalendar.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.forecast.WeatherSite;
import location.FavoriteLocation2;
import app.repository.TideRepository;
import app.repository.TideUtils;

import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.room.AppDatabase;
import com.zalnebex.tidecalendar.widgets.TideWidgetR;

import java.util.ArrayList;
import java.util.List;

public class FavoriteLocation extends Activity {

    private TideRepository repository;

    private AppDatabase database;

    private ListView locationList;

    /**
     * One loader is created per activity in onCreate; an AsyncTask instance can be executed only
     * once, so it serves a single selection.
     */
    private LocationLoader loadTask;
    private LinearLayout progressLayout;

    /**
     * Holds the DAO's list of FavoriteLocation2 rows; it is observed without a lifecycle owner, so
     * callbacks keep coming until onDestroy detaches the observer.
     */
    private LiveData favoriteLiveData;

    /**
     * Backing list of the adapter, reused across emissions rather than reallocated.
     */
    private ArrayList locationNames;


    private Observer favoriteObserver = new Observer() {

        @Override
        public void onChanged(Object observed) {
            // The click handler maps a row position back into this same list, so names must be
            // added in list order, and a new emission replaces the names of the last one.
            List list = (List) observed;
            locationNames.clear();

            for (int i = 0; i < list.size(); i++) {
                FavoriteLocation2 loc = (FavoriteLocation2) list.get(i);
                locationNames.add(loc.getName());
            }

            // A fresh adapter is built on every emission, so the ListView shows exactly the names
            // of the latest list.
            ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
                    R.layout.location_item, locationNames);

            locationList.setAdapter(adapter);

            // The listener is replaced on each emission and captures that emission's list, so a
            // row position always indexes the list the rows were built from.
            locationList
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // Swaps the list for the progress view while the loader runs; the
                            // activity finishes afterwards, so the list is not shown again.
                            progressLayout.setVisibility(View.VISIBLE);
                            locationList.setVisibility(View.GONE);

                            FavoriteLocation2 selectedLocation = (FavoriteLocation2) list.get(position);
                            // Argument order matters: doInBackground reads pCode as codes[0] and
                            // code as codes[1].
                            loadTask.execute(selectedLocation.getPCode(), selectedLocation.getCode());
                            locationList.setClickable(false);
                        }
                    });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.favorite_location);
        locationList = findViewById(R.id.location_list);
        progressLayout = findViewById(R.id.progress_layout);
        locationNames = new ArrayList();

        database = AppDatabase.getInstance(this);

        repository = TideRepository.getInstance(this);

        // The base context is kept for the broadcast sent in onPostExecute.
        loadTask = new LocationLoader(getBaseContext());

        favoriteLiveData = database.tideDao().getFavoriteLocation();

        // observeForever delivers changes whether or not the activity is started, and it fires
        // with the current value once one is available.
        favoriteLiveData.observeForever(favoriteObserver);

    }

    @Override
    protected void onDestroy() {

        setResult(999);
        // Checked for null because onDestroy can run on a path where the field was never assigned.
        if (favoriteLiveData != null && favoriteLiveData.hasObservers()) {
            favoriteLiveData.removeObserver(favoriteObserver);
        }

        super.onDestroy();
    }

    /**
     * Takes two Integer codes, looks up the matching location, and stores it as the current
     * location; it returns nothing.
     */
    private class LocationLoader extends AsyncTask<Integer, Void, Void> {
        Context context;

        LocationLoader(Context c) {
            context = c;
        }

        @Override
        protected Void doInBackground(Integer... codes) {
            // Runs in doInBackground, so the database lookup stays off the main thread.
            WeatherSite loc = database.tideDao().getLocation(codes[0], codes[1]);
            // Latitude and longitude are passed as strings, built by concatenating them with an
            // empty string.
            repository.setLocInfo(loc.getStr(), loc.getName(),
                    loc.getTideType(), "" + loc.getLat(), "" + loc.getLon());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread after the repository is updated, so widgets
            // that react to this broadcast read the new location.
            Intent intent = new Intent(TideUtils.ACTION_UPDATE_DIRECTLY);
            TideWidgetR.sendImplicitBroadcast(context, intent);

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
