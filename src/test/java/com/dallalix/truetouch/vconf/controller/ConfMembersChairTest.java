/*
 * Dave creates and starts a conference and opens its info panel, where the number shown must equal
 * WebRtcSurfaceManager's conference E164. He then opens the quality statistics, and in the members
 * list toggles mute-all twice. Each toggle is checked both on the manager's isConfMute flag and on
 * the button's label, which goes from "Unmute all" back to "Mute all".
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: conference info, statistics, members list and a chair action (the chair mutes the whole conference). */
@RunWith(RobolectricTestRunner.class)
public class ConfMembersChairTest {

    @Test
    public void infoMembersAndChairMute() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        // The application shadow grants these runtime permissions to the whole app before any
        // conference screen that uses the microphone or camera is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        tap(main.findViewById(R.id.tv_create_conf));
        ConfCreateActivity create = open(main, ConfCreateActivity.class);
        tap(create.findViewById(R.id.b_conf_start));
        VConfVideoUI video = open(create, VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        WebRtcSurfaceManager rtc = WebRtcSurfaceManager.getInstance();
        assertTrue("conference info known", waitFor(() -> rtc.getConfInfo() != null && video.findViewById(R.id.tv_conf_name_drop) != null));

        tap(video.findViewById(R.id.tv_conf_name_drop));
        assertTrue("info shown", waitFor(() -> video.findViewById(R.id.tv_conf_e164) != null));
        // trim strips whitespace around the displayed number before it is compared with the
        // manager's E164.
        assertEquals(rtc.getConfInfo().getConfE164(), ((TextView) video.findViewById(R.id.tv_conf_e164)).getText().toString().trim());
        tap(video.findViewById(R.id.tv_quality_monitor));
        // The statistics panel counts as open only when iv_close both exists and is shown.
        assertTrue("statistics shown", waitFor(() -> video.findViewById(R.id.iv_close) != null && video.findViewById(R.id.iv_close).isShown()));

        tap(video.findViewById(R.id.tv_conf_members));
        ConfereeListUI members = open(video, ConfereeListUI.class);
        RecyclerView list = members.findViewById(R.id.list_participant);
        assertTrue("chair listed", waitFor(() -> {
            return hasText(list, "Dave");
        }));
        TextView muteAll = members.findViewById(R.id.tv_mute);
        tap(muteAll);
        assertTrue("conference muted", waitFor(rtc::isConfMute));
        // The label is compared with literal English text, so this assert relies on the default
        // English strings being loaded.
        assertEquals("Unmute all", muteAll.getText().toString());
        screenshot(members, "members-muted");
        tap(muteAll);
        // The second tap must reverse the first, and the negated wait passes only once the unmute
        // has reached the manager.
        assertTrue("conference unmuted", waitFor(() -> !rtc.isConfMute()));
        assertEquals("Mute all", muteAll.getText().toString());
    }
}
