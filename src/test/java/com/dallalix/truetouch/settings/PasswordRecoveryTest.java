/*
 * Opens the password search from the login screen with the local stub server selected. It submits
 * an address that no account has, then one that belongs to an account, and checks both the error
 * text and the mail the stub platform records. Waiting for mLoginPwdSearching to clear after each
 * submit keeps the two requests from overlapping.
 */
package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;
import static com.dallalix.truetouch.AppSession.tick;
import static com.dallalix.truetouch.AppSession.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.dallalix.truetouch.AppSession;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: password recovery (mail with a reset link). */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    @Test
    public void recoveryMailIsSentAndConfirmed() throws Exception {
        AppSession.start();
        AppSession.useServer("127.0.0.1"); // before the login screen reads its settings
        LoginUI login = AppSession.openLogin().get();
        tap(login.findViewById(R.id.tv_login_pwd_search));
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginPwdSearchUI.class.getName(), open.getComponent().getClassName());

        LoginPwdSearchUI search = Robolectric.buildActivity(LoginPwdSearchUI.class, open).setup().get();
        // The clear icon stays hidden while the box is empty.
        assertFalse("no clear control beside the empty box", search.findViewById(R.id.iv_clean).isShown());
        // a mail address no account has is told as such
        type(search.findViewById(R.id.et_content), "nobody@example.test");
        tap(search.findViewById(R.id.tv_topbar_right));
        // The error is awaited separately after the search flag clears, because it may become
        // visible only after the request ends.
        AppSession.waitUntil(() -> !search.mLoginPwdSearching);
        TextView error = search.findViewById(R.id.tv_error);
        AppSession.waitUntil(error::isShown);
        assertEquals(search.getString(R.string.skywalker_account_error_tip), error.getText().toString());

        // Moves past the fast-click interval, so the second tap on the same button is not treated
        // as a repeat of the first.
        AppSession.pastFastClickInterval();
        type(search.findViewById(R.id.et_content), "alice@example.test");
        tap(search.findViewById(R.id.tv_topbar_right));

        AppSession.waitUntil(() -> !search.mLoginPwdSearching);
        // Exactly one recorded mail shows that the unknown address produced none.
        assertEquals(1, MtcEngine.get().p.mails.size());
        // The stub records the account it matched, so the mail must belong to the account that
        // owns the second address.
        assertEquals("alice", MtcEngine.get().p.mails.get(0).optString("account"));
    }
}
