package com.dallalix.truetouch.main;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.main.H323History.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUIH323;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/**
 * Job: answer or reject a call from another H.323 terminal (after an H.323 login): a rejected call is
 * listed as missed; an answered one is a connected point-to-point call and, hung up, is listed as incoming.
 */
@RunWith(RobolectricTestRunner.class)
public class H323IncomingCallTest {

    @Test
    public void rejectedCallIsMissedAndAnsweredCallIsListedAsIncoming() throws Exception {
        MainActivity main = loginH323("1234500001", "Alice@1234");
        assertTrue("dial pad shown", waitFor(() -> main.findViewById(R.id.b_call) != null));

        MtcEngine.get().incomingCall("bob");
        VConfAVResponseUIH323 first = open(main, VConfAVResponseUIH323.class);
        tap(first.findViewById(R.id.refuse_response_btn));
        assertTrue("call ended", waitFor(() -> first.isFinishing() && VConferenceManager.currTMtCallLinkSate == null));

        MtcEngine.get().incomingCall("bob");
        VConfAVResponseUIH323 second = open(main, VConfAVResponseUIH323.class);
        tap(second.findViewById(R.id.iv_response));
        VConfVideoUI video = open(main, VConfVideoUI.class);
        assertTrue("point-to-point call connected", waitFor(VConferenceManager::isCSP2P));
        assertTrue("through the gatekeeper", VConferenceManager.confProtocolIsH323());
        assertEquals("with the caller, not a conference", "1234500002", VConferenceManager.mCallPeerE164Num);
        assertTrue("in-call frame shown", waitFor(() -> video.getVConfContentFrame() != null));
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        video.findViewById(R.id.exit_Img).performClick();
        assertTrue("call ended", waitFor(() -> !VConferenceManager.isCSVConf() && video.isFinishing()));

        resume(main);
        tap(main.findViewById(R.id.cb_main_conf_history_h323));
        assertTrue("both calls listed", waitFor(() -> rows(main).getChildCount() == 2));
        RecyclerView list = rows(main);
        assertEquals("[Bob]", texts(list.getChildAt(0).findViewById(R.id.tv_conf_name)));
        assertEquals("newest: the answered call, incoming", icon(main, R.drawable.skywalker_vconf_callincoming), icon(list, 0));
        assertEquals("[Bob]", texts(list.getChildAt(1).findViewById(R.id.tv_conf_name)));
        assertEquals("then the rejected call, missed", icon(main, R.drawable.skywalker_vconf_missed), icon(list, 1));
    }

    private static Drawable.ConstantState icon(MainActivity main, int drawable) {
        return main.getDrawable(drawable).getConstantState();
    }

    private static Drawable.ConstantState icon(RecyclerView list, int row) {
        return ((ImageView) list.getChildAt(row).findViewById(R.id.iv_conf_type)).getDrawable().getConstantState();
    }
}
