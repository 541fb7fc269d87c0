/*
 * Dissolves a room as its owner. The test logs in as alice with a room she owns (alice and dave)
 * and opens its details. It then runs the same quit confirmation as GroupChatQuitTest. Because
 * alice owns the room, the test expects the room itself to go, and waits until members() returns
 * null.
 */
package com.dallalix.truetouch.chatroom;

import static com.dallalix.truetouch.chatroom.GroupChatQuitTest.confirmQuit;
import static com.dallalix.truetouch.chatroom.GroupChats.*;
import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: dissolve a group chat as its owner: details, dissolve, ok. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatDissolveTest {

    @Test
    public void ownerDissolvesTheRoom() throws Exception {
        // The first argument of room is the owner, and here that is alice, unlike in the quit
        // test.
        ChatroomDetailsUI details = details(loginWithRooms("alice", "Alice@1234", room("alice", "alice", "dave")));
        confirmQuit(details);
        assertTrue("room gone", waitFor(() -> members() == null));
    }

}
