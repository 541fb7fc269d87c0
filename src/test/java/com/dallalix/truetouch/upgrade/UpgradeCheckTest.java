/*
 * Tests the upgrade flow. Each test starts from Upgrades.checkFromMeTab, given a version, a file
 * name and a forced flag, and gets back the main screen showing the upgrade prompt. The first test
 * goes from the prompt to the download, the install question and the install intent. The second
 * turns the screen, expects the prompt gone and expects a later check to prompt again. The third
 * cancels a forced version's install and expects the app to exit with status 0. The After method
 * logs out the session each test opened.
 */
package com.dallalix.truetouch.upgrade;

import static com.dallalix.truetouch.AppSession.logout;
import static com.dallalix.truetouch.AppSession.exitStatusOfTap;
import static com.dallalix.truetouch.AppSession.tap;

import static com.dallalix.truetouch.AppSession.dialog;
import static com.dallalix.truetouch.AppSession.screenshot;
import static com.dallalix.truetouch.AppSession.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job: upgrade check from the Me tab, the version prompt, download and the install offer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void newerVersionIsPromptedDownloadedAndOfferedForInstall() throws Exception {
        // the platform's versions carry a "V"
        MainActivity main = Upgrades.checkFromMeTab("V8.3.0.0.0", "client.apk", false);
        // requireView throws if the dialog has no view, so a prompt without a layout fails here.
        View prompt = dialog(main, "RtcUpgradeDialogFragment").requireView();
        assertEquals("V8.3.0.0.0", ((TextView) prompt.findViewById(R.id.tv_version_num)).getText().toString());
        assertEquals("Bug fixes", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // The later button is visible because the check was made with the forced flag false.
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.btn_update_later).getVisibility());

        tap(prompt.findViewById(R.id.btn_update));
        DialogFragment install = dialog(main, "installDownloadFileDialog");
        assertEquals("A new version of TrueLink is downloaded. Install it now?", ((TextView) install.requireView().findViewById(R.id.tv_content)).getText().toString());
        screenshot(install.requireDialog().getWindow().getDecorView(), "upgrade-install");
        // The filter keeps only .apk names; exactly one shows the download wrote a single package.
        File[] apks = new File(TTPathManager.getUpgradeDir()).listFiles((d, n) -> n.endsWith(".apk"));
        assertEquals(1, apks.length);
        // The file's bytes must equal the body the stub serves for this version.
        assertEquals("package V8.3.0.0.0", new String(Files.readAllBytes(apks[0].toPath()), StandardCharsets.UTF_8));

        tap(install.requireView().findViewById(R.id.tv_right));
        // The install intent is read from the application's shadow rather than the activity's,
        // since that is where it is recorded.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("install screen opened", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The package-archive MIME type is what lets the system installer take the file.
        assertEquals("application/vnd.android.package-archive", view.getType());
    }

    @Test
    public void promptIsClosedWhenTheScreenTurns() throws Exception {
        MainActivity main = Upgrades.checkFromMeTab("V8.3.0.0.0", "client.apk", false);
        dialog(main, "RtcUpgradeDialogFragment");
        turn(main, Configuration.ORIENTATION_LANDSCAPE);
        // Turning the screen recreates the activity, so the new instance is fetched from
        // AppGlobal.
        MainActivity turned = (MainActivity) AppGlobal.currActivity();
        Fragment prompt = turned.getSupportFragmentManager().findFragmentByTag("RtcUpgradeDialogFragment");
        assertNull("no prompt left that its buttons cannot close", prompt);
        // the check it answered has ended: a new one prompts again
        logout();
        DialogFragment again = dialog(Upgrades.checkFromMeTab("V8.3.0.0.0", "client.apk", false), "RtcUpgradeDialogFragment");
        // Tapping later dismisses the second prompt before the test ends.
        tap(again.requireView().findViewById(R.id.btn_update_later));
    }

    @Test
    public void cancellingTheInstallOfAForcedVersionEndsTheApp() throws Exception {
        MainActivity main = Upgrades.checkFromMeTab("V9.0.0.0.0", "client.apk", true);
        // The forced version's prompt offers btn_force instead of update and later buttons.
        tap(dialog(main, "RtcUpgradeDialogFragment").requireView().findViewById(R.id.btn_force));
        DialogFragment install = dialog(main, "installDownloadFileDialog");
        // exitStatusOfTap returns the status the app exits with when the view is tapped; 0 is
        // expected.
        assertEquals("Cancel on a forced version's install question ends the app", 0, exitStatusOfTap(install.requireView().findViewById(R.id.tv_left)));
    }
}
