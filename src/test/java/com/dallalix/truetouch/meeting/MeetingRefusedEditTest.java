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
        useEditingPlatform();
        MainActivity main = meetingLogin("dave", "Dave@1234");
        JSONObject m = MtcEngine.get().bookMeeting("carol", "Carol's review", today(23, 0), 30, "dave");
        MeetingDetailActivity detail = openDetail(main, "Carol's review");
        // the details show their more menu to the organiser only: no shown control leads to editing another's meeting (left open)
        detail.findViewById(R.id.iv_topbar_right).performClick();
        idle();
        tap(latestPopup().getContentView().findViewById(R.id.tv_edit));
        MeetingBookActivity edit = open(detail, MeetingBookActivity.class);
        assertTrue("the book screen shows the booking", waitFor(() -> "Carol's review".equals(((EditText) edit.findViewById(R.id.edt_meeting_name)).getText().toString())));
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
