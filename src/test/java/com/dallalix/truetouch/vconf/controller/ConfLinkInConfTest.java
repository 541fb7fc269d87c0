package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.createConference;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/**
 * Job: in a conference, leave the app and open another conference's link as another app would; back in the
 * app it asks whether to leave the conference for the linked one: Cancel stays, OK leaves and joins the link's,
 * also when asked on the main screen with the conference minimised.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfLinkInConfTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void linkOfAnotherConferenceAsksBeforeLeaving() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        VConfVideoUI video = open(createConference(main), VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        String first = WebRtcSurfaceManager.getInstance().getConfInfo().getConfE164();
        openOpenRoomLink(main);
        resume(video); // the launcher closes at once over the running app, whose conference screen comes back
        screenshot(dialog(video, "ExitJoinNewDialog").getDialog().getWindow().getDecorView(), "conf-link-leave-current");
        answer(video, R.string.skywalker_cancel);
        assertTrue("still in the conference", VConferenceManager.isCSVConf(first));
        assertTrue("the platform still has me in it", onThePlatform(first));

        openOpenRoomLink(main);
        resume(video);
        answer(video, R.string.skywalker_ok);
        assertTrue("left the conference", waitFor(() -> !VConferenceManager.isCSVConf(first) && !onThePlatform(first)));
        resume(main);
        assertEquals("0009001", open(main, VConfVideoUI.class).getIntent().getStringExtra("e164Num"));
        assertTrue("in the linked conference", waitFor(() -> VConferenceManager.isCSVConf("0009001") && onThePlatform("0009001")));
    }

    @Test
    public void linkOpenedWhileTheConferenceIsMinimisedJoinsItOnOk() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        VConfVideoUI video = open(createConference(main), VConfVideoUI.class);
        assertTrue("in the conference", waitFor(() -> VConferenceManager.isCSVConf() && video.findViewById(R.id.iv_conf_min) != null));
        String first = WebRtcSurfaceManager.getInstance().getConfInfo().getConfE164();
        tap(video.findViewById(R.id.iv_conf_min));
        assertTrue("conference screen left", waitFor(video::isFinishing));
        destroyFinished(video);
        resume(main);
        assertTrue("return bar shown", waitFor(() -> main.findViewById(R.id.statusbar).isShown()));
        openOpenRoomLink(main);
        resume(main); // the launcher closes at once over the running app, whose main screen comes back
        screenshot(dialog(main, "ExitJoinNewDialog").getDialog().getWindow().getDecorView(), "conf-link-leave-minimised");
        answer(main, R.string.skywalker_ok);
        assertTrue("left the conference", waitFor(() -> !VConferenceManager.isCSVConf(first) && !onThePlatform(first)));
        assertEquals("0009001", open(main, VConfVideoUI.class).getIntent().getStringExtra("e164Num"));
        assertTrue("in the linked conference", waitFor(() -> VConferenceManager.isCSVConf("0009001") && onThePlatform("0009001")));
    }

    /** Taps this answer of the shown question "leave the current conference and join this one?". */
    private static void answer(FragmentActivity screen, int answer) throws Exception {
        DialogFragment ask = dialog(screen, "ExitJoinNewDialog");
        assertTrue(hasText(ask.getDialog().getWindow().getDecorView(), screen.getString(R.string.skywalker_vconf_exit_join_new)));
        tap(findText(ask.getDialog().getWindow().getDecorView(), screen.getString(answer)));
        idle();
    }

    /** The platform has Dave among the conference's members (an ended conference has none). */
    private static boolean onThePlatform(String e164) {
        org.json.JSONObject conf = MtcEngine.get().p.conference(e164);
        return conf != null && String.valueOf(conf.optJSONArray("members")).contains("1234500004");
    }

    /** Opens Open room's conference link on LauncherUI, as another app would. */
    private static void openOpenRoomLink(Activity from) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("truelink://joinconf?confId=0009001&confName=Open%20room"));
        link.setClassName(from, LauncherUI.class.getName());
        launch(link);
    }
}
