/*
 * Covers two settings screens for alice. The about screen must show the package's version name.
 * Feedback sent with the log upload box ticked must reach the platform as one feedback record
 * whose content is the typed text and whose file path names an existing file.
 */
package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;
import static com.dallalix.truetouch.AppSession.tick;
import static com.dallalix.truetouch.AppSession.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dallalix.truetouch.AppSession;
import android.Manifest;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import stubs.mtc.MtcEngine;

/** Job: feedback with logs, and about. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndAboutTest {

    @Test
    public void feedbackWithLogsReachesThePlatformAndAboutShowsTheVersion() throws Exception {
        MainActivity main = AppSession.login("alice", "Alice@1234");
        SetAboutUI about = Settings.open(main, R.id.tv_about, SetAboutUI.class);
        // Idles so the screen has filled in its version text before it is read.
        AppSession.idle();
        // The expected version comes from the package manager, not from a fixed string.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().contains(version));
        tap(about.findViewById(R.id.iv_topbar_left));

        // Storage is mounted and storage permissions are granted before the feedback screen opens,
        // the conditions under which the test expects an attached log file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackUI feedback = Settings.open(main, R.id.tv_feedback, FeedbackUI.class);
        type(feedback.findViewById(R.id.et_feedback), "The picture froze in the town hall");
        // Ticking cb_upload asks for the logs to go along with the feedback.
        tick(feedback.findViewById(R.id.cb_upload));
        AppSession.screenshot(feedback, "feedback");
        tap(feedback.findViewById(R.id.tv_topbar_right));
        // The screen finishing marks the send as done.
        AppSession.waitUntil(feedback::isFinishing);

        // Exactly one record, since nothing else sends feedback in this test.
        assertEquals(1, MtcEngine.get().p.feedback.size());
        JSONObject sent = MtcEngine.get().p.feedback.get(0);
        assertEquals("The picture froze in the town hall", sent.getString("achContent"));
        // The attachment path must name a file that exists, which proves the logs were written.
        assertTrue("logs attached", new File(sent.getString("achFilePath")).isFile());
    }
}
