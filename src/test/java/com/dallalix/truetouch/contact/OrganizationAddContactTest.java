package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: organization tree (address book tab, organization), add a person to my contacts. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationAddContactTest {

    @Test
    public void personAddedFromTheOrganizationBecomesMyContact() throws Exception {
        // a colleague's name with letters that have no pinyin reading is listed like any other
        JSONObject data = new JSONObject(stubs.mtc.Platform.readResource()).put("chatrooms", new JSONArray());
        data.getJSONArray("accounts").getJSONObject(3).put("alias", "Inês Carvalho");
        MainActivity main = login("alice", "Alice@1234", data.toString());
        screenshot(addFromOrganization(main, "Inês Carvalho"), "organization-member");

        assertTrue("saved in my contacts", waitFor(() -> new ContactDao().queryByJid("dave@platform.test") != null));
        assertTrue("in alice's roster on the platform", MtcEngine.get().p.rosters.get("alice").toString().contains("dave@platform.test"));
    }
}
