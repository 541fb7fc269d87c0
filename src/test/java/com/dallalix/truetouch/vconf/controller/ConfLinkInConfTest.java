package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.createConference;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/**
 * Job: in a conference, leave the app and open another conference's link as another app would; back in the
 * app it asks whether to leave the conference for the linked one: Cancel stays, OK leaves and joins the link's.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfLinkInConfTest {

    @Test
    public void linkOfAnotherConferenceAsksBeforeLeaving() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        VConfVideoUI video = open(createConference(main), VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        String first = WebRtcSurfaceManager.getInstance().getConfInfo().getConfE164();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("truelink://joinconf?confId=0009001&confName=Open%20room"));
        link.setClassName(main, LauncherUI.class.getName());

        launch(link);
        resume(video); // the launcher closes at once over the running app, whose conference screen comes back
        screenshot(dialog(video, "ExitJoinNewDialog").getDialog().getWindow().getDecorView(), "conf-link-leave-current");
        answer(video, R.string.skywalker_cancel);
        assertTrue("still in the conference", VConferenceManager.isCSVConf(first));
        assertTrue("the platform still has me in it", onThePlatform(first));

        launch(link);
        resume(video);
        answer(video, R.string.skywalker_ok);
        assertTrue("left the conference", waitFor(() -> !VConferenceManager.isCSVConf() && !onThePlatform(first)));
        resume(main);
        assertEquals("0009001", open(main, VConfVideoUI.class).getIntent().getStringExtra("e164Num"));
        assertTrue("in the linked conference", waitFor(() -> VConferenceManager.isCSVConf("0009001") && onThePlatform("0009001")));
    }

    /** Taps this answer of the shown question "leave the current conference and join this one?". */
    private static void answer(VConfVideoUI video, int answer) throws Exception {
        DialogFragment ask = dialog(video, "ExitJoinNewDialog");
        assertTrue(hasText(ask.getDialog().getWindow().getDecorView(), video.getString(R.string.skywalker_vconf_exit_join_new)));
        tap(findText(ask.getDialog().getWindow().getDecorView(), video.getString(answer)));
        idle();
    }

    /** The platform has Dave among the conference's members (an ended conference has none). */
    private static boolean onThePlatform(String e164) {
        org.json.JSONObject conf = MtcEngine.get().p.conference(e164);
        return conf != null && String.valueOf(conf.optJSONArray("members")).contains("1234500004");
    }
}
