/*
 * Walks one edit of a booked meeting end to end against the stub platform. Platform data that
 * allows editing is loaded, dave logs in and books a meeting, and the Meetings helpers go from the
 * main list to the details and into the book screen in edit mode. Renaming the meeting and
 * confirming must change the platform's stored meeting and keep its two invitees.
 */
package com.dallalix.truetouch.meeting;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.meeting.Meetings.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.dallalix.truetouch.meeting.controller.MeetingBookActivity;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: modify a booked meeting (details → more → edit → book screen in edit mode → ok). */
@RunWith(RobolectricTestRunner.class)
public class MeetingModifyTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void modifiedNameReachesThePlatform() throws Exception {
        // Must come before meetingLogin, as the helper's own contract requires.
        useEditingPlatform();
        MainActivity main = meetingLogin("dave", "Dave@1234");
        // The assertions below poll this object, so it must be the record the platform updates.
        // 23:00 keeps the meeting on today under the roughly 11:00 clock that meetingLogin sets.
        JSONObject m = MtcEngine.get().bookMeeting("dave", "Plan v1", today(23, 0), 30, "carol", "erin");
        MeetingDetailActivity detail = openDetail(main, "Plan v1");
        MeetingBookActivity edit = openEdit(detail, "Plan v1");
        for (String name : new String[] {"Carol", "Erin"}) assertTrue("a tile shows " + name, findText(edit.findViewById(R.id.cl_person_list), name).isShown());
        screenshot(edit, "meeting-edit");
        type(edit.findViewById(R.id.edt_meeting_name), "Plan v2");
        tap(edit.findViewById(R.id.tv_topbar_right));
        // Polled, since the new name reaches the platform only after the request has run.
        assertTrue("the platform holds the new name", waitFor(() -> "Plan v2".equals(m.optString("name"))));
        assertTrue("the book screen closes", waitFor(edit::isFinishing));
        // Two matches the carol and erin invitees booked above, so the edit left them in place.
        assertEquals("the invitees stay invited", 2, m.optJSONArray("participants").length());
    }

}
