/*
 * Robolectric tests of the controls in a running conference. Each test drives the app through
 * AppSession and Conferences helpers and checks WebRtcSurfaceManager's state or, for voice calls,
 * the bottom bar's flags and Alice's record on the stub platform. One test works mute, camera,
 * audio output and minimise in a video conference, then returns through the main screen's status
 * bar. Others simulate a phone call and a headset being plugged in, and the last runs a voice call
 * begun from a chat. Each test logs in itself, and @After logs out.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.aliceOnThePlatform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.utils.audio.AudioDeviceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import stubs.mtc.MtcEngine;

/** Job: in-call controls (mute, also in a voice call, speaker off, camera off, also by a phone call, leave the call screen and return to it from the main screen, also
 * a voice call's, whose More has Messages, whose invitation tells the conference's name and start, and which comes back as it was left). */
@RunWith(RobolectricTestRunner.class)
public class InCallControlsTest {

    /**
     * Runs after each test, passed or failed, ending the session that test's login began.
     */
    @After
    public void logOff() throws Exception {
        logout();
    }

    /**
     * A video conference started by tapping through the create screen, not through
     * Conferences.createConference, then worked control by control and minimised and reopened.
     */
    @Test
    public void controlsActOnTheCallAndTheCallCanBeReturnedTo() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        // Microphone and camera are granted before the conference starts so both can be used in
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        tap(main.findViewById(R.id.tv_create_conf));
        ConfCreateActivity create = open(main, ConfCreateActivity.class);
        tap(create.findViewById(R.id.b_conf_start));
        VConfVideoUI video = open(create, VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        // mute_text appearing marks the bottom controls as laid out; the taps below need those
        // views.
        assertTrue("controls shown", waitFor(() -> video.findViewById(R.id.mute_text) != null));
        WebRtcSurfaceManager rtc = WebRtcSurfaceManager.getInstance();
        screenshot(video, "conference");

        // isRecord is confirmed first, so the mute that follows is a change from a known state.
        assertTrue("microphone on", waitFor(rtc::isRecord));
        tap(video.findViewById(R.id.mute_text));
        assertTrue("muted", waitFor(rtc::isMute));

        tap(video.findViewById(R.id.tv_camera));
        assertTrue("camera off", waitFor(() -> !rtc.isCameraEnabled()));

        tap(video.findViewById(R.id.iv_audio_output));
        PopupWindow outputs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = outputs.getContentView().findViewById(R.id.list_output);
        // The output list's last row is taken as speaker off; with three outputs, getCount() - 1 =
        // 2 picks the third row.
        int off = list.getAdapter().getCount() - 1;
        tapRow(list, off);
        assertTrue("speaker off", waitFor(rtc::isSilenced));

        // iv_conf_min leaves the call screen while the conference goes on, which the return bar
        // below relies on.
        tap(video.findViewById(R.id.iv_conf_min));
        assertTrue("call screen left", waitFor(video::isFinishing));
        // resume brings the main screen back to the front, where the status bar offering the
        // return to the call appears.
        resume(main);
        View bar = main.findViewById(R.id.statusbar);
        assertTrue("return bar shown", waitFor(() -> bar.getVisibility() == View.VISIBLE));
        tap(bar);
        open(main, VConfVideoUI.class);
        // Read once without waiting: minimising and reopening must never have ended the
        // conference.
        assertTrue("still in the conference", VConferenceManager.isCSVConf());
    }

    /** Dave signs in and starts a video conference. */
    private static VConfVideoUI videoConference() throws Exception {
        // Shared setup for the phone-call and headset tests: Dave, both permissions, a new
        // conference, and its screen once joined.
        MainActivity main = login("dave", "Dave@1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        VConfVideoUI video = open(Conferences.createConference(main), VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        return video;
    }

    /**
     * Off hook turns the camera off, mutes, silences and hides the camera switch; idle restores
     * all of it.
     */
    @Test
    public void aPhoneCallTurnsTheCameraOffAndHidesItsSwitch() throws Exception {
        VConfVideoUI video = videoConference();
        View cameraSwitch = video.findViewById(R.id.camera_convert_img);
        assertTrue("camera switch shown", waitFor(() -> cameraSwitch.getVisibility() == View.VISIBLE));

        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The TelephonyManager shadow reports the off-hook state as if the phone had answered a
        // call during the conference.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        WebRtcSurfaceManager rtc = WebRtcSurfaceManager.getInstance();
        assertTrue("camera off, muted, sound off", waitFor(() -> !rtc.isCameraEnabled() && rtc.isMute() && rtc.isSilenced()));
        screenshot(video, "phone-call");
        // Not polled: once the wait above succeeds, the switch must already be GONE.
        assertEquals("camera switch hidden", View.GONE, cameraSwitch.getVisibility());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Microphone on is checked through isRecord, the same flag the first test starts from.
        assertTrue("camera on, microphone on, sound on again", waitFor(() -> rtc.isCameraEnabled() && rtc.isRecord() && !rtc.isSilenced()));
        assertEquals("camera switch shown again", View.VISIBLE, cameraSwitch.getVisibility());
    }

    @Test
    public void aHeadsetPluggedInWhileTheAudioRouteIsHeldLeavesTheCallGoingOn() throws Exception {
        VConfVideoUI video = videoConference();

        // AudioDeviceUtils holds its own static context; reading it by reflection gives the
        // AudioManager the conference watches, so changes made to its shadow are the ones the app
        // sees.
        Field context = AudioDeviceUtils.class.getDeclaredField("context"); // the phone's audio as the conference watches it
        context.setAccessible(true);
        ShadowAudioManager audio = shadowOf((AudioManager) ((Context) context.get(null)).getSystemService(Context.AUDIO_SERVICE));
        AudioDeviceInfo earpiece = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build();
        AudioDeviceInfo speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        // Before the plug-in, earpiece and speaker are outputs, and the headset is already among
        // the communication devices a route could switch to.
        audio.setOutputDevices(Arrays.asList(earpiece, speaker));
        audio.setAvailableCommunicationDevices(Arrays.asList(earpiece, speaker, headset));
        audio.lockCommunicationDevice(true); // the phone keeps its audio route: choosing another one fails
        // The true flag has the shadow notify registered device callbacks, so the app reacts to
        // the headset while the route stays locked.
        audio.addOutputDevice(headset, true);

        // The only check: the failed route change must not end the conference or close its screen.
        assertTrue("still in the conference", VConferenceManager.isCSVConf() && !video.isFinishing());
    }

    /**
     * A voice call from Alice's chat: More lists Messages, and mute is shown by the bar and on the
     * platform. The invitation ends with the conference's name and start, and muted-and-quiet
     * survives leaving the screen, closing the chat and returning.
     */
    @Test
    public void muteInAVoiceCallShowsOnTheControlAndTheCallCanBeReturnedTo() throws Exception {
        VConfAudioUI audio = Conferences.audioCall();
        // The bottom function fragment holds the voice call's mute and quiet state, read through
        // isMute and isQuiet.
        VConfFunctionFragment bar = audio.getVConfContentFrame().getBottomFunctionFragment();
        tap(audio.findViewById(R.id.moreInfo_frame));
        View messages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.unreadMessage_frame);
        assertTrue("Messages in More", waitFor(messages::isShown));
        tap(audio.findViewById(R.id.moreInfo_frame)); // More closes
        tap(audio.findViewById(R.id.mute_text));
        // Both sides are polled: the bar's flag and Alice's member record on the platform, so the
        // change reached the platform.
        assertTrue("muted", waitFor(() -> bar.isMute() && aliceOnThePlatform("mute")));
        screenshot(audio, "voice-call-muted");
        tap(audio.findViewById(R.id.mute_text));
        assertTrue("unmuted", waitFor(() -> !bar.isMute() && !aliceOnThePlatform("mute")));

        tap(audio.findViewById(R.id.iv_share_link));
        TextView invitation = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_link_content);
        // The expected invitation is built from the platform's record of this call: its name and
        // its start in milliseconds.
        JSONObject call = MtcEngine.get().p.conference(WebRtcSurfaceManager.getInstance().getConfInfo().getConfE164());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(call.optLong("start"));
        // Calendar months count from 0, hence + 1. A start on 5 March at 09:07 gives "on 3/5 at
        // 09:07"; Locale.ROOT keeps the digits ASCII.
        assertTrue(invitation.getText().toString(), invitation.getText().toString().endsWith(String.format(Locale.ROOT,
                "the conference %s on %d/%d at %02d:%02d", call.optString("name"), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE))));

        // Mute again, since it was turned off above, and sound off, so the state to return to is
        // muted and quiet.
        tap(audio.findViewById(R.id.mute_text));
        tap(audio.findViewById(R.id.quiet_text));
        assertTrue("muted, sound off", waitFor(() -> bar.isMute() && bar.isQuiet() && aliceOnThePlatform("mute") && aliceOnThePlatform("quiet")));
        tap(audio.findViewById(R.id.iv_conf_min));
        assertTrue("call screen left", waitFor(audio::isFinishing));
        // The finished screen is passed to destroyFinished; the screen reopened below is a new
        // VConfAudioUI read through its own bar.
        destroyFinished(audio);
        AppGlobal.getActivity(ChatWindowActivity.class).onBackPressed(); // the device's Back: the chat closes
        MainActivity main = (MainActivity) AppGlobal.getActivity(MainActivity.class);
        resume(main);
        View returnBar = main.findViewById(R.id.statusbar);
        assertTrue("return bar shown", waitFor(() -> returnBar.getVisibility() == View.VISIBLE));
        screenshot(main, "voice-call-return-bar");
        tap(returnBar);
        VConfAudioUI back = open(main, VConfAudioUI.class);
        VConfFunctionFragment backBar = back.getVConfContentFrame().getBottomFunctionFragment();
        // The restored state is checked both on the new screen's bar and in Alice's platform
        // record.
        assertTrue("still in the call, muted, sound off", VConferenceManager.isCSVConf() && waitFor(() -> backBar.isMute() && backBar.isQuiet()
                && aliceOnThePlatform("mute") && aliceOnThePlatform("quiet")));
        screenshot(back, "voice-call-returned");
        // Alice called Dave, so the audio screen's info text names Dave.
        assertEquals("the contact's name", "Dave", ((TextView) back.findViewById(R.id.vconfAudio_infoTxt)).getText().toString());
    }
}
