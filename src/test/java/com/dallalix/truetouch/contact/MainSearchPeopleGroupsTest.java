package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainSearchUI;
import com.dallalix.truetouch.main.model.MainSearchItem;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Main search: a person of the organization and a group chat are found by a part of their names. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchPeopleGroupsTest {

    @Test
    public void findsPeopleOfTheOrganizationAndGroupChats() throws Exception {
        JSONObject data = new JSONObject(stubs.mtc.Platform.readResource());
        MainActivity main = loginWithRooms("alice", "Alice@1234", data.getJSONArray("chatrooms"));
        ((android.app.Activity) organizationRow(main, "Dave").getContext()).finish();
        tap(main.findViewById(R.id.iv_right_btn_1)); // address book page: search
        MainSearchUI search = open(main, MainSearchUI.class);
        EditText keyword = search.findViewById(R.id.et_search_keyword);
        ListView results = search.findViewById(R.id.slv_main_search_listview);

        // the screen searches what is stored when the keyword is typed: typed again until the result shows
        assertTrue("person found", retry(() -> type(keyword, "eri"), () -> found(results.getAdapter(), "Erin")));
        assertTrue("group chat found", retry(() -> type(keyword, "project"), () -> found(results.getAdapter(), "Project room")));
        assertFalse("no person matches", found(results.getAdapter(), "Erin"));
    }

    /** Types the keyword; the screen searches 1 s after the last key. */
    private static void type(EditText keyword, String text) {
        com.dallalix.truetouch.AppSession.type(keyword, text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean found(ListAdapter adapter, String name) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            MainSearchItem item = (MainSearchItem) adapter.getItem(i);
            if (item.getmSUser() != null && name.equals(item.getmSUser().getName())) return true;
            if (item.getmChatroomMembers() != null && name.equals(item.getmChatroomMembers().getChatName())) return true;
        }
        return false;
    }
}
