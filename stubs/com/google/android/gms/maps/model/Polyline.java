// Stand-in for the Google Maps SDK (its client needs the absent Google Play services app): a line on a
// GoogleMap through its points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    /**
     * Points and colour are fixed here, while the Maps SDK's Polyline changes them through
     * setPoints and setColor.
     */
    private final List<LatLng> points;
    private final int color;
    /** The map's polyline list, which remove() leaves, and the map's redraw. */
    private final List<Polyline> owner;
    private final Runnable redraw;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options, List<Polyline> owner, Runnable redraw) {
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.owner = owner;
        this.redraw = redraw;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        owner.remove(this);
        redraw.run();
    }
}
