/*
 * Overlay that shows one content panel next to an empty click area, plus a full-size statistics
 * panel that stays hidden until requested. The constructor adds the click area and the hidden
 * statistics layout; showContent inflates the conf-info panel, adds it and positions both views
 * with a ConstraintSet built by relayout. Tapping the click area hides the overlay and drops the
 * panel. The quality-monitor button swaps the panel for the statistics view and forces landscape,
 * and closing statistics restores the user's orientation only when this view forced it.
 * mCurrContentType tracks what is shown, and orientation changes relayout only when a panel is
 * present.
 */
package com.dallalix.truetouch.vconf.webrtc.content;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.android.sys.TerminalUtils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class FloatContentLayout extends ConstraintLayout {

    @Documented
    @IntDef({CONTENT_EMPTY, CONTENT_CONFINFO, CONTENT_CONFEREELIST})
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    @interface ContentType{}

    /**
     * Private, so outside callers can only request the two public content types.
     */
    private static final int CONTENT_EMPTY = 0;
    public static final int CONTENT_CONFINFO = 1;
    public static final int CONTENT_CONFEREELIST = 2;

    private @ContentType int mCurrContentType = CONTENT_EMPTY;
    private View mVFloatClick;
    private View mVContent;
    private View mStatisticsLayout;
    /**
     * True when the activity was already sensor-landscape before statistics opened, so closing
     * must not reset its orientation.
     */
    private boolean mHasLandscape;

    public FloatContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in the constructor so mVFloatClick exists before registerListeners runs in
        // onFinishInflate.
        generateEternalViews();
    }

    /**
     * Starts at 0, which matches no real orientation, so the first configuration change always
     * passes the equality check.
     */
    protected int mOrientation;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViews();
        initComponentValue();
        registerListeners();
    }

    private void findViews() {

    }

    private void initComponentValue() {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int orientation = newConfig.orientation;
        if(orientation == mOrientation){
            return;
        }
        mOrientation = orientation;
        // relayout reads mVContent's id, so it is skipped with no panel; showContent relayouts
        // with the current orientation when it adds one.
        if(mCurrContentType == CONTENT_EMPTY) {
            return;
        }

        relayout(orientation);
    }

    public void showContent(@ContentType int type){
        // Requesting the shown type is a no-op; requesting CONTENT_EMPTY while a panel is shown
        // removes it, hits no case and returns with mVContent null.
        if(mCurrContentType == type){
            return;
        }
        removeContentView();

        switch (type){
            case CONTENT_CONFINFO:{
                // Inflated without a parent; it is added with 0×0 size, and relayout's constraints
                // set the real size.
                mVContent = LayoutInflater.from(getContext()).inflate(R.layout.skywalker_conf_info_layout, null);
                mVContent.findViewById(R.id.tv_quality_monitor).setOnClickListener(v -> {
                    // The panel is removed but the overlay stays visible, so the full-size
                    // statistics layout shows inside it.
                    removeContentView();
                    Activity activity = getActivity();
                    if(activity == null){
                        KLog.p(4, "can't get Activity through view.");
                        return;
                    }
                    final int rotation = activity.getRequestedOrientation();
                    final int ORIENTATION_SENSOR_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    if(rotation == ORIENTATION_SENSOR_LANDSCAPE){
                        mHasLandscape = true;
                    } else {
                        mHasLandscape = false;
                        activity.setRequestedOrientation(ORIENTATION_SENSOR_LANDSCAPE);
                    }
                    mStatisticsLayout.setVisibility(VISIBLE);
                });
            }break;
        }
        if(mVContent == null){
            return;
        }
        mVContent.setId(View.generateViewId());
        // A click listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        mVContent.setOnClickListener(v -> {
        });
        addView(mVContent, 0,  0);
        mCurrContentType = type;
        relayout(getResources().getConfiguration().orientation);
    }

    private void generateEternalViews() {
        mVFloatClick = new View(getContext());
        mVFloatClick.setId(View.generateViewId());
        // Added with 0×0 size; relayout gives it a weight so it fills whatever space the panel
        // leaves.
        addView(mVFloatClick, 0, 0);

        mStatisticsLayout = LayoutInflater.from(getContext()).inflate(R.layout.skywalker_statistics_layout, null);
        mStatisticsLayout.findViewById(R.id.iv_close).setOnClickListener(v -> {
            setVisibility(GONE);
            mStatisticsLayout.setVisibility(GONE);
            Activity activity = getActivity();
            if(activity == null){
                KLog.p(4, "can't get Activity through view.");
                return;
            }
            // Orientation is reset only if the quality-monitor handler forced landscape; the flag
            // is then cleared for the next opening.
            if(!mHasLandscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            }
            mHasLandscape = false;
        });
        mStatisticsLayout.setVisibility(GONE);
        addView(mStatisticsLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void registerListeners(){
        mVFloatClick.setOnClickListener(v -> {
            setVisibility(GONE);
            removeContentView();
        });
    }

    /**
     * In landscape the panel is as wide as the smaller of the two terminal dimensions and sits at
     * the right, with the click area weighted to fill the rest on the left; e.g. 1920 and 1080
     * give a 1080-wide panel and an 840-wide click area. In portrait the panel wraps its height at
     * the top and the click area fills the space below it.
     */
    private void relayout(final int orientation){
        ConstraintSet constraintSet = new ConstraintSet();
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            constraintSet.constrainWidth(mVFloatClick.getId(), 0);
            constraintSet.constrainHeight(mVFloatClick.getId(), LayoutParams.MATCH_PARENT);
            constraintSet.setHorizontalWeight(mVFloatClick.getId(), 1);
            int[] wh = TerminalUtils.terminalWH(getContext());
            constraintSet.constrainWidth(mVContent.getId(), Math.min(wh[0], wh[1]));
            constraintSet.constrainHeight(mVContent.getId(), LayoutParams.MATCH_PARENT);

            constraintSet.connect(mVFloatClick.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(mVFloatClick.getId(), ConstraintSet.RIGHT, mVContent.getId(), ConstraintSet.LEFT);

            constraintSet.connect(mVContent.getId(), ConstraintSet.LEFT, mVFloatClick.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(mVContent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        }else{
            constraintSet.constrainWidth(mVContent.getId(), LayoutParams.MATCH_PARENT);
            constraintSet.constrainHeight(mVContent.getId(), LayoutParams.WRAP_CONTENT);

            constraintSet.constrainWidth(mVFloatClick.getId(), LayoutParams.MATCH_PARENT);
            constraintSet.constrainHeight(mVFloatClick.getId(), 0);
            constraintSet.setVerticalWeight(mVFloatClick.getId(), 1);

            constraintSet.connect(mVContent.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(mVContent.getId(), ConstraintSet.BOTTOM, mVFloatClick.getId(), ConstraintSet.TOP);

            constraintSet.connect(mVFloatClick.getId(), ConstraintSet.TOP, mVContent.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(mVFloatClick.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        constraintSet.applyTo(FloatContentLayout.this);
    }

    private void removeContentView(){
        if(mVContent == null){
            return;
        }
        removeView(mVContent);
        mVContent = null;
        // Resetting the type lets a later showContent of the same type inflate a fresh panel
        // instead of returning early.
        mCurrContentType = CONTENT_EMPTY;
    }

    /**
     * Walks the ContextWrapper chain of base contexts until it finds an Activity; returns null if
     * the chain ends without one.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
