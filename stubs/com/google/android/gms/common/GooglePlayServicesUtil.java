// Stand-in for Google Play services' availability check (the Play services app is absent here):
// the map stand-in needs no services, so it always answers 0, the success code.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        // Play services returns error codes, such as SERVICE_MISSING, when it is unavailable.
        return 0;
    }
}
