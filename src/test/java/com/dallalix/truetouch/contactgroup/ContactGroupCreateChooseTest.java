/*
 * Walks the path by which a stranger becomes a contact in a new group. Dave writes to alice; alice
 * opens his chat from the organization tree, taps his portrait and then the details screen's add
 * button. The group chooser's first row opens the group creation screen. After Partners is stored
 * and listed, its row is ticked and the chooser's confirm button adds Dave. The result is checked
 * in the local contact store, the group's contact list, alice's roster on the stub platform, and
 * the address book tab.
 */
package com.dallalix.truetouch.contactgroup;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.controller.ContactDetailsUI;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.controller.GroupCreateUI;
import com.dallalix.truetouch.contactgroup.controller.GroupSelectList;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainAddrbookFragment;
import com.dallalix.truetouch.sky.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/**
 * Job: contact groups. Dave, not yet a contact, writes; his details (portrait in the chat) add him:
 * choose a group, create a new one there, and he is my contact in that group.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupCreateChooseTest {

    @Test
    public void contactAddedIntoANewlyCreatedGroup() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        MtcEngine.get().chat("dave", "alice", "Hello Alice");
        tap(main.findViewById(R.id.cb_main_msg));   // his chat has his name in the Messages tab
        assertTrue("Dave's chat named", waitFor(() -> hasText(main.findViewById(R.id.rv_msg_list), "Dave")));
        ChatWindowActivity chat = chatFromOrganization(main, "Dave");
        tap(headOf(chat, "Hello Alice"));
        ContactDetailsUI details = open(chat, ContactDetailsUI.class);
        View add = details.findViewById(R.id.addContactBtn);
        // The button's visibility is waited for, since the details screen may fill in after it
        // opens.
        assertTrue("add button for a stranger", waitFor(() -> add.getVisibility() == View.VISIBLE));
        tap(add);

        GroupSelectList choose = open(details, GroupSelectList.class);
        ListView groups = choose.findViewById(R.id.sListView);
        String done = choose.getString(R.string.view_titlebtnrightimage);
        // findText searches from the confirm image's parent, so the word must sit beside the
        // image, and isShown requires it to be on screen.
        assertTrue("confirm has its word", findText((View) choose.findViewById(R.id.titleBtnRightImage).getParent(), done).isShown());
        // Row 0 must be the create-group entry; tapRow(groups, 0) below depends on that.
        assertTrue("first row says it creates a group", waitFor(() -> findRow(groups, choose.getString(R.string.group_create_title)) == 0));
        screenshot(choose, "group-choose");
        tapRow(groups, 0);
        GroupCreateUI create = open(choose, GroupCreateUI.class);
        type(create.findViewById(R.id.group_et), "Partners");
        assertTrue("confirm has its word", findText((View) create.findViewById(R.id.titleBtnRightImage).getParent(), done).isShown());
        screenshot(create, "group-new");
        tap(create.findViewById(R.id.titleBtnRightImage));
        // The create screen finishing is the sign that the group was saved, so the store is
        // queried only after it.
        assertTrue("group created", waitFor(create::isFinishing));
        ContactGroup partners = new ContactGroupDao().queryByGName("Partners");
        assertNotNull("group stored", partners);
        // A one-element array lets the lambda record the row index, since a lambda cannot assign a
        // local variable. The index must be above 0 because row 0 is the create entry, and the
        // last matching row wins.
        int[] at = {-1};
        assertTrue("new group listed", waitFor(() -> {
            for (int i = 0; i < groups.getAdapter().getCount(); i++)
                if ("Partners".equals(((ContactGroup) groups.getAdapter().getItem(i)).getGroupName())) at[0] = i;
            return at[0] > 0;
        }));
        tapRow(groups, at[0]);

        // The chooser's own confirm button submits the ticked group, and the chooser finishing
        // marks the add as done.
        tap(choose.findViewById(R.id.titleBtnRightImage));
        assertTrue("contact added", waitFor(choose::isFinishing));
        Contact dave = new ContactDao().queryByJid("dave@platform.test");
        assertNotNull("dave is my contact", dave);
        assertEquals("in the new group", partners.getGroupSn(), dave.getGroupSn());
        // List.contains compares with Contact.equals, so the queried entry must equal the one read
        // by jid.
        assertTrue("in the group's contacts", new ContactDao().queryContactsByGroupSn(partners.getGroupSn()).contains(dave));
        JSONArray roster = MtcEngine.get().p.rosters.get("alice");
        String group = null;
        // Alice's roster on the stub platform is an array of objects with jid and group; the last
        // entry for Dave decides, and its group must hold the new group's serial number.
        for (int i = 0; i < roster.length(); i++)
            if ("dave@platform.test".equals(roster.getJSONObject(i).optString("jid"))) group = roster.getJSONObject(i).optString("group");
        assertEquals("in that group of alice's roster", partners.getGroupSn(), group);

        main.switchFragment(MainAddrbookFragment.class);
        RecyclerView contacts = main.findViewById(R.id.rv_contact_list);
        assertTrue("listed in the address book", waitFor(() -> findText(contacts, "Dave") != null));
    }
}
