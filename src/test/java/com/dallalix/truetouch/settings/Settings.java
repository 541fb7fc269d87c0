package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;

import android.app.Activity;

import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

/** Test support for the settings jobs (on AppSession): the main screen's Me tab and the screens its entries open. */
final class Settings {

    private Settings() {
    }

    /** Taps the main screen's Me tab, there the entry with this id, and returns the screen it opens. */
    static <T extends Activity> T open(MainActivity main, int entry, Class<T> screen) throws Exception {
        tap(main.findViewById(R.id.cb_main_me));
        return next(main, entry, screen);
    }

    /** Scrolls to the entry with this id on the screen, taps it and returns the screen it opens. */
    static <T extends Activity> T next(Activity from, int entry, Class<T> screen) throws Exception {
        AppSession.scrollTo(from.findViewById(entry));
        tap(from.findViewById(entry));
        return AppSession.open(from, screen);
    }
}
