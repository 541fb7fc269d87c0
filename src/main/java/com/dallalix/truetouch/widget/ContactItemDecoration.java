/*
 * Draws a letter header for a RecyclerView above the first item and above each item whose first
 * letter differs from the item before it. getItemOffsets reserves a strip of mTitleHeight above
 * those items, and onDraw paints the strip beneath them with the letter. The letter of the
 * position given to setSelPos uses the highlight colour. Layout positions index mDatas directly,
 * so the list must follow the adapter's order and cover every position.
 */
package com.dallalix.truetouch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.contact.bean.ContactAlphabetRealize;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组字母标题分割线
 */
public class ContactItemDecoration extends RecyclerView.ItemDecoration {

    private static int COLOR_TITLE_BG = Color.parseColor("#00000000");
    private static int COLOR_TITLE_FONT = Color.parseColor("#B3000000");
    private static int COLOR_SUSPEND_FONT = Color.parseColor("#008ccd");

    /**
     * Static, so each new instance overwrites it for all instances, though only that instance's
     * paint is set from it.
     */
    private static int mTitleFontSize;
    // 分组条目的标题栏高度
    private int mTitleHeight;
    // 分组条目的标题栏文字上边距
    private int mTitlePaddingTop;
    // 分组条目的标题栏文字左边距
    private int mTitlePaddingLeft;
    private Paint mPaint;
    private Rect mBounds;
    /**
     * The constructor copies the given list, while setDatas keeps the caller's list itself, so
     * later changes to that list show up here.
     */
    private List<ContactAlphabetRealize> mDatas;
    private int mHeaderViewCount = 0;
    /**
     * Position whose header letter uses COLOR_SUSPEND_FONT, and -1 highlights nothing; a new value
     * shows on the next redraw of the list.
     */
    private int selPos = -1;

    public int getHeaderViewCount() {
        return mHeaderViewCount;
    }

    public void setSelPos(int pos) {
        selPos = pos;
    }

    public ContactItemDecoration(Context context, List<ContactAlphabetRealize> data) {
        mDatas = new ArrayList<>();
        mDatas.addAll(data);
        mPaint = new Paint();
        // 设置抗锯齿
        mPaint.setAntiAlias(true);
        // 设置抖动
        mPaint.setDither(true);
        mBounds = new Rect();
        // dp and sp are converted with the device's display metrics, e.g. 29 dp at density 2 gives
        // 58 px.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29f, context.getResources().getDisplayMetrics());
        mTitlePaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f, context.getResources().getDisplayMetrics());
        mTitlePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context.getResources().getDisplayMetrics());
        mTitleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(mTitleFontSize);
    }

    public ContactItemDecoration setHeaderViewCount(int headerViewCount) {
        this.mHeaderViewCount = headerViewCount;
        return this;
    }

    public ContactItemDecoration setDatas(List<ContactAlphabetRealize> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        this.mDatas = datas;
        return this;
    }

    // 绘制前调用，主要用来设置分组条目占用的高(标签栏高度)
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // -1 means the view has no layout position, and then no offset is set.
        if (itemPos > -1) {
            // 顶部绘制标题
            if (itemPos == 0) {
                // The first item always gets a header strip.
                outRect.set(0, mTitleHeight, 0, 0);
            } else {
                // 分组条目起始字母与上一分组条目起始字母不相同，则在该分组上方绘制字母标签
                if (mDatas.get(itemPos).getFirstLetter() != null
                        && !mDatas.get(itemPos).getFirstLetter().equals(mDatas.get(itemPos - 1).getFirstLetter())) {
                    // Reached when this item's first letter is non-null and differs from the
                    // previous item's, so it starts a new group; items within a group get no gap.
                    outRect.set(0, mTitleHeight, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    // 在条目下层绘制分组字母标签
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // 绘制区域的左右边界
        int left = parent.getPaddingLeft();
        // The strip spans the list's inner width between its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Only attached children are visited, and the tests mirror getItemOffsets, so a header is
        // drawn exactly where space was reserved.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int itemPos = params.getViewLayoutPosition();
            if (itemPos > -1) {
                if (itemPos == 0) {
                    // 为首个条目绘制标签
                    drawLetterArea(c, left, right, child, params, itemPos);
                } else {
                    // 若分组条目的起始字母与该分组上方的分组条目的起始字母不同时，
                    // 这需要在分组上方绘制该分组起始字母标签
                    if (mDatas.get(itemPos).getFirstLetter() != null &&
                            !mDatas.get(itemPos).getFirstLetter().equals(mDatas.get(itemPos - 1).getFirstLetter())) {
                        drawLetterArea(c, left, right, child, params, itemPos);
                    }
                }
            }
        }
    }

    private void drawLetterArea(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params,
                                int position) {
        mPaint.setColor(COLOR_TITLE_BG);
        // Runs from mTitleHeight above the child's top margin down to that margin, which is the
        // space getItemOffsets reserved.
        c.drawRect(left, child.getTop() - params.topMargin - mTitleHeight,
                right, child.getTop() - params.topMargin, mPaint);
        // Matches only when selPos equals this layout position, e.g. the header-offset value from
        // getPosByTag.
        if (position == selPos) {
            mPaint.setColor(COLOR_SUSPEND_FONT);
        } else {
            mPaint.setColor(COLOR_TITLE_FONT);
        }
        mPaint.getTextBounds(mDatas.get(position).getFirstLetter(), 0, mDatas.get(position).getFirstLetter().length(), mBounds);
        // The baseline sits on the strip's bottom edge, and the text is indented 32 dp from the
        // list's left padding.
        c.drawText(mDatas.get(position).getFirstLetter(), left + mTitlePaddingLeft,
                child.getTop() - params.topMargin, mPaint);
    }
}
