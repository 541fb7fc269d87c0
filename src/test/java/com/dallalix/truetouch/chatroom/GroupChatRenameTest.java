/*
 * Renames a group chat and follows the new name back to the group chat list. The test opens the
 * details of a room owned by alice, taps its title, types "Launch team" and confirms. It waits for
 * the name on the platform's room and in the details. It then backs out of the details and the
 * chat window beneath them, and checks the group chat list for the new name.
 */
package com.dallalix.truetouch.chatroom;

import static com.dallalix.truetouch.chatroom.GroupChats.*;
import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chatroom.controller.ChatRoomActivity;

import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;
import com.dallalix.truetouch.chatroom.controller.ChatroomNameEditUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: rename a group chat (details, name, type, ok); the group chat list shows the new name. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatRenameTest {

    @Test
    public void newNameReachesThePlatformAndTheDetails() throws Exception {
        MainActivity main = loginWithRooms("alice", "Alice@1234", room("alice", "alice", "dave"));
        ChatroomDetailsUI details = details(main);
        tap(details.findViewById(R.id.chatroom_title_layout));
        ChatroomNameEditUI edit = open(details, ChatroomNameEditUI.class);
        type(edit.findViewById(R.id.edit), "Launch team");
        tap(edit.findViewById(R.id.tv_topbar_right));

        // ROOM names the room the helpers set up, and the platform's copy must carry the new name.
        assertTrue("renamed on the platform", waitFor(() -> "Launch team".equals(MtcEngine.get().p.chatroom(ROOM).optString("name"))));
        assertTrue("renamed in the details", waitFor(() -> texts(details.getWindow().getDecorView()).contains("[Launch team]")));

        // back through the chat window to the group chat list
        ChatWindowActivity chat = (ChatWindowActivity) AppGlobal.getActivity(ChatWindowActivity.class);
        // The details must finish before the chat's back button is tapped, so each back is
        // followed by a wait on isFinishing.
        tap(details.findViewById(R.id.iv_topbar_left));
        assertTrue(waitFor(details::isFinishing));
        tap(chat.findViewById(R.id.iv_topbar_left));
        assertTrue(waitFor(chat::isFinishing));
        // The room list is looked up again because it stayed underneath while the other screens
        // were open.
        ChatRoomActivity rooms = (ChatRoomActivity) AppGlobal.getActivity(ChatRoomActivity.class);
        ListView list = rooms.findViewById(R.id.sListView);
        // The search box must stay hidden when returning to the list without tapping search.
        assertFalse("no search box before search is tapped", rooms.findViewById(R.id.ll_search_layout).isShown());
        assertTrue("listed under the new name", waitFor(() -> texts(list).contains("[Launch team]")));
        screenshot(rooms, "group-chat-list-renamed");
    }
}
