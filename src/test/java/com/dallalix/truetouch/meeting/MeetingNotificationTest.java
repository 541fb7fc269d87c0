package com.dallalix.truetouch.meeting;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.meeting.Meetings.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.meeting.controller.MeetingHistoryList;
import com.dallalix.truetouch.sky.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: meeting notifications (the platform's notice shows in the messages tab and the meeting notification list). */
@RunWith(RobolectricTestRunner.class)
public class MeetingNotificationTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void inviteFromThePlatformShowsInTheMeetingNotifications() throws Exception {
        MainActivity main = meetingLogin("dave", "Dave@1234");
        MtcEngine.get().bookMeeting("carol", "Kick-off", inMinutes(120), 30, "dave");
        tap(main.findViewById(R.id.cb_main_msg));
        RecyclerView messages = main.findViewById(R.id.rv_msg_list);
        String title = main.getString(R.string.main_msg_meeting_title);
        View[] row = new View[1];
        assertTrue("the messages tab shows the meeting notice", waitFor(() -> {
            messages.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            messages.layout(0, 0, 320, 470);
            for (int i = 0; i < messages.getChildCount(); i++) if (hasText(messages.getChildAt(i), title)) row[0] = messages.getChildAt(i);
            return row[0] != null;
        }));
        tap(row[0]);
        MeetingHistoryList notices = open(main, MeetingHistoryList.class);
        ListView list = notices.findViewById(R.id.sListView);
        assertTrue("the meeting notification list shows it", waitFor(() -> {
            shadowOf(list).populateItems();
            return findRow(list, "Kick-off") >= 0;
        }));
    }
}
