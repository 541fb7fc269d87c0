/*
 * Refreshes time-dependent screens when the system reports a minute tick, a clock change or a time
 * zone change. The first broadcast this receiver instance gets is dropped. After that, nothing
 * happens unless MainActivity is alive, the application exists and a login mode other than vconf
 * or H323 is active. When all of that holds, the meeting list in the shown content fragment is
 * redrawn, and if the front activity is the booking screen, its rooms are auto-unlocked.
 */
package com.dallalix.truetouch.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.TMainContentFragment;
import com.dallalix.truetouch.main.controller.MainMeeting;
import com.dallalix.truetouch.meeting.controller.MeetingBookUI;
import com.pc.utils.StringUtils;

import java.util.Calendar;

/**
 * <DL>
 * <DT>TimeTickReceiver.java</DT>
 * <P>monitor time tick receiving change broadcast</P>
 * </DL>
 */
public class TimeTickReceiver extends BroadcastReceiver {
    /**
     * Cleared by the first onReceive call, so that broadcast returns before any other check runs.
     */
    private boolean isFirst = true;

    /**
     * Set to the current time on each handled broadcast.
     */
    private Calendar currCalendar = Calendar.getInstance();

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isFirst) {// First startup to ignore the broadcast
            isFirst = false;
            return;
        }

        if (intent == null) {
            return;
        }

        String intentAction = intent.getAction();

        if (StringUtils.equals(intentAction, Intent.ACTION_TIME_TICK)
                || StringUtils.equals(intentAction, Intent.ACTION_TIME_CHANGED)
                || StringUtils.equals(intentAction, Intent.ACTION_TIMEZONE_CHANGED)) {
            // The lookup returns null when no MainActivity is tracked, and then the whole refresh
            // is skipped.
            FragmentActivity mainActivity = AppGlobal.getActivity(MainActivity.class);
            if (TruetouchApplication.getApplication() == null || mainActivity == null) {
                return;
            }
            EmModle currModle = TruetouchApplication.getApplication().currLoginModle();
            // A null mode, vconf mode or any mode EmModle.isH323 accepts returns here, so only the
            // remaining login modes reach the refresh below.
            if (currModle == null || currModle == EmModle.vconf || EmModle.isH323(currModle)) {
                return;
            }

            /************************* Update time *************************/
            currCalendar.setTimeInMillis(System.currentTimeMillis());
            TTBaseActivity currActivity = AppGlobal.currActivity();
            TMainContentFragment currView = SlidingMenuManager.currContentView();
            // instanceof is false for null, so nothing is redrawn when no content view is shown or
            // it is another fragment.
            if (currView instanceof MainMeeting) {
                MainMeeting view = (MainMeeting) currView;
                view.notifyDataSetChangedMeetingList();
            }
            // Rooms are unlocked only while the booking screen is the current activity, once per
            // handled broadcast, so about once a minute on ticks.
            if (currActivity instanceof MeetingBookUI) {
                MeetingBookUI bookingActivity = (MeetingBookUI) currActivity;
                bookingActivity.autoUnlockRooms();
            }
        }

    }
}
