/*
 * Checks the case opposite to the forced one: the stub platform publishes V8.1.0.0.0, not forced,
 * and the version check must answer with a toast carrying the no-update text and must add no
 * fragment under the upgrade dialog's tag.
 */
package com.dallalix.truetouch.upgrade;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A platform version that is not newer than the app's is reported as "latest version", with no prompt. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeLatestTest {

    @Test
    public void olderPlatformVersionIsReportedAsLatest() throws Exception {
        MainActivity main = Upgrades.checkFromMeTab("V8.1.0.0.0", "client.apk", false);
        String latest = main.getString(R.string.skywalker_no_update_version_rtc);
        // The condition goes to waitFor instead of being asserted at once, so the toast may appear
        // after checkFromMeTab returns; the null check and the text match must both hold in the
        // same poll.
        assertTrue("the app says it is the latest version", AppSession.waitFor(() -> ShadowToast.getLatestToast() != null
                && latest.equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString())));
        // The tag is checked only after the toast has shown, so the check has already answered and
        // an absent dialog is not merely a late one.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RtcUpgradeDialogFragment"));
    }
}
