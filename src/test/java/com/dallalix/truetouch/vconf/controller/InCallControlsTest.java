package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.audio.controller.VConfAudioContentFrame;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.mtc.MtcEngine;

/** Job: in-call controls (mute, also in a voice call, speaker off, camera off, leave the call screen and return to it from the main screen). */
@RunWith(RobolectricTestRunner.class)
public class InCallControlsTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void controlsActOnTheCallAndTheCallCanBeReturnedTo() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        tap(main.findViewById(R.id.tv_create_conf));
        ConfCreateActivity create = open(main, ConfCreateActivity.class);
        tap(create.findViewById(R.id.b_conf_start));
        VConfVideoUI video = open(create, VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        assertTrue("controls shown", waitFor(() -> video.findViewById(R.id.mute_text) != null));
        WebRtcSurfaceManager rtc = WebRtcSurfaceManager.getInstance();
        screenshot(video, "conference");

        assertTrue("microphone on", waitFor(rtc::isRecord));
        tap(video.findViewById(R.id.mute_text));
        assertTrue("muted", waitFor(rtc::isMute));

        tap(video.findViewById(R.id.tv_camera));
        assertTrue("camera off", waitFor(() -> !rtc.isCameraEnabled()));

        tap(video.findViewById(R.id.iv_audio_output));
        PopupWindow outputs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = outputs.getContentView().findViewById(R.id.list_output);
        int off = list.getAdapter().getCount() - 1;
        tapRow(list, off);
        assertTrue("speaker off", waitFor(rtc::isSilenced));

        tap(video.findViewById(R.id.iv_conf_min));
        assertTrue("call screen left", waitFor(video::isFinishing));
        resume(main);
        View bar = main.findViewById(R.id.statusbar);
        assertTrue("return bar shown", waitFor(() -> bar.getVisibility() == View.VISIBLE));
        tap(bar);
        open(main, VConfVideoUI.class);
        assertTrue("still in the conference", VConferenceManager.isCSVConf());
    }

    @Test
    public void muteInAVoiceCallShowsOnTheControl() throws Exception {
        VConfAudioUI audio = Conferences.audioCall();
        VConfFunctionFragment bar = ((VConfAudioContentFrame) audio.getVConfContentFrame()).getBottomFunctionFragment();
        tap(audio.findViewById(R.id.mute_text));
        assertTrue("muted", waitFor(() -> bar.isMute() && aliceMutedOnThePlatform()));
        screenshot(audio, "voice-call-muted");
        tap(audio.findViewById(R.id.mute_text));
        assertTrue("unmuted", waitFor(() -> !bar.isMute() && !aliceMutedOnThePlatform()));
    }

    /** The platform's record of Alice in the call has her microphone muted. */
    private static boolean aliceMutedOnThePlatform() {
        for (JSONObject call : MtcEngine.get().p.conferences) {
            JSONArray members = call.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                if ("1234500001".equals(members.optJSONObject(i).optString("e164"))) return members.optJSONObject(i).optBoolean("mute");
            }
        }
        return false;
    }
}
