/*
 * Covers watching a recorded video. The platform data holds one folder with one program. The test
 * walks from the meetings tab through the folder list and program list into VodVideoUI, where it
 * plays for thirty seconds of looper time and checks the controls and the details panel. After the
 * player is closed, the history record must hold the reached position, and a second play must
 * resume from it. The play and closePlayer helpers share the player controller field.
 */
package com.dallalix.truetouch.vrs;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vrs.bean.HistoryVodRecord;
import com.dallalix.truetouch.vrs.dao.HistoryVodRecordDao;
import com.dallalix.truetouch.vrs.vod.controller.VodActivity;
import com.dallalix.truetouch.vrs.vod.controller.VodListActivity;
import com.dallalix.truetouch.vrs.vod.controller.VodVideoUI;
import com.dallalix.truetouch.vrs.widget.IjkVideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.mtc.Platform;

/** Job: watch a recorded video (folders, list, play, last position kept). */
@RunWith(RobolectricTestRunner.class)
public class WatchRecordedVideoTest {

    @Test
    public void recordedVideoPlaysAndResumesWhereItWasLeft() throws Exception {
        JSONObject data = new JSONObject(Platform.readResource());
        // One folder, "Trainings", holding one program with id 201; that id is later used to look
        // up the saved position.
        data.put("vrs", new JSONObject("{\"rooms\":[],\"folders\":[{\"id\":2,\"name\":\"Trainings\",\"programs\":[{\"id\":201,"
                + "\"name\":\"Onboarding\",\"desc\":\"First day\",\"duration\":600,\"size\":2048,\"path\":\"/vod/onboarding.json\"}]}]}"));
        MainActivity main = login("alice", "Alice@1234", data.toString());

        tap(main.findViewById(R.id.cb_main_conf));   // the meetings tab
        tap(main.findViewById(R.id.tv_vod));
        VodActivity folders = open(main, VodActivity.class);
        ListView folderList = folders.findViewById(R.id.lv_vod_folder_list);
        // Exactly one folder row is expected, matching the single folder above.
        waitUntil(() -> folderList.getAdapter().getCount() == 1);
        assertFalse("no 'may not watch', no idle search", folders.findViewById(R.id.tv_no_vod_permission).isShown() || folders.findViewById(R.id.ll_search).isShown());
        screenshot(folders, "vod-folders");
        tapRow(folderList, 0);
        // The intent is read once, right after the tap, so the folder list must start
        // VodListActivity synchronously.
        Intent openList = shadowOf(folders).getNextStartedActivity();
        assertEquals(VodListActivity.class.getName(), openList.getComponent().getClassName());

        VodListActivity list = Robolectric.buildActivity(VodListActivity.class, openList).setup().get();
        ListView programs = list.findViewById(R.id.lv_vod_list);
        // A program row exists only when the count exceeds the header and footer views together.
        waitUntil(() -> programs.getCount() > programs.getHeaderViewsCount() + programs.getFooterViewsCount());
        int first = programs.getHeaderViewsCount();
        assertFalse("no idle search, no 'No results'", list.findViewById(R.id.ll_search).isShown() || list.findViewById(R.id.tv_search_empty_tip).isShown());
        screenshot(list, "vod-list");

        IjkVideoView video = play(list, programs, first);
        // Thirty seconds of looper time pass, so the player should report a position of at least
        // 30_000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(video.getCurrentPosition() >= 30_000);
        // the controls have hidden: a tap on the video brings them back, the details button opens the details
        VodVideoUI ui = player.get();
        assertTrue("controls hidden", ui.findViewById(R.id.bottomFunction_Frame).getVisibility() != View.VISIBLE);
        tap(ui.findViewById(R.id.fl_vod_frame));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("controls shown again", ui.findViewById(R.id.bottomFunction_Frame).isShown());
        screenshot(ui, "vod-controls");
        tap(ui.findViewById(R.id.iv_vod_detail_info));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View details = ui.findViewById(R.id.sv_vod_details);
        // The details panel counts as open once it has slid fully in (translationX 0) and has some
        // visible area on screen.
        assertTrue("details shown", details.getTranslationX() == 0 && details.getGlobalVisibleRect(new android.graphics.Rect()));
        screenshot(ui, "vod-details");
        // The player must be fully destroyed before the history record is read, so the position
        // has been written by then.
        closePlayer();
        HistoryVodRecord kept = new HistoryVodRecordDao().queryByPrgId("201");
        // The player reported 30_000 or more while the record is checked against 30, so the two
        // values differ by a factor of 1000.
        assertTrue("position kept: " + kept.getCurrPositon(), kept.getCurrPositon() >= 30);

        // The same list activity and row are reused, so the second player starts the same program
        // 201.
        IjkVideoView again = play(list, programs, first);
        assertTrue("resumed at " + again.getCurrentPosition(), again.getCurrentPosition() >= 30_000);
    }

    /**
     * Replaced by each call to play, so it always points at the latest player.
     */
    private ActivityController<VodVideoUI> player;

    /**
     * Taps a program row, builds VodVideoUI from the intent the list started and returns its video
     * view once it plays.
     */
    private IjkVideoView play(VodListActivity list, ListView programs, int position) throws InterruptedException {
        tapRow(programs, position);
        Intent open = nextStarted(list);
        assertNotNull(open);
        assertEquals(VodVideoUI.class.getName(), open.getComponent().getClassName());
        // Robolectric does not launch the started activity, so it is built and set up here from
        // the captured intent.
        player = Robolectric.buildActivity(VodVideoUI.class, open).setup();
        IjkVideoView video = player.get().findViewById(R.id.video_view);
        waitUntil(video::isPlaying);
        return video;
    }

    /**
     * Runs the lifecycle in order: pause, stop, destroy. Idling afterwards lets any work posted
     * during teardown finish before the caller checks the database.
     */
    private void closePlayer() {
        player.pause().stop().destroy();
        idle();
    }
}
