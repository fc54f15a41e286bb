// Stand-in for the Kakao map SDK (net.daum.mf.map.api), which is not available here: a named pin
// shown on a MapView.
package net.daum.mf.map.api;

public class MapPOIItem {

    public enum MarkerType {
        BluePin, RedPin
    }

    private MapPoint mapPoint;
    private String itemName;
    private int tag;
    private MarkerType markerType = MarkerType.BluePin;

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
    }

    public MarkerType getMarkerType() {
        return markerType;
    }
}
