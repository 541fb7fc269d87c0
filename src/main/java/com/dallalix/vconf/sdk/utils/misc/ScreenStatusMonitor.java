/*
 * Keeps one process-wide set of listeners and, once init has run, one receiver on the application
 * context that turns each screen-on, screen-off and user-present broadcast into the matching
 * listener call. Listeners may be added before or after init, because the receiver reads the set
 * afresh at each broadcast. Every access to the set goes through methods synchronized on the
 * class. The receiver loops over a copy, so a listener may add or remove listeners from inside its
 * own callback.
 */
package com.dallalix.vconf.sdk.utils.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tells its listeners when the screen turns on or off and when the user unlocks it.
 */
public final class ScreenStatusMonitor {

    public interface Listener {
        void onScreenOn();

        void onScreenOff();

        void onScreenUnlocked();
    }

    /**
     * Insertion-ordered, so listeners are called in the order they were added; adding the same
     * listener twice keeps a single entry.
     */
    private static final Set<Listener> listeners = new LinkedHashSet<>();
    private static boolean inited;

    private ScreenStatusMonitor() {
    }

    /**
     * Starts listening to the screen broadcasts; later calls do nothing.
     */
    public static synchronized void init(Context context) {
        // Stops a second receiver from being registered, which would deliver every broadcast
        // twice.
        if (inited) {
            return;
        }
        inited = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver is registered on the application context, so it is not tied to the
        // component that passed context.
        ContextCompat.registerReceiver(context.getApplicationContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                // The copy is taken under the class lock, so this loop sees a fixed set even if a
                // callback removes its own listener.
                for (Listener l : snapshot()) {
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        l.onScreenOn();
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        l.onScreenOff();
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        l.onScreenUnlocked();
                    }
                }
            }
        }, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private static synchronized Set<Listener> snapshot() {
        return new LinkedHashSet<>(listeners);
    }
}
