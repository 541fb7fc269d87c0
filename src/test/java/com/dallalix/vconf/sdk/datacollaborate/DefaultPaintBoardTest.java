/*
 * Tests the whiteboard's painter and board together under Robolectric. setUp builds a painter
 * through DefaultPaintFactory, starts it, adds one board and makes it current, and records every
 * paint operation the painter hands on. Each test sets a role and sends a three-event touch stroke
 * to the board's view. It then checks which operations were published and the board's empty and
 * undo counts.
 */
package com.dallalix.vconf.sdk.datacollaborate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.datacollaborate.bean.BoardInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.OpPaint;
import com.dallalix.vconf.sdk.datacollaborate.bean.PainterInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Whiteboard painting: a stroke an operator draws on the board becomes a paint operation handed
 * on for publishing, and undo takes it back; a member who may only watch paints nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultPaintBoardTest {

    /**
     * Filled in publishing order by onPaintOpGenerated, so index 0 is the stroke and index 1 the
     * undo.
     */
    private final List<OpPaint> published = new ArrayList<>();
    private IPainter painter;
    private IPaintBoard board;

    @Before
    public void setUp() {
        IPaintFactory factory = new DefaultPaintFactory(RuntimeEnvironment.getApplication(), null);
        painter = factory.createPainter(new PainterInfo("1234500001"));
        // Only generated paint operations matter here; the other state callbacks are deliberately
        // left empty.
        painter.setOnBoardStateChangedListener(new IPainter.IOnBoardStateChangedListener() {
            @Override
            public void onZoomRateChanged(String boardId, int rate) {
            }

            @Override
            public void onWcRevocableStateChanged(String boardId, int revocableCount, int restorableCount) {
            }

            @Override
            public void onEmptyStateChanged(String boardId, boolean bEmpty) {
            }

            @Override
            public void onChanged(String boardId) {
            }

            @Override
            public void onPaintOpGenerated(String boardId, OpPaint op, IResultListener resultListener) {
                published.add(op);
            }
        });
        // The painter is started and the board is added and switched to before any test strokes,
        // so touches go to board1.
        painter.start();
        board = factory.createPaintBoard(new BoardInfo("board1", "Board 1", "0001", "1234500001", 0, 1));
        assertTrue(painter.addPaintBoard(board));
        painter.switchPaintBoard("board1");
    }

    @Test
    public void operatorStrokeIsPublishedAndUndone() {
        painter.setRole(DefaultPainter.ROLE_OPERATOR);
        stroke(board.getBoardView());

        assertEquals(1, published.size());
        OpPaint.OpDrawPath path = (OpPaint.OpDrawPath) published.get(0);
        assertEquals("board1", path.getBoardId());
        assertEquals("1234500001", path.getAuthorE164());
        // The stroke has one down, one move and one up event, and the path is expected to hold one
        // point for each of the three.
        assertEquals(3, path.points.size());
        assertFalse(board.isEmpty());
        assertEquals(1, board.getWcRevocableOpsCount());

        // Undo is published as a second operation of its own and moves the stroke into the
        // repealed count.
        board.undo();

        assertTrue(published.get(1) instanceof OpPaint.OpUndo);
        assertTrue(board.isEmpty());
        assertEquals(1, board.getRepealedOpsCount());
    }

    @Test
    public void watcherPaintsNothing() {
        painter.setRole(DefaultPainter.ROLE_WATCHER);
        // With the watcher role the same stroke must leave the board empty and publish nothing.
        stroke(board.getBoardView());

        assertTrue(published.isEmpty());
        assertTrue(board.isEmpty());
    }

    /**
     * All three events share one down time, are spaced 10 ms apart and step diagonally from
     * (10,10) to (30,30). They are dispatched straight to the view, without a window.
     */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 30, 30, 0));
    }
}
