package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: in-call controls, hang up (in a call → hang up → leave → the call ends and its screen closes; the next call's timer starts anew). */
@RunWith(RobolectricTestRunner.class)
public class HangUpTest {

    @Test
    public void leftCallEndsAndClosesItsScreen() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        VConfVideoUI video = call(main);
        Thread.sleep(1100); // the call lasts over a second: the timer counts from a start kept by the wall clock

        tap(video.findViewById(R.id.iv_quit));
        assertTrue("asked to leave", waitFor(() -> exitDialog(video) != null));
        leave(video, exitDialog(video));

        assertTrue("call ended", waitFor(() -> !VConferenceManager.isCSVConf()));
        assertTrue("conference screen closed", waitFor(video::isFinishing));

        pastFastClickInterval();
        Chronometer timer = call(main).findViewById(androidx.media.R.id.chronometer);
        assertTrue("the next call's timer starts at zero", SystemClock.elapsedRealtime() - timer.getBase() < 1000);
    }

    /** Main screen → dial → the number → the connected call's screen. */
    private static VConfVideoUI call(MainActivity main) throws Exception {
        VConfVideoUI video = callNumber(main, "1234500002");
        assertTrue("top bar shown", waitFor(() -> video.findViewById(R.id.iv_quit) != null));
        return video;
    }

    /** Taps the leave dialog's "leave the conference". */
    static void leave(android.app.Activity conf, DialogFragment confirm) {
        ListView items = confirm.getDialog().findViewById(R.id.lv_content);
        String leave = conf.getString(R.string.skywalker_vconf_leave_conf);
        idle();
        for (int i = 0; i < items.getChildCount(); i++) { // the rows the dialog shows
            TextView item = items.getChildAt(i).findViewById(R.id.tv_content);
            if (leave.contentEquals(item.getText())) {
                tap(item);
                break;
            }
        }
    }

    /** The leave dialog: the presenter's (end or leave) or the other conferees' (leave). */
    static DialogFragment exitDialog(VConfVideoUI video) {
        DialogFragment d = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("WebRtcExitConfDialog");
        return d != null ? d : (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("ExitConfDialog");
    }
}
