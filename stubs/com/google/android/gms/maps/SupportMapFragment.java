// Stand-in for the Google Maps SDK, whose client works only through the Google Play services app
// (absent here): a fragment whose view draws the map's polylines and markers plainly on a
// coloured background and passes taps to the GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    /** The map is handed over later on the main looper, never inside this call. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // The map is handed over on the next main-looper turn, even before onCreateView, when it
        // has no view yet, while the Maps SDK calls back only once the map is ready to use.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapSurface(inflater.getContext(), map);
    }

    /** The map's view: a tap (down and up) at (x, y) goes to GoogleMap.onTap. */
    static class MapSurface extends View {

        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapSurface(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            map.view = this;
            paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every ACTION_UP counts as a tap, so a drag ends in a click and pans nothing, while
            // the Maps SDK pans the map on a drag.
            if (event.getAction() == MotionEvent.ACTION_UP) map.onTap(event.getX(), event.getY());
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE
                    ? Color.rgb(40, 70, 60) : Color.rgb(170, 210, 240));
            Projection projection = map.getProjection();
            // Every line is 4 px wide here, while the Maps SDK draws a polyline at its options'
            // width, 10 px by default.
            paint.setStrokeWidth(4);
            for (Polyline line : map.polylines) {
                paint.setColor(line.getColor());
                List<LatLng> points = line.getPoints();
                for (int i = 1; i < points.size(); i++) {
                    Point a = projection.toScreenLocation(points.get(i - 1));
                    Point b = projection.toScreenLocation(points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            }
            for (Marker marker : map.markers) {
                if (!marker.isVisible()) continue;
                Point p = projection.toScreenLocation(marker.getPosition());
                Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().toBitmap(getResources());
                if (icon != null) {
                    canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(p.x, p.y, 10, paint);
                }
                if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                    // A white box with the title just above the marker.
                    float w = paint.measureText(marker.getTitle());
                    float bottom = p.y - (icon != null ? icon.getHeight() : 10) - 4;
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(p.x - w / 2 - 6, bottom - paint.getTextSize() - 12, p.x + w / 2 + 6, bottom, paint);
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), p.x - w / 2, bottom - 6, paint);
                }
            }
        }
    }
}
