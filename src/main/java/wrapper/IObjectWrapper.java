package wrapper;

import android.os.IInterface;

/**
 * An object passed across the binder to ICreator.
 */
public interface IObjectWrapper extends IInterface {
}
