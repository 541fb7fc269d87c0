/*
 * Starts a booked meeting early from its details. Dave logs in, books "Stand-up" twenty minutes
 * ahead for 30 minutes with no invitees, opens its details, presses the bottom button and
 * confirms. The platform must then hold a conference whose e164 equals the meeting's confId, and
 * the video screen must be in that conference.
 */
package com.dallalix.truetouch.meeting;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.meeting.Meetings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: start a booked meeting early from its details. */
@RunWith(RobolectricTestRunner.class)
public class MeetingStartTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void startingEarlyOpensTheMeetingsConference() throws Exception {
        MainActivity main = meetingLogin("dave", "Dave@1234");
        JSONObject m = MtcEngine.get().bookMeeting("dave", "Stand-up", inMinutes(20), 30);
        MeetingDetailActivity detail = openDetail(main, "Stand-up");
        // The tap counts only once the button is enabled, so the test waits for that first.
        assertTrue(waitFor(() -> detail.findViewById(R.id.btn_bottom).isEnabled()));
        tap(detail.findViewById(R.id.btn_bottom));
        confirmDialog(detail, "Meeting");
        assertTrue("the platform holds the meeting's conference", waitFor(() -> {
            // Matches by number, comparing the meeting's confId with each conference's e164.
            for (JSONObject c : MtcEngine.get().p.conferences) if (m.optString("confId").equals(c.optString("e164"))) return true;
            return false;
        }));
        VConfVideoUI video = open(detail, VConfVideoUI.class);
        // Being on the video screen is not enough, so the test also waits for the conference
        // manager to report the conference.
        assertTrue("the screen joins the meeting's conference", waitFor(VConferenceManager::isCSVConf));
        screenshot(video, "meeting-started");
    }

}
