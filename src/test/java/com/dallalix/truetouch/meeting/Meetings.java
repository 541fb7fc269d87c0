package com.dallalix.truetouch.meeting;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.meeting.controller.MeetingBookActivity;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.sky.R;

import org.robolectric.RuntimeEnvironment;

/** Test support for the meeting jobs (on AppSession): the list of today's meetings and a meeting's details. */
final class Meetings {

    private Meetings() {
    }

    /**
     * Logs in (AppSession.login) and lets the clock run past the app's fast-click interval. The local
     * clock is first put at about 11:00 (time zone), as the list shows today's meetings only and the
     * meetings booked here must fall on today at whatever hour the tests run.
     */
    static MainActivity meetingLogin(String account, String password) throws Exception {
        int minutes = 11 * 60 - (int) (System.currentTimeMillis() / 60000 % 1440);
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((minutes < -720 ? minutes + 1440 : minutes) * 60000, "Meetings"));
        MainActivity main = login(account, password);
        pastFastClickInterval();
        return main;
    }

    /** Today at the given hour and minute, as the platform writes times. */
    static String today(int hour, int minute) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, minute);
        c.set(java.util.Calendar.SECOND, 0);
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US).format(c.getTime());
    }

    /** The time n minutes from now, as the platform writes times. */
    static String inMinutes(int n) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() + n * 60000L));
    }

    /** The popup window shown last. */
    static android.widget.PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The main screen's list of today's booked meetings, once it shows a row naming the meeting
     * (the screen asks again each time it comes back to the front: it is brought back every few seconds,
     * as a user would, since a request made while the previous one is pending is dropped).
     */
    static ListView meetingList(MainActivity main, String name) throws Exception {
        ListView list = main.findViewById(R.id.lv_meeting_list);
        retry(() -> resume(main), () -> findRow(list, name) >= 0);
        return list;
    }

    /** Opens the details of the meeting from the main screen's list. */
    static MeetingDetailActivity openDetail(MainActivity main, String name) throws Exception {
        ListView list = meetingList(main, name);
        int row = findRow(list, name);
        assertTrue("the list shows " + name, row >= 0);
        tapRow(list, row);
        MeetingDetailActivity detail = open(main, MeetingDetailActivity.class);
        assertTrue("details show " + name, waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString())));
        return detail;
    }

    /** Taps this entry (R.id.tv_edit, R.id.tv_cancel) of the details' "more" menu. */
    static void more(MeetingDetailActivity detail, int entry) {
        tap(detail.findViewById(R.id.iv_topbar_right));
        idle();
        tap(latestPopup().getContentView().findViewById(entry));
    }

    /** The platform data with a platform version that lets booked meetings be edited (MeetingDetailActivity.NEED_PLATFORM_VERSION): before the login. */
    static void useEditingPlatform() throws Exception {
        org.json.JSONObject data = new org.json.JSONObject(stubs.mtc.Platform.readResource());
        data.getJSONObject("servers").put("version", "v8.0.0.4.0");
        stubs.mtc.MtcEngine.useData(data.toString());
    }

    /** Opens the book screen in edit mode from the details' "more" menu, once it shows the meeting's name. */
    static MeetingBookActivity openEdit(MeetingDetailActivity detail, String name) throws Exception {
        more(detail, R.id.tv_edit);
        MeetingBookActivity edit = open(detail, MeetingBookActivity.class);
        EditText field = edit.findViewById(R.id.edt_meeting_name);
        assertTrue("the book screen shows the booking", waitFor(() -> name.equals(field.getText().toString())));
        return edit;
    }
}
