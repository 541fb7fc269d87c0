package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: organization tree (address book tab, organization), add a person to my contacts. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationAddContactTest {

    @Test
    public void personAddedFromTheOrganizationBecomesMyContact() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        addFromOrganization(main, "Dave");

        assertTrue("saved in my contacts", waitFor(() -> new ContactDao().queryByJid("dave@platform.test") != null));
        assertTrue("in alice's roster on the platform", MtcEngine.get().p.rosters.get("alice").toString().contains("dave@platform.test"));
    }
}
