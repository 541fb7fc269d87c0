/*
 * Places up to nine conferees in a grid of nine VideoLayouts, filled in order from vl_0 to vl_8.
 * Each tile's aspect ratio comes from a string resource chosen by orientation, and it is reapplied
 * on every conferee update and every orientation change. Statistics and mute changes go only to
 * the tiles in use.
 */
package com.dallalix.truetouch.vconf.webrtc.page;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintSet;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.VideoLayout;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;

import java.util.List;

public class GridPageLayout extends AbsPageLayout {

    public GridPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void findViews() {
        // Order matters: conferee i is shown in the tile at index i of mVideoLayouts.
        mVideoLayouts.add(findViewById(R.id.vl_0));
        mVideoLayouts.add(findViewById(R.id.vl_1));
        mVideoLayouts.add(findViewById(R.id.vl_2));
        mVideoLayouts.add(findViewById(R.id.vl_3));
        mVideoLayouts.add(findViewById(R.id.vl_4));
        mVideoLayouts.add(findViewById(R.id.vl_5));
        mVideoLayouts.add(findViewById(R.id.vl_6));
        mVideoLayouts.add(findViewById(R.id.vl_7));
        mVideoLayouts.add(findViewById(R.id.vl_8));
    }

    @Override
    protected void initComponentValue() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void reLayout(int orientation) {
        KLog.p(2, String.valueOf(mOrientation));
        // An unchanged orientation skips the constraint rebuild.
        if (mOrientation == orientation) {
            return;
        }
        mOrientation = orientation;
        constraintSet();
    }

    @Override
    public void onStatisticsUpdate(Statistics statistics) {
        // Only the first mConfereesCount tiles hold a conferee, so the empty ones are skipped.
        for (int i = 0; i < mConfereesCount; i++) {
            mVideoLayouts.get(i).onStatisticsUpdate(statistics);
        }
    }

    @Override
    public void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {
        for (int i = 0; i < mConfereesCount; i++) {
            mVideoLayouts.get(i).onConfereeMuteStateChanged(conferee);
        }
    }

    public void setConferees(List<WebRtcManager.Conferee> conferees) {
        int count = conferees.size();
        KLog.p(2, count + ", " + mOrientation);
        // Ratios are reapplied before content is set, using the current mOrientation.
        constraintSet();
        for (int i = 0; i < mVideoLayouts.size(); i++) {
            // Tiles past the end of the list are cleared with null; with 3 conferees, tiles 3 to 8
            // are emptied.
            mVideoLayouts.get(i).setContent(i < count ? conferees.get(i) : null);
        }
        // Conferees beyond the ninth get no slot. The count records only the slots in use.
        mConfereesCount = Math.min(count, mVideoLayouts.size());
    }

    private void constraintSet() {
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the page's existing constraints, so applying the set back changes only
        // the ratios.
        constraintSet.clone(GridPageLayout.this);
        String ratio = getResources().getString(mOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                R.string.skywalker_screen_ratio_l :
                R.string.skywalker_screen_ratio_p);
        for (VideoLayout vl : mVideoLayouts) {
            constraintSet.setDimensionRatio(vl.getId(), ratio);
        }
        constraintSet.applyTo(GridPageLayout.this);
    }
}
