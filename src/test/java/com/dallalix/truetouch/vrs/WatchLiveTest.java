/*
 * Covers watching a live broadcast. Each test builds platform data holding one room, with or
 * without a password, logs in and walks from the meetings tab to the room list. It picks that room
 * and starts the LiveVideoUI activity from the intent the list fires. The tests then cover the
 * controls hiding and coming back, a wrong and then a right password, and the password screen
 * surviving a rotation. The activity controller is kept in a field so that the rotation test can
 * recreate the player.
 */
package com.dallalix.truetouch.vrs;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vrs.live.controller.LiveActivity;
import com.dallalix.truetouch.vrs.live.controller.LiveVideoUI;
import com.dallalix.truetouch.vrs.widget.IjkVideoView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.mtc.Platform;

/** Job: watch a live broadcast (room list, pick, a room's password, play). */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {

    /**
     * Each test logs in through openRoom, so the session is ended after every test to keep the
     * next one's login independent.
     */
    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void pickedLiveRoomPlays() throws Exception {
        LiveVideoUI player = openRoom(false);
        IjkVideoView video = player.findViewById(R.id.video_view);
        waitUntil(video::isPlaying);
        // the controls hide while it plays: a tap on the video brings them back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Advancing the main looper's clock by ten seconds lets the delayed hide of the controls
        // run without real waiting.
        assertTrue("controls hidden", player.findViewById(R.id.bottomFunction_Frame).getVisibility() != View.VISIBLE);
        android.graphics.Rect frame = new android.graphics.Rect(), picture = new android.graphics.Rect();
        player.findViewById(R.id.fl_live_frame).getGlobalVisibleRect(frame);
        video.getGlobalVisibleRect(picture);
        // The tap below goes to fl_live_frame, so this checks that the frame covers the centre of
        // the picture and that the tap really lands over the video.
        assertTrue("the tap frame lies over the video", frame.contains(picture.centerX(), picture.centerY()));
        tap(player.findViewById(R.id.fl_live_frame));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // isShown is true only if the view and all its ancestors are visible.
        assertTrue("controls shown again", player.findViewById(R.id.topFunctionView).isShown());
        screenshot(player, "live-controls");
    }

    @Test
    public void wrongRoomPasswordIsToldAndTheRightOnePlays() throws Exception {
        LiveVideoUI player = openRoom(true);
        View wrong = player.findViewById(R.id.ll_pwd_err);
        assertFalse("no error on opening", wrong.isShown());
        // The room's password in openRoom's data is 1234, so 0000 must be refused.
        type(player.findViewById(R.id.et_pwd), "0000");
        tap(player.findViewById(R.id.iv_topbar_right));
        waitUntil(wrong::isShown);
        // The texts helper's output is compared as one bracketed string holding the error view's
        // single text.
        assertEquals("[Wrong password, try again]", texts(wrong));
        screenshot(player, "live-wrong-password");
        type(player.findViewById(R.id.et_pwd), "1234");
        tap(player.findViewById(R.id.iv_topbar_right));
        IjkVideoView video = player.findViewById(R.id.video_view);
        waitUntil(video::isPlaying);
    }

    @Test
    public void roomPasswordScreenOutlivesARotation() throws Exception {
        // openRoom leaves the controller in the player field, which is what the rotation acts on.
        openRoom(true);
        // turning the device recreates the player with its password screen
        Configuration turned = new Configuration(player.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity, so views found before this line belong to
        // the old instance.
        player.configurationChange(turned).visible();
        idle();
        // The controller now holds the new instance, and all later lookups must go through it.
        LiveVideoUI turnedPlayer = player.get();
        screenshot(turnedPlayer, "live-password-turned");
        type(turnedPlayer.findViewById(R.id.et_pwd), "1234");
        tap(turnedPlayer.findViewById(R.id.iv_topbar_right));
        IjkVideoView video = turnedPlayer.findViewById(R.id.video_view);
        waitUntil(video::isPlaying);
    }

    /**
     * Set by openRoom and read again by the rotation test.
     */
    private ActivityController<LiveVideoUI> player;

    /** Logs in, opens the live rooms from the meetings tab and picks the one room (with password 1234 or none). */
    private LiveVideoUI openRoom(boolean pwd) throws Exception {
        // The platform's base data is kept, and only its "vrs" entry is replaced with one room.
        // The room is made password-protected by pwd, and its creation time is set to ninety
        // seconds before now, in seconds.
        JSONObject data = new JSONObject(Platform.readResource());
        data.put("vrs", new JSONObject("{\"rooms\":[{\"dwRoomId\":3,\"achRoomName\":\"Townhall\",\"achLiveStreamPath\":\"/live/townhall.json\","
                + "\"achE164\":\"0009003\",\"bLiveRoomPwd\":" + pwd + ",\"password\":\"1234\",\"achRoomIdStr\":\"3\",\"dwCreateTime\":"
                + (System.currentTimeMillis() / 1000 - 90) + "}],\"folders\":[]}"));
        MainActivity main = login("alice", "Alice@1234", data.toString());

        tap(main.findViewById(R.id.cb_main_conf));   // the meetings tab
        tap(main.findViewById(R.id.tv_live));
        LiveActivity rooms = open(main, LiveActivity.class);
        ListView roomList = rooms.findViewById(R.id.slv_live_list);
        // The list counts as loaded only once its adapter exists and it has a row beyond its
        // headers.
        waitUntil(() -> roomList.getAdapter() != null && roomList.getCount() > roomList.getHeaderViewsCount());
        assertFalse("no 'may not watch' under the rooms", rooms.findViewById(R.id.tv_no_live_permission).isShown());
        screenshot(rooms, "live-rooms");
        // Rows start after the header views, so the header count is the index of the first room.
        tapRow(roomList, roomList.getHeaderViewsCount());
        Intent[] open = new Intent[1];
        // getNextStartedActivity hands each started intent out only once. The first non-null one
        // is therefore held in the array, so that a later poll cannot replace it with null.
        waitUntil(() -> (open[0] = open[0] != null ? open[0] : shadowOf(rooms).getNextStartedActivity()) != null);
        assertEquals(LiveVideoUI.class.getName(), open[0].getComponent().getClassName());
        // Robolectric does not launch the started activity itself, so the player is built from the
        // captured intent and stored for later use.
        player = Robolectric.buildActivity(LiveVideoUI.class, open[0]).setup();
        return player.get();
    }
}
