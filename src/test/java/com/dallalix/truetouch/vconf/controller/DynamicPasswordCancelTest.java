package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: dynamic password, its cancel branch (giving the password up ends strong authentication and with it the join). */
@RunWith(RobolectricTestRunner.class)
public class DynamicPasswordCancelTest {

    @Test
    public void cancellingDynamicPasswordEndsTheJoin() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        main.findViewById(R.id.tv_join_conf).performClick();
        ConfListActivity list = open(main, ConfListActivity.class);
        ListView rooms = list.findViewById(R.id.slv_conf_list);
        assertTrue("rooms listed", waitFor(() -> position(rooms.getAdapter(), "Secure room") >= 0));
        int pos = position(rooms.getAdapter(), "Secure room");
        rooms.performItemClick(null, pos, rooms.getAdapter().getItemId(pos));
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("RtcConfSetDialog") != null);
        Fragment settings = list.getSupportFragmentManager().findFragmentByTag("RtcConfSetDialog");
        if (settings != null) {
            settings.getView().findViewById(R.id.btn_join_conf).performClick();
        }
        VConfDynamicPasswordUI pwd = open(list, VConfDynamicPasswordUI.class);
        assertTrue("joining", WebRtcSurfaceManager.getInstance().getConfState() != 0);

        pwd.findViewById(R.id.tv_topbar_left).performClick();
        assertTrue("password screen closed", waitFor(pwd::isFinishing));
        assertTrue("the join ended", waitFor(() -> WebRtcSurfaceManager.getInstance().getConfState() == 0));
        assertFalse("not in the conference", VConferenceManager.isCSVConf());
        assertEquals("not a member of the room", 0, MtcEngine.get().p.conference("0009003").getJSONArray("members").length());
    }

}
