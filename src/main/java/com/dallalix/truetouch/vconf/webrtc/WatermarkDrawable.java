/*
 * Tiles rotated text as a watermark over the drawable's bounds. draw rotates the canvas about the
 * centre of the bounds, then walks rows of text from above the top edge to below the bottom edge.
 * Within each row a string is placed every second slot, and odd rows start one slot later, which
 * gives a staggered checkerboard. Every side is padded by a margin so the rotated rows still reach
 * the corners. An optional Stroke outlines each string after its fill. Alpha and colour-filter
 * requests have no effect.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * <p> 将文字旋转后按行交错平铺的水印Drawable
 */
public class WatermarkDrawable extends Drawable {

    /**
     * 内容
     */
    private String mText;
    /**
     * 颜色
     */
    private int mTextColor;
    /**
     * 尺寸
     */
    private float mTextSize;
    /**
     * 旋转角度
     */
    private float mRotateDegrees;
    /**
     * 水平间距,单位像素
     */
    private int mDiffX;
    /**
     * 垂直间距,单位像素
     */
    private int mDiffY;
    /**
     * 描边
     */
    private Stroke mStroke;

    /**
     * Reused on every draw instead of being allocated per frame. mRect receives the measured text
     * bounds, and their width and height set the slot and row steps.
     */
    private Paint mPaint;
    private Rect mRect;

    /**
     * Passes a null stroke, so only the filled text is drawn.
     */
    public WatermarkDrawable(String text, int color, float textsize, float degrees, int diffx, int diffY) {
        this(text, color, textsize, degrees, diffx, diffY, null);
    }

    public WatermarkDrawable(String text, int color, float textsize, float degrees, int diffx, int diffy,Stroke s) {
        mText = text;
        mTextColor = color;
        mTextSize = textsize;
        mRotateDegrees = degrees;
        mDiffX = diffx;
        mDiffY = diffy;
        mStroke = s;
        mPaint = new Paint();
        mRect = new Rect();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        int w = rect.right - rect.left;
        int h = rect.bottom - rect.top;

        // 对角线与短边之差的一半，四周多留出这段区域，使旋转后的水印也能铺满
        int diff = (int) Math.ceil((Math.hypot(w, h) - Math.min(w, h)) / 2);

        mPaint.setTextSize(mTextSize);
        mPaint.setAntiAlias(true);

        // 获取一行文字的包围盒
        mPaint.getTextBounds(mText, 0, mText.length(), mRect);
        int startX, startY;
        // 行计数
        int rowIndex = 0;
        // 奇数行相对偶数行缩进一个位置
        boolean flag;

        // 绕中心旋转画布
        int saveCount = canvas.save();
        // Example with bounds 300 by 400: hypot is 500 and the shorter side is 300, so diff =
        // ceil(200 / 2) = 100. Rows then run from the text height minus 100 down to 500, and
        // columns from -100 to just below 400.
        canvas.rotate(mRotateDegrees, w / 2f, h / 2f);
        // startY每次叠加文字高度 + 垂直间距
        for (startY = mRect.height() - diff; startY <= h + diff; startY += mRect.height() + mDiffY) {
            // 每行从左侧留出的区域开始
            startX = -diff;
            // One slot is the text width plus mDiffX. With width 80 and mDiffX 20, a slot is 100,
            // so an odd row starts 100 px to the right of an even row.
            if (rowIndex % 2 == 1) {
                startX += mRect.width() + mDiffX;
                flag = true;
            } else {
                flag = false;
            }
            // 每画一个水印后跳过一个位置，直到超出右侧留出的区域
            for (; startX < w + diff;) {
                // A flagged pass only clears the flag and leaves startX unchanged. Spacing
                // therefore comes entirely from the else branch's two-slot step. With diff 100,
                // slot 100 and w 300, even rows draw at -100, 100 and 300, and odd rows draw at 0
                // and 200.
                if (flag) {
                    flag = false;
                } else {
                    // 填充文字
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(mTextColor);
                    canvas.drawText(mText, startX, startY, mPaint);

                    // 画边框
                    if (mStroke != null) {
                        // The outline is drawn after the fill so it sits on top. This pass leaves
                        // the paint in stroke style with the stroke colour, which is why the fill
                        // branch resets the style and colour before every string.
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setStrokeWidth(mStroke.width);
                        mPaint.setColor(mStroke.color);
                        canvas.drawText(mText, startX, startY, mPaint);
                    }
                    startX += 2 * (mRect.width() + mDiffX);
                    flag = true;
                }
            }
            rowIndex++;
        }
        // Undoes the rotation so the caller's canvas comes back unchanged.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only the text pixels are painted and the rest of the
        // bounds is left untouched.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Outline settings that draw reads directly. The width is in pixels and is passed to
     * setStrokeWidth.
     */
    public static class Stroke{
        private int color;
        private float width;

        /**
         *
         * @param color
         * @param width px
         */
        public Stroke(int color, float width){
            this.color = color;
            this.width = width;
        }
    }
}
