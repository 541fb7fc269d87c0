package com.dallalix.truetouch.contact.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.constant.EmContactType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * H.323 local address book: an entry added as the add screen builds it is found again by its
 * UUID (the details screen) and in the local-contact list (the address book).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TTBaseApplicationImpl.class)
public class ContactH323DaoTest {

    @Test
    public void addedLocalContactIsListedAndFoundByUuid() {
        ContactH323 contact = new ContactH323();
        contact.setAlias("Room 101");
        contact.setE164("1234567");
        contact.setIpAddr("127.0.0.1");
        contact.autoSetUUID();
        contact.setType(EmContactType.localcontact.ordinal());

        ContactH323Dao dao = new ContactH323Dao();
        assertTrue(dao.saveData(contact) > 0);

        ContactH323 found = dao.queryByUUID(contact.getUuid());
        assertEquals("1234567", found.getE164());
        assertEquals("127.0.0.1", found.getIpAddr());
        List<ContactH323> local = dao.queryContacts(EmContactType.localcontact);
        assertEquals(1, local.size());
        assertEquals("Room 101", local.get(0).getAlias());
        assertEquals(0, dao.queryContacts(EmContactType.tagtmtaddr).size());
    }
}
