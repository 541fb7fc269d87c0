package com.dallalix.vconf.sdk.datacollaborate;

import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.datacollaborate.bean.OpPaint;

import java.util.List;

/**
 * Holds the boards of a data collaboration, shows one of them, applies the operations of the
 * other members and reports the ones painted here. Role 1 may only watch, role 2 may paint.
 */
public interface IPainter {

    void start();

    void destroy();

    void setRole(int role);

    /** False when a board with that id is held already. */
    boolean addPaintBoard(IPaintBoard paintBoard);

    IPaintBoard deletePaintBoard(String boardId);

    void deleteAllPaintBoards();

    IPaintBoard getPaintBoard(String boardId);

    List<IPaintBoard> getAllPaintBoards();

    IPaintBoard getCurrentPaintBoard();

    /** Null when no board has that id. */
    IPaintBoard switchPaintBoard(String boardId);

    /** Applies an operation of another member to its board. */
    void paint(OpPaint op);

    void setOnBoardStateChangedListener(IOnBoardStateChangedListener listener);

    interface IOnBoardStateChangedListener {
        void onZoomRateChanged(String boardId, int rate);

        void onWcRevocableStateChanged(String boardId, int revocableCount, int restorableCount);

        void onEmptyStateChanged(String boardId, boolean bEmpty);

        void onChanged(String boardId);

        /** An operation painted here, to be published; the result says whether it went out. */
        void onPaintOpGenerated(String boardId, OpPaint op, IResultListener resultListener);
    }
}
