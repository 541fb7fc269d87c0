package com.dallalix.truetouch.upgrade;

import static com.dallalix.truetouch.AppSession.*;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainMeFragment;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;

import stubs.mtc.MtcEngine;

/** Test support for the upgrade jobs (on AppSession): the version check of the Me tab. */
final class Upgrades {

    private Upgrades() {
    }

    /** Logs in, lets the platform publish this version and checks for an upgrade from the Me tab. */
    static MainActivity checkFromMeTab(String version, String fileName, boolean forced) throws Exception {
        mountStorage();
        MainActivity main = login("dave", "Dave@1234", null);
        MtcEngine.get().p.upgrade = new JSONObject().put("version", version).put("fileName", fileName)
                .put("content", "package " + version).put("description", "Bug fixes").put("forced", forced);
        return checkFromMeTab(main);
    }

    /** Taps the version check of the Me tab. */
    static MainActivity checkFromMeTab(MainActivity main) throws Exception {
        main.switchFragment(MainMeFragment.class);
        screenshot(main, "me-tab");
        scrollTo(main.findViewById(R.id.cl_version_updating));
        tap(main.findViewById(R.id.cl_version_updating));
        return main;
    }
}
