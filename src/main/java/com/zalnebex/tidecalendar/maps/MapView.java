/*
 * Shows a Google map with the station read from the Room database, and lets the user toggle reef
 * markers, GPS tracking, the map type and a tap-to-measure route. onCreate wires the buttons and
 * requests GPS fixes, and getMapAsync later hands the map to onMapReady, which observes the
 * station data. onLocationChanged fills currentPosition, and the tracking button reads it. Route
 * taps reach onMapClick through the click listener set in the observer, so taps measure nothing
 * until station data has arrived and route mode is on.
 */
package com.zalnebex.tidecalendar.maps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.forecast.TideStation;
import app.repository.TideRepository;
import app.repository.TideUtils;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.room.AppDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Map screen that shows the selected tide station, toggles artificial reef markers read from an
 * asset, tracks the device position and measures a tapped route. The map field is assigned in
 * onMapReady, so the button handlers that call map depend on the map having been handed over.
 */
public class MapView extends FragmentActivity
        implements GoogleMap.OnMapClickListener, LocationListener, OnMapReadyCallback {

    /**
     * Null until onMapReady runs; each button handler and onLocationChanged dereference it without
     * a check.
     */
    GoogleMap map;
    private boolean satelliteMode = false;
    private boolean routeMode = false;

    /**
     * Taps recorded in the current route; zero means the next tap becomes the start point rather
     * than the end of a segment.
     */
    private int pointCount = 0;
    /**
     * Previous tapped point, the start of the next measured segment.
     */
    private double lastLongitude;
    private double lastLatitude;
    /**
     * Running sum in kilometres of every segment since the route started; reset together with
     * pointCount when route mode is switched off.
     */
    private double totalDistance;

    LinearLayout locationLayout;
    TextView speedText;
    TextView latitudeText;
    TextView longitudeText;
    /**
     * While true, each location fix replaces the current-position marker and refreshes the speed
     * and coordinate texts.
     */
    private boolean tracking = false;

    LocationManager locationManager;

    /**
     * Set by the first fix and cleared in onDestroy; currentPosition is non-null only after that
     * first fix, so the tracking button checks this before using it.
     */
    private boolean locationReady = false;
    private LatLng currentPosition;
    /**
     * Shared by the tracking button and onLocationChanged; each removes the old marker before
     * adding a new one, so at most one current-position marker stays on the map.
     */
    Marker currentMarker;

    private boolean markersVisible = false;
    /**
     * Cache of reef markers; once filled, toggling only changes visibility instead of reloading
     * the asset.
     */
    ArrayList<Marker> reefMarkers;

    TideRepository dataStore;

    AppDatabase database;

    @Override
    @SuppressLint("MissingPermission")
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, which is why this
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googlemap);
        database = AppDatabase.getInstance(MapView.this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.googleMap);
        // The map arrives asynchronously in onMapReady.
        mapFragment.getMapAsync(this);

        //전국부이 표시설정 기능이 구현됨........................................................
        ImageView buoyMarkerDisplay = findViewById(R.id.buoyMarkerDisplay);
        final LinearLayout loadingPanel = findViewById(R.id.loading);
        // Created before the listener so the first tap sees an empty list and starts the loader.
        reefMarkers = new ArrayList<Marker>();
        buoyMarkerDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //버튼을 눌러서 리소스값을 바꿈....
                if (markersVisible) {
                    markersVisible = false;
                    buoyMarkerDisplay.setImageResource(R.drawable.btn_buoy_disabled_norm);
                    // Markers are hidden, not removed, so showing them again needs no reload.
                    for (int i = 0; i < reefMarkers.size(); i++) {
                        Marker marker = reefMarkers.get(i);
                        marker.setVisible(false);
                    }
                } else {
                    TideUtils.showToast(MapView.this, "전국의 인공어초 위치를 표시합니다.", Toast.LENGTH_LONG);
                    //안내를 보여주고 딜레이를 실행한다.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            TideUtils.showToast(MapView.this, "물고기 아이콘을 클릭하면 해당 위치의 위도/경도가 표시됩니다.", Toast.LENGTH_LONG);
                        }
                    }, 3000);
                    //버튼을 켜줌..
                    markersVisible = true;
                    buoyMarkerDisplay.setImageResource(R.drawable.btn_buoy_norm_2);

                    // An empty cache means the asset has not been loaded yet; the loader adds the
                    // markers and hides the loading panel when done.
                    if (reefMarkers.size() > 0) {
                        for (int i = 0; i < reefMarkers.size(); i++) {
                            Marker marker = reefMarkers.get(i);
                            marker.setVisible(true);
                        }
                    } else {
                        loadingPanel.setVisibility(View.VISIBLE);
                        new StructureLoader().execute(new LinearLayout[]{loadingPanel});
                    }
                }
            }
        });

        // 선박 위치정보 추적기능...
        final ImageView trackLocation = findViewById(R.id.trackLocation);
        locationLayout = findViewById(R.id.locationLayout);
        speedText = findViewById(R.id.speedText);
        latitudeText = findViewById(R.id.latitudeText);
        longitudeText = findViewById(R.id.longitudeText);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Minimum time and distance of 0 deliver every GPS fix; the listener is removed in
        // onDestroy.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        trackLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An absent or empty consent preference means the user has not agreed yet, so the
                // dialog is shown and this tap does nothing further.
                if (TideUtils.getPref(MapView.this, TideUtils.PREF_LOCATION_AGREE) == null || TideUtils.getPref(MapView.this, TideUtils.PREF_LOCATION_AGREE).equals("")) {
                    AlertDialog.Builder adb = new AlertDialog.Builder(MapView.this);
                    adb.setTitle("위치정보 활용동의");
                    adb.setMessage("지도 위 위치정보 표시 및 기타\n기능을 위하여 현재위치 정보를\n사용하고자 합니다.\n\n동의하시겠습니까?");
                    adb.setPositiveButton("아니오", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            TideUtils.showToast(MapView.this, "위치정보에 동의하지 않으시면, 현재 위치정보 서비스를 이용하실 수 없습니다.", Toast.LENGTH_SHORT);
                            dialogInterface.dismiss();
                        }
                    });
                    // This button stores "1" as consent and then runs the same tracking toggle as
                    // the consented path below, so later taps skip the dialog.
                    adb.setNegativeButton("예", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            TideUtils.setPref(MapView.this, TideUtils.PREF_LOCATION_AGREE, "1");
                            dialog.dismiss();
                            //네를 선택했을 때만 실행
                            // 위치서비스
                            if (!locationReady) {
                                TideUtils.showToast(MapView.this, "현재 위치를 인식하지 못했습니다. 잠시 후에 시도해주세요.", Toast.LENGTH_SHORT);
                                return;
                            }
                            if (tracking) {
                                // Turning tracking off hides the panel but leaves the last
                                // current-position marker on the map.
                                locationLayout.setVisibility(View.GONE);
                                trackLocation.setImageResource(R.drawable.btn_current_location_enabled_norm);
                                tracking = false;
                            } else {
                                TideUtils.showToast(MapView.this, "위치설정을 GPS로 설정하셔야 정확한 위치가 표시됩니다.", Toast.LENGTH_LONG);
                                locationLayout.setVisibility(View.VISIBLE);
                                trackLocation.setImageResource(R.drawable.btn_current_location_enabled_norm_2);
                                tracking = true;
                                // Zoom 13 matches the station view set in onMapReady.
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 13f));
                                if (currentMarker != null) currentMarker.remove();
                                currentMarker = map.addMarker(new MarkerOptions().position(currentPosition).title("현재 위치"));
                                currentMarker.showInfoWindow();
                            }
                        }
                    });
                    adb.show();
                    return;
                }
                //위치서비스를 위치정보에 활용동의 사용자만 이용하도록 그렇지 않을 경우는 막아준다.
                if (!locationReady) {
                    TideUtils.showToast(MapView.this, "현재 위치를 인식하지 못했습니다. 잠시 후에 시도해주세요.", Toast.LENGTH_SHORT);
                    return;
                }
                if (tracking) {
                    locationLayout.setVisibility(View.GONE);
                    trackLocation.setImageResource(R.drawable.btn_current_location_enabled_norm);
                    tracking = false;
                } else {
                    TideUtils.showToast(MapView.this, "위치설정을 GPS로 설정하셔야 정확한 위치가 표시됩니다.", Toast.LENGTH_LONG);
                    locationLayout.setVisibility(View.VISIBLE);
                    trackLocation.setImageResource(R.drawable.btn_current_location_enabled_norm_2);
                    tracking = true;
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 13f));
                    if (currentMarker != null) currentMarker.remove();
                    currentMarker = map.addMarker(new MarkerOptions().position(currentPosition).title("현재 위치"));
                    currentMarker.showInfoWindow();
                }
            }
        });

        //위성사진/일반지도 전환....
        final ImageView changeMapType = findViewById(R.id.changeMapType);
        changeMapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and the icon change together so the icon always reflects the active map
                // type.
                if (satelliteMode) {
                    changeMapType.setImageResource(R.drawable.btn_map_norm);
                    satelliteMode = false;
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else {
                    changeMapType.setImageResource(R.drawable.btn_map_norm_2);
                    satelliteMode = true;
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }

            }
        });

        final ImageView routeMarker = findViewById(R.id.routeMarker);
        routeMarkers = new ArrayList<Marker>();
        routeLines = new ArrayList<Polyline>();
        routeMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning route mode on only arms onMapClick; points are added by map taps.
                if (!routeMode) {
                    routeMode = true;
                    routeMarker.setImageResource(R.drawable.btn_rout_order_norm);
                } else {
                    routeMode = false;
                    routeMarker.setImageResource(R.drawable.btn_rout_nomal_norm_2);
                    // Counters reset before the dialog, so even when the user keeps the drawn
                    // route, the next route starts from a new first point and a zero total.
                    pointCount = 0;
                    totalDistance = 0;
                    AlertDialog.Builder alert = new AlertDialog.Builder(MapView.this);
                    alert.setMessage("경로를 삭제하시겠습니까?")
                            .setCancelable(false)
                            .setPositiveButton("예", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Every marker and line is removed from the map and the lists
                                    // are cleared; on "아니오" they stay listed and are removed by
                                    // the next "예".
                                    for (int i = 0; i < routeMarkers.size(); i++) {
                                        Marker curMarker = routeMarkers.get(i);
                                        curMarker.remove();
                                    }
                                    routeMarkers.clear();
                                    for (int i = 0; i < routeLines.size(); i++) {
                                        Polyline currentLine = routeLines.get(i);
                                        currentLine.remove();
                                    }
                                    routeLines.clear();
                                }
                            })
                            .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    alert.create().show();
                }
            }
        });

        //Repository Data Store Instance 생성...
        this.dataStore = TideRepository.getInstance(MapView.this);
    }

    /**
     * Reads the reef coordinate asset on a background thread, then adds markers on the UI thread,
     * since the map must be touched from the UI thread.
     */
    private class StructureLoader extends AsyncTask<Object, Object, Object> {
        /**
         * Stays empty if the asset is missing, empty or fails to read; the split then yields one
         * empty line.
         */
        String structureText = "";

        protected LinearLayout loadStructureData(LinearLayout... params) {
            LinearLayout loadingPanel = params[0];
            AssetManager am = getResources().getAssets();
            InputStream inputStream = null;
            try {
                inputStream = am.open("structure/structure.data");
                // available() is taken as the whole asset size and the buffer is filled with one
                // read.
                int size = inputStream.available();
                if (size > 0) {
                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    structureText = new String(buffer);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The panel is passed through unchanged so onPostExecute can hide it.
            return loadingPanel;
        }

        protected void addStructureMarkers(LinearLayout loadingPanel) {
            super.onPostExecute(loadingPanel);
            // Each line is expected as "latitude,longitude"; for example "35.1, 129.0" becomes a
            // marker at 35.1, 129.0 with title "35.1,129.0", which is how tapping a reef shows its
            // coordinates.
            String[] lines = structureText.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String[] coordinates = (lines[i].split(","));
                // A line without two numeric fields throws here on the UI thread, stopping the
                // markers after it.
                LatLng latLng = new LatLng(Double.parseDouble(coordinates[0].trim()), Double.parseDouble(coordinates[1].trim()));
                //나중에 안나오게 할 때 사용할 수 있음....
                Marker newMarker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.bot_nomal_2))
                        .position(latLng).title(coordinates[0].trim() + "," + coordinates[1].trim()));
                reefMarkers.add(newMarker);
            }
            // Hidden only after every line is processed, so the panel covers the whole parse.
            loadingPanel.setVisibility(View.GONE);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The LinearLayout[] passed to execute arrives here as the varargs array.
            return loadStructureData((LinearLayout[]) objects);
        }

        @Override
        protected void onPostExecute(Object layout) {
            addStructureMarkers((LinearLayout) layout);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen may sleep again while the map is not in front; onResume sets the flag back.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so nothing treats the last fix as current after teardown.
        locationReady = false;
        if (locationManager != null) {
            // Stops GPS callbacks to an activity that no longer exists.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        locationReady = true;
        Double latitude = location.getLatitude();
        Double longitude = location.getLongitude();
        // Updated on every fix, even when not tracking, so turning tracking on can jump straight
        // to the latest position.
        currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
        if (tracking) {
            if (currentMarker != null) {
                currentMarker.remove();
            }
            // getSpeed is in metres per second; times 3600 over 1000 gives km/h, truncated by the
            // int cast, e.g. 4.9 m/s gives 17.64, shown as 17.
            speedText.setText(((int) ((location.getSpeed() * 3600) / 1000)) + "");
            latitudeText.setText(latitude + "");
            longitudeText.setText(longitude + "");
            // Replaces the marker removed above, so the single marker follows the device.
            currentMarker = map.addMarker(new MarkerOptions().position(currentPosition).title("현재 위치"));
            currentMarker.showInfoWindow();
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Intent extra used as the station marker's title.
        final String title = getIntent().getStringExtra("title");
        // Assigned before observing so the observer and button handlers can use it.
        map = googleMap;
        // Runs on every emission, so each change moves the camera and adds another station
        // marker.
        Observer<TideStation> tideStationObserver = new Observer<TideStation>() {
            @Override
            public void onChanged(TideStation station) {
                // Station coordinates are stored as strings and must parse as decimal numbers.
                String[] coordinates = {station.getLat(), station.getLon()};
                double currentLatitude = Double.parseDouble(coordinates[0]);
                double currentLongitude = Double.parseDouble(coordinates[1]);

                LatLng latLng = new LatLng(currentLatitude, currentLongitude);
                // 업데이트 되는 데이터를 처리합니다.
                int googlePlayCheck = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MapView.this);
                // 맵 터치 이벤트 구현 //
                map.setOnMapClickListener(MapView.this);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13f));
                map.addMarker(new MarkerOptions().position(latLng).title(title)).showInfoWindow();
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Returning false keeps the map's default marker behaviour of centring on
                        // the marker and opening its info window.
                        return false;
                    }
                });
            }
        };
        // Observing with the activity as lifecycle owner delivers changes only while it is started
        // and drops the observer when it is destroyed.
        database.tideDao().getUserDataForLiveData().observe(MapView.this, tideStationObserver);
    }

    @Override
    public void onMapClick(LatLng newPoint) {
        // Taps outside route mode are ignored.
        if (this.routeMode) {
            // Add marker on map
            if (pointCount == 0) {
                // The first tap only anchors the route; no distance is measured yet.
                lastLatitude = newPoint.latitude;
                lastLongitude = newPoint.longitude;
                Marker marker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.btn_pick_p_norm))
                        .position(newPoint));
                routeMarkers.add(marker);
                map.animateCamera(CameraUpdateFactory.newLatLng(newPoint));
            } else {
                // For example taps A, B and C with segments of 2 km and 3 km give titles of 2 km
                // with total 2 km, then 3 km with total 5 km.
                double distance = distance(lastLatitude, lastLongitude, newPoint.latitude, newPoint.longitude);
                totalDistance += distance;
                map.animateCamera(CameraUpdateFactory.newLatLng(newPoint));
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(newPoint).title("거리 :" + new DecimalFormat("#######.##").format(distance) + "km  총 거리 : " + new DecimalFormat("#######.##").format(totalDistance) + "km"));
                marker.showInfoWindow();
                // Each segment is a separate red line from the previous point to this tap, tracked
                // so the delete dialog can remove it.
                Polyline line = map.addPolyline(new PolylineOptions()
                        .add(new LatLng(lastLatitude, lastLongitude))
                        .add(newPoint)
                        .color(Color.RED));
                routeLines.add(line);
                routeMarkers.add(marker);
                // This tap becomes the start of the next segment.
                lastLatitude = newPoint.latitude;
                lastLongitude = newPoint.longitude;
            }
            // After the first tap the count is positive, so later taps take the measuring branch
            // until route mode is switched off.
            pointCount = 1 + pointCount;
        }
    }

    /**
     * Great-circle distance in kilometres by the spherical law of cosines; for points 1 degree of
     * latitude apart on one meridian, the cosine is cos(1°), the angle is 1 degree, 60 × 1.1515
     * gives 69.09 miles and × 1.609344 gives about 111.19 km.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;

        // Cosine of the central angle between the points, from their latitudes and the longitude
        // difference.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));

        // acos yields the central angle in radians, from 0 to π. Rounding can put the cosine of
        // two equal points just over 1, where acos is NaN.
        dist = Math.acos(Math.min(dist, 1));

        // Degrees of arc, because the scale below works per degree.
        dist = rad2deg(dist);

        // 거리
        dist = dist * 60 * 1.1515;
        // Miles to kilometres.
        dist = dist * 1.609344;
        return dist;
    }

    private static double deg2rad(double deg) {
        // For example 180 gives π.
        return deg * Math.PI / 180d;
    }

    private static double rad2deg(double rad) {
        // Inverse of deg2rad, e.g. π gives 180.
        return rad * 180d / Math.PI;
    }

    /**
     * Start and point markers of the current and kept routes, created in onCreate and emptied by
     * the delete dialog.
     */
    ArrayList<Marker> routeMarkers;
    /**
     * One polyline per measured segment, kept so it can be removed with the markers.
     */
    ArrayList<Polyline> routeLines;
}
