// Stand-in for the Kakao map SDK (net.daum.mf.map.api), which is not available here: a plain view
// that keeps its centre, zoom level, map type and pins, and draws the pins with their names on a
// coloured background (level 1 is the closest zoom; each level up halves the scale).
package net.daum.mf.map.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    public enum MapType {
        Standard, Satellite, Hybrid
    }

    private MapPoint centerPoint = MapPoint.mapPointWithGeoCoord(0, 0);
    private int zoomLevel = 4;
    private MapType mapType = MapType.Standard;
    private final List<MapPOIItem> poiItems = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /** There is no animation here, so animated is ignored. */
    public void setMapCenterPointAndZoomLevel(MapPoint point, int zoomLevel, boolean animated) {
        this.centerPoint = point;
        this.zoomLevel = zoomLevel;
        invalidate();
    }

    public MapPoint getMapCenterPoint() {
        return centerPoint;
    }

    public void addPOIItem(MapPOIItem item) {
        poiItems.add(item);
        invalidate();
    }

    public MapPOIItem[] getPOIItems() {
        return poiItems.toArray(new MapPOIItem[0]);
    }

    public void setMapType(MapType mapType) {
        this.mapType = mapType;
        invalidate();
    }

    public MapType getMapType() {
        return mapType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mapType == MapType.Standard ? Color.rgb(235, 230, 215) : Color.rgb(40, 70, 60));
        double pixelsPerDegree = 256 * Math.pow(2, 15 - zoomLevel) / 360;
        MapPoint.GeoCoordinate center = centerPoint.getMapPointGeoCoord();
        for (MapPOIItem item : poiItems) {
            MapPoint.GeoCoordinate at = item.getMapPoint().getMapPointGeoCoord();
            float x = (float) (getWidth() / 2.0 + (at.longitude - center.longitude) * pixelsPerDegree);
            float y = (float) (getHeight() / 2.0 - (at.latitude - center.latitude) * pixelsPerDegree);
            paint.setColor(item.getMarkerType() == MapPOIItem.MarkerType.RedPin ? Color.RED : Color.BLUE);
            canvas.drawCircle(x, y, 10, paint);
            if (item.getItemName() != null) {
                paint.setColor(Color.WHITE);
                canvas.drawText(item.getItemName(), x + 14, y + paint.getTextSize() / 3, paint);
            }
        }
    }
}
