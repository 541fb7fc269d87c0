package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: see what another member shares (in a voice call the other member starts sharing: the screen shows the share; it stops: the screen returns). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveShareTest {

    @Test
    public void othersShareShowsWhileItRuns() throws Exception {
        VConfAudioUI audio = audioCall();

        MtcEngine.get().share("dave", true);
        assertTrue("the share shows", waitFor(() -> showsDavesShare(audio)));
        MtcEngine.get().share("dave", false);
        assertTrue("the conference screen returns", waitFor(() -> !audio.isCurrVConfAudioDualFrame() && !audio.isRecvingShare()));
    }

    /** The screen shows a display of Dave's shared stream. */
    private static boolean showsDavesShare(VConfAudioUI audio) {
        ViewGroup frame = audio.findViewById(R.id.fl_dual);
        if (frame == null || !frame.isShown() || frame.getChildCount() == 0) return false;
        WebRtcManager.Conferee c = ((WebRtcManager.Display) frame.getChildAt(0)).getConferee();
        return c != null && c.isVirtualAssStreamConferee() && "1234500004".equals(c.getE164());
    }
}
