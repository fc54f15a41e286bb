/*
 * Receives cancelable-callback calls as binder transactions and routes them to the subclass's
 * onFinish or onCancel, so subclasses supply only those two methods.
 */
package app.maps.internal;

import android.os.Parcel;

import model.RemoteStub;

public abstract class CancelableCallbackStub extends RemoteStub
        implements ICancelableCallback {

    public CancelableCallbackStub() {
        super("com.google.android.gms.maps.internal.ICancelableCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)  {
        // Code 1 calls onFinish and code 2 calls onCancel, and neither reads data; any other code
        // returns false with no reply written.
        switch (code) {
            case 1:
                onFinish();
                break;
            case 2:
                onCancel();
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }

    @Override
    public abstract void onFinish();

    @Override
    public abstract void onCancel();
}
