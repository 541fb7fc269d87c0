package com.dallalix.truetouch.chat;

import static com.dallalix.truetouch.AppSession.mountStorage;
import static com.dallalix.truetouch.AppSession.waitFor;
import static com.dallalix.truetouch.contact.Contacts.chatFromOrganization;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chat.model.ChatAdapter;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test support for the one-to-one chat jobs (on AppSession and Contacts): the phone's storage, the chat and its rows. */
final class Chats {

    private Chats() {
    }

    /** Mounts the phone's shared storage (AppSession.mountStorage) and grants the app reading and writing it. */
    static void mountStorageWithAccess() {
        mountStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the chat with the named person of the organization tree, once the chat knows the person is online. */
    static ChatWindowActivity chatWith(MainActivity main, String name, String jid) throws Exception {
        ChatWindowActivity chat = chatFromOrganization(main, name);
        assertTrue(name + " online", waitFor(() -> ContactStateManager.getMaxState(jid) != EmStateLocal.offline.ordinal()));
        return chat;
    }

    /** The rows of the chat's list. */
    static List<HistoryMessage> rows(ChatWindowActivity chat) {
        ListAdapter a = ((ListView) chat.findViewById(R.id.chat_listview)).getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? new ArrayList<>() : new ArrayList<>(((ChatAdapter) a).getChatMessages());
    }

    /** The view the chat's list shows for the row of the message. */
    static View viewOf(ChatWindowActivity chat, HistoryMessage message) {
        ListView list = chat.findViewById(R.id.chat_listview);
        int position = list.getHeaderViewsCount() + rows(chat).indexOf(message);
        list.setSelection(position);   // the row on screen
        com.dallalix.truetouch.AppSession.idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
