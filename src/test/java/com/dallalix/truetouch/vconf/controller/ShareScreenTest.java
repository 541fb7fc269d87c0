/*
 * Tests screen sharing in a conference. Dave logs in, and the test grants audio, camera and
 * overlay access. He creates and joins a conference and taps share. The capture request is
 * answered with RESULT_OK. Sharing is then checked three ways: WebRtcSurfaceManager's state, a
 * stream-status message in the stub platform's sent log, and the share button's label. A second
 * tap on the same button must turn the label back to share.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.createConference;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.mtc.MtcEngine;

/** Job: share the screen in a conference (new conference → start; share → allow the capture → the screen is the shared stream; share again stops it). */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    @Test
    public void allowedCaptureIsSharedAndStopped() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        // Both runtime permissions are granted up front, so the join and the capture are not held
        // up by permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Context app = RuntimeEnvironment.getApplication(); // the user lets the app draw over other apps (its share button floats)
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        VConfVideoUI video = open(createConference(main), VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        // The share control is added to the screen after joining, so it is awaited before it is
        // read.
        assertTrue("share shown", waitFor(() -> video.findViewById(R.id.share_text) != null));
        TextView share = video.findViewById(R.id.share_text);

        tap(share);
        // Pending main-looper work is run, so the capture request has been started by the time it
        // is read.
        idle();
        Intent capture = shadowOf(video).getNextStartedActivityForResult().intent;
        // The capture intent's component is matched by a part of its name, and the intent is
        // included in the failure message.
        assertTrue("screen capture asked: " + capture, String.valueOf(capture.getComponent()).contains("MediaProjectionPermission"));
        // The capture is allowed by returning RESULT_OK to the request that was read above.
        shadowOf(video).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertTrue("sharing", waitFor(() -> WebRtcSurfaceManager.getInstance().screenSharing()));
        // sent() holds what the app sent to the stub platform; the stream-status message shows the
        // platform was told about the shared stream.
        assertTrue("shared stream on the platform", waitFor(() -> MtcEngine.get().sent().contains("AssSndSreamStatusNtf")));
        // contentEquals compares the string resource with the button's CharSequence label, so the
        // label's type does not matter.
        assertTrue("share button offers to stop", waitFor(() -> video.getString(R.string.skywalker_stop_share).contentEquals(share.getText())));

        tap(share);
        // The label returning to the share text is taken as the sign that sharing stopped.
        assertTrue("stopped", waitFor(() -> video.getString(R.string.skywalker_share).contentEquals(share.getText())));
    }
}
