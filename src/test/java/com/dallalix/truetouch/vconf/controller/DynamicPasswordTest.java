/*
 * Gives the stub platform's conference 0009001 a dynamic password, then joins "Open room" from the
 * list and expects the dynamic password screen. The screen opens without an error. The wrong value
 * 000000 shows tv_error and keeps Dave out, and the stored value 777777 joins and closes the
 * screen.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.joinFromList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: dynamic password (the room asks for one; a wrong one shows the error, the right one lets in). */
@RunWith(RobolectricTestRunner.class)
public class DynamicPasswordTest {

    @Test
    public void wrongDynamicPasswordShowsErrorRightOneJoins() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        // Set before joinFromList, so the platform already asks for the dynamic password when the
        // join starts.
        MtcEngine.get().p.conference("0009001").put("dynamicPassword", "777777");
        ConfListActivity list = joinFromList(main, "Open room");

        VConfDynamicPasswordUI pwd = open(list, VConfDynamicPasswordUI.class);
        screenshot(pwd, "dynamic-password");
        // isShown is false at first; the error must appear only after a wrong attempt.
        assertFalse("no error on opening", pwd.findViewById(R.id.tv_error).isShown());
        type(pwd.findViewById(R.id.et_content), "000000");
        tap(pwd.findViewById(R.id.tv_topbar_right));
        assertTrue("wrong one shows the error",
                waitFor(() -> pwd.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE));
        screenshot(pwd, "wrong-dynamic-password");
        assertFalse("not in yet", VConferenceManager.isCSVConf());

        type(pwd.findViewById(R.id.et_content), "777777");
        tap(pwd.findViewById(R.id.tv_topbar_right));
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        // Not polled: by the time isCSVConf turns true the screen must already be finishing.
        assertTrue("password screen closed", pwd.isFinishing());
    }

}
