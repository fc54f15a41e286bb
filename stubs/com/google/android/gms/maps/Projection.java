// Stand-in for the Google Maps SDK (its client needs the absent Google Play services app): a plain
// linear projection around the camera target, 256 * 2^zoom pixels for 360 degrees, north up.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng point) {
        double scale = pixelsPerDegree();
        // Latitude is scaled evenly here, while the Maps SDK uses Web Mercator, so its screen
        // points differ more and more away from the equator.
        return new Point((int) Math.round(width / 2.0 + (point.longitude - camera.target.longitude) * scale),
                (int) Math.round(height / 2.0 - (point.latitude - camera.target.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = pixelsPerDegree();
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) / scale,
                camera.target.longitude + (point.x - width / 2.0) / scale);
    }
}
