/*
 * Drives the whiteboard flow end to end under Robolectric: it logs in, calls a number, taps the
 * call screen's "more" button, and taps the whiteboard entry inside the bottom bar's popup window.
 * It then confirms the dialog tagged "CreateDCConfirm" and checks two results. DCSurfaceManager
 * must report that collaboration is running, and MtcEngine's list of data-collaboration
 * conferences must name the expected number.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.webrtc.ConfingBottombarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubs.mtc.MtcEngine;

/** Job: whiteboard (in a call → more → whiteboard → open → the collaboration runs). */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardTest {

    @Test
    public void openedWhiteboardRuns() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        VConfVideoUI video = callNumber(main, "1234500002");
        assertTrue("more button", waitFor(() -> video.findViewById(R.id.tv_rtc_more) != null));
        tap(video.findViewById(R.id.tv_rtc_more));
        // Idling runs the tap's posted work, so the bottom bar has built its popup before the
        // search below.
        idle();
        // If several frames hold a ConfingBottombarFragment, the last one found is kept.
        Fragment bar = null; // the conference frame's bottom bar, whose "more" window holds the whiteboard entry
        for (Fragment frame : video.getSupportFragmentManager().getFragments())
            for (Fragment c : frame.getChildFragmentManager().getFragments())
                if (c instanceof ConfingBottombarFragment) bar = c;
        // mRTCMoreWin is private, so the popup is read by reflection; setAccessible is needed
        // before get.
        Field more = ConfingBottombarFragment.class.getDeclaredField("mRTCMoreWin");
        more.setAccessible(true);
        // fl_dc is looked up in the popup's content view, not in the activity, because the popup
        // is a separate window.
        View dc = ((PopupWindow) more.get(bar)).getContentView().findViewById(R.id.fl_dc);
        tap(dc);
        assertTrue("asked to open", waitFor(() -> video.getSupportFragmentManager().findFragmentByTag("CreateDCConfirm") != null));
        DialogFragment confirm = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("CreateDCConfirm");
        // Tapping tv_right in the confirm dialog's own view tree is what starts the collaboration
        // the next two checks wait for.
        tap(confirm.getDialog().findViewById(R.id.tv_right));
        assertTrue("whiteboard open", waitFor(() -> DCSurfaceManager.getInstance().dCing()));
        assertTrue("on the platform", MtcEngine.get().p.dcConfs.toString().contains("1234500004"));
    }
}
