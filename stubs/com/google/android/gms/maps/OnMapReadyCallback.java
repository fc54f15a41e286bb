// Stand-in for the Google Maps SDK (its client needs the absent Google Play services app): receives
// the map from SupportMapFragment.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
