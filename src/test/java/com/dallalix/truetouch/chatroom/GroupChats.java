package com.dallalix.truetouch.chatroom;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chatroom.controller.ChatRoomActivity;
import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainAddrbookFragment;
import com.dallalix.truetouch.sky.R;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.mtc.MtcEngine;

/** Test support for the group chat jobs: a room on the platform, its screens. */
public final class GroupChats {

    static final String ROOM = "room-project@conference.platform.test";

    private GroupChats() {
    }

    /** The platform's room "Project" owned by owner with the given members (accounts). */
    static JSONArray room(String owner, String... members) throws Exception {
        JSONArray ms = new JSONArray();
        for (String m : members) ms.put(m + "@platform.test");
        return new JSONArray().put(new JSONObject().put("id", ROOM).put("name", "Project").put("owner", owner + "@platform.test")
                .put("persistent", true).put("type", 1).put("session", 900).put("members", ms));
    }

    /** Members of the platform's room, or null once it is gone. */
    static String members() {
        for (JSONObject r : MtcEngine.get().p.chatrooms) if (ROOM.equals(r.optString("id"))) return r.optJSONArray("members").toString();
        return null;
    }

    /** Address book, group chats, the room, its chat window, the details button. */
    static ChatroomDetailsUI details(MainActivity main) throws Exception {
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_chat_group) != null));
        main.switchFragment(MainAddrbookFragment.class);
        idle();
        tap(main.findViewById(R.id.tv_chat_group));
        ChatRoomActivity rooms = open(main, ChatRoomActivity.class);
        ListView list = rooms.findViewById(R.id.sListView);
        assertTrue("room listed", waitFor(() -> {
            rooms.refreshView();
            return row(list, "Project") >= 0;
        }));
        assertTrue("room's members known", waitFor(() -> !new ChatroomRoster(ROOM).getCreator().isEmpty()));
        int k = row(list, "Project");
        tapRow(list, k);
        ChatWindowActivity chat = open(rooms, ChatWindowActivity.class);
        tap(chat.findViewById(R.id.iv_topbar_right));
        return open(chat, ChatroomDetailsUI.class);
    }

    /** On an invite screen, once its list shows every named person, ticks their rows. */
    public static void pick(Activity invite, String... names) throws Exception {
        assertTrue("list shown", waitFor(() -> invite.findViewById(R.id.rv_contact_list) != null));
        RecyclerView list = invite.findViewById(R.id.rv_contact_list);
        for (String n : names) {
            // the user scrolls the list until the person's row shows
            assertTrue("offered " + n, waitFor(() -> {
                for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).toLowerCase().contains(n)) return true;
                list.scrollBy(0, list.canScrollVertically(1) ? 40 : -100000);
                idle();
                return false;
            }));
            for (int i = 0; i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).toLowerCase().contains(n)) tap(list.getChildAt(i).findViewById(R.id.ll_main));
        }
    }

    private static int row(ListView list, String text) {
        for (int k = 0; k < list.getAdapter().getCount(); k++)
            if (texts(list.getAdapter().getView(k, null, list)).contains("[" + text + "]")) return k;
        return -1;
    }

}
