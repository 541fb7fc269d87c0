package com.dallalix.kdv.mt.mtapi.calback.vconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dallalix.kdv.mt.mtapi.MyMtcCallback;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.vconf.controller.ConfListActivity;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUIH323;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Call and conference messages of the terminal library reach VconfMtcCallback through
 * MyMtcCallback and change the call state and screens as the library reports (calls of the
 * terminal library: logged in to an H.323 gatekeeper).
 */
@RunWith(RobolectricTestRunner.class)
public class VconfMtcCallbackTest {

    private static final String PEER_LINK = "{\"MainParam\":{\"emCallState\":%d,\"dwCallRate\":1024,"
            + "\"tPeerAlias\":{\"arrAlias\":[{\"achAlias\":\"1234500002\"}]}}}";

    private static void useH323Login() {
        LoginSettingsFile settings = new LoginSettingsFile();
        LoginSettingsBean bean = settings.getLoginSettingsBeanInfo();
        bean.setAutoConfigOption(false);
        bean.setH323(true);
        settings.updateLoginSettingsBeanInfo(bean);
    }

    private static void deliver(String eventName, String body) {
        MyMtcCallback.getInstance().Callback("{\"head\":{\"eventid\":1,\"eventname\":\"" + eventName
                + "\",\"SessionID\":\"1\"},\"body\":" + body + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void conferenceListPagesReachTheManagerAndARefusedPageAddsNothing() {
        deliver("RestGetConferenceList_Rsp", "{\"MainParam\":{\"dwErrorID\":1000},\"AssParam\":{\"dwTotalCount\":1,"
                + "\"atConfList\":[{\"achConfE164\":\"0008001\",\"achConfName\":\"Weekly\"}]}}");
        deliver("RestGetConferenceList_Rsp", "{\"MainParam\":{\"dwErrorID\":1001},\"AssParam\":{\"dwTotalCount\":1,"
                + "\"atConfList\":[{\"achConfE164\":\"0008002\",\"achConfName\":\"Refused\"}]}}");
        deliver("RestGetConferenceList_Fin_Rsp", "{}");
        deliver("RestGetVConfList_Rsp", "{\"MainParam\":{\"dwErrorID\":1000},\"AssParam\":{\"dwTotal\":1,"
                + "\"atConfInfo\":[{\"achConfId\":\"0009001\",\"achConfE164\":\"0009001\",\"achConfName\":\"Open room\","
                + "\"achVirualRoomName\":\"Open room\",\"emConfStatus\":0,\"emMaxJoinMt\":2}]}}");
        deliver("RestGetVConfList_Fin_Rsp", "{}");

        assertEquals(1, VConferenceManager.getHoldConfList().size());
        assertEquals("0008001", VConferenceManager.getHoldConfList().get(0).getAchConfE164());
        assertEquals("Open room", VConferenceManager.getTMTVConfInfoById("0009001").achVirualRoomName);
    }

    @Test
    public void incomingCallOpensTheAnswerScreen() {
        useH323Login();
        ConfListActivity curr = Robolectric.buildActivity(ConfListActivity.class).setup().get();

        deliver("ConfInComingNtf", String.format(PEER_LINK, 2));

        Intent next = shadowOf(curr).getNextStartedActivity();
        assertEquals(VConfAVResponseUIH323.class.getName(), next.getComponent().getClassName());
        assertEquals("1234500002", VConferenceManager.mCallPeerE164Num);
        assertTrue(VConferenceManager.isCallIncoming());
    }

    @Test
    public void connectedCallShowsTheVideoScreenAndItsEndClearsTheCall() {
        useH323Login();
        ConfListActivity curr = Robolectric.buildActivity(ConfListActivity.class).setup().get();

        deliver("P2PStartedNtf", String.format(PEER_LINK, 3));

        assertEquals(VConfVideoUI.class.getName(), shadowOf(curr).getNextStartedActivity().getComponent().getClassName());
        assertTrue(VConferenceManager.isCSVConf());

        deliver("P2PEndedNtf", "{\"basetype\":0}");

        assertFalse(VConferenceManager.isCSVConf());
        assertNull(VConferenceManager.currTMtCallLinkSate);
    }
}
