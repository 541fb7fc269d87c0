package com.dallalix.truetouch.meeting;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.meeting.Meetings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dallalix.truetouch.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: meeting history (the main screen lists the meetings ended lately besides the open ones). */
@RunWith(RobolectricTestRunner.class)
public class MeetingHistoryTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void endedMeetingIsListedBesideTheOpenOne() throws Exception {
        MainActivity main = meetingLogin("dave", "Dave@1234");
        // Both meetings fall on today, which the list shows, whatever the hour.
        java.util.Calendar now = java.util.Calendar.getInstance();
        int sinceMidnight = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
        MtcEngine.get().bookMeeting("dave", "Retro done", inMinutes(-Math.max(2, Math.min(120, sinceMidnight))), 1);
        MtcEngine.get().bookMeeting("dave", "Retro next", inMinutes(Math.max(1, Math.min(60, 1438 - sinceMidnight))), 1);
        // Both come from one pair of list requests (today's and the last 30 days').
        ListView list = meetingList(main, "Retro done");
        assertTrue("both the ended and the open meeting show", waitFor(() -> {
            return findRow(list, "Retro done") >= 0 && findRow(list, "Retro next") >= 0;
        }));
    }
}
