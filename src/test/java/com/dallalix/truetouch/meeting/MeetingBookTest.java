/*
 * Logs dave in with meetingLogin, opens the book screen from the main screen, names the meeting,
 * tries to move its start a year ahead, edits the summary in MeetingBriefEditUI, and submits; it
 * then checks that MtcEngine's meeting list holds the booking dated today. The summary screen is
 * driven by hand: its result is handed back to the book screen with receiveResult, and the book
 * screen is then resumed, as Android would do. The @After method logs out after the test.
 */
package com.dallalix.truetouch.meeting;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.meeting.Meetings.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.meeting.controller.MeetingBookActivity;
import com.dallalix.truetouch.meeting.controller.MeetingBriefEditUI;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.mtc.MtcEngine;

/** Job: book a meeting (main screen → book screen → the platform holds the booking). */
@RunWith(RobolectricTestRunner.class)
public class MeetingBookTest {

    /**
     * JUnit runs this after the test whether it passes or fails, so the session is always closed.
     */
    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void bookedMeetingReachesThePlatform() throws Exception {
        MainActivity main = meetingLogin("dave", "Dave@1234");
        // The book screen offers its form once the account's rights have come from the platform.
        assertTrue(waitFor(() -> new ClientAccountInformation().isEnableMeeting()));
        tap(main.findViewById(R.id.tv_meeting));
        MeetingBookActivity book = open(main, MeetingBookActivity.class);
        type(book.findViewById(R.id.edt_meeting_name), "Design review");
        // A start a year on, past the booking deadline, is refused: the form keeps its start.
        tap(book.findViewById(R.id.cl_meeting_start_time));
        // The picker is looked up by the name "TimePickerDialog" and its Dialog is taken; the
        // first child of ll_picker is used as the year column.
        android.app.Dialog picker = dialog(book, "TimePickerDialog").getDialog();
        android.view.View year = ((android.view.ViewGroup) picker.findViewById(R.id.ll_picker)).getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        // Sends a down event at 60% of the column's height, then a move and an up event at 40%,
        // one second apart: an upward drag of one fifth of the column's height over two seconds.
        for (int i = 0; i < 3; i++) year.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000 * i, actions[i], year.getWidth() / 2f, year.getHeight() * (i == 0 ? 0.6f : 0.4f), 0));
        tap(picker.findViewById(R.id.iv_submit));
        // The later year is expected to be refused, so after the picker closes the form keeps its
        // old start; the date check at the end depends on this.
        tap(picker.findViewById(R.id.iv_close));
        android.view.View invite = book.findViewById(R.id.layout_member1), self = book.findViewById(R.id.layout_member2);
        // The invite control's right edge must lie left of the first participant's left edge, so
        // the two cannot overlap.
        assertTrue("Invite stands apart from the first participant", self.isShown() && invite.getRight() < self.getLeft());
        scrollTo(book.findViewById(R.id.cl_meetin_summary));
        tap(book.findViewById(R.id.cl_meetin_summary));
        // The summary screen is started for a result; its intent is taken from the shadow and the
        // activity is built by hand.
        ShadowActivity.IntentForResult asked = shadowOf(book).getNextStartedActivityForResult();
        ActivityController<MeetingBriefEditUI> brief = Robolectric.buildActivity(MeetingBriefEditUI.class, asked.intent).setup();
        type(brief.get().findViewById(R.id.brief_edit), "Walk through the new screens");
        screenshot(brief.get(), "meeting-summary");
        tap(brief.get().findViewById(R.id.cl_editable_title).findViewById(R.id.tv_topbar_right));
        // Hands the summary screen's result code and intent back to the book screen, as the system
        // would when that screen finishes, so the summary field gets filled.
        shadowOf(book).receiveResult(asked.intent, shadowOf(brief.get()).getResultCode(), shadowOf(brief.get()).getResultIntent());
        brief.pause().stop().destroy();
        resume(book);
        assertEquals("the summary is kept on the form", "Walk through the new screens", ((TextView) book.findViewById(R.id.tv_meeting_summary)).getText().toString());
        screenshot(book, "meeting-book");
        tap(book.findViewById(R.id.tv_topbar_right));
        assertTrue("the platform holds the booking", waitFor(() -> hasMeeting("Design review")));
        // Each meeting named "Design review" must start on today's date (the first ten characters
        // of the start strings are compared), which shows the refused year change never reached
        // the booking.
        for (JSONObject m : MtcEngine.get().p.meetings) if (m.optString("name").equals("Design review")) assertEquals("booked on the day shown", today(0, 0).substring(0, 10), m.optString("start").substring(0, 10));
        assertTrue("the book screen closes", waitFor(book::isFinishing));
    }

    /**
     * Scans MtcEngine's meetings, held as JSON objects, for one with the given name; returns false
     * when none matches, including when the list is empty.
     */
    static boolean hasMeeting(String name) {
        for (JSONObject m : MtcEngine.get().p.meetings) if (name.equals(m.optString("name"))) return true;
        return false;
    }
}
