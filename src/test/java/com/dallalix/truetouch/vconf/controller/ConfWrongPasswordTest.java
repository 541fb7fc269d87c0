/*
 * Joins "Locked room" with the wrong password 000000. It expects the error layout to show with its
 * text, and this must happen sooner than the screen's own timeout. Dave must stay outside the
 * conference with the password screen still open. The same screen then takes 123456, joins and
 * closes. The error path is checked first because the retry depends on the screen surviving a
 * refusal.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.joinFromList;
import static org.junit.Assert.assertEquals;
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

/** Job: conference password, error path (a wrong password is refused and the screen says so; the right one then joins). */
@RunWith(RobolectricTestRunner.class)
public class ConfWrongPasswordTest {

    @Test
    public void wrongPasswordShowsErrorThenRightOneJoins() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        ConfListActivity list = joinFromList(main, "Locked room");
        VConfPasswordUI pwd = open(list, VConfPasswordUI.class);

        type(pwd.findViewById(R.id.password_edit), "000000");
        // Wall-clock time just before sending, taken so the elapsed time can be compared with the
        // 10 s limit below.
        long sent = System.currentTimeMillis();
        tap(pwd.findViewById(R.id.iv_topbar_right));
        assertTrue("error shown", waitFor(() -> pwd.findViewById(R.id.password_err_layout).getVisibility() == View.VISIBLE));
        // texts gathers the error layout's visible text so the message can be compared as a whole.
        assertEquals("the error says so", "[Wrong password, try again]", texts(pwd.findViewById(R.id.password_err_layout)));
        screenshot(pwd, "wrong-conf-password");
        // the screen's timeout is a 10 s timer started after the tap: an error shown sooner is the conference's refusal
        assertTrue("refused by the conference, not by the screen's 10 s timeout", System.currentTimeMillis() - sent < 10_000);
        assertFalse("not in the conference", VConferenceManager.isCSVConf());
        // The activity must not be finishing: the second attempt below types into this same
        // screen.
        assertFalse("password screen stays", pwd.isFinishing());

        type(pwd.findViewById(R.id.password_edit), "123456");
        tap(pwd.findViewById(R.id.iv_topbar_right));
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        // After the right password the screen closes on its own; it is polled because closing
        // follows the join.
        assertTrue("password screen closed", waitFor(pwd::isFinishing));
    }
}
