/*
 * Lets the user pick a tide location, either on a map or in a category list, and stores the
 * choice. showingList picks the mode, loadLocations starts loading for it, and the toggle button
 * flips the mode and reloads. List mode gets its adapter from CategoryLocationLoader through
 * handler; map mode loads points in the background and draws one labelled marker each. A choice
 * made by list child or by the select button of a tapped marker is saved through
 * repository.setLocInfo, then ACTION_UPDATE_DIRECTLY is broadcast, RESULT_OK set and the activity
 * finished.
 */
package com.zalnebex.tidecalendar.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.forecast.WeatherSite;
import app.repository.TideRepository;
import app.repository.TideUtils;

import location.LocationInfo;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.room.AppDatabase;
import com.zalnebex.tidecalendar.widgets.TideWidgetR;

import dialog.LoadingDialog;

import adapter.LocationListAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LocationSelector extends FragmentActivity implements OnMapReadyCallback {

    private TideRepository repository;
    /**
     * Starts false, so the first load after onCreate is map mode.
     */
    boolean showingList = false;
    SupportMapFragment mapFragment;
    CheckBox favoriteCheck;
    /**
     * Map points keyed by locCode. The map is kept across map loads, so a later load replaces
     * entries with the same code and keeps the rest.
     */
    HashMap<String, LocationInfo> locationMap;
    LoadingDialog progressDialog;
    ExpandableListView listView;
    RelativeLayout mapLayout;
    Button toggleButton;
    RelativeLayout infoLayout;
    Button selectButton;
    TextView titleText;
    private AppDatabase database;

    /**
     * Receives the adapter built by CategoryLocationLoader. The no-argument Handler binds to the
     * looper of the thread that creates the activity, here the main thread, so the list is shown
     * and the loading dialog dismissed on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LocationListAdapter adapter = (LocationListAdapter) msg.obj;
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
        }
    };


    /**
     * Only starts loading for the current mode; results arrive later through handler or
     * onMapReady.
     */
    private void loadLocations() {
        if (showingList) {

            // One task per list load; the child click hands it the group and child positions,
            // which the DAO turns into a WeatherSite.
            LocationInfoTask task = new LocationInfoTask(getBaseContext());

            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    // The list hides while the choice is saved; the activity finishes when the
                    // task ends.
                    listView.setVisibility(View.GONE);

                    task.execute(groupPosition, childPosition);

                    // Returning false leaves the click unconsumed.
                    return false;
                }
            });

            // run is called directly, so the categories are read on this thread. The adapter is
            // shown only when the main looper reaches the posted message, after this call returns.
            new CategoryLocationLoader(this, handler).run();

        } else {
            // getMapAsync calls onMapReady once the map is usable, and that method loads and draws
            // the markers.
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.location_selector);

        locationMap = new HashMap<>();

        repository = TideRepository.getInstance(this);

        this.database = AppDatabase.getInstance(this);

        listView = findViewById(R.id.location_list);

        mapLayout = findViewById(R.id.locationLayout);

        toggleButton = findViewById(R.id.ll_toggle);

        infoLayout = findViewById(R.id.infoLayout);

        selectButton = findViewById(R.id.ll_favor);

        favoriteCheck = findViewById(R.id.favoriteCheck);

        titleText = findViewById(R.id.tv_title);

        // Each switch flips showingList and reloads from scratch. In map mode, mapLayout stays
        // hidden until the markers have loaded.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showingList) {
                    showingList = false;
                    listView.setVisibility(View.GONE);
                    toggleButton.setText("목록으로보기");
                } else {
                    showingList = true;
                    mapLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    toggleButton.setText("지도로보기");
                }

                loadLocations();

            }
        });

        // The dialog cannot be cancelled and stays up until a first result arrives, from the
        // handler in list mode or from the map task's onPostExecute.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();

        loadLocations();
    }// end onCreate

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class LocationInfoTask extends AsyncTask<Integer, Integer, Void> {

        Context context;

        LocationInfoTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {

            // params[0] is the group position and params[1] the child position passed from
            // onChildClick.
            WeatherSite site = database.tideDao().getLocation(params[0], params[1]);

            // Latitude and longitude are stored as strings, built by concatenating with an empty
            // string.
            repository.setLocInfo(site.getStr(), site.getName(), site.getTideType(), "" + site.getLat(), "" + site.getLon());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            // The widget update broadcast goes out before the result is set and the activity
            // finishes.
            Intent intent = new Intent(TideUtils.ACTION_UPDATE_DIRECTLY);
            TideWidgetR.sendImplicitBroadcast(context, intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // The points are read from the repository on a background thread. Markers are added in
        // onPostExecute on the UI thread, where GoogleMap must be used.
        new AsyncTask<Void, Void, List>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List doInBackground(Void... params) {
                return repository.getLocationInfoForMap();
            }

            @Override
            protected void onPostExecute(List list) {
                super.onPostExecute(list);

                for (Iterator iter = list.iterator(); iter.hasNext(); ) {
                    LocationInfo info = (LocationInfo) iter.next();
                    locationMap.put(info.locCode, info);
                }

                progressDialog.dismiss();
                mapLayout.setVisibility(View.VISIBLE);

                Set<String> set = locationMap.keySet();

                // A return from list mode gets here again, so the markers of the last visit go.
                googleMap.clear();
                for (Iterator<String> iter = set.iterator(); iter.hasNext(); ) {

                    String key = iter.next();
                    LocationInfo info = locationMap.get(key);

                    // Each marker icon is a bitmap of a TextView showing the location name,
                    // rendered by IconGenerator.
                    TextView textView = new TextView(LocationSelector.this);
                    textView.setText(info.locName);

                    IconGenerator markerIconMaker = new IconGenerator(LocationSelector.this);
                    markerIconMaker.setContentView(textView);

                    Bitmap bitmap = markerIconMaker.makeIcon();

                    // Double.parseDouble throws NumberFormatException for a non-numeric locLat or
                    // locLng, which ends the loop at that entry.
                    MarkerOptions option = new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(info.locLat), Double.parseDouble(info.locLng)))
                            .title(info.locName)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

                    Marker marker = googleMap.addMarker(option);
                    // The tag carries the LocationInfo to the marker click listener.
                    marker.setTag(info);
                }//end for

                // A tap fills the info panel and points the select button and favourite box at
                // this marker's info through their tags. The shared listeners read the info back
                // from the clicked view.
                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        LocationInfo info = (LocationInfo) marker.getTag();

                        titleText.setText(info.locName);

                        selectButton.setTag(info);
                        selectButton.setOnClickListener(selectListener);

                        // A favorite value of "1" checks the box; any other value leaves it
                        // unchecked.
                        favoriteCheck.setChecked(info.favorite.equals("1"));
                        favoriteCheck.setTag(info);
                        favoriteCheck.setOnClickListener(favorListener);

                        infoLayout.setVisibility(View.VISIBLE);

                        // Returning false keeps the map's default marker behaviour, which centres
                        // the camera on the marker and opens its info window.
                        return false;
                    }
                });

                // The camera starts at fixed coordinates, then animates to zoom level 7.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(36.575383, 127.658613)));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(7));
            }

        }.execute();
    }

    /**
     * Saves the tagged location with tideVal parsed as an int, then follows the same broadcast,
     * result and finish path as LocationInfoTask. Integer.parseInt throws NumberFormatException if
     * tideVal is not a decimal integer.
     */
    private View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LocationInfo info = (LocationInfo) view.getTag();
            repository.setLocInfo(info.locCode, info.locName, Integer.parseInt(info.tideVal), info.locLat, info.locLng);

            Intent intent = new Intent(TideUtils.ACTION_UPDATE_DIRECTLY);
            TideWidgetR.sendImplicitBroadcast(LocationSelector.this.getBaseContext(), intent);

            setResult(RESULT_OK);
            finish();
        }
    };

    /**
     * The CheckBox has already toggled when onClick runs, so isChecked gives the new state:
     * unchecked removes the favourite, checked adds it, and each case shows a short toast.
     */
    private View.OnClickListener favorListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckBox checkBox = (CheckBox) view;

            LocationInfo info = (LocationInfo) view.getTag();

            if (!checkBox.isChecked()) {
                LocationSelector.this.repository.setFavor(info.locCode, false);
                TideUtils.showToast(LocationSelector.this, "즐겨찾기 목록에서 제거 되었습니다.", Toast.LENGTH_SHORT);
            } else {
                LocationSelector.this.repository.setFavor(info.locCode, true);
                TideUtils.showToast(LocationSelector.this, "즐겨찾기 목록에 추가 되었습니다.", Toast.LENGTH_SHORT);
            }
        }
    };
}
