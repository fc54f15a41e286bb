package model;

import android.os.IInterface;

/**
 * An indoor level handed to IOnIndoorStateChangeListener.onIndoorLevelActivated.
 */
public interface IIndoorLevel extends IInterface {
}
