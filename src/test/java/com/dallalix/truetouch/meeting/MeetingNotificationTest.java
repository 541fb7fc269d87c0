/*
 * Checks meeting notices end to end. notices() logs dave in, waits for the platform's login
 * response, and has carol book "Kick-off" with dave invited. It then follows the notice from the
 * messages tab into the meeting notification list, which each test works on. One test opens a
 * notice and compares the detail fields with the platform's stored meeting. One clears the list
 * through its top-bar menu, and one backdates the stored notice and checks the yesterday label.
 * Every test ends with logout.
 */
package com.dallalix.truetouch.meeting;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.meeting.Meetings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.meeting.controller.MeetingHistoryList;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.mtc.MtcEngine;

/** Job: meeting notifications (the platform's notice shows in the messages tab and the meeting notification list, opens the meeting's details; the list is cleared). */
@RunWith(RobolectricTestRunner.class)
public class MeetingNotificationTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void inviteFromThePlatformShowsInTheMeetingNotifications() throws Exception {
        MeetingHistoryList notices = notices();
        ListView list = notices.findViewById(R.id.sListView);
        screenshot(notices, "meeting-notices");
        android.graphics.Rect title = new android.graphics.Rect(), shown = new android.graphics.Rect();
        // Global visible rectangles compare positions on screen, so the title's bottom may touch
        // the list's top but must not pass below it.
        assertTrue("the title stands above the list", notices.findViewById(R.id.tv_topbar_center).getGlobalVisibleRect(title)
                && list.getGlobalVisibleRect(shown) && title.bottom <= shown.top);
        int row = findRow(list, "Kick-off");
        tapRow(list, row);
        MeetingDetailActivity detail = open(notices, MeetingDetailActivity.class);
        assertTrue("the notice opens the meeting's details", waitFor(() -> "Kick-off".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString())));
        // The meeting booked in notices() is the one added most recently, so it is the last entry
        // in the platform's list.
        JSONObject m = MtcEngine.get().p.meetings.get(MtcEngine.get().p.meetings.size() - 1);
        // The pattern matches the time format the Meetings helpers write for the platform, with
        // XXX reading the zone offset.
        Date start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(m.optString("start"));
        // The expected text is formatted in the default time zone that meetingLogin set, so it
        // shows the same local time the details screen shows.
        assertEquals("the meeting's date", new SimpleDateFormat("MM月dd日 HH:mm").format(start), ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        // 30 is the length booked in notices(), and the string resource supplies the screen's
        // wording for minutes.
        assertEquals("the meeting's length, not ended", detail.getString(R.string.skywalker_book_duration_m, 30), ((TextView) detail.findViewById(R.id.tv_duration)).getText().toString());
        // The details show the meeting's conference number, which is the platform's confId.
        assertEquals("the meeting's number", m.optString("confId"), ((TextView) detail.findViewById(R.id.tv_conf_e164)).getText().toString());
        screenshot(detail, "meeting-notice-detail");
    }

    @Test
    public void clearedNotificationsAreGone() throws Exception {
        MeetingHistoryList notices = notices();
        // The top-bar right icon opens the list's menu dialog.
        tap(notices.findViewById(R.id.iv_topbar_right));
        // The dialog fragment tagged pupLong holds the menu entries in a ListView.
        ListView choices = dialog(notices, "pupLong").getDialog().findViewById(R.id.lv_content);
        // The delete entry is found by its localized label, and its content frame takes the tap.
        tap(choices.getChildAt(findRow(choices, notices.getString(R.string.truetouch_libs_delete))).findViewById(R.id.fl_content));
        assertTrue("the list closes", waitFor(notices::isFinishing));
        // Querying the meeting notices' store shows that nothing is left stored, beyond the screen
        // having closed.
        assertTrue("no notice is kept", waitFor(() -> new HistoryMessageDao("meeting").queryData().isEmpty()));
    }

    @Test
    public void noticeFromYesterdayIsDatedYesterday() throws Exception {
        MeetingHistoryList notices = notices();
        HistoryMessageDao dao = new HistoryMessageDao("meeting");
        // The first entry of queryDataDesc is taken as the newest notice, the one notices() has
        // just brought in.
        HistoryMessage notice = dao.queryDataDesc().get(0);
        // 24 * 3600 * 1000 ms is 86,400,000 ms, one day, so the stored time moves back by exactly
        // a day.
        notice.setLocalTime(notice.getLocalTime() - 24 * 3600 * 1000L); // the notice came a day ago
        dao.updateData(notice);
        // Brings the list to the front again so it can show the changed time.
        resume(notices);
        ListView list = notices.findViewById(R.id.sListView);
        // A one-slot array lets the polled lambda hand the found view out, since a lambda can
        // capture only effectively final locals.
        TextView[] time = new TextView[1];
        assertTrue("the notice is listed again", waitFor(() -> {
            int row = findRow(list, "Kick-off");
            // A missing row gives null. Subtracting the first visible position turns a list
            // position into the index of its child view when the list is scrolled.
            time[0] = row < 0 ? null : list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.meet_time);
            // A notice dated today shows a clock time with a colon, so text without one means the
            // row now shows a date label.
            return time[0] != null && !time[0].getText().toString().contains(":");
        }));
        assertEquals("the notice's date", notices.getString(R.string.pc_time_yesterday), time[0].getText().toString());
        screenshot(notices, "meeting-notices-yesterday");
    }

    /** A meeting notice from the platform, opened from the messages tab: the meeting notification list once it shows it. */
    private static MeetingHistoryList notices() throws Exception {
        MainActivity main = meetingLogin("dave", "Dave@1234");
        // the platform pushes its notice to a terminal that is logged in to it
        assertTrue("logged in to the platform", waitFor(() -> MtcEngine.get().sent().contains("RestPlatformAPILoginRsp")));
        // Carol books a 30-minute meeting two hours ahead and invites dave, so the platform sends
        // dave the notice.
        MtcEngine.get().bookMeeting("carol", "Kick-off", inMinutes(120), 30, "dave");
        tap(main.findViewById(R.id.cb_main_msg));
        RecyclerView messages = main.findViewById(R.id.rv_msg_list);
        String title = main.getString(R.string.main_msg_meeting_title);
        View[] row = new View[1];
        assertTrue("the messages tab shows the meeting notice", waitFor(() -> {
            // Scans the visible children on each poll; if several rows match, the last one is
            // kept.
            for (int i = 0; i < messages.getChildCount(); i++) if (hasText(messages.getChildAt(i), title)) row[0] = messages.getChildAt(i);
            return row[0] != null;
        }));
        tap(row[0]);
        MeetingHistoryList notices = open(main, MeetingHistoryList.class);
        ListView list = notices.findViewById(R.id.sListView);
        assertTrue("the meeting notification list shows it", waitFor(() -> findRow(list, "Kick-off") >= 0));
        return notices;
    }
}
