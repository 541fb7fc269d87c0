/*
 * Saves two unread incoming chat messages from one sender to the history database and raises a
 * chat notification for each, then builds MainActivity, switches to MainMsgFragment, and checks
 * the list and the tab badge. The database and the notification count are the state that the
 * fragment and the badge read, so both are filled before the activity is built. The two messages
 * are expected to merge into one row that shows the later text and an unread count of 2.
 */
package com.dallalix.truetouch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.main.controller.MainMsgFragment;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The recent conversations tab: a received chat message is stored the way the chat callback stores
 * it and counted as a chat notice; the Messages tab then lists the conversation with its unread
 * count and the tab shows the total.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    @Test
    public void receivedMessagesAreListedWithTheirUnreadCounts() throws Exception {
        TruetouchApplication app = TruetouchApplication.getApplication();
        app.mLauncherSucceed = true;
        long now = System.currentTimeMillis();
        for (int i = 0; i < 2; i++) {
            HistoryMessage msg = new HistoryMessage();
            msg.setMsgId("bob-" + i);
            msg.setSender("bob@platform.test");
            msg.setMessageNo("bob@platform.test");
            msg.setSenderName("Bob");
            msg.setContent(i == 0 ? "Hello" : "Are you there?");
            // false for send marks the message as received, and false for read leaves it unread,
            // so it adds to the unread count the row shows.
            msg.setSend(false);
            msg.setRead(false);
            msg.setMessageTime(now + i);
            msg.setLocalTime(now + i);
            // The test requires a result above zero from the save, so a failed save stops the test
            // here rather than later at the list.
            assertTrue(HistoryMessageManager.saveHisMessageToDB("moid-bob", msg, EmHistoryType.chatP2p) > 0);
            // Each call adds one chat notification; the two calls give the count of 2 checked
            // below and later shown on the tab badge.
            TTNotificationsManager.notificationChat(app, 1, "bob@platform.test", "Bob", msg.getContent());
        }
        assertEquals(2, TTNotificationsManager.getNotificationNum(app, EmNotifyType.chat));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        main.switchFragment(MainMsgFragment.class);
        RecyclerView[] shown = new RecyclerView[1];
        // The fragment's view and list appear some time after the switch, so the page may still be
        // null; the wait lasts until the list has laid out at least one row.
        AppSession.waitFor(() -> {
            View page = main.getCurrFragment().getView();
            shown[0] = page == null ? null : page.findViewById(R.id.rv_msg_list);
            return shown[0] != null && shown[0].getChildCount() > 0;
        });
        RecyclerView list = shown[0];
        assertTrue(main.getCurrFragment() instanceof MainMsgFragment);
        // A single row means both messages were merged into one conversation.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("Are you there?", ((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_msg_unread)).getText().toString());
        TextView tabBadge = main.findViewById(R.id.tv_main_msg_count);
        assertEquals(View.VISIBLE, tabBadge.getVisibility());
        assertEquals("2", tabBadge.getText().toString());
    }
}
