package com.dallalix.truetouch.meeting;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.meeting.Meetings.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.meeting.controller.MeetingBookActivity;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.mtc.MtcEngine;

/** Error path of modifying: the platform refuses to change a meeting someone else booked, and the book screen says so. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRefusedEditTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void refusedModificationShowsItsError() throws Exception {
        MainActivity main = meetingLogin("dave", "Dave@1234");
        JSONObject m = MtcEngine.get().bookMeeting("carol", "Carol's review", today(23, 0), 30, "dave");
        MeetingDetailActivity detail = openDetail(main, "Carol's review");
        MeetingBookActivity edit = openEdit(detail, "Carol's review");
        ((EditText) edit.findViewById(R.id.edt_meeting_name)).setText("Dave's review");
        tap(edit.findViewById(R.id.tv_topbar_right));
        String error = edit.getString(R.string.skywalker_book_more_edit_fail);
        assertTrue("the refusal is shown", waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && hasText(d.getWindow().getDecorView(), error);
        }));
        assertEquals("Carol's review", m.optString("name"));
        assertFalse(edit.isFinishing());
    }
}
