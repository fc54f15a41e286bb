/*
 * Listener for indoor map changes: a building gaining focus, or a level becoming active.
 */
package app.maps.internal;

import android.os.IInterface;

import model.IIndoorLevel;

public abstract interface IOnIndoorStateChangeListener extends IInterface
{
    public abstract void onIndoorBuildingFocused();

    public abstract void onIndoorLevelActivated(IIndoorLevel level);
}
