/*
 * Creates a group chat by inviting contacts. The test logs in with no rooms, switches the main
 * screen to the address book fragment, opens group chats and taps create to reach the invite
 * screen. It checks that no search area is showing, ticks bob and carol, and taps OK. It passes
 * once any room on the stub platform has a members array whose JSON text contains "alice@", "bob@"
 * and "carol@".
 */
package com.dallalix.truetouch.chatroom;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import com.dallalix.truetouch.chatroom.controller.ChatRoomActivity;
import com.dallalix.truetouch.contact.invite.controller.InviteContactActivity;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainAddrbookFragment;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: create a group chat by inviting contacts (group chats, create, tick two contacts, done). */
@RunWith(RobolectricTestRunner.class)
public class GroupChatCreateTest {

    @Test
    public void invitedContactsAreMembersOfTheNewRoom() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        // The fragment switch is followed by idle() before tv_chat_group is tapped.
        main.switchFragment(MainAddrbookFragment.class);
        idle();
        tap(main.findViewById(R.id.tv_chat_group));
        ChatRoomActivity rooms = open(main, ChatRoomActivity.class);
        tap(rooms.findViewById(R.id.iv_topbar_right));
        InviteContactActivity invite = open(rooms, InviteContactActivity.class);
        // Both the search layout and its empty tip must be hidden before anything is searched.
        assertFalse("no idle search", invite.findViewById(R.id.ll_search_contact_layout).isShown() || invite.findViewById(R.id.tv_search_empty_tip).isShown());
        GroupChats.pick(invite, "bob", "carol"); // my contacts
        screenshot(invite, "invite-contacts");
        tap(invite.findViewById(R.id.tv_ok));

        assertTrue("room with alice, bob and carol", waitFor(() -> {
            for (JSONObject room : MtcEngine.get().p.chatrooms) {
                // Membership is tested by substring on the array's JSON text, so jids are matched
                // by their "name@" prefix.
                String ms = room.optJSONArray("members").toString();
                if (ms.contains("alice@") && ms.contains("bob@") && ms.contains("carol@")) return true;
            }
            return false;
        }));
    }
}
