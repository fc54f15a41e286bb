/*
 * Static helpers the tests share. HostApp calls giveAndroidId on every app start. Tests route the
 * app's HTTP with proxy, or point it at closedPort. Every wait for asynchronous work goes through
 * waitFor, which alternately advances the main looper and sleeps so background threads can post
 * results. texts and items flatten visible views into strings for assertions, and next builds the
 * activity a screen started.
 */
package com.zalnebex.tidecalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: a device id as a phone has one, the next screen the app starts,
 * and the main looper run until the app's background work (AsyncTask, Room, Rx) has posted back.
 */
public final class Host {

    public static void giveAndroidId(Context c) {
        // Written on each app start, so code that reads ANDROID_ID finds a value.
        Settings.Secure.putString(c.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e31");
    }

    /** Points the JVM's HTTP proxy setting at a port of this machine, as the app's servers are reached here. */
    public static void proxy(int port) {
        // These are JVM-wide system properties. They stay in force for later requests and tests
        // until another call replaces them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** A port of this machine where nothing listens: every request of the app fails. */
    public static int closedPort() {
        // Binds an ephemeral port and closes it at once, so connections to that port are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void waitFor(BooleanSupplier done) {
        // The 30 s limit turns a condition that never comes true into an AssertionError instead of
        // a hang.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each round runs the main-looper tasks due within 20 ms of looper time, then sleeps 5
            // ms of real time so worker threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity the given one asked for, with its intent, as the host would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the next started intent targets exactly the given class.
        // getNextStartedActivity removes the intent from the queue either way.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("not started: " + type.getSimpleName() + " (got " + intent + ")");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a view shows, in order, joined by spaces. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        // trim drops the space appended after the last text.
        return sb.toString().trim();
    }

    /** The texts of each adapter item's view, one string per item. */
    public static String[] items(Adapter adapter, ViewGroup parent) {
        String[] out = new String[adapter.getCount()];
        // A null convertView makes each item build a fresh view.
        for (int i = 0; i < out.length; i++) out[i] = texts(adapter.getView(i, null, parent));
        return out;
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with its whole subtree. Texts are
        // gathered depth-first in child order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
