/*
 * Delegate to which a map fragment forwards its lifecycle callbacks, restating the
 * IFragmentWrapper methods and adding getMapAsync for getting the map.
 */
package app.maps.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.maps.OnMapReadyCallback;

import wrapper.IFragmentWrapper;

public interface MapFragmentDelegate extends IFragmentWrapper {
    /**
     * The callback must be non-null; the map is delivered through OnMapReadyCallback instead of
     * being returned.
     */
    void getMapAsync(@RecentlyNonNull OnMapReadyCallback callback);

    @Override
    void onCreate(Bundle savedInstanceState);

    @Override
    View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    void onDestroy();

    @Override
    void onDestroyView();

    /**
     * Inflation hook that gets an options bundle separate from the saved-state bundle.
     */
    @Override
    void onInflate(Activity activity, Bundle options, Bundle savedInstanceState);

    @Override
    void onLowMemory();

    @Override
    void onPause();

    @Override
    void onResume();

    @Override
    void onSaveInstanceState(Bundle outState);

    @Override
    void onStart();

    @Override
    void onStop();
}
