package app.maps.internal;

import android.os.IInterface;

public interface IMapViewDelegate extends IInterface {
}
