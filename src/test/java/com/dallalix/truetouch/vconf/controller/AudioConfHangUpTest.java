/*
 * Drives an audio conference as the chair: it opens the whiteboard from the "more" window, turns
 * to landscape, and leaves from the exit menu, then checks both the conference state and the
 * screen closing. Conferences.audioConference starts the call and HangUpTest.leave answers the
 * quit dialog. The steps must run in this order, because each tap acts on a popup, dialog or view
 * that the step before it produced.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: hang up in an audio conference (whiteboard on, the screen turns → hang up → leave: the chair leaves and the screen closes). */
@RunWith(RobolectricTestRunner.class)
public class AudioConfHangUpTest {

    @Test
    public void chairLeavesTheAudioConferenceFromItsExitMenu() throws Exception {
        VConfAudioUI audio = audioConference(login("alice", "Alice@1234"));
        tap(audio.findViewById(R.id.moreInfo_frame)); // the audio screen keeps the whiteboard in its "more" window
        // The whiteboard entry is inside the popup opened by the previous tap, so it is read from
        // the application's latest popup window and not from the activity's view tree.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_dc));
        assertTrue("asked to open", waitFor(() -> audio.getSupportFragmentManager().findFragmentByTag("CreateDCConfirm") != null));
        // Dialog views sit in the dialog's own window, so tv_right is found through getDialog();
        // tapping it is what opens the whiteboard, as the next wait confirms.
        tap(((DialogFragment) audio.getSupportFragmentManager().findFragmentByTag("CreateDCConfirm")).getDialog().findViewById(R.id.tv_right));
        assertTrue("whiteboard open", waitFor(() -> DCSurfaceManager.getInstance().dCing()));
        assertEquals("the whiteboard asks for landscape", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, audio.getRequestedOrientation());
        // Setting the requested orientation does not rotate the screen by itself, so turn applies
        // the landscape configuration before the exit image, which shows in landscape, is tapped.
        turn(audio, Configuration.ORIENTATION_LANDSCAPE);
        tap(audio.findViewById(R.id.exit_Img)); // the hang-up shows in landscape
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.ExitConf_Text));
        assertTrue("asked to leave", waitFor(() -> audio.getSupportFragmentManager().findFragmentByTag("ConfirmQuitDialog") != null));
        HangUpTest.leave(audio, (DialogFragment) audio.getSupportFragmentManager().findFragmentByTag("ConfirmQuitDialog"));
        assertTrue("conference left", waitFor(() -> !VConferenceManager.isCSVConf()));
        assertTrue("conference screen closed", waitFor(audio::isFinishing));
    }
}
