/*
 * Converts a binder into an IIndoorLevel. An object in the same process that was registered under
 * DESCRIPTOR is returned as it is. Any other binder is wrapped in a proxy that does nothing but
 * hand that binder back.
 */
package model;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns a binder received in a transaction into an IIndoorLevel.
 */
public final class IndoorLevelFactory {
    /**
     * Must equal the descriptor the implementing object registered with attachInterface. On a
     * mismatch, queryLocalInterface misses and even a local object gets the proxy.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IIndoorLevel";

    /**
     * @return the local object when the binder lives in this process, else a wrapper of the
     * binder; null for a null binder
     */
    public static IIndoorLevel asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IIndoorLevel) return (IIndoorLevel) local;
        // IIndoorLevel declares nothing beyond IInterface, so callers of the proxy can only pass
        // its binder on.
        return new IIndoorLevel() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
