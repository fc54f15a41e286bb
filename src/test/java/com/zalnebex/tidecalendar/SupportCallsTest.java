/*
 * Covers the small support classes. MainThreadExecutor runs tasks on the thread of the Looper it
 * is given. NamedThreadFactory names threads with a running counter and rejects a null name. The
 * two Binder stubs turn raw transactions into calls on their abstract methods. call() builds a
 * Parcel the way a remote caller would, interface token first and then an optional binder
 * argument, so the stubs are reached through transact just as over IPC.
 */
package com.zalnebex.tidecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.RemoteException;

import app.concurrent.MainThreadExecutor;
import app.concurrent.NamedThreadFactory;
import app.maps.internal.CancelableCallbackStub;
import app.maps.internal.OnIndoorStateChangeListenerStub;
import model.IIndoorLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SupportCallsTest {

    @Test
    public void executorFactoryAndBinderStubs() throws Exception {
        HandlerThread looperThread = new HandlerThread("looper");
        looperThread.start();
        CompletableFuture<Thread> ranOn = new CompletableFuture<>();
        // The task is posted to the HandlerThread's looper, so it runs on that thread and not on
        // the test thread. The future hands the thread back within five seconds.
        new MainThreadExecutor(looperThread.getLooper()).execute(() -> ranOn.complete(Thread.currentThread()));
        assertSame(looperThread, ranOn.get(5, TimeUnit.SECONDS));
        looperThread.quit();

        NamedThreadFactory factory = new NamedThreadFactory("io");
        CompletableFuture<String> ran = new CompletableFuture<>();
        Thread first = factory.newThread(() -> ran.complete(Thread.currentThread().getName()));
        // Numbers follow creation order, not start order: the second thread made is io[1] even
        // though the first has not started yet, and the first then reports io[0].
        assertEquals("io[1]", factory.newThread(() -> { }).getName());
        first.start();
        assertEquals("io[0]", ran.get(5, TimeUnit.SECONDS));
        try {
            new NamedThreadFactory(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Name must not be null", e.getMessage());
        }

        List<Object> calls = new ArrayList<>();
        CancelableCallbackStub callback = new CancelableCallbackStub() {
            public void onFinish() { calls.add("finish"); }
            public void onCancel() { calls.add("cancel"); }
        };
        OnIndoorStateChangeListenerStub listener = new OnIndoorStateChangeListenerStub() {
            public void onIndoorBuildingFocused() { calls.add("focused"); }
            public void onIndoorLevelActivated(IIndoorLevel level) { calls.add(level.asBinder()); }
        };
        Binder level = new Binder();
        // For ICancelableCallback, code 1 reaches onFinish and code 2 reaches onCancel. An
        // unhandled code 3 makes transact return false and calls neither.
        assertTrue(call(callback, "com.google.android.gms.maps.internal.ICancelableCallback", 1, null));
        assertTrue(call(callback, "com.google.android.gms.maps.internal.ICancelableCallback", 2, null));
        assertFalse(call(callback, "com.google.android.gms.maps.internal.ICancelableCallback", 3, null));
        // For the indoor listener, code 1 calls onIndoorBuildingFocused. Code 2 reads a binder and
        // passes it on as an IIndoorLevel whose asBinder() is the same Binder object. Code 5 is
        // not handled.
        assertTrue(call(listener, "com.google.android.gms.maps.internal.IOnIndoorStateChangeListener", 1, null));
        assertTrue(call(listener, "com.google.android.gms.maps.internal.IOnIndoorStateChangeListener", 2, level));
        assertFalse(call(listener, "com.google.android.gms.maps.internal.IOnIndoorStateChangeListener", 5, null));
        // The exact list, in order, shows that each accepted transaction called one method and the
        // refused ones called none.
        assertEquals(List.of("finish", "cancel", "focused", level), calls);
    }

    private static boolean call(Binder stub, String descriptor, int code, Binder arg) throws RemoteException {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        // The token is written first because the stub reads it ahead of any argument.
        data.writeInterfaceToken(descriptor);
        if (arg != null) data.writeStrongBinder(arg);
        try {
            return stub.transact(code, data, reply, 0);
        } finally {
            // Both parcels are taken from the pool with obtain and recycled in finally, so they
            // are returned even when transact throws.
            data.recycle();
            reply.recycle();
        }
    }
}
