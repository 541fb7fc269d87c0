package com.dallalix.vconf.sdk.datacollaborate.bean;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * One painting operation on a board, drawn here or received from another member. The kinds are
 * the nested subclasses.
 */
public abstract class OpPaint {
    private String confE164;
    private String boardId;
    private int pageId;
    private String authorE164;

    public String getConfE164() {
        return confE164;
    }

    public void setConfE164(String confE164) {
        this.confE164 = confE164;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getAuthorE164() {
        return authorE164;
    }

    public void setAuthorE164(String authorE164) {
        this.authorE164 = authorE164;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{board=" + boardId + ", author=" + authorE164 + "}";
    }

    /** A free-hand line through points, in board coordinates. */
    public static class OpDrawPath extends OpPaint {
        public final String id;
        public final List<PointF> points;
        public final long color;
        public final int strokeWidth;

        public OpDrawPath(String id, List<PointF> points, long color, int strokeWidth) {
            this.id = id;
            this.points = points;
            this.color = color;
            this.strokeWidth = strokeWidth;
        }
    }

    /** Wipes along points with a square eraser of the given size. */
    public static class OpErase extends OpPaint {
        public final String id;
        public final List<PointF> points;
        public final int size;

        public OpErase(String id, List<PointF> points, int size) {
            this.id = id;
            this.points = points;
            this.size = size;
        }
    }

    /** Wipes a rectangle. */
    public static class OpRectErase extends OpPaint {
        public final String id;
        public final RectF rect;

        public OpRectErase(String id, RectF rect) {
            this.id = id;
            this.rect = rect;
        }
    }

    /** A picture placed at a point; the bitmap is null until the file has arrived. */
    public static class OpInsertPic extends OpPaint {
        public final String id;
        public final String fileName;
        public final PointF position;
        public final int width;
        public final int height;
        public Bitmap pic;

        public OpInsertPic(String id, String fileName, PointF position, int width, int height, Bitmap pic) {
            this.id = id;
            this.fileName = fileName;
            this.position = position;
            this.width = width;
            this.height = height;
            this.pic = pic;
        }
    }

    /** Clears the board. */
    public static class OpClearScreen extends OpPaint {
    }

    /** Takes back the last operation. */
    public static class OpUndo extends OpPaint {
    }

    /** Brings back the last operation taken back. */
    public static class OpRedo extends OpPaint {
    }

    /** Zooms the board to a rate in percent. */
    public static class OpZoom extends OpPaint {
        public final int rate;

        public OpZoom(int rate) {
            this.rate = rate;
        }
    }
}
