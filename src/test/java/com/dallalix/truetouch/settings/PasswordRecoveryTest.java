package com.dallalix.truetouch.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.mtc.MtcEngine;

/** Job: password recovery (mail with a reset link). */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    @Test
    public void recoveryMailIsSentAndConfirmed() throws Exception {
        ActivityController<LoginUI> controller = LoginSteps.start();
        LoginSteps.setServer(controller, "127.0.0.1");
        LoginUI login = controller.get();
        login.findViewById(R.id.tv_login_pwd_search).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginPwdSearchUI.class.getName(), open.getComponent().getClassName());

        LoginPwdSearchUI search = Robolectric.buildActivity(LoginPwdSearchUI.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_content)).setText("alice@example.test");
        search.findViewById(R.id.tv_topbar_right).performClick();

        LoginSteps.waitUntil(() -> !search.mLoginPwdSearching);
        assertEquals(1, MtcEngine.get().p.mails.size());
        assertEquals("alice", MtcEngine.get().p.mails.get(0).optString("account"));
    }
}
