/*
 * Keeps one board's operation history and draws it. Every operation, local or from another member,
 * goes through apply, which adds it to ops or moves entries between ops and repealed for undo and
 * redo, then repaints the view and notifies the painter's listener of changes to content,
 * emptiness and undo/redo counts. Only operations after the last clear-screen are counted and
 * rendered. Local actions and finished touch strokes go through paintHere, which stamps author and
 * board id, applies, then passes the operation to the painter, so local painting does nothing
 * until attach has supplied a painter.
 */
package com.dallalix.vconf.sdk.datacollaborate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.dallalix.vconf.sdk.datacollaborate.bean.BoardInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.OpPaint;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * The default board: the operations applied to it in order (a clear-screen hides what came
 * before it), the ones taken back, and a view that draws them and, for an operator, turns touches
 * into new operations with the configured tool.
 */
class DefaultPaintBoard implements IPaintBoard {

    private final BoardInfo boardInfo;
    private final File picDir;
    private final Config config = new Config();
    private final BoardView view;
    /**
     * Operations in the order applied; clear-screen operations stay in the list as markers, so
     * earlier entries remain here for undo even while hidden.
     */
    private final List<OpPaint> ops = new ArrayList<>();
    /**
     * Operations taken back by undo, in undo order; redo returns the author's most recent one to
     * ops, and any new operation by that author empties the author's entries here.
     */
    private final List<OpPaint> repealed = new ArrayList<>();
    private DefaultPainter painter;

    DefaultPaintBoard(Context context, BoardInfo boardInfo, File picDir) {
        this.boardInfo = boardInfo;
        this.picDir = picDir;
        this.view = new BoardView(context);
    }

    void attach(DefaultPainter painter) {
        this.painter = painter;
    }

    @Override
    public String getBoardId() {
        return boardInfo.getId();
    }

    @Override
    public BoardInfo getBoardInfo() {
        return boardInfo;
    }

    @Override
    public View getBoardView() {
        return view;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public void undo() {
        // Undo is only issued while the local user has a revocable operation, so a limit of zero
        // disables it; apply then removes that author's latest entry from ops.
        if (getWcRevocableOpsCount() > 0) {
            paintHere(new OpPaint.OpUndo());
        }
    }

    @Override
    public void clearScreen() {
        paintHere(new OpPaint.OpClearScreen());
    }

    @Override
    public void insertPic(String path) {
        Bitmap pic = BitmapFactory.decodeFile(path);
        if (pic == null) {
            throw new IllegalArgumentException("not a picture: " + path);
        }
        // Centres the picture and clamps at 0 when it is larger than the view; e.g. view 1000x800
        // and picture 400x200 give (300, 300), while a 1200-wide picture gets x = 0.
        PointF position = new PointF(Math.max(0, (view.getWidth() - pic.getWidth()) / 2f),
                Math.max(0, (view.getHeight() - pic.getHeight()) / 2f));
        // The decoded bitmap stays in the operation, so apply does not decode it again; only the
        // file name, not the full path, is stored.
        paintHere(new OpPaint.OpInsertPic(newId(), new File(path).getName(), position, pic.getWidth(),
                pic.getHeight(), pic));
    }

    @Override
    public int getPicCount() {
        int n = 0;
        for (OpPaint op : visibleOps()) {
            if (op instanceof OpPaint.OpInsertPic) {
                n++;
            }
        }
        return n;
    }

    @Override
    public int getRepealedOpsCount() {
        return repealed.size();
    }

    @Override
    public int getShapeOpsCount() {
        int n = 0;
        for (OpPaint op : visibleOps()) {
            // Erasures count as shape operations here, unlike in isEmpty.
            if (op instanceof OpPaint.OpDrawPath || op instanceof OpPaint.OpErase || op instanceof OpPaint.OpRectErase) {
                n++;
            }
        }
        return n;
    }

    @Override
    public int getWcRevocableOpsCount() {
        // Counts the local author's entries across all of ops, including those hidden by a
        // clear-screen and clear-screens themselves, capped by the configured limit; e.g. limit 5
        // and seven own entries give 5.
        return Math.min(config.getWcRevocableOpsCountLimit(), countBy(ops, myE164()));
    }

    @Override
    public boolean isEmpty() {
        for (OpPaint op : visibleOps()) {
            // Only strokes and pictures make the board non-empty; a board holding only erasures is
            // empty.
            if (op instanceof OpPaint.OpDrawPath || op instanceof OpPaint.OpInsertPic) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void snapshot(int layer, int width, int height, ISnapshotResultListener resultListener) {
        // A non-positive size means the view's size, and never less than 1 so createBitmap gets a
        // valid size.
        int w = width > 0 ? width : Math.max(1, view.getWidth());
        int h = height > 0 ? height : Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            // Scales view coordinates onto the requested size; e.g. a 500x400 view snapshotted at
            // 1000x800 scales by 2 on both axes.
            canvas.scale((float) w / view.getWidth(), (float) h / view.getHeight());
        }
        // Renders at view size so background bounds and the layer match the coordinates operations
        // were drawn in, leaving the scale to stretch the result.
        render(canvas, Math.max(1, view.getWidth() > 0 ? view.getWidth() : w),
                Math.max(1, view.getHeight() > 0 ? view.getHeight() : h));
        resultListener.onResult(bitmap);
    }

    /**
     * Applies an operation (painted here or by another member) and tells the painter's listener
     * what changed.
     */
    void apply(OpPaint op) {
        // These states are read before the change so the notifications below fire only for what
        // actually changed.
        boolean wasEmpty = isEmpty();
        int revocable = getWcRevocableOpsCount();
        int restorable = countBy(repealed, myE164());
        String author = op.getAuthorE164();
        if (op instanceof OpPaint.OpUndo) {
            // Undo takes the author's newest entry even if it lies before a clear-screen, so
            // undoing a clear-screen makes the hidden operations visible again.
            OpPaint last = lastBy(ops, author);
            if (last == null) {
                return;
            }
            ops.remove(last);
            repealed.add(last);
        } else if (op instanceof OpPaint.OpRedo) {
            OpPaint last = lastBy(repealed, author);
            if (last == null) {
                return;
            }
            repealed.remove(last);
            ops.add(last);
        } else {
            // An insert without a bitmap is decoded from picDir by file name; if that fails pic
            // stays null and draw skips the picture.
            if (op instanceof OpPaint.OpInsertPic && ((OpPaint.OpInsertPic) op).pic == null) {
                OpPaint.OpInsertPic pic = (OpPaint.OpInsertPic) op;
                pic.pic = BitmapFactory.decodeFile(new File(picDir, pic.fileName).getPath());
            }
            ops.add(op);
            // A new operation of an author ends what that author could bring back.
            repealed.removeIf(r -> Objects.equals(r.getAuthorE164(), author));
        }
        // Repaints the view; the listener calls below happen only when the painter supplies a
        // listener.
        view.invalidate();
        IPainter.IOnBoardStateChangedListener l = painter != null ? painter.listener() : null;
        if (l == null) {
            return;
        }
        l.onChanged(getBoardId());
        // Compares with the emptiness captured before the change, so this fires only when the
        // first stroke or picture appears or the last one goes.
        if (wasEmpty != isEmpty()) {
            l.onEmptyStateChanged(getBoardId(), isEmpty());
        }
        int nowRestorable = countBy(repealed, myE164());
        // Reports both the revocable count and how many of the local author's undone operations
        // can be redone.
        if (revocable != getWcRevocableOpsCount() || restorable != nowRestorable) {
            l.onWcRevocableStateChanged(getBoardId(), getWcRevocableOpsCount(), nowRestorable);
        }
    }

    private void paintHere(OpPaint op) {
        if (painter == null) {
            return;
        }
        // Applies locally before publishing, so the board and the listener already reflect the
        // operation when the painter sends it on.
        op.setAuthorE164(painter.getE164());
        op.setBoardId(getBoardId());
        apply(op);
        painter.publish(this, op);
    }

    private String myE164() {
        return painter != null ? painter.getE164() : null;
    }

    private List<OpPaint> visibleOps() {
        int start = 0;
        // Scans from the end for the last clear-screen; e.g. [A, Clear, B, C] gives start 2 and
        // returns [B, C]. The result is a sublist view of ops, so ops must not change while it is
        // being iterated.
        for (int i = ops.size() - 1; i >= 0; i--) {
            if (ops.get(i) instanceof OpPaint.OpClearScreen) {
                start = i + 1;
                break;
            }
        }
        return ops.subList(start, ops.size());
    }

    private static int countBy(List<OpPaint> list, String author) {
        int n = 0;
        for (OpPaint op : list) {
            if (Objects.equals(op.getAuthorE164(), author)) {
                n++;
            }
        }
        return n;
    }

    private static OpPaint lastBy(List<OpPaint> list, String author) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (Objects.equals(list.get(i).getAuthorE164(), author)) {
                return list.get(i);
            }
        }
        return null;
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Draws the visible operations on the page of the given size: the board view's background where the app gives
     * it one, else white.
     */
    private void render(Canvas canvas, int width, int height) {
        // The background is stretched to the page size, not drawn at its own size.
        Drawable page = view.getBackground();
        if (page == null) {
            canvas.drawColor(Color.WHITE);
        } else {
            page.setBounds(0, 0, width, height);
            page.draw(canvas);
        }
        // Operations draw onto a separate transparent layer so the CLEAR erasers make only drawn
        // content transparent, and the background shows through once the layer is composited.
        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas lc = new Canvas(layer);
        for (OpPaint op : visibleOps()) {
            draw(lc, op);
        }
        canvas.drawBitmap(layer, 0, 0, null);
    }

    private static void draw(Canvas canvas, OpPaint op) {
        if (op instanceof OpPaint.OpDrawPath) {
            OpPaint.OpDrawPath p = (OpPaint.OpDrawPath) op;
            canvas.drawPath(path(p.points), stroke((int) p.color, p.strokeWidth, false));
        } else if (op instanceof OpPaint.OpErase) {
            OpPaint.OpErase p = (OpPaint.OpErase) op;
            // Erasers draw with CLEAR, so the colour is irrelevant and only the size counts.
            canvas.drawPath(path(p.points), stroke(0, p.size, true));
        } else if (op instanceof OpPaint.OpRectErase) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(((OpPaint.OpRectErase) op).rect, paint);
        } else if (op instanceof OpPaint.OpInsertPic) {
            OpPaint.OpInsertPic p = (OpPaint.OpInsertPic) op;
            if (p.pic != null) {
                // The bitmap is stretched into its stored width and height at its stored position.
                canvas.drawBitmap(p.pic, null, new RectF(p.position.x, p.position.y,
                        p.position.x + p.width, p.position.y + p.height), null);
            }
        }
    }

    private static Path path(List<PointF> points) {
        Path path = new Path();
        Iterator<PointF> it = points.iterator();
        if (it.hasNext()) {
            PointF first = it.next();
            path.moveTo(first.x, first.y);
            // The extra segment to the same point lets a single-point stroke, a tap, still draw a
            // round-capped dot.
            path.lineTo(first.x, first.y);
        }
        while (it.hasNext()) {
            PointF p = it.next();
            path.lineTo(p.x, p.y);
        }
        return path;
    }

    private static Paint stroke(int color, int width, boolean erase) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        if (erase) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(color);
        }
        return paint;
    }

    /**
     * Shows the board; for an operator a touch paints with the configured tool, and the
     * operation is made when the finger lifts.
     */
    private final class BoardView extends View {
        /**
         * Points of the stroke in progress, reused across touches and copied out when the finger
         * lifts.
         */
        private final List<PointF> points = new ArrayList<>();
        /**
         * Where the current touch began, used as one corner by the rectangle eraser.
         */
        private PointF start;

        BoardView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Every frame re-renders all visible operations, building a fresh layer bitmap each
            // time.
            render(canvas, Math.max(1, getWidth()), Math.max(1, getHeight()));
            // Only the pencil gets a live preview; eraser and rectangle-eraser strokes show
            // nothing until the finger lifts.
            if (!points.isEmpty() && config.getTool() == Config.Tool.PENCIL) {
                canvas.drawPath(path(points), stroke((int) config.getPaintColor(), config.getPaintStrokeWidth(), false));
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (painter == null || !painter.canPaint()) {
                // Returning false leaves the touch unconsumed when there is no painter or painting
                // is not allowed.
                return false;
            }
            PointF p = new PointF(event.getX(), event.getY());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Drops any leftover points so each stroke starts fresh.
                    points.clear();
                    points.add(p);
                    start = p;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    points.add(p);
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    points.add(p);
                    finishStroke(p);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture discards the stroke without making an operation and
                    // clears the preview.
                    points.clear();
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }

        private void finishStroke(PointF end) {
            // Copies the points so the operation owns its own list, since points is cleared and
            // reused for the next stroke.
            List<PointF> stroke = new ArrayList<>(points);
            points.clear();
            switch (config.getTool()) {
                case PENCIL:
                    paintHere(new OpPaint.OpDrawPath(newId(), stroke, config.getPaintColor(), config.getPaintStrokeWidth()));
                    break;
                case ERASER:
                    paintHere(new OpPaint.OpErase(newId(), stroke, config.getEraserSize()));
                    break;
                case RECT_ERASER: {
                    RectF rect = new RectF(start.x, start.y, end.x, end.y);
                    // sort orders the corners so dragging up or left still gives a valid
                    // rectangle; e.g. start (100, 80) and end (40, 20) give (40, 20, 100, 80).
                    rect.sort();
                    paintHere(new OpPaint.OpRectErase(newId(), rect));
                    break;
                }
                default:
                    break;
            }
        }
    }
}
