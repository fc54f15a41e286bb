package app.maps.internal;

import android.os.IInterface;

public interface IStreetViewPanoramaDelegate extends IInterface {
}
