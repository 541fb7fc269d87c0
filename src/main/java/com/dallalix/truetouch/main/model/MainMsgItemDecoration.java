/*
 * Draws a 1-pixel light grey line under each visible list row. getItemOffsets reserves that pixel
 * below every item, and onDraw paints a rectangle into the gap across the list's width between its
 * left and right padding.
 */
package com.dallalix.truetouch.main.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的1像素分割线
 */
public class MainMsgItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_HEIGHT = 1;
    private final Paint mPaint = new Paint();

    public MainMsgItemDecoration() {
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item gets a line too.
        outRect.set(0, 0, 0, DIVIDER_HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT, mPaint);
        }
    }
}
