package com.dallalix.truetouch.main;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.main.H323History.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dallalix.truetouch.historymessage.bean.HistoryMessageH323;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageH323Dao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job: H.323 call history (a call made and hung up is listed in the history tab with how long it
 * lasted, a tap on it calls the number again, "remove all" clears the list).
 */
@RunWith(RobolectricTestRunner.class)
public class H323CallHistoryTest {

    @Test
    public void endedCallIsListedRedialledAndCleared() throws Exception {
        MainActivity main = loginH323("1234500001", "Alice@1234");
        assertTrue("dial pad shown", waitFor(() -> main.findViewById(R.id.b_call) != null));
        ((EditText) main.findViewById(R.id.et_content)).setText("1234500002");
        tap(main.findViewById(R.id.b_call));
        VConfVideoUI first = call(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65)); // the call lasts 65 s
        hangUp(first);

        resume(main); // back from the call screen
        tap(main.findViewById(R.id.cb_main_conf_history_h323));
        assertTrue("the call is listed", waitFor(() -> rows(main).getChildCount() == 1 && texts(history(main).getView()).contains("[Bob]")));
        HistoryMessageH323 listed = new HistoryMessageH323Dao().queryDataDesc().get(0);
        assertEquals("its duration, as the history shows it", "Video 01:05",
                VConferenceManager.getVConfDuration(main, listed.isConnected(), listed.isAudio(), listed.getDuration()));

        tap(history(main).getView().findViewById(R.id.cl_main));
        hangUp(call(main));

        resume(main);
        assertTrue("both calls listed", waitFor(() -> rows(main).getChildCount() == 2));
        tap(main.findViewById(R.id.iv_right_btn_1)); // remove all
        assertTrue("history cleared", waitFor(() -> rows(main).getChildCount() == 0
                && history(main).getView().findViewById(R.id.cl_empty_layout).getVisibility() == View.VISIBLE));
    }

    /** The call screen main opened, once the call to 1234500002 is connected. */
    private static VConfVideoUI call(MainActivity main) throws Exception {
        VConfVideoUI video = open(main, VConfVideoUI.class);
        assertEquals("1234500002", video.getIntent().getStringExtra("e164Num"));
        assertTrue("call connected", waitFor(VConferenceManager::isCSVConf));
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle(); // the connected call brought the same screen to the front again
        }
        return video;
    }

    /** Hangs up with the call screen's exit button (a point-to-point call ends without asking). */
    private static void hangUp(VConfVideoUI video) throws Exception {
        assertTrue("exit button shown", waitFor(() -> video.findViewById(R.id.exit_Img) != null));
        video.findViewById(R.id.exit_Img).performClick();
        assertTrue("call ended", waitFor(() -> !VConferenceManager.isCSVConf() && video.isFinishing()));
    }
}
