package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;

import com.dallalix.truetouch.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: call a number (main screen → dial → the number → the call is connected). */
@RunWith(RobolectricTestRunner.class)
public class CallNumberTest {

    @Test
    public void dialledNumberIsConnected() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        callNumber(main, "1234500002");
    }
}
