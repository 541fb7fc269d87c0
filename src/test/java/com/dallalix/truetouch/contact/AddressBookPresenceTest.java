/*
 * Logs alice in, opens the address book tab and waits until both Bob and Carol are listed, then
 * reads their stored presence states: Bob online and Carol offline after login. The stub engine
 * then pushes an offline presence for Bob, and his stored state must follow it.
 */
package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainAddrbookFragment;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Address book: alice's roster is listed after login and a contact's presence change reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookPresenceTest {

    @Test
    public void rosterIsListedAndPresenceFollowsTheContact() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        main.switchFragment(MainAddrbookFragment.class);
        RecyclerView contacts = main.findViewById(R.id.rv_contact_list);
        // The adapter may be attached after the view exists, so it is checked for null before its
        // text is read.
        assertTrue("roster listed", waitFor(() -> contacts.getAdapter() != null && texts(contacts).contains("Bob") && texts(contacts).contains("Carol")));
        // the state each address book row draws (Contact.getStatus, from the presence notifications)
        assertTrue("bob online", waitFor(() -> new ContactDao().queryByJid("bob@platform.test").getStatus() == EmStateLocal.online.ordinal()));
        assertEquals("carol offline", EmStateLocal.offline.ordinal(), new ContactDao().queryByJid("carol@platform.test").getStatus());

        // setPresence takes the account name and the engine's state string; the next wait observes
        // the app's conversion of it into an EmStateLocal ordinal.
        MtcEngine.get().setPresence("bob", "EM_STATE_OFFLINE");
        assertTrue("bob offline", waitFor(() -> new ContactDao().queryByJid("bob@platform.test").getStatus() == EmStateLocal.offline.ordinal()));
    }
}
