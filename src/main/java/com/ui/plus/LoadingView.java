/*
 * Draws the pull-to-refresh header as a single 24dp spinner, centred, with half its size as
 * padding above and below, and ties its animation to the frame's refresh callbacks.
 */
package com.ui.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallalix.truetouch.widget.ptr.PtrFrameLayout;
import com.dallalix.truetouch.widget.ptr.PtrUIHandler;
import com.dallalix.truetouch.widget.ptr.loading.ProgressDrawable;

/** The pull-to-refresh header: a spinner that turns while the frame refreshes. */
public class LoadingView extends LinearLayout implements PtrUIHandler {

    /**
     * One drawable for the view's lifetime, so refresh begin and complete start and stop the same
     * animation the ImageView shows.
     */
    private final ProgressDrawable mProgress = new ProgressDrawable();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int pad = size / 2;
        setPadding(0, pad, 0, pad);
        ImageView spinner = new ImageView(context);
        spinner.setImageDrawable(mProgress);
        addView(spinner, new LayoutParams(size, size));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Started when a refresh begins and stopped when it completes; between refreshes the
        // spinner stays still.
        mProgress.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgress.stop();
    }
}
