/*
 * Plain stand-in for androidx.mediarouter's MediaRouter (androidx.mediarouter is not served by the
 * registries here): the members AudioDeviceUtils calls. There is no media route provider under
 * Robolectric, so no route is ever selected; the router keeps the callbacks added to it.
 */
package androidx.mediarouter.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouter {

    private static MediaRouter instance;

    private final List<Callback> callbacks = new ArrayList<>();

    private MediaRouter() {
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public void addCallback(MediaRouteSelector selector, Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route, int reason) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route, int reason) {
        }
    }

    /** An audio route: its name and whether it is Bluetooth or the device's own speaker. */
    public static final class RouteInfo {
        private final String name;
        private final boolean bluetooth;
        private final boolean deviceSpeaker;

        RouteInfo(String name, boolean bluetooth, boolean deviceSpeaker) {
            this.name = name;
            this.bluetooth = bluetooth;
            this.deviceSpeaker = deviceSpeaker;
        }

        public String getName() {
            return name;
        }

        public boolean isBluetooth() {
            return bluetooth;
        }

        public boolean isDeviceSpeaker() {
            return deviceSpeaker;
        }

        @Override
        public String toString() {
            return "RouteInfo{name=" + name + ", bluetooth=" + bluetooth + ", deviceSpeaker=" + deviceSpeaker + "}";
        }
    }
}
