/*
 * Keeps the boards of one painter in a map by id, in the order they were added, plus a current
 * board id that is either null or the id of a held board. A board is bound to this painter with
 * attach(this) when added and unbound with attach(null) when deleted. canPaint is true only after
 * start and while the role is 2. publish stamps an operation made here and passes it to the
 * listener, while paint routes an operation from another member to the board its id names. destroy
 * resets the started flag, the boards, the current id and the listener, but keeps the role.
 */
package com.dallalix.vconf.sdk.datacollaborate;

import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.datacollaborate.bean.OpPaint;
import com.dallalix.vconf.sdk.datacollaborate.bean.PainterInfo;
import com.dallalix.vconf.sdk.log.KLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The default painter: keeps the boards by id, applies the operations of other members to their
 * board, and lets a board be painted on here only in role 2 (operator).
 */
class DefaultPainter implements IPainter {

    static final int ROLE_WATCHER = 1;
    static final int ROLE_OPERATOR = 2;

    private final PainterInfo painterInfo;
    /**
     * A LinkedHashMap keeps insertion order, so getAllPaintBoards lists the boards in the order
     * they were added.
     */
    private final Map<String, DefaultPaintBoard> boards = new LinkedHashMap<>();
    private String currentBoardId;
    /**
     * Starts as watcher. setRole stores any int without checking it, and only 2 lets canPaint
     * return true.
     */
    private int role = ROLE_WATCHER;
    private boolean started;
    private IOnBoardStateChangedListener listener;

    DefaultPainter(PainterInfo painterInfo) {
        this.painterInfo = painterInfo;
    }

    String getE164() {
        return painterInfo.getE164();
    }

    boolean canPaint() {
        return started && role == ROLE_OPERATOR;
    }

    IOnBoardStateChangedListener listener() {
        return listener;
    }

    /**
     * An operation painted on one of the boards here: handed to the listener to publish.
     */
    void publish(DefaultPaintBoard board, OpPaint op) {
        // Overwrites whatever board id, conference id and author the operation carried, so the
        // published copy always names this board and this painter.
        op.setBoardId(board.getBoardId());
        op.setConfE164(board.getBoardInfo().getConfE164());
        op.setAuthorE164(painterInfo.getE164());
        if (listener != null) {
            // With no listener set, the operation is dropped without a log line. The result
            // listener overrides only onFailed, so only failures leave a trace.
            listener.onPaintOpGenerated(board.getBoardId(), op, new IResultListener() {
                @Override
                public void onFailed(int errorCode, Object errorInfo) {
                    KLog.p(3, "publishing %s failed: %s", op, errorCode);
                }
            });
        }
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void destroy() {
        started = false;
        boards.clear();
        currentBoardId = null;
        listener = null;
    }

    @Override
    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public boolean addPaintBoard(IPaintBoard paintBoard) {
        // Rejects boards of any other type, since attach exists only on DefaultPaintBoard. For a
        // duplicate id the first board is kept: adding a second board "b1" returns false and the
        // first "b1" stays attached.
        if (!(paintBoard instanceof DefaultPaintBoard) || boards.containsKey(paintBoard.getBoardId())) {
            return false;
        }
        DefaultPaintBoard board = (DefaultPaintBoard) paintBoard;
        board.attach(this);
        boards.put(board.getBoardId(), board);
        return true;
    }

    @Override
    public IPaintBoard deletePaintBoard(String boardId) {
        DefaultPaintBoard board = boards.remove(boardId);
        if (board != null) {
            // Detaches before returning, so the caller gets back a board that is no longer bound
            // to this painter.
            board.attach(null);
            if (boardId.equals(currentBoardId)) {
                currentBoardId = null;
            }
        }
        return board;
    }

    @Override
    public void deleteAllPaintBoards() {
        for (DefaultPaintBoard board : boards.values()) {
            board.attach(null);
        }
        boards.clear();
        currentBoardId = null;
    }

    @Override
    public IPaintBoard getPaintBoard(String boardId) {
        return boards.get(boardId);
    }

    @Override
    public List<IPaintBoard> getAllPaintBoards() {
        return new ArrayList<>(boards.values());
    }

    @Override
    public IPaintBoard getCurrentPaintBoard() {
        return currentBoardId == null ? null : boards.get(currentBoardId);
    }

    @Override
    public IPaintBoard switchPaintBoard(String boardId) {
        DefaultPaintBoard board = boards.get(boardId);
        if (board != null) {
            // An unknown id leaves the current board unchanged and returns null.
            currentBoardId = boardId;
        }
        return board;
    }

    @Override
    public void paint(OpPaint op) {
        // An operation whose board id is not held is logged and dropped, not kept for later.
        DefaultPaintBoard board = boards.get(op.getBoardId());
        if (board == null) {
            KLog.p(3, "no board for %s", op);
            return;
        }
        board.apply(op);
    }

    @Override
    public void setOnBoardStateChangedListener(IOnBoardStateChangedListener listener) {
        this.listener = listener;
    }
}
