/*
 * Logs alice in with no chatrooms, adds Dave from the organization tree, then deletes him through
 * the menu of his address book row. The organization screen returned by addFromOrganization is
 * finished first, so the main activity's address book is the one searched. The deletion is then
 * checked in three places in turn: the local contact store, the address book list, and alice's
 * roster held by the stub platform engine.
 */
package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.mtc.MtcEngine;

/** Job: the address book tab lists my contacts; delete one from its menu. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookDeleteContactTest {

    @Test
    public void deletedContactLeavesTheAddressBookAndTheRoster() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        addFromOrganization(main, "Dave").finish();
        RecyclerView contacts = main.findViewById(R.id.rv_contact_list);
        assertTrue("listed in the address book", waitFor(() -> {
            // The list recycles its rows, so Dave's row may not be bound yet: each pass scrolls
            // position by position until his name appears or the adapter's items run out, and
            // waitFor repeats the pass.
            for (int i = 0; i < contacts.getAdapter().getItemCount() && findText(contacts, "Dave") == null; i++) contacts.scrollToPosition(i);
            return findText(contacts, "Dave") != null;
        }));

        // findText gives the text view itself; climbing parents up to the list's direct child
        // yields the row, where the ll_main tap target lives.
        View row = findText(contacts, "Dave");
        while (row.getParent() != contacts) row = (View) row.getParent();
        tap(row.findViewById(R.id.ll_main));
        assertTrue("contact menu", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu's label may sit inside a view without a click listener, so the loop below walks
        // up to the first ancestor that has one.
        View delete = findText(menu.getWindow().getDecorView(), main.getString(R.string.skywalker_contact_del_contact));
        while (!delete.hasOnClickListeners()) delete = (View) delete.getParent();
        tap(delete);

        assertTrue("gone from my contacts", waitFor(() -> new ContactDao().queryByJid("dave@platform.test") == null));
        assertTrue("gone from the address book", waitFor(() -> findText(contacts, "Dave") == null));
        // Checked once, without waitFor, after both waits above have passed.
        assertFalse("gone from alice's roster", MtcEngine.get().p.rosters.get("alice").toString().contains("dave@platform.test"));
    }
}
