/*
 * Places a floating letter bubble beside a ContactIndexBar in a horizontal LinearLayout, with
 * styled attributes setting the bar's text size, colour and row height and the bubble's text
 * style. While the bar is touched, the bubble shows the pressed letter, centred on that row. The
 * list's layout manager jumps to the first contact with that letter, and the item decoration marks
 * that position as selected. Lifting or cancelling hides the bubble. setLayoutManager,
 * setItemDecoration and setSourceDatas supply the list to scroll, its decoration and the data to
 * index.
 */
package com.dallalix.truetouch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallalix.truetouch.contact.bean.ContactAlphabetRealize;
import com.dallalix.truetouchlibs.R;

import java.util.ArrayList;
import java.util.List;

public class ContactIndexView extends LinearLayout {

    private static final int DEFAULT_TEXT_COLOR = 0xFF000000;

    private static final int DEFAULT_TAG_TEXT_COLOR = 0xFFFFFFFF;

    private static final int DEFAULT_CIRCLE_TEXT_COLOR = 0xFFFFFFFF;

    private static final int DEFAULT_CIRCLE_COLOR = 0xFF0000FF;

    private static final int DEFAULT_TEXT_HEIGHT = 14;

    private static final int DEFAULT_TEXT_SIZE = 10;

    private static final int DEFAULT_TAG_SIZE = 60;

    private ContactIndexBar mContactIndexBar;
    private TextView mTag;
    private LinearLayoutManager mLayoutManager;
    private ContactItemDecoration mContactItemDecoration;

    public ContactIndexView(Context context) {
        this(context, null);
    }

    public ContactIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Starts invisible and is shown only while a row is pressed; its 20 dp top margin is
        // replaced on each press to follow the finger.
        mTag = new TextView(context);
        mTag.setGravity(Gravity.CENTER_VERTICAL);
        int ty = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics());
        // Adds an 8 dp right padding, after which the gravity is reset to centre.
        mTag.setPadding(0, 0, ty, 0);
        mTag.setGravity(Gravity.CENTER);
        mTag.setBackgroundResource(R.drawable.skywalker_letter_index);

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 59f, context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49f, context.getResources().getDisplayMetrics());

        LayoutParams params = new LayoutParams(width, height);
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.getResources().getDisplayMetrics());
        params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, context.getResources().getDisplayMetrics());
        mTag.setLayoutParams(params);
        mTag.setVisibility(INVISIBLE);

        // MATCH_PARENT fills the width left after the bubble, so that whole strip responds to
        // touches.
        mContactIndexBar = new ContactIndexBar(context);
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int expendWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.getResources().getDisplayMetrics());
        mContactIndexBar.setPadding(expendWidth, 0, 0, 0);
        mContactIndexBar.setLayoutParams(params2);

        // Attributes are read only when attrs are given; sizes resolve to pixels, with the
        // DEFAULT_ constants used for any attribute that is absent.
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ContactIndexView, defStyleAttr, 0);
            int textSize = ta.getDimensionPixelSize(R.styleable.ContactIndexView_textSize, DEFAULT_TEXT_SIZE);
            mContactIndexBar.setTextSize(textSize);
            int textColor = ta.getColor(R.styleable.ContactIndexView_textColor, DEFAULT_TEXT_COLOR);
            mContactIndexBar.setTextColor(textColor);
            int textHeight = ta.getDimensionPixelSize(R.styleable.ContactIndexView_textHeight, DEFAULT_TEXT_HEIGHT);
            mContactIndexBar.setmGapHeight(textHeight);
            int tagTextColor = ta.getColor(R.styleable.ContactIndexView_tagTextColor, DEFAULT_TAG_TEXT_COLOR);
            mTag.setTextColor(tagTextColor);
            // Also sets the TextView's own paint, keeping it in step with the text colour.
            mTag.getPaint().setColor(tagTextColor);
            int tagSize = ta.getDimensionPixelSize(R.styleable.ContactIndexView_tagSize, DEFAULT_TAG_SIZE);
            mTag.setTextSize(tagSize);
            mTag.getPaint().setTextSize(tagSize);
            ta.recycle();
        }

        // Adding the bubble first puts it to the left of the bar.
        addView(mTag);
        mContactIndexBar.setOnIndexPressedListener(new ContactIndexBar.onIndexPressedListener() {
            @Override
            public void onIndexPressed(int index, String text, float currentY) {
                // -1 means no contact starts with this letter, and then no scroll happens.
                int pos = mContactIndexBar.getPosByTag(text);
                if (mTag != null) {
                    mTag.setVisibility(VISIBLE);
                    mTag.setText(text);
                    LayoutParams params = (LayoutParams) mTag.getLayoutParams();
                    // Centres the bubble on the pressed row; both children start at the layout's
                    // top edge, so currentY carries over. Example: currentY 215 and bubble height
                    // 147 give 215 - 73 = 142.
                    params.topMargin = (int) (currentY - mTag.getHeight() / 2);
                    mTag.setLayoutParams(params);
                }
                // Only mLayoutManager is null-checked, so an item decoration must be set whenever
                // a layout manager is. Offset 0 puts the item at the top of the list.
                if (mLayoutManager != null && pos != -1) {
                    mContactItemDecoration.setSelPos(pos);
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }

            @Override
            public void onMotionEventEnd() {
                if (mTag != null) {
                    mTag.setVisibility(INVISIBLE);
                }
            }
        });

        addView(mContactIndexBar);
    }

    /**
     * Used only to scroll when a letter is pressed; without it a press only moves the bubble.
     */
    public ContactIndexView setLayoutManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        return this;
    }

    public ContactIndexView setItemDecoration(ContactItemDecoration itemDecoration) {
        this.mContactItemDecoration = itemDecoration;
        return this;
    }

    /**
     * Null becomes an empty list, which clears the bar's labels.
     */
    public ContactIndexView setSourceDatas(List<ContactAlphabetRealize> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (mContactIndexBar != null) {
            mContactIndexBar.setSourceDatas(datas);
        }
        return this;
    }
}
