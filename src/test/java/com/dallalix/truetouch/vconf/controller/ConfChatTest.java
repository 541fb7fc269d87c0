/*
 * Follows one conference chat from end to end. Alice answers Bob's incoming call, the stub
 * platform's chat room tied to the conference is found, and Bob posts into it. The video screen's
 * minimise icon must switch to its new-message drawable, and Alice's reply, sent from the messages
 * tab, must land in that room's history. The room JSON found early is kept in room[0] and reused
 * at the end, so the reply is checked in the room Bob wrote to.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: chat in a conference (the conference's chat room gets a member's message, which marks the video screen's minimise control; it is opened from the messages tab and answered). */
@RunWith(RobolectricTestRunner.class)
public class ConfChatTest {

    @Test
    public void conferenceChatRoomCarriesMessages() throws Exception {
        MainActivity main = login("alice", "Alice@1234");
        MtcEngine.get().incomingCall("bob");
        VConfAVResponseUI answer = open(main, VConfAVResponseUI.class);
        tap(answer.findViewById(R.id.iv_response));
        assertTrue("call joined", waitFor(VConferenceManager::isCSVConf));
        JSONObject[] room = new JSONObject[1];
        assertTrue("conference chat room made", waitFor(() -> {
            // A room counts as the conference's when its confE164 is non-empty; optString gives an
            // empty string for a missing key, so rooms without it are skipped, and when several
            // match, the last one wins.
            for (JSONObject r : MtcEngine.get().p.chatrooms) if (!r.optString("confE164").isEmpty()) room[0] = r;
            return room[0] != null;
        }));
        VConfVideoUI video = open(answer, VConfVideoUI.class);
        ImageView min = video.findViewById(R.id.iv_conf_min);
        MtcEngine.get().roomChat("bob", room[0].optString("id"), "Hello from Bob");
        assertTrue("the video screen's minimise control shows the new-message look", waitFor(() -> min.isShown()
                && shadowOf(min.getDrawable()).getCreatedFromResId() == R.drawable.skywalker_conf_video_min_new_msg_selector));
        screenshot(video, "video-call-new-message");

        tap(main.findViewById(R.id.cb_main_msg));
        RecyclerView messages = main.findViewById(R.id.rv_msg_list);
        View[] row = new View[1];
        assertTrue("the messages tab shows the conference chat", waitFor(() -> {
            // Only the RecyclerView's laid-out children are searched, so the conference chat must
            // be among the rows on screen.
            for (int i = 0; i < messages.getChildCount(); i++) if (hasText(messages.getChildAt(i), "Hello from Bob")) row[0] = messages.getChildAt(i);
            return row[0] != null;
        }));
        tap(row[0]);
        ChatWindowActivity chat = open(main, ChatWindowActivity.class);
        type(chat.findViewById(R.id.message_edit), "Hi Bob");
        tap(chat.findViewById(R.id.messageSend_btn));
        assertTrue("answer carried in the conference room", waitFor(() -> {
            JSONArray h = room[0].optJSONArray("history");
            // The index only guards the length; the whole history's text is searched each time, so
            // any entry that contains the reply makes this true.
            for (int i = 0; h != null && i < h.length(); i++) if (h.toString().contains("Hi Bob")) return true;
            return false;
        }));
    }
}
