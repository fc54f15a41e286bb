// Stand-in for the Google Maps SDK, whose client works only through the Google Play services app
// (absent here): keeps the camera, map type, markers and polylines, and turns a tap on
// SupportMapFragment's view into a marker click or a map click.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /** A tap this close to a marker's point (in dp) hits the marker. */
    private static final float MARKER_TOUCH_DP = 24f;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    /** The view that shows this map; set by SupportMapFragment. */
    View view;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            if (view != null) view.invalidate();
        }
    };

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, redraw);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
        redraw.run();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        redraw.run();
    }

    /** No animation here: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) {
        mapType = type;
        redraw.run();
    }

    public int getMapType() {
        return mapType;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Projection getProjection() {
        return view == null ? new Projection(camera, 0, 0)
                : new Projection(camera, view.getWidth(), view.getHeight());
    }

    /** Stand-in only, for tests: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Stand-in only, for tests: the polylines on the map. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /**
     * A tap at (x, y) on the map view goes to the topmost visible marker near it; if the marker
     * listener does not consume it, the camera centres on the marker and its info window opens.
     * A tap elsewhere closes the info windows and reports the point to the map click listener.
     */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float radius = MARKER_TOUCH_DP * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            // A hit is any tap within MARKER_TOUCH_DP of the marker's own point, while the Maps
            // SDK hit-tests the drawn icon, which by default stands above that point.
            if (marker.isVisible() && Math.hypot(p.x - x, p.y - y) <= radius) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                    marker.showInfoWindow();
                }
                return;
            }
        }
        for (Marker marker : markers) marker.hideInfoWindow();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }
}
