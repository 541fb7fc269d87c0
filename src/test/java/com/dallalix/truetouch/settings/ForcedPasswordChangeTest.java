package com.dallalix.truetouch.settings;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the forced password change after login. */
@RunWith(RobolectricTestRunner.class)
public class ForcedPasswordChangeTest {

    @Test
    public void passwordTheRulesRejectMustBeChangedAfterLogin() throws Exception {
        Intent main = LoginSteps.startAndLogin("erin", "erin");
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The platform refuses the password under its rules, so the main screen asks for a change.
        LoginSteps.waitUntil(() -> LoginPlatformStateManager.isNeedModifyPwd);
        assertFalse(LoginPlatformStateManager.isPlatStateSuccessed());

        SetModifyPwdUI change = Robolectric.buildActivity(SetModifyPwdUI.class).setup().get();
        ((EditText) change.findViewById(R.id.et_curr_pwd)).setText("erin");
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("Erin@5678");
        ((EditText) change.findViewById(R.id.et_pwd_reconfirm)).setText("Erin@5678");
        change.findViewById(R.id.btn_ok).performClick();

        LoginSteps.waitUntil(LoginPlatformStateManager::isPlatStateSuccessed);
        assertFalse(LoginPlatformStateManager.isNeedModifyPwd);
    }
}
