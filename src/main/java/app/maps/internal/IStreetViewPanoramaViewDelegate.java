package app.maps.internal;

import android.os.IInterface;

public interface IStreetViewPanoramaViewDelegate extends IInterface {
}
