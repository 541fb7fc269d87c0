/*
 * Replacement for ExpandableLayout of the expandablelayout library (the served 1.3 lacks the
 * showThen/hideThen the project calls): a vertical layout whose last child is the content that
 * opens and closes below the other children (the header). show/hide animate the change;
 * showThen/hideThen apply it at once, as when a list row is bound again.
 */
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {

    private static final int DURATION = 200;

    private boolean mOpened;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = content();
        if (content != null) {
            content.setVisibility(GONE);
        }
    }

    public boolean isOpened() {
        return mOpened;
    }

    /** opens the content at once */
    public void showThen() {
        View content = content();
        if (content != null) {
            content.clearAnimation();
            content.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            content.setVisibility(VISIBLE);
            content.requestLayout();
        }
        mOpened = true;
    }

    /** closes the content at once */
    public void hideThen() {
        View content = content();
        if (content != null) {
            content.clearAnimation();
            content.setVisibility(GONE);
        }
        mOpened = false;
    }

    /** opens the content, growing it from nothing */
    public void show() {
        final View content = content();
        mOpened = true;
        if (content == null) {
            return;
        }
        content.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int target = content.getMeasuredHeight();
        content.getLayoutParams().height = 0;
        content.setVisibility(VISIBLE);
        Animation grow = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                content.getLayoutParams().height = t >= 1f ? LayoutParams.WRAP_CONTENT : (int) (target * t);
                content.requestLayout();
            }
        };
        grow.setDuration(DURATION);
        content.startAnimation(grow);
    }

    /** closes the content, shrinking it to nothing */
    public void hide() {
        final View content = content();
        mOpened = false;
        if (content == null) {
            return;
        }
        final int start = content.getHeight();
        Animation shrink = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                if (t >= 1f) {
                    content.setVisibility(GONE);
                    content.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                } else {
                    content.getLayoutParams().height = start - (int) (start * t);
                }
                content.requestLayout();
            }
        };
        shrink.setDuration(DURATION);
        content.startAnimation(shrink);
    }
}
