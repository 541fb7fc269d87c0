/*
 * Logs Dave in, picks "Locked room" from the conference list and checks the password screen that
 * opens. Nobody is in a conference before the password is sent, and the password box lies below
 * the title bar. The eye toggle unmasks what was typed, and the top bar's right button sends the
 * password and joins. The helpers run in a fixed order: login, joinFromList, open, then type and
 * tap.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.joinFromList;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: conference password (joining a locked room asks for it; with it the room is joined). */
@RunWith(RobolectricTestRunner.class)
public class ConfPasswordTest {

    @Test
    public void lockedRoomJoinsWithItsPassword() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        ConfListActivity list = joinFromList(main, "Locked room");

        VConfPasswordUI pwd = open(list, VConfPasswordUI.class);
        assertFalse("not in before the password", VConferenceManager.isCSVConf());
        // The title bar is taken as the parent of its centre text; its top on screen plus its
        // height gives the bar's bottom edge.
        View bar = (View) pwd.findViewById(R.id.tv_topbar_center).getParent();
        int[] title = new int[2], box = new int[2];
        bar.getLocationOnScreen(title);
        pwd.findViewById(R.id.password_edit).getLocationOnScreen(box);
        assertTrue("the box stands under the title bar", box[1] >= title[1] + bar.getHeight());
        screenshot(pwd, "conf-password");
        type(pwd.findViewById(R.id.password_edit), "123456");
        tap(pwd.findViewById(R.id.tb_pwd_eye));
        // A null transformation method means the EditText shows the characters as typed, so the
        // eye tap turned masking off.
        assertNull("the password typed shows", ((EditText) pwd.findViewById(R.id.password_edit)).getTransformationMethod());
        tap(pwd.findViewById(R.id.iv_topbar_right));
        // isCSVConf is polled because the join completes only after the platform answers the sent
        // password.
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
    }
}
