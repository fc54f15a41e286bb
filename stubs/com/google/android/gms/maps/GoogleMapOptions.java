// Stand-in for the Google Maps SDK (its client needs the absent Google Play services app): only
// named as a parameter type by app.maps.internal.ICreator.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
