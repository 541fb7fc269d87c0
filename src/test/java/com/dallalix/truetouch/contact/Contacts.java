package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainAddrbookFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.bean.StructureSimpleUser;
import com.dallalix.truetouch.structure.controler.StructureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Test support for the contact and messaging jobs (on AppSession): the platform's chatrooms, the organization tree, the address book, a chat's portraits. */
public final class Contacts {

    private Contacts() {
    }

    /** Logs in (AppSession.login) with the platform of the data file holding just the given chatrooms. */
    public static MainActivity loginWithRooms(String account, String password, JSONArray chatrooms) throws Exception {
        JSONObject data = new JSONObject(stubs.mtc.Platform.readResource());
        data.put("chatrooms", chatrooms);
        return login(account, password, data.toString());
    }

    /** Logs in (AppSession.login) with the platform of the data file holding no chatrooms. */
    public static MainActivity loginWithoutRooms(String account, String password) throws Exception {
        return loginWithRooms(account, password, new JSONArray());
    }

    /** Address book tab, organization tree: company, top department; returns the row of the named person. */
    public static View organizationRow(MainActivity main, String name) throws Exception {
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_organization_chart) != null));
        main.switchFragment(MainAddrbookFragment.class);
        idle();
        tap(main.findViewById(R.id.tv_organization_chart));
        StructureActivity org = open(main, StructureActivity.class);
        ListView list = org.findViewById(R.id.sListView);
        assertTrue("company shown", waitFor(() -> texts(list).contains("Example Company")));
        tapRow(list, 0);
        assertTrue("top department shown", waitFor(() -> texts(list).contains("Management")));
        screenshot(org, "organization");
        tapRow(list, 0);
        assertTrue("department members shown", waitFor(() -> indexOfUser(list.getAdapter(), name) >= 0));
        list.setSelection(indexOfUser(list.getAdapter(), name));
        assertTrue("row on screen", waitFor(() -> findRow(list, name) >= 0));
        return list.getChildAt(findRow(list, name));
    }

    /** Adds the named person to my contacts with the organization row's "add" button. */
    public static StructureActivity addFromOrganization(MainActivity main, String name) throws Exception {
        View row = organizationRow(main, name);
        swipeLeft(row);   // the row's buttons show on a swipe
        tap(row.findViewById(R.id.tv_add));
        return (StructureActivity) row.getContext();
    }

    /** Opens the chat with the named person through the organization row's chat button. */
    public static ChatWindowActivity chatFromOrganization(MainActivity main, String name) throws Exception {
        View row = organizationRow(main, name);
        swipeLeft(row);
        tap(row.findViewById(R.id.tv_discuss));
        return open((StructureActivity) row.getContext(), ChatWindowActivity.class);
    }

    /** Opens the chat with the named contact through the menu of its address book row. */
    public static ChatWindowActivity chatFromAddressBook(MainActivity main, String name) throws Exception {
        main.switchFragment(MainAddrbookFragment.class);
        RecyclerView contacts = main.findViewById(R.id.rv_contact_list);
        assertTrue(name + " listed", waitFor(() -> contacts.getAdapter() != null && findText(contacts, name) != null));
        View row = findText(contacts, name);
        while (row.getParent() != contacts) row = (View) row.getParent();
        tap(row.findViewById(R.id.ll_main));
        assertTrue("contact menu", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View chatItem = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.skywalker_contact_discuss));
        while (!chatItem.hasOnClickListeners()) chatItem = (View) chatItem.getParent();
        tap(chatItem);
        return open(main, ChatWindowActivity.class);
    }

    /** The portrait of the chat row that shows the text. */
    public static View headOf(ChatWindowActivity chat, String text) throws Exception {
        ListView list = chat.findViewById(R.id.chat_listview);
        assertTrue("message shown", waitFor(() -> findRow(list, text) >= 0));
        return list.getChildAt(findRow(list, text)).findViewById(R.id.headPortrait);
    }

    private static int indexOfUser(ListAdapter adapter, String name) {
        for (int k = 0; k < adapter.getCount(); k++) {
            Object o = adapter.getItem(k);
            if (o instanceof StructureSimpleUser && name.equals(((StructureSimpleUser) o).name)) return k;
        }
        return -1;
    }
}
