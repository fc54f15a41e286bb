package model;

import android.os.IInterface;

/**
 * Camera update factory handed out by ICreator.getCameraUpdateFactoryDelegate.
 */
public interface ICameraUpdateFactoryDelegate extends IInterface {
}
