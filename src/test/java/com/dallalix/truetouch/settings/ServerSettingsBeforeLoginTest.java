package com.dallalix.truetouch.settings;

import static org.junit.Assert.assertEquals;

import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job: server settings before login, kept and used by the next login. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsBeforeLoginTest {

    @Test
    public void serverSetBeforeLoginIsUsedByTheLogin() throws Exception {
        ActivityController<LoginUI> login = LoginSteps.start();
        LoginSteps.setServer(login, "127.0.0.1");
        assertEquals("127.0.0.1", new LoginSettingsFile().getLoginSettingsBeanInfo().getCustomAddr());
        // The platform answers only a terminal that was given its own address.
        LoginSteps.login(login.get(), "alice", "Alice@1234");
    }
}
