/*
 * Drives the forced password change from login to acceptance. The stubbed platform rejects the
 * login password under its rules, so the main screen shows a change prompt. The test follows the
 * prompt into SetModifyPwdUI, submits a new password and waits for the platform login to succeed.
 * The static flags isNeedModifyPwd and isPlatStateSuccessed in LoginPlatformStateManager are
 * shared by the login and the change screen, so the waits depend on their order: the flag is
 * raised first, and success comes only after the change.
 */
package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;
import static com.dallalix.truetouch.AppSession.tick;
import static com.dallalix.truetouch.AppSession.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.mtc.MtcEngine;

/** Job: the forced password change after login. */
@RunWith(RobolectricTestRunner.class)
public class ForcedPasswordChangeTest {

    @Test
    public void passwordTheRulesRejectMustBeChangedAfterLogin() throws Exception {
        MainActivity main = AppSession.login("erin", "erin");
        // The platform refuses the password under its rules, so the main screen asks for a change.
        AppSession.waitUntil(() -> LoginPlatformStateManager.isNeedModifyPwd);
        assertFalse(LoginPlatformStateManager.isPlatStateSuccessed());
        // A one-element array lets the lambda passed to waitUntil hand out the dialog it finds,
        // because a lambda can only capture effectively final locals.
        DialogFragment[] ask = new DialogFragment[1];
        AppSession.waitUntil(() -> (ask[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ModifyLoginPwdTag")) != null);
        assertTrue(ask[0].getDialog().isShowing());
        tap(ask[0].getView().findViewById(R.id.tv_right));   // go to set
        // The prompt's button starts the change screen for a result, and the shadow only records
        // that intent. The test then builds the activity itself from the same intent, so any
        // extras the main screen set reach it.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SetModifyPwdUI.class.getName(), open.intent.getComponent().getClassName());

        SetModifyPwdUI change = Robolectric.buildActivity(SetModifyPwdUI.class, open.intent).setup().get();
        type(change.findViewById(R.id.et_curr_pwd), "erin");
        // The same new value goes into the reconfirm box below, and it differs from the current
        // password typed above.
        type(change.findViewById(R.id.et_new_pwd), "Erin_5678");
        type(change.findViewById(R.id.et_pwd_reconfirm), "Erin_5678");
        tap(change.findViewById(R.id.btn_ok));

        // The platform login runs again with the new password and is accepted.
        AppSession.waitUntil(LoginPlatformStateManager::isPlatStateSuccessed);
        // Once the new password is accepted, the flag that raised the prompt is cleared.
        assertFalse(LoginPlatformStateManager.isNeedModifyPwd);
        // The stub engine keeps each account as a JSON record, so reading its password field
        // proves the change reached the platform.
        assertEquals("Erin_5678", MtcEngine.get().p.accounts.get("erin").optString("password"));
    }
}
