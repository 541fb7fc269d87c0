/*
 * Builds a vertical letter index bar from the contact list given to setSourceDatas, draws the
 * labels as a centred column of equal-height rows, and maps touches to rows. setSourceDatas has
 * the IContactIndexBarDataHelper either sort the data or convert it and fill its index tags, then
 * refills mIndexDatas from the result, so setDataHelper and setSourceDatasAlreadySorted must be
 * called before it to take effect. The row height mGapHeight drives drawing and hit-testing.
 * onTouchEvent reports each row hit to the onIndexPressedListener with the row's centre Y.
 * getPosByTag turns a label back into a list position offset by the header count.
 */
package com.dallalix.truetouch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dallalix.truetouch.contact.bean.ContactAlphabetRealize;
import com.dallalix.truetouch.widget.helper.ContactIndexBarDataHelperImpl;
import com.dallalix.truetouch.widget.helper.IContactIndexBarDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactIndexBar extends View {

    /**
     * Fixed A to Z plus "#" labels, used only when isNeedRealIndex is false; otherwise the labels
     * come from the data.
     */
    public static String[] INDEX_STRING = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private IContactIndexBarDataHelper mDataHelper;
    private Paint mPaint;
    private List<String> mIndexDatas;
    /**
     * Read in initIndexDatas and initSourceDatas: true gives a growable list filled from the data,
     * false gives the fixed-size INDEX_STRING list, which must never be cleared.
     */
    private boolean isNeedRealIndex = true;
    private List<ContactAlphabetRealize> mSourceDatas;
    /**
     * Added to every position getPosByTag returns, so positions line up with an adapter that puts
     * this many header rows first.
     */
    private int mHeaderViewCount = 0;
    /**
     * -1 means no row is currently touched.
     */
    private int curTouchIndex = -1;
    private int mHeight;
    private int mWidth;
    /**
     * Height in pixels of each label row, used for drawing, centring and touch mapping but not by
     * onMeasure.
     */
    private int mGapHeight;
    private int textColor;
    private int textSize;
    private onIndexPressedListener mOnIndexPressedListener;
    /**
     * When false, initSourceDatas has the helper sort the data; when true it only converts the
     * data and fills index tags.
     */
    private boolean isSourceDatasAlreadySorted;

    public int getHeaderViewCount() {
        return mHeaderViewCount;
    }

    public ContactIndexBar setHeaderViewCount(int headerViewCount) {
        this.mHeaderViewCount = headerViewCount;
        return this;
    }

    public boolean isSourceDatasAlreadySorted() {
        return isSourceDatasAlreadySorted;
    }

    public ContactIndexBar setSourceDatasAlreadySorted(boolean sourceDatasAlreadySorted) {
        isSourceDatasAlreadySorted = sourceDatasAlreadySorted;
        return this;
    }

    /**
     * Null becomes an empty list, which clears the data-derived labels; requestLayout is needed
     * because the label count changes the measured height.
     */
    public ContactIndexBar setSourceDatas(List<ContactAlphabetRealize> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        this.mSourceDatas = datas;
        initSourceDatas();
        requestLayout();
        return this;
    }

    public IContactIndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public ContactIndexBar setDataHelper(IContactIndexBarDataHelper dataHelper) {
        mDataHelper = dataHelper;
        return this;
    }

    public ContactIndexBar(Context context) {
        this(context, null);
    }

    public ContactIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initIndexDatas();
        mPaint = new Paint();
        // 设置抗锯齿
        mPaint.setAntiAlias(true);
        // 设置抖动
        mPaint.setDither(true);
        mDataHelper = new ContactIndexBarDataHelperImpl();
    }

    private void initIndexDatas() {
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
        } else {
            // Arrays.asList gives a fixed-size list, which is why each clear() in initSourceDatas
            // is guarded by isNeedRealIndex.
            mIndexDatas = Arrays.asList(INDEX_STRING);
        }
    }

    /**
     * Clearing before getSortedIndexDatas keeps labels from piling up across repeated
     * setSourceDatas calls; empty or null data just leaves no labels.
     */
    private void initSourceDatas() {
        if (mSourceDatas == null || mSourceDatas.isEmpty()) {
            if (isNeedRealIndex) {
                mIndexDatas.clear();
            }
            return;
        }
        if (!isSourceDatasAlreadySorted) {
            mDataHelper.sortSourceDatas(mSourceDatas);
        } else {
            // 数据已排序，只需转换并填充索引标签
            mDataHelper.convert(mSourceDatas);
            mDataHelper.fillIndexTag(mSourceDatas);
        }
        if (isNeedRealIndex) {
            mIndexDatas.clear();
            mDataHelper.getSortedIndexDatas(mSourceDatas, mIndexDatas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // 计算控件宽和高
        Rect bounds = new Rect();
        int resultHeight = 0;
        int maxWidth = 0;
        // Measures every label with the current paint, so setTextSize must come before a measure
        // pass to change the result.
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String text = mIndexDatas.get(i);
            mPaint.getTextBounds(text, 0, text.length(), bounds);
            // 文字最大宽度
            maxWidth = Math.max(bounds.width(), maxWidth);
            // 文字最大高度
            resultHeight = Math.max(bounds.height(), resultHeight);
        }
        // 计算所需总高度
        int totalHeight = resultHeight * (mIndexDatas.size() * 2 + 50);
        int resultWidth = maxWidth;
        // 计算宽
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                resultWidth = Math.min(resultWidth, width);
                break;
            case MeasureSpec.EXACTLY:
                resultWidth = width;
                break;
        }
        // 计算高
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                resultHeight = Math.min(totalHeight, height);
                break;
            case MeasureSpec.EXACTLY:
                resultHeight = height;
                break;
            default:
                resultHeight = totalHeight;
                break;
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制字母
        int drawStart = getDrawStart();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String text = mIndexDatas.get(i);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // fontMetrics.top is negative, so this centres the glyphs in the row: gap 14, top -11
            // and bottom 3 give (14 - 3 + 11) / 2 = 11.
            int baseline = (int) ((mGapHeight - fontMetrics.bottom - fontMetrics.top) / 2);

            mPaint.setColor(textColor);
            // Centred horizontally on the full view width, then placed in row i below drawStart.
            canvas.drawText(text, mWidth / 2 - mPaint.measureText(text) / 2, mGapHeight
                    * i + drawStart + baseline, mPaint);
        }
    }

    private int getDrawStart() {
        // Centres the column vertically, clamped to the top padding when the labels don't fit:
        // height 500, gap 14 and 10 labels give (500 - 140) / 2 = 180.
        int drawStart = (getHeight() - mGapHeight  * mIndexDatas.size()) / 2;
        return drawStart < getPaddingTop() ? getPaddingTop() : drawStart;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Row under the finger: drawStart 180, gap 14 and y 215 give 35 / 14 = 2.5, so row
                // 2. The int cast truncates toward zero, so a touch less than one row above the
                // column also yields 0.
                int index = (int) ((event.getY() - getDrawStart()) / mGapHeight);
                if (mOnIndexPressedListener != null) {
                    // Out-of-range rows are ignored, and no row is tracked at all when no listener
                    // is set.
                    if (index > -1 && index < mIndexDatas.size()) {
                        setCurTouchIndex(index);
                        // The third argument is the touched row's centre in this view's
                        // coordinates, e.g. 14 / 2 + 2 × 14 + 180 = 215.
                        mOnIndexPressedListener.onIndexPressed(index, mIndexDatas.get(index),
                                mGapHeight / 2 + index * mGapHeight + getDrawStart());
                    }
                }
                break;
            // Every other action, such as up or cancel, clears the touched row and ends the
            // gesture for the listener.
            default:
                setCurTouchIndex(-1);
                if (mOnIndexPressedListener != null) {
                    mOnIndexPressedListener.onMotionEventEnd();
                }
                break;
        }
        // Returning true for every event keeps MOVE and UP events coming after DOWN.
        return true;
    }

    public void setCurTouchIndex(int index) {
        // Redraws only when the touched row actually changes.
        if (curTouchIndex != index) {
            curTouchIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        if (mIndexDatas != null && mIndexDatas.isEmpty()) {
        }
    }

    /**
     * Returns the first source item whose first letter equals tag, plus the header count, or -1
     * for no data, an empty tag or no match; on sorted data that is the start of the letter's
     * group.
     */
    public int getPosByTag(String tag) {
        if (mSourceDatas == null || mSourceDatas.isEmpty()) {
            return -1;
        }

        if (TextUtils.isEmpty(tag)) {
            return -1;
        }

        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getFirstLetter())) {
                return i + getHeaderViewCount();
            }
        }

        return -1;
    }

    public int getmGapHeight() {
        return mGapHeight;
    }

    /**
     * Only redraws, because onMeasure does not use the gap height.
     */
    public void setmGapHeight(int mGapHeight) {
        this.mGapHeight = mGapHeight;
        this.invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.mPaint.setColor(textColor);
        this.invalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * The paint's size feeds both drawing and the next measure pass.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        this.mPaint.setTextSize(textSize);
        this.invalidate();
    }

    public onIndexPressedListener getOnIndexPressedListener() {
        return mOnIndexPressedListener;
    }

    public void setOnIndexPressedListener(onIndexPressedListener onIndexPressedListener) {
        this.mOnIndexPressedListener = onIndexPressedListener;
    }

    /**
     * index is the row and text its label; currentY is the row's centre in the bar's coordinates.
     * onMotionEventEnd follows any action other than DOWN or MOVE.
     */
    public interface onIndexPressedListener {
        void onIndexPressed(int index, String text, float currentY);

        void onMotionEventEnd();
    }
}
