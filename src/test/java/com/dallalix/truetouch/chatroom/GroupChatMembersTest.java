/*
 * Adds and removes members from a group chat. The test gives the fourth account in the stub
 * resource a long alias and logs in with a room of alice and dave. It checks the member grid of 4
 * items and that the long name fits on one line. "+" at index 2 opens the invite screen, where
 * carol is picked. Once the grid grows to 5, "-" at index 4 opens the picker, where dave is
 * picked. The remove picker's result is replayed to the details by hand, and the test waits for
 * dave to be gone and carol to stay.
 */
package com.dallalix.truetouch.chatroom;

import static com.dallalix.truetouch.chatroom.GroupChats.*;
import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;
import com.dallalix.truetouch.contact.invite.controller.InviteContactActivity;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: add and remove group chat members (details grid: "+" invites a contact, "-" picks members to remove). */
@RunWith(RobolectricTestRunner.class)
public class GroupChatMembersTest {

    @Test
    public void invitedContactJoinsAndRemovedMemberLeaves() throws Exception {
        JSONObject data = new JSONObject(stubs.mtc.Platform.readResource());
        // Account index 3 must be dave's, because the grid holds only alice and dave and this
        // alias is looked up there next.
        data.getJSONArray("accounts").getJSONObject(3).put("alias", "Dave Longname-Fitzgerald");
        MainActivity main = login("alice", "Alice@1234", data.put("chatrooms", room("alice", "alice", "dave")).toString());
        ChatroomDetailsUI details = details(main);
        GridView grid = details.findViewById(R.id.gridview);
        assertTrue("members shown", waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4)); // alice, dave, +, -
        TextView dave = (TextView) findText(grid, "Dave Longname-Fitzgerald");
        // A line count of 1 means the long alias is not wrapped in its grid cell.
        assertEquals("a long name on one line", 1, dave.getLineCount());

        tapRow(grid, 2); // "+"
        InviteContactActivity add = open(details, InviteContactActivity.class);
        pick(add, "carol");
        tap(add.findViewById(R.id.tv_ok));
        assertTrue("carol added", waitFor(() -> members().contains("carol@")));

        // With three members, "+" moves to index 3 and "-" to index 4.
        assertTrue("carol shown", waitFor(() -> grid.getAdapter().getCount() == 5));
        screenshot(details, "group-chat-details");
        tapRow(grid, 4); // "-"
        InviteContactActivity remove = open(details, InviteContactActivity.class);
        pick(remove, "dave");
        tap(remove.findViewById(R.id.tv_ok));
        Intent result = shadowOf(remove).getResultIntent();
        assertNotNull("picked members returned", result);
        // The picked-members intent is delivered as RESULT_OK under the request intent the details
        // started, because Robolectric does not forward it on its own.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // Carol must still be a member after dave's removal, so the remove acts only on the picked
        // member.
        assertTrue("dave removed", waitFor(() -> !members().contains("dave@") && members().contains("carol@")));
    }
}
