package com.dallalix.truetouch.upgrade;

import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The check made right after login finds a newer version while the login screen is still on top, where
 * no prompt is shown: the check must end there, so that the next check (from the Me tab) prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAtLoginTest {

    @Test
    public void versionFoundAtLoginIsPromptedByTheNextCheck() throws Exception {
        JSONObject data = new JSONObject(stubs.mtc.Platform.readResource());
        data.put("upgrade", new JSONObject().put("version", "V8.3.0.0.0").put("fileName", "client.apk"));
        AppSession.mountStorage();
        MainActivity main = AppSession.login("dave", "Dave@1234", data.toString());
        Upgrades.checkFromMeTab(main);
        AppSession.dialog(main, "RtcUpgradeDialogFragment");
    }
}
