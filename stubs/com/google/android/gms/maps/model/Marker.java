// Stand-in for the Google Maps SDK (its client needs the absent Google Play services app): a marker on a
// GoogleMap. At most one marker of a map shows its info window (its title) at a time.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    /**
     * Position, title and icon are fixed here, while the Maps SDK's Marker can change them with
     * setPosition, setTitle and setIcon.
     */
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    /** The map's marker list, which remove() leaves, and the map's redraw. */
    private final List<Marker> owner;
    private final Runnable redraw;
    private boolean visible = true;
    private boolean infoWindowShown = false;
    private Object tag;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options, List<Marker> owner, Runnable redraw) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.owner = owner;
        this.redraw = redraw;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) infoWindowShown = false;
        redraw.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void showInfoWindow() {
        if (!visible) return;
        for (Marker other : owner) other.infoWindowShown = false;
        infoWindowShown = true;
        redraw.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        redraw.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        owner.remove(this);
        redraw.run();
    }
}
