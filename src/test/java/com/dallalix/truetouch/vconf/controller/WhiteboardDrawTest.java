/*
 * Tests drawing on the whiteboard in an audio conference. A 64 kbps custom call rate makes the
 * started conference open the audio screen. The more popup then creates the data conference after
 * confirmation, and the board is awaited in the screen's frame. The test turns the screen to
 * landscape, clicks through the first-use guide, and picks the pencil. It then sends a three-point
 * stroke and checks it in the stub platform's record. Alice's stroke arrives from the stub.
 * Finally the test checks shape and revocable counts in DCSurfaceManager and pixels of the drawn
 * board.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.mtc.MtcEngine;

/** Job: whiteboard drawing (in an audio conference: open the whiteboard, pick the pencil, draw a stroke and see it, see another member's stroke). */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardDrawTest {

    @Test
    public void strokesGoOutAndOthersStrokesArrive() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ConfigInformation config = new ConfigInformation(); // audio-only call rate: conferences open the audio screen
        // Both the custom-rate flag and the 64 kbps rate are stored before the create screen is
        // opened.
        config.putIsCustomCallrate(true);
        config.putCustomCallrate(64);
        tap(main.findViewById(R.id.tv_create_conf));
        ConfCreateActivity create = open(main, ConfCreateActivity.class);
        tap(create.findViewById(R.id.b_conf_start));
        VConfAudioUI audio = open(create, VConfAudioUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        assertTrue("more shown", waitFor(() -> audio.findViewById(R.id.moreInfo_frame) != null));
        tap(audio.findViewById(R.id.moreInfo_frame));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(more.getContentView().findViewById(R.id.tv_dc));
        // confirmDialog answers the dialog tagged CreateDCConfirm that the whiteboard entry
        // raises.
        confirmDialog(audio, "CreateDCConfirm");
        DCSurfaceManager dc = DCSurfaceManager.getInstance();
        // The board must exist and its view must be attached to the screen's fl_dataconf frame,
        // not merely created.
        assertTrue("board shown", waitFor(() -> dc.getCurrPaintBoard() != null && dc.getCurrPaintBoard().getBoardView().getParent() == audio.findViewById(R.id.fl_dataconf)));
        // Drawing is allowed only once DCSurfaceManager reports that this member may operate the
        // board.
        assertTrue("may draw", waitFor(dc::isOwnOperation));
        audio.getWindow().getDecorView().dispatchWindowFocusChanged(true); // the shown screen's window has focus, as on a device
        turn(audio, Configuration.ORIENTATION_LANDSCAPE); // the whiteboard asks for landscape, where it shows
        View guide = audio.findViewById(R.id.rl_dc_guide);
        assertTrue("first-use guide shown", waitFor(() -> guide.getVisibility() == View.VISIBLE));
        // The guide can be visible before it handles taps, so the taps wait until it has a click
        // listener.
        waitUntil(guide::hasOnClickListeners);
        for (int i = 0; i < 3; i++) tap(guide); // the pencil, eraser and new-board tips, then the guide closes
        tap(audio.findViewById(R.id.iv_dc_pencil)); // the board's tool bar is on screen
        View board = dc.getCurrPaintBoard().getBoardView();
        // All three events share the down time t, with move and up 10 ms apart. The stroke runs
        // from (10,10) through (40,30) to (80,60) in board coordinates.
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
        // The stub's data-conference record is searched as text for a colour-pen command whose
        // point is (80,60), the position of the up event.
        assertTrue("stroke sent to the data conference server", waitFor(() -> MtcEngine.get().p.dcConfs.toString().matches(
                ".*DCSOperColorPenOperInfoCmd.*\\{\"nPosx\":80,\"nPosy\":60\\}.*")));
        // Alice's stroke runs from (100,100) to (150,120), clear of the pixels sampled below.
        MtcEngine.get().whiteboardStroke("alice", new int[]{100, 100}, new int[]{150, 120});
        // Two shape operations means the board holds the own stroke and Alice's stroke.
        assertTrue("other's stroke on the board", waitFor(() -> dc.getCurrBoardShapeOpsCount() == 2));
        // The revocable count includes only this member's operations, so Alice's stroke leaves it
        // at 1.
        assertEquals("only my own stroke can be taken back", 1, dc.getCurrBoardWcRevocableOpsCount());
        screenshot(audio, "whiteboard");
        Bitmap shown = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shown));
        // (40,30) is a point the stroke passed through, while (40,60) lies off both strokes, so
        // different colours show the stroke was painted.
        assertNotEquals("my stroke (the default pen) shows on the page", shown.getPixel(40, 60), shown.getPixel(40, 30));
    }
}
