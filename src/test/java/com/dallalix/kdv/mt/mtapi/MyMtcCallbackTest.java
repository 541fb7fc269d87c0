/*
 * Feeds JSON messages into the MyMtcCallback singleton under Robolectric and checks the state each
 * handler leaves in shared singletons and statics. Because that state outlives a single test, each
 * test first sets its own starting value.
 */
package com.dallalix.kdv.mt.mtapi;

import static org.junit.Assert.assertEquals;

import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.structure.StructureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Messages of the terminal library reach their handlers through MyMtcCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMtcCallbackTest {

    /**
     * Wraps body in the envelope the callback parses: a head carrying the event name, with fixed
     * event and session ids.
     */
    private static void deliver(String eventName, String body) {
        MyMtcCallback.getInstance().Callback("{\"head\":{\"eventid\":1,\"eventname\":\"" + eventName
                + "\",\"SessionID\":\"1\"},\"body\":" + body + "}");
    }

    @Test
    public void refusedApsLoginFailsTheApsLogin() {
        ApsManager.getInstance().setState(ApsManager.LOGINING);

        deliver("ApsLoginResultNtf", "{\"bSucess\":false,\"dwHttpErrcode\":200,\"dwApsErroce\":22002}");

        assertEquals(ApsManager.FAILED, ApsManager.getInstance().getState());
    }

    @Test
    public void imLoginAnswerKeepsItsHandle() {
        // Reset to 0 so that reading 7 afterwards shows the handler stored dwHandle.
        TruetouchGlobal.imHandle = 0;

        deliver("ImLoginRsp", "{\"dwErrID\":1,\"dwHandle\":7}");

        assertEquals(7, TruetouchGlobal.imHandle);
    }

    @Test
    public void publicGroupPagesAreKeptUntilTheirFinDropsGroupsWithoutId() {
        StructureManager structure = StructureManager.getInstance();
        // Seeded with an empty list so that groups from earlier tests don't count.
        structure.addCurrStructurePubGroups(new ArrayList<>(), true);

        deliver("RestGetPublicGroup_Rsp", "{\"MainParam\":{\"dwErrorID\":1000},\"AssParam\":{\"dwGroupNum\":1,"
                + "\"atGroupInfo\":[{\"achMoid\":\"g1\",\"achName\":\"Sales\",\"achParentMoid\":\"\"}]}}");
        deliver("RestGetPublicGroup_Rsp", "{\"MainParam\":{\"dwErrorID\":1000},\"AssParam\":{\"dwGroupNum\":1,"
                + "\"atGroupInfo\":[{\"achMoid\":\"\",\"achName\":\"Nobody\",\"achParentMoid\":\"\"}]}}");
        // Both pages are held, including the group with an empty achMoid, until the Fin message
        // arrives; after it, only g1 remains.
        assertEquals(2, structure.getCurrStructurePubGroups().size());

        deliver("RestGetPublicGroup_Fin_Rsp", "{}");

        assertEquals(1, structure.getCurrStructurePubGroups().size());
        assertEquals("g1", structure.getCurrStructurePubGroups().get(0).getMoid());
    }
}
