/*
 * Two chat window cases, each starting from a fresh login of alice with no rooms and opening the
 * chat with Dave through his organization row's chat button. The first types and sends text and
 * checks both the stub engine's delivered list and the chat list. The second hands a stranger
 * warning straight to the window's history callback and checks that its row is shown. Each test
 * logs out afterwards so the next login starts from a new session.
 */
package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chat.model.ChatAdapter;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: one-to-one chat, a text message (organization person, chat button, type, send). */
@RunWith(RobolectricTestRunner.class)
public class ChatTextMessageTest {

    @Test
    public void typedTextIsDeliveredToThePeer() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        ChatWindowActivity chat = chatFromOrganization(main, "Dave");

        type(chat.findViewById(R.id.message_edit), "Hello Dave");
        tap(chat.findViewById(R.id.messageSend_btn));

        // Matches on both the recipient account and the text, so any other delivered message is
        // ignored; waitFor polls until it reaches the engine.
        assertTrue("delivered to dave", waitFor(() -> {
            for (JSONObject m : MtcEngine.get().delivered())
                if ("dave".equals(m.optString("to")) && "Hello Dave".equals(m.optString("text"))) return true;
            return false;
        }));
        assertTrue("the sent row shown", waitFor(() -> hasText(chat.findViewById(R.id.chat_listview), "Hello Dave")));
        screenshot(chat, "chat-window");
    }

    @Test
    public void strangerWarningIsShownAsANotice() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        ChatWindowActivity chat = chatFromOrganization(main, "Dave");

        // A hand-built HistoryMessage with the MSG_STRANGER content type is given to
        // refreshHistoryMessageSuccess with the peer account "dave", without going through the
        // engine.
        HistoryMessage warning = new HistoryMessage();
        warning.setContentType(ChatAdapter.MSG_STRANGER);
        warning.setContent("Dave is not in your contacts");
        warning.setSender("dave");
        warning.setMessageTime(System.currentTimeMillis());
        chat.refreshHistoryMessageSuccess("dave", warning);

        assertTrue("the warning row shown", waitFor(() -> hasText(chat.findViewById(R.id.chat_listview), "Dave is not in your contacts")));
        screenshot(chat, "chat-stranger-warning");
    }

    /**
     * Runs after each test even when an assertion fails, so a failed test does not leave alice
     * logged in.
     */
    @After
    public void logOff() throws Exception {
        logout();
    }
}
