/*
 * Decodes indoor-state listener calls arriving as binder transactions and forwards them to the
 * subclass's two abstract callbacks.
 */
package app.maps.internal;

import android.os.Parcel;

import model.IIndoorLevel;
import model.IndoorLevelFactory;
import model.RemoteStub;

public abstract class OnIndoorStateChangeListenerStub extends RemoteStub
        implements IOnIndoorStateChangeListener
{
    public OnIndoorStateChangeListenerStub()
    {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
    {
        switch (code)
        {
            case 1:
                onIndoorBuildingFocused();
                break;
            case 2:
                // The level arrives as a strong binder read from data and is turned into an
                // IIndoorLevel by IndoorLevelFactory.asInterface before the callback runs.
                onIndoorLevelActivated(IndoorLevelFactory.asInterface(data.readStrongBinder()));
                break;
            default:
                return false;
        }
        // Reached only for handled codes, so an unknown code leaves reply untouched.
        reply.writeNoException();
        return true;
    }

    @Override
    public abstract void onIndoorBuildingFocused();

    @Override
    public abstract void onIndoorLevelActivated(IIndoorLevel level);
}
