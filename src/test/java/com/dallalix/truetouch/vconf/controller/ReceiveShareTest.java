package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.vconf.sdk.webrtc.WebRtcManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: see what another member shares (in a voice or video call the other member starts sharing: the screen shows the share; it stops: the screen returns). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveShareTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void othersShareShowsWhileItRuns() throws Exception {
        VConfAudioUI audio = audioCall();

        MtcEngine.get().share("dave", true);
        assertTrue("the share shows", waitFor(() -> showsDavesShare(audio.getWindow().getDecorView())));
        MtcEngine.get().share("dave", false);
        assertTrue("the conference screen returns", waitFor(() -> !audio.isCurrVConfAudioDualFrame() && !audio.isRecvingShare()));
    }

    @Test
    public void othersShareShowsInAVideoCall() throws Exception {
        VConfVideoUI video = videoCall();

        MtcEngine.get().share("dave", true);
        assertTrue("the share shows", waitFor(() -> showsDavesShare(video.getWindow().getDecorView())));
        screenshot(video, "video-call-share");
        MtcEngine.get().share("dave", false);
        assertTrue("the share ends", waitFor(() -> !video.isRecvingShare() && !showsDavesShare(video.getWindow().getDecorView())));
    }

    /** The screen shows a display of Dave's shared stream. */
    private static boolean showsDavesShare(View view) {
        if (view instanceof WebRtcManager.Display) {
            WebRtcManager.Conferee c = ((WebRtcManager.Display) view).getConferee();
            return view.isShown() && view.getWidth() > 0 && c != null && c.isVirtualAssStreamConferee() && "1234500004".equals(c.getE164());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsDavesShare(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }
}
