/*
 * Quits a group chat as a member, in two tests on a room owned by bob with alice and dave as
 * members. One test confirms the quit and expects the room to stay without alice. The other opens
 * the exitChatroom sheet, turns the screen, and expects a shown dialog afterwards. confirmQuit is
 * shared with GroupChatDissolveTest. logOff logs out after every test.
 */
package com.dallalix.truetouch.chatroom;

import static com.dallalix.truetouch.chatroom.GroupChats.*;
import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;

import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;
import com.dallalix.truetouch.sky.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: quit a group chat as a member: details, quit, ok. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatQuitTest {

    /**
     * Runs after each test so the next login starts without a session.
     */
    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void memberQuitsTheRoom() throws Exception {
        ChatroomDetailsUI details = details(loginWithRooms("alice", "Alice@1234", room("bob", "bob", "alice", "dave")));
        confirmQuit(details);
        // members() must stay non-null, because a member's quit must not remove the room as the
        // owner's does.
        assertTrue("alice left, the room stays", waitFor(() -> members() != null && !members().contains("alice@") && members().contains("dave@")));
    }

    @Test
    public void quitSheetOutlivesATurn() throws Exception {
        ChatroomDetailsUI details = details(loginWithRooms("alice", "Alice@1234", room("bob", "bob", "alice", "dave")));
        tap(details.findViewById(R.id.quitchatroom_text));
        dialog(details, "exitChatroom");
        // After the turn, the latest dialog is expected to be one built anew, and it must still be
        // showing.
        turn(details, Configuration.ORIENTATION_LANDSCAPE); // the screen and its sheet are built anew
        assertTrue("the sheet still shows", ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Taps quit, waits for the latest dialog to show, and taps its OK. The OK label is found by
     * the truetouch_libs_ok string, and the test climbs from that text to the nearest ancestor
     * with a click listener, since the label itself may not be clickable.
     */
    static void confirmQuit(ChatroomDetailsUI details) throws Exception {
        tap(details.findViewById(R.id.quitchatroom_text));
        assertTrue("confirm", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        View ok = findText(d.getWindow().getDecorView(), details.getString(R.string.truetouch_libs_ok));
        while (!ok.hasOnClickListeners()) ok = (View) ok.getParent();
        tap(ok);
    }
}
