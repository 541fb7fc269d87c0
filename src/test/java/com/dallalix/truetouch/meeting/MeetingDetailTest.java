/*
 * Both tests log in as dave with meetingLogin, book a meeting directly on MtcEngine, and open it
 * from the main screen with openDetail. The first test checks the details (number, invitees,
 * labels, truelink link), that Copy link puts the link on the clipboard and shows a toast, and
 * that the invited list counts two. The second test opens share from the more menu and copies the
 * link from there. The @After method logs out after each test.
 */
package com.dallalix.truetouch.meeting;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.meeting.Meetings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.meeting.controller.MeetingPersonInvitedListUI;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.mtc.MtcEngine;

/** Job: see the booked meetings (main screen's list of today) and a meeting's details, its link copied. */
@RunWith(RobolectricTestRunner.class)
public class MeetingDetailTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void bookedMeetingIsListedAndItsDetailsShow() throws Exception {
        MainActivity main = meetingLogin("dave", "Dave@1234");
        // Booked with "carol" as the first account and "dave" and "erin" as the further ones; the
        // invited list's title later counts these two.
        JSONObject m = MtcEngine.get().bookMeeting("carol", "Sales sync", today(23, 0), 30, "dave", "erin");
        MeetingDetailActivity detail = openDetail(main, "Sales sync");
        TextView number = detail.findViewById(R.id.tv_conf_e164);
        // The number may be filled in after the screen opens, so each poll reads the text again
        // until it contains the meeting's confId.
        assertTrue("details show the meeting's number", waitFor(() -> number.getText().toString().contains(m.optString("confId"))));
        ViewGroup persons = detail.findViewById(R.id.cl_persons_list);
        for (String name : new String[] {"Dave", "Erin"}) {
            View shown = findText(persons, name);
            // isShown can be true for a view of zero width, so the width is checked as well.
            assertTrue("details name " + name, shown != null && shown.isShown() && shown.getWidth() > 0);
        }
        for (int label : new int[] {R.string.view_cl_meeting_organizor, R.string.view_cl_meeting_room, R.string.view_cl_meeting_summary, R.string.view_tb_pwd_toggle, R.string.view_cl_meeting_number, R.string.view_cl_meeting_link}) {
            View shown = findText(detail.findViewById(R.id.success_layout), detail.getString(label));
            // getGlobalVisibleRect returns false when no part of the view is on screen, so each
            // label must be actually visible, not just attached.
            assertTrue("details label " + detail.getString(label), shown != null && shown.isShown() && shown.getGlobalVisibleRect(new android.graphics.Rect()));
        }
        TextView link = detail.findViewById(R.id.tv_link);
        // The link must start with the confId as its first parameter and be followed by more
        // parameters, hence the trailing "&".
        assertTrue("details show the meeting's link", waitFor(() -> link.getText().toString().startsWith("truelink://joinconf?confId=" + m.optString("confId") + "&")));
        // The copy button can be below the visible area, so it is scrolled into view before the
        // tap.
        scrollTo(detail.findViewById(R.id.tv_copy_link));
        tap(detail.findViewById(R.id.tv_copy_link));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must match the displayed link exactly.
        assertEquals("Copy link copies it", link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        screenshot(detail, "meeting-detail");
        tap(detail.findViewById(R.id.cl_persons));
        // open takes the activity that the tap started; its title must show the invitee count of
        // 2.
        MeetingPersonInvitedListUI invited = open(detail, MeetingPersonInvitedListUI.class);
        assertEquals("Invited (2)", ((TextView) invited.findViewById(R.id.tv_topbar_center)).getText().toString());
        screenshot(invited, "meeting-invited");
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's screen: room for the share panel below the details
    public void shareCopiesTheMeetingsLink() throws Exception {
        // The share test gets its own meeting, "Plan v1", booked with dave as the first account
        // and "carol" as a further one.
        MainActivity main = meetingLogin("dave", "Dave@1234");
        MtcEngine.get().bookMeeting("dave", "Plan v1", today(23, 0), 30, "carol");
        MeetingDetailActivity detail = openDetail(main, "Plan v1");
        TextView link = detail.findViewById(R.id.tv_link);
        // Waits for a non-empty link so the clipboard comparison below is made against the loaded
        // link.
        assertTrue("details show the meeting's link", waitFor(() -> link.getText().length() > 0));
        more(detail, R.id.tv_share);
        ViewGroup share = detail.findViewById(R.id.fl_share);
        // The share panel may not show at once, so isShown is polled before its copy button is
        // tapped.
        assertTrue("share shown", waitFor(share::isShown));
        tap(share.findViewById(R.id.tv_copy_link));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Share's copy link copies the meeting's link", link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screenshot(detail, "meeting-share");
    }
}
