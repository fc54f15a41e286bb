/*
 * Callback with two outcomes: a finish signal or a cancel signal.
 */
package app.maps.internal;

import android.os.IInterface;

public interface ICancelableCallback extends IInterface {
    void onCancel();

    void onFinish();
}
