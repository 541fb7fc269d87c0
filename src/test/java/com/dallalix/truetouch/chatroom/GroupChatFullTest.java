/*
 * Checks that a full group takes no more members. The test builds a 192-member room owned by
 * alice, logs in with the stub resource's data plus that room, and opens its details. The member
 * grid shows 10 items. Tapping "+" must raise the group_person_is_toplimit toast instead of
 * opening an invite screen.
 */
package com.dallalix.truetouch.chatroom;

import static com.dallalix.truetouch.chatroom.GroupChats.*;
import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.*;

import android.widget.GridView;

import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: add group chat members; a group of 192 members takes no more ("+" says it is full). */
@RunWith(RobolectricTestRunner.class)
public class GroupChatFullTest {

    @Test
    public void fullGroupTakesNoMoreMembers() throws Exception {
        String[] members = new String[192];
        // Index 0 is alice and the rest are guest1 to guest191, which gives 192 members in all.
        for (int i = 0; i < members.length; i++) members[i] = i == 0 ? "alice" : "guest" + i;
        // The platform data is the stub resource with its chatrooms replaced by this single room.
        MainActivity main = login("alice", "Alice@1234", new JSONObject(stubs.mtc.Platform.readResource()).put("chatrooms", room("alice", members)).toString());
        ChatroomDetailsUI details = details(main);
        GridView grid = details.findViewById(R.id.gridview);
        // Exactly 10 items puts "+" at index 8, the position tapped next.
        assertTrue("members shown", waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10)); // 8 of 192, +, -
        tapRow(grid, 8); // "+"
        // The expected text comes from the app's resources, so the check follows the configured
        // locale.
        String full = details.getString(R.string.group_person_is_toplimit);
        assertTrue("group full", waitFor(() -> full.equals(ShadowToast.getTextOfLatestToast())));
    }
}
