package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.mtc.MtcEngine;

/** Job: see what another member shares (in a voice or video call the other member starts sharing: the screen shows the share, and in a
 * voice call a tap on it brings back the hidden bar; it stops: the screen returns, in a voice call with the bar hidden
 * until a tap on the screen). */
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
        View mute = audio.findViewById(R.id.mute_text);
        tap(audio.findViewById(R.id.quiet_text));   // a control tapped while the share shows lets the bar hide after 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse("the bar hides", mute.isShown());
        screenshot(audio, "voice-call-share-bar-hidden");
        // the app drops a tap within 1 s (by the wall clock) of the screen's start: tapped again, as a user would
        assertTrue("a tap on the share shows the bar", retry(() -> tap(audio.findViewById(R.id.fl_dual)), mute::isShown));
        screenshot(audio, "voice-call-share-bar-shown");
        tap(mute);
        VConfFunctionFragment bar = audio.getVConfContentFrame().getBottomFunctionFragment();
        assertTrue("muted", waitFor(() -> bar.isMute() && aliceOnThePlatform("mute")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse("the bar hides again", mute.isShown());
        assertTrue("a tap on the share shows the bar again", retry(() -> tap(audio.findViewById(R.id.fl_dual)), mute::isShown));
        MtcEngine.get().share("dave", false);   // while the bar shows
        assertTrue("the conference screen returns", waitFor(() -> !audio.isCurrVConfAudioDualFrame() && !audio.isRecvingShare()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse("the bar is hidden", mute.isShown());
        screenshot(audio, "voice-call-share-ended-bar-hidden");
        tap(audio.getCurrFragmentView().getView());
        assertTrue("a tap on the voice screen shows the bar", waitFor(mute::isShown));
        screenshot(audio, "voice-call-share-ended-bar-shown");
        tap(mute);
        assertTrue("unmuted", waitFor(() -> !bar.isMute() && !aliceOnThePlatform("mute")));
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
