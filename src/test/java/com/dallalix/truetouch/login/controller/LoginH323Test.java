package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * H.323 gatekeeper login: the terminal registers its number through the H.323 proxy set to the
 * gatekeeper's address; a number the gatekeeper does not know is refused, a known one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginH323Test {

    @Test
    public void unknownNumberIsRefusedAndAKnownNumberLogsIn() throws Exception {
        start();
        useGatekeeper("127.0.0.1");
        LoginUI login = openLogin().get();
        assertTrue(login.mCurrFragment instanceof LoginFragmentH323);

        enter(login, "1234599999", "Bob@1234");
        String refused = login.getString(R.string.gk_reg_security_denial);
        String[] shown = {""};
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown[0] = dialog == null ? "" : texts(dialog.getWindow().getDecorView());
            return shown[0].contains(refused);
        });
        assertTrue(shown[0], shown[0].contains(refused));
        assertNull(shadowOf(login).getNextStartedActivity());

        enter(login, "1234500002", "Bob@1234");
        Intent next = nextStarted(login);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
