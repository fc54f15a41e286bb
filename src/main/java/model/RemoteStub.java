/*
 * A subclass passes its descriptor up through the constructor. Its dispatchTransaction then
 * receives only user call codes, with the parcel positioned just after the interface token.
 */
package model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base of the callback stubs: registers itself as the local interface for its descriptor
 * and hands every call transaction, after the interface token check, to dispatchTransaction.
 */
public abstract class RemoteStub extends Binder implements IInterface {
    private final String descriptor;

    protected RemoteStub(String descriptor) {
        this.descriptor = descriptor;
        // Registering in the constructor makes queryLocalInterface on this binder return the
        // object itself before any transaction arrives.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION and the other system codes keep Binder's handling.
        if (code > IBinder.LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
        // enforceInterface throws a SecurityException when the caller wrote a different token. As
        // a result, dispatchTransaction only ever reads parcels addressed to this descriptor.
        data.enforceInterface(descriptor);
        // A false result tells the Binder framework that the code was not handled.
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
     * @return false for a code the stub does not know
     */
    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);
}
