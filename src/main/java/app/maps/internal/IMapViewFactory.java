package app.maps.internal;

import android.os.IInterface;

public interface IMapViewFactory extends IInterface {
}
