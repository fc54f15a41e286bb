/*
 * Factory interface through which callers get map, street-view panorama and camera-update
 * delegates, and every call may throw RemoteException. Each factory that builds a delegate takes
 * an IObjectWrapper, and the two view factories also accept optional settings objects.
 */
package app.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import javax.annotation.Nullable;

import model.ICameraUpdateFactoryDelegate;
import wrapper.IObjectWrapper;

public abstract interface ICreator
        extends IInterface
{
    public abstract MapFragmentDelegate newMapFragmentDelegate(IObjectWrapper wrapper) throws RemoteException;

    /**
     * Options may be null, so implementations must cope with missing GoogleMapOptions.
     */
    public abstract IMapViewDelegate newMapViewDelegate(IObjectWrapper wrapper, @Nullable GoogleMapOptions options) throws RemoteException;

    public abstract IMapViewFactory getMapViewFactory()
            throws RemoteException;

    public abstract ICameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate()
            throws RemoteException;

    /**
     * Unlike the factory methods, this returns nothing; it hands the implementation a wrapped
     * object and an int version.
     */
    public abstract void initialize(IObjectWrapper wrapper, int version) throws RemoteException;

    public abstract IStreetViewPanoramaViewDelegate newStreetViewPanoramaViewDelegate(IObjectWrapper wrapper, @Nullable StreetViewPanoramaOptions options) throws RemoteException;

    public abstract IStreetViewPanoramaDelegate newStreetViewPanoramaDelegate(IObjectWrapper wrapper) throws RemoteException;
}
