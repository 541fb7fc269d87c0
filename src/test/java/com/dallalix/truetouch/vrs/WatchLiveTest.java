package com.dallalix.truetouch.vrs;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vrs.live.controller.LiveActivity;
import com.dallalix.truetouch.vrs.live.controller.LiveVideoUI;
import com.dallalix.truetouch.vrs.widget.IjkVideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.mtc.Platform;

/** Job: watch a live broadcast (room list, pick, play). */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {

    @Test
    public void pickedLiveRoomPlays() throws Exception {
        JSONObject data = new JSONObject(Platform.readResource());
        data.put("vrs", new JSONObject("{\"rooms\":[{\"dwRoomId\":3,\"achRoomName\":\"Townhall\",\"achLiveStreamPath\":\"/live/townhall.json\","
                + "\"achE164\":\"0009003\",\"bLiveRoomPwd\":false,\"achRoomIdStr\":\"3\",\"dwCreateTime\":" + (System.currentTimeMillis() / 1000 - 90) + "}],\"folders\":[]}"));
        MainActivity main = login("alice", "Alice@1234", data.toString());

        tap(main.findViewById(R.id.cb_main_conf));   // the meetings tab
        tap(main.findViewById(R.id.tv_live));
        LiveActivity rooms = open(main, LiveActivity.class);
        ListView roomList = rooms.findViewById(R.id.slv_live_list);
        waitUntil(() -> roomList.getAdapter() != null && roomList.getCount() > roomList.getHeaderViewsCount());
        tapRow(roomList, roomList.getHeaderViewsCount());
        Intent[] open = new Intent[1];
        waitUntil(() -> (open[0] = open[0] != null ? open[0] : shadowOf(rooms).getNextStartedActivity()) != null);
        assertEquals(LiveVideoUI.class.getName(), open[0].getComponent().getClassName());

        LiveVideoUI player = Robolectric.buildActivity(LiveVideoUI.class, open[0]).setup().get();
        IjkVideoView video = player.findViewById(R.id.video_view);
        waitUntil(video::isPlaying);
        // the controls hide while it plays: a tap on the video brings them back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("controls hidden", player.findViewById(R.id.bottomFunction_Frame).getVisibility() != View.VISIBLE);
        android.graphics.Rect frame = new android.graphics.Rect(), picture = new android.graphics.Rect();
        player.findViewById(R.id.fl_live_frame).getGlobalVisibleRect(frame);
        video.getGlobalVisibleRect(picture);
        assertTrue("the tap frame lies over the video", frame.contains(picture.centerX(), picture.centerY()));
        tap(player.findViewById(R.id.fl_live_frame));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("controls shown again", player.findViewById(R.id.topFunctionView).isShown());
        screenshot(player, "live-controls");
    }
}
