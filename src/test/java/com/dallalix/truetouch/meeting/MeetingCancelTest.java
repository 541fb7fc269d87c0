/*
 * Books "Budget talk" for dave directly on MtcEngine, opens its details from the main screen,
 * chooses cancel from the more menu, and confirms the AlertDialog. It then waits for the platform
 * list to drop that same JSON object and for the details screen to finish. The @After method logs
 * out after the test.
 */
package com.dallalix.truetouch.meeting;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.meeting.Meetings.*;
import static org.junit.Assert.*;

import android.view.View;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: cancel a booked meeting (details → more → cancel booking → confirm). */
@RunWith(RobolectricTestRunner.class)
public class MeetingCancelTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void cancelledMeetingLeavesThePlatform() throws Exception {
        MainActivity main = meetingLogin("dave", "Dave@1234");
        // The meeting is booked on the platform directly with today(23, 0) and 30, not through the
        // app; the returned object is kept for the removal check.
        JSONObject m = MtcEngine.get().bookMeeting("dave", "Budget talk", today(23, 0), 30);
        MeetingDetailActivity detail = openDetail(main, "Budget talk");
        more(detail, R.id.tv_cancel);
        View ask = dialog(detail, "AlertDialog").getDialog().getWindow().getDecorView();
        assertTrue("the dialog asks, offering to keep the meeting", hasText(ask, "Cancel this meeting?") && hasText(ask, "Keep meeting"));
        confirmDialog(detail, "AlertDialog");
        // contains compares against the kept object m, so only the removal of this exact meeting
        // ends the wait.
        assertTrue("the platform drops the meeting", waitFor(() -> !MtcEngine.get().p.meetings.contains(m)));
        assertTrue("the details close", waitFor(detail::isFinishing));
    }

}
