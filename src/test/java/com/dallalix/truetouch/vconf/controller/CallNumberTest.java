package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: call a number (main screen → dial → the number → the call is connected). */
@RunWith(RobolectricTestRunner.class)
public class CallNumberTest {

    @Test
    public void dialledNumberIsConnected() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        main.findViewById(R.id.tv_call).performClick();
        E164CallActivity dial = open(main, E164CallActivity.class);
        ((EditText) dial.findViewById(R.id.et_content)).setText("1234500002");
        dial.findViewById(R.id.iv_topbar_right).performClick();

        open(dial, VConfVideoUI.class);
        assertTrue("call connected", waitFor(VConferenceManager::isCSVConf));
    }
}
