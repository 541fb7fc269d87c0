package com.dallalix.vconf.sdk.datacollaborate;

import android.graphics.Bitmap;
import android.view.View;

import com.dallalix.vconf.sdk.datacollaborate.bean.BoardInfo;

/**
 * A whiteboard: its view, its drawing settings and what has been painted on it.
 */
public interface IPaintBoard {

    String getBoardId();

    BoardInfo getBoardInfo();

    View getBoardView();

    Config getConfig();

    /** Takes back this member's last operation. */
    void undo();

    void clearScreen();

    /** Places the picture in the file at the middle of the board. */
    void insertPic(String path);

    int getPicCount();

    /** Operations taken back and not brought back. */
    int getRepealedOpsCount();

    /** Lines and erasures on the board. */
    int getShapeOpsCount();

    /** Operations that undo can still take back (at most the configured limit). */
    int getWcRevocableOpsCount();

    boolean isEmpty();

    /**
     * Draws the board into a bitmap, width x height (0 for the view's size), and hands it to the
     * listener on the main thread. layer 1 is everything painted.
     */
    void snapshot(int layer, int width, int height, ISnapshotResultListener resultListener);

    interface ISnapshotResultListener {
        void onResult(Bitmap bitmap);
    }

    /**
     * How the board draws and what it allows.
     */
    final class Config {
        public enum Tool {
            PENCIL,
            ERASER,
            RECT_ERASER,
        }

        private Tool tool = Tool.PENCIL;
        private long paintColor = 0xFF000000L;
        private int paintStrokeWidth = 4;
        private int eraserSize = 24;
        private int minZoomRate = 100;
        private int maxZoomRate = 100;
        private int wcRevocableOpsCountLimit = Integer.MAX_VALUE;

        public Tool getTool() {
            return tool;
        }

        public void setTool(Tool tool) {
            this.tool = tool;
        }

        public long getPaintColor() {
            return paintColor;
        }

        /** ARGB, e.g. 0xFFFF0000 for red. */
        public void setPaintColor(long paintColor) {
            this.paintColor = paintColor;
        }

        public int getPaintStrokeWidth() {
            return paintStrokeWidth;
        }

        public void setPaintStrokeWidth(int paintStrokeWidth) {
            this.paintStrokeWidth = paintStrokeWidth;
        }

        public int getEraserSize() {
            return eraserSize;
        }

        public void setEraserSize(int eraserSize) {
            this.eraserSize = eraserSize;
        }

        /** Smallest zoom in percent the board allows. */
        public void setMinZoomRate(int minZoomRate) {
            this.minZoomRate = minZoomRate;
        }

        /** Largest zoom in percent the board allows. */
        public void setMaxZoomRate(int maxZoomRate) {
            this.maxZoomRate = maxZoomRate;
        }

        public int getWcRevocableOpsCountLimit() {
            return wcRevocableOpsCountLimit;
        }

        public void setWcRevocableOpsCountLimit(int limit) {
            this.wcRevocableOpsCountLimit = limit;
        }
    }
}
