package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.position;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: join from the conference list (main screen → conference list → a room → the conference). */
@RunWith(RobolectricTestRunner.class)
public class ConfListJoinTest {

    @Test
    public void roomOfTheListIsJoined() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        main.findViewById(R.id.tv_join_conf).performClick();
        ConfListActivity list = open(main, ConfListActivity.class);
        ListView rooms = list.findViewById(R.id.slv_conf_list);
        assertTrue("rooms listed", waitFor(() -> position(rooms.getAdapter(), "Open room") >= 0));

        int pos = position(rooms.getAdapter(), "Open room");
        rooms.performItemClick(null, pos, rooms.getAdapter().getItemId(pos));
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("RtcConfSetDialog") != null);
        Fragment settings = list.getSupportFragmentManager().findFragmentByTag("RtcConfSetDialog");
        if (settings != null) {
            settings.getView().findViewById(R.id.btn_join_conf).performClick();
        }

        open(list, VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
    }
}
