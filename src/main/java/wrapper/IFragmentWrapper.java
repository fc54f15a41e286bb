/*
 * Declares the fragment lifecycle callbacks a host forwards one by one to an implementation.
 * onCreateView is the only call with a result: the View to place under the given container.
 * Nothing here enforces the order of calls.
 */
package wrapper;

import android.app.Activity;
import android.os.Bundle;
import android.os.IInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment lifecycle calls forwarded to a delegate.
 */
public interface IFragmentWrapper extends IInterface {
    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState);

    void onDestroy();

    void onDestroyView();

    void onInflate(Activity activity, Bundle options, Bundle savedInstanceState);

    void onLowMemory();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();
}
