// Stand-in for the Google Maps SDK (its client needs the absent Google Play services app): a marker icon,
// from a bitmap or a drawable resource.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The icon's bitmap; null if the resource is not a bitmap. */
    public Bitmap toBitmap(Resources resources) {
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(resources, resourceId);
    }
}
