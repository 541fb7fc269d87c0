/*
 * Checks that when the stub platform publishes a newer upgrade marked forced, tapping the Me tab's
 * version check shows the upgrade dialog with the forced-version text, the force button visible
 * and the update-later button gone. Upgrades.checkFromMeTab does the login, the publishing and the
 * tap, so the dialog is looked up only after it returns.
 */
package com.dallalix.truetouch.upgrade;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A forced version is prompted without the choice to update later. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeForcedTest {

    @Test
    public void forcedVersionOffersOnlyTheUpdate() throws Exception {
        MainActivity main = Upgrades.checkFromMeTab("V9.0.0.0.0", "client.apk", true);
        // requireView throws IllegalStateException when the fragment has no view, so a prompt that
        // was never built fails here rather than at the asserts.
        View prompt = AppSession.dialog(main, "RtcUpgradeDialogFragment").requireView();
        assertEquals(main.getString(R.string.skywalker_force_version), ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.btn_force).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.btn_update_later).getVisibility());
    }
}
