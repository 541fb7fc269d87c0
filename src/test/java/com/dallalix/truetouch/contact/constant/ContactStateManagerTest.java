package com.dallalix.truetouch.contact.constant;

import static org.junit.Assert.assertEquals;

import com.dallalix.kdv.mt.mtapi.bean.TDeviceOnlineState;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;

import org.junit.After;
import org.junit.Test;

/**
 * Address book presence: a contact's shown state is the highest state the IM layer reported for
 * its jid, offline when nothing was reported, and forgotten when the IM link drops.
 */
public class ContactStateManagerTest {

    @After
    public void tearDown() {
        ContactStateManager.cleanStateMap();
    }

    private static void report(String jid, int emState, int emMaxState) {
        // The online-state notification carries the enums as ordinals (EmMtOnlineState: 1 offline, 3 online, 5 conference).
        TDeviceOnlineState state = new TDeviceOnlineState().fromJson(
                "{\"achNO\":\"" + jid + "\",\"emDeviceType\":0,\"emState\":" + emState + ",\"emMaxState\":" + emMaxState + "}");
        ContactStateManager.updateState(state.createContactStatus(ContactStateManager.getState(jid)));
    }

    private static Contact contact(String jid) {
        Contact contact = new Contact();
        contact.setJid(jid);
        return contact;
    }

    @Test
    public void contactShowsReportedMaxStateAndOfflineOtherwise() {
        report("alice@im.local", 1, 5); // this terminal offline, another one in a conference

        assertEquals(EmStateLocal.conference.ordinal(), contact("alice@im.local").getStatus());
        assertEquals(EmStateLocal.offline.ordinal(), contact("bob@im.local").getStatus());

        report("alice@im.local", 3, 3);
        assertEquals(EmStateLocal.online, ContactStateManager.getEmMaxState("alice@im.local"));

        ContactStateManager.cleanStateMap(); // IM disconnected
        assertEquals(EmStateLocal.offline.ordinal(), contact("alice@im.local").getStatus());
    }
}
