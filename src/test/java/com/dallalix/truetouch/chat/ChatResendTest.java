/*
 * Checks that a refused message can be resent from its failed mark. The test removes dave's
 * account from the stub platform's accounts map so that sending TEXT fails, and waits for the
 * single row to show failed. It then restores the account, taps the row's failed mark and picks
 * the first entry of the "resend_message" sheet. It passes when the engine has delivered TEXT to
 * dave and there is still exactly one row with that text, now successed.
 */
package com.dallalix.truetouch.chat;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.chat.Chats.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.ListView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageStatus;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: one-to-one chat, a message the platform refused (the peer's account was gone) is resent from its failed mark. */
@RunWith(RobolectricTestRunner.class)
public class ChatResendTest {

    /**
     * Rows and deliveries are found by this text, so it must not match anything else in the chat.
     */
    private static final String TEXT = "Are you there?";

    @Test
    public void refusedMessageIsResentFromItsFailedMark() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        ChatWindowActivity chat = chatFromOrganization(main, "Dave");

        MtcEngine engine = MtcEngine.get();
        JSONObject dave;
        // The map is changed only while holding the engine's monitor, both here and when the
        // account is restored.
        synchronized (engine) {
            // The removed account JSON is kept so the same object can be put back.
            dave = engine.p.accounts.remove("dave");   // dave's account is gone from the platform for a while
        }
        type(chat.findViewById(R.id.message_edit), TEXT);
        tap(chat.findViewById(R.id.messageSend_btn));
        // status() gives -1 unless exactly one row has the text, so this also fails if the send
        // made two rows.
        assertTrue("the message shows it failed", waitFor(() -> status(chat) == EmHisMessageStatus.failed.ordinal()));
        synchronized (engine) {
            // The account must be back before resending, or the resend would be refused too.
            engine.p.accounts.put("dave", dave);
        }

        // row(chat) is non-null here because failed was just seen, and viewOf scrolls that row on
        // screen before its failed mark is tapped.
        tap(viewOf(chat, row(chat)).findViewById(R.id.iv_msg_state));   // the failed mark
        ListView sheet = dialog(chat, "resend_message").getView().findViewById(R.id.lv_content);
        // The resend action is found by its position as the first child of the sheet.
        tap(sheet.getChildAt(0).findViewById(R.id.fl_content));   // resend

        assertTrue("delivered to dave", waitFor(() -> {
            for (JSONObject m : engine.delivered())
                if ("dave".equals(m.optString("to")) && TEXT.equals(m.optString("text"))) return true;
            return false;
        }));
        // Checking one successed row means the resend updated the existing row and did not add a
        // second one.
        assertTrue("one row, sent", waitFor(() -> status(chat) == EmHisMessageStatus.successed.ordinal()));
    }

    /** The row of the message, or null if there is none or more than one. */
    private static HistoryMessage row(ChatWindowActivity chat) {
        // n counts every row with the text, and found is set only on the first match because n++
        // == 0 is evaluated only after equals is true. For example, two matches give n = 2 and a
        // return of null.
        HistoryMessage found = null;
        int n = 0;
        for (HistoryMessage m : rows(chat)) if (TEXT.equals(m.getContent()) && n++ == 0) found = m;
        return n == 1 ? found : null;
    }

    /**
     * -1 cannot equal a status ordinal, because ordinals start at 0.
     */
    private static int status(ChatWindowActivity chat) {
        HistoryMessage m = row(chat);
        return m == null ? -1 : m.getMessageStatus();
    }
}
