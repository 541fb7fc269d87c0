/*
 * Arranges up to nine video tiles in a ConstraintLayout for calls with three or more conferees.
 * setConferees first refreshes the tiles' aspect ratio for the stored orientation. It then hands
 * each conferee to a tile, hides the rest, and rewires the vertical constraints and margins of
 * tiles 1, 2, 4 and 5 for that count; only after that does it record the count. The recorded count
 * decides which tiles receive forwarded statistics and mute changes. On an orientation change
 * reLayout reapplies only the aspect ratio and leaves the count-specific wiring in place.
 */
package com.dallalix.truetouch.vconf.webrtc.page;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.VideoLayout;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;

import java.util.List;

/**
 * Grid page showing 3 or more conferees.
 */
public class ComplexGridPageLayout extends AbsPageLayout {
    // BLA-AL00 on Android 10 gets its own constraints
    private static final boolean SPECIAL_HANDLING = "BLA-AL00".equals(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;

    public ComplexGridPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * List position i holds vl_i. Every other method addresses tiles by position, so this order
     * must match the indices used in videoLayoutSetContent and in both constraintSet methods.
     */
    @Override
    protected void findViews() {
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

    /**
     * Both the attach call and configuration changes land here. Because the base class stores the
     * orientation in onFinishInflate, an attach in the same orientation returns without doing
     * anything.
     */
    @Override
    protected void reLayout(int orientation) {
        // Logs the orientation held before this call, not the incoming one.
        KLog.p(2, mConfereesCount + ", " + mOrientation);
        if (mOrientation == orientation)
            return;
        else
            mOrientation = orientation;

        // Only the dimension ratio depends on orientation. The count-specific wiring from
        // constraintSet(int) survives because the new set is cloned from the live constraints.
        constraintSet();
    }

    @Override
    public void onStatisticsUpdate(Statistics statistics) {
        // This must pick the same layouts videoLayoutSetContent fills: for 3, layouts 0, 1 and 3;
        // for 4, layouts 0, 1, 3 and 4; for 5 to 9, the first N. Before setConferees the count is
        // 0, so nothing is forwarded; above 9, the first nine layouts get it.
        switch (mConfereesCount) {
            case 3:
                mVideoLayouts.get(0).onStatisticsUpdate(statistics);
                mVideoLayouts.get(1).onStatisticsUpdate(statistics);
                mVideoLayouts.get(3).onStatisticsUpdate(statistics);
                break;
            case 4:
                mVideoLayouts.get(0).onStatisticsUpdate(statistics);
                mVideoLayouts.get(1).onStatisticsUpdate(statistics);
                mVideoLayouts.get(3).onStatisticsUpdate(statistics);
                mVideoLayouts.get(4).onStatisticsUpdate(statistics);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                for (int i = 0; i < Math.min(mConfereesCount, mVideoLayouts.size()); i++) {
                    mVideoLayouts.get(i).onStatisticsUpdate(statistics);
                }
                break;
        }
    }

    @Override
    public void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {
        // Chooses tiles exactly as onStatisticsUpdate does, so mute changes reach the same tiles
        // that show conferees. With a count of 0 the default loop runs zero times.
        switch (mConfereesCount) {
            case 3:
                mVideoLayouts.get(0).onConfereeMuteStateChanged(conferee);
                mVideoLayouts.get(1).onConfereeMuteStateChanged(conferee);
                mVideoLayouts.get(3).onConfereeMuteStateChanged(conferee);
                break;
            case 4:
                mVideoLayouts.get(0).onConfereeMuteStateChanged(conferee);
                mVideoLayouts.get(1).onConfereeMuteStateChanged(conferee);
                mVideoLayouts.get(3).onConfereeMuteStateChanged(conferee);
                mVideoLayouts.get(4).onConfereeMuteStateChanged(conferee);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                for (int i = 0; i < Math.min(mConfereesCount, mVideoLayouts.size()); i++) {
                    mVideoLayouts.get(i).onConfereeMuteStateChanged(conferee);
                }
                break;
        }
    }

    /**
     * Counts below 3 are logged and ignored, leaving the previous tiles, constraints and count
     * untouched. Example with 5 conferees in portrait: all nine tiles get the portrait ratio,
     * tiles 0 to 4 receive conferees 0 to 4 and tiles 5 to 8 are hidden. The five-tile wiring is
     * then applied and mConfereesCount becomes 5.
     */
    public void setConferees(List<WebRtcManager.Conferee> conferees) {
        int confereesCount = conferees.size();
        if (confereesCount < 3) {
            KLog.p(4, "conferees count = " + conferees.size());
            return;
        }
        KLog.p(2, confereesCount + ", " + mOrientation);
        constraintSet();
        // Visibility is set before the count-specific constraints are applied, so the new wiring
        // is laid out with the unused tiles already GONE.
        videoLayoutSetContent(conferees);
        constraintSet(confereesCount);
        // Recorded only after the tiles are filled, so the forwarding methods pick tiles by the
        // count that matches the current content.
        mConfereesCount = confereesCount;
    }

    /** Assigns conferees to the video layouts and hides the unused ones. */
    private void videoLayoutSetContent(List<WebRtcManager.Conferee> conferees) {
        int confereesCount = conferees.size();
        VideoLayout vl;
        int vIndex;
        switch (confereesCount) {
            // Tiles 0, 1 and 3 receive conferees 0, 1 and 2 in that order. j advances only on a
            // used tile; the other six tiles are cleared and hidden.
            case 3:
                for (int i = 0, j = 0; i < mVideoLayouts.size() ; i++) {
                    vl = mVideoLayouts.get(i);
                    if (i == 0 || i == 1 || i == 3) {
                        vl.setContent(conferees.get(j++));
                        vl.setVisibility(View.VISIBLE);
                    } else {
                        vl.setContent(null);
                        vl.setVisibility(View.GONE);
                    }
                }
                break;
            // Tiles 0, 1, 3 and 4 receive conferees 0 to 3; tiles 2 and 5 to 8 are cleared and
            // hidden.
            case 4:
                for (int i = 0, j = 0; i < mVideoLayouts.size() ; i++) {
                    vl = mVideoLayouts.get(i);
                    if (i == 0 || i == 1 || i == 3 || i == 4) {
                        vl.setContent(conferees.get(j++));
                        vl.setVisibility(View.VISIBLE);
                    } else {
                        vl.setContent(null);
                        vl.setVisibility(View.GONE);
                    }
                }
                break;
            // Covers counts of 5 or more: tile i shows conferee i while i is below the count. The
            // loop is bounded by the nine tiles, so with 12 conferees tiles 0 to 8 show conferees
            // 0 to 8 and the last three get no tile.
            default:
                vIndex = 0;
                for (int i = 0; i < mVideoLayouts.size(); i++) {
                    vl = mVideoLayouts.get(i);
                    if (i < confereesCount) {
                        vl.setContent(conferees.get(vIndex++));
                        vl.setVisibility(View.VISIBLE);
                    } else {
                        vl.setContent(null);
                        vl.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Cloned from the live constraints, so only each tile's dimension ratio changes and every
     * other connection and margin is kept. The ratio string comes from a resource chosen by
     * mOrientation and is applied to all nine tiles, hidden ones included.
     */
    private void constraintSet() {
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        final String dimensionRatio = getResources().getString(mOrientation == Configuration.ORIENTATION_LANDSCAPE ? R.string.skywalker_screen_ratio_l : R.string.skywalker_screen_ratio_p);
        for (VideoLayout vl : mVideoLayouts) {
            set.setDimensionRatio(vl.getId(), dimensionRatio);
        }
        set.applyTo(this);
    }

    /**
     * Each branch clones the live constraints, reconnects vertical edges of some of tiles 1, 2, 4
     * and 5, applies them, then adjusts those tiles' margins. An edge tied to the same edge of
     * another tile gets margin 0 so the two line up; an edge tied to the parent, or to the
     * opposite edge of a neighbour, gets skywalker_conf_videolayout_margin. Horizontal constraints
     * are never touched. A margin a branch does not set keeps the value left by the previous call.
     */
    private void constraintSet(int conferees) {
        ConstraintSet set = new ConstraintSet();
        ViewGroup.LayoutParams lp;
        // Counts 4, 6 and above 8 have no case of their own and take the default branch.
        switch (conferees) {
            case 3:
                set.clone(this);
                // Tile 1's top and bottom both align with tile 0's, so it sits level with tile 0
                // over the same vertical span.
                set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.TOP, mVideoLayouts.get(0).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(0).getId(), ConstraintSet.BOTTOM);
                set.applyTo(this);
                // Margins are edited after applyTo because applyTo writes the margins copied into
                // the set at clone time and would overwrite earlier edits. The instanceof check
                // skips the edit when the tile is not laid out with ConstraintLayout params.
                lp = mVideoLayouts.get(1).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).topMargin = 0;
                    ((LayoutParams) lp).bottomMargin = 0;
                    mVideoLayouts.get(1).setLayoutParams(lp);
                }
                break;
            case 5:
                set.clone(this);
                // On the SPECIAL_HANDLING device, tile 1 starts at tile 0's top instead of the
                // parent's, and tile 4 ends at tile 3's bottom instead of above tile 7. By the
                // margin rule, tile 1's top and tile 4's bottom are therefore 0.
                if (SPECIAL_HANDLING) {
                    set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.TOP, mVideoLayouts.get(0).getId(), ConstraintSet.TOP);
                    set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(4).getId(), ConstraintSet.TOP);
                    set.connect(mVideoLayouts.get(2).getId(), ConstraintSet.TOP, mVideoLayouts.get(0).getId(), ConstraintSet.TOP);
                    set.connect(mVideoLayouts.get(2).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(0).getId(), ConstraintSet.BOTTOM);
                    set.connect(mVideoLayouts.get(4).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(3).getId(), ConstraintSet.BOTTOM);
                    set.applyTo(this);
                    lp = mVideoLayouts.get(1).getLayoutParams();
                    if (lp instanceof LayoutParams) {
                        ((LayoutParams) lp).topMargin = 0;
                        ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                        mVideoLayouts.get(1).setLayoutParams(lp);
                    }
                    lp = mVideoLayouts.get(2).getLayoutParams();
                    if (lp instanceof LayoutParams) {
                        ((LayoutParams) lp).topMargin = 0;
                        ((LayoutParams) lp).bottomMargin = 0;
                        mVideoLayouts.get(2).setLayoutParams(lp);
                    }
                    // Only tile 4's bottom margin is set; its top margin keeps whatever value the
                    // live layout already had.
                    lp = mVideoLayouts.get(4).getLayoutParams();
                    if (lp instanceof LayoutParams) {
                        ((LayoutParams) lp).bottomMargin = 0;
                        mVideoLayouts.get(4).setLayoutParams(lp);
                    }

                } else {
                    // Tile 1 spans from the parent top down to tile 4's top, tile 2 shares tile
                    // 0's vertical span, and tile 4 ends above tile 7. Each of these edges tied to
                    // the parent or to a neighbour gets the spacing margin.
                    set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(4).getId(), ConstraintSet.TOP);
                    set.connect(mVideoLayouts.get(2).getId(), ConstraintSet.TOP, mVideoLayouts.get(0).getId(), ConstraintSet.TOP);
                    set.connect(mVideoLayouts.get(2).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(0).getId(), ConstraintSet.BOTTOM);
                    set.connect(mVideoLayouts.get(4).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(7).getId(), ConstraintSet.TOP);
                    set.applyTo(this);
                    lp = mVideoLayouts.get(1).getLayoutParams();
                    if (lp instanceof LayoutParams) {
                        ((LayoutParams) lp).topMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                        ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                        mVideoLayouts.get(1).setLayoutParams(lp);
                    }
                    lp = mVideoLayouts.get(2).getLayoutParams();
                    if (lp instanceof LayoutParams) {
                        ((LayoutParams) lp).topMargin = 0;
                        ((LayoutParams) lp).bottomMargin = 0;
                        mVideoLayouts.get(2).setLayoutParams(lp);
                    }
                    lp = mVideoLayouts.get(4).getLayoutParams();
                    if (lp instanceof LayoutParams) {
                        ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                        mVideoLayouts.get(4).setLayoutParams(lp);
                    }
                }
                break;
            // Tiles 1 and 2 start at tile 0's top and end above tiles 4 and 5, which in turn end
            // level with tile 3's bottom. Only the bottoms of tiles 1 and 2 therefore carry the
            // spacing margin.
            case 7:
                set.clone(this);
                set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.TOP, mVideoLayouts.get(0).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(4).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(2).getId(), ConstraintSet.TOP, mVideoLayouts.get(0).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(2).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(5).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(4).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(3).getId(), ConstraintSet.BOTTOM);
                set.connect(mVideoLayouts.get(5).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(3).getId(), ConstraintSet.BOTTOM);
                set.applyTo(this);
                lp = mVideoLayouts.get(1).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).topMargin = 0;
                    ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    mVideoLayouts.get(1).setLayoutParams(lp);
                }
                lp = mVideoLayouts.get(2).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).topMargin = 0;
                    ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    mVideoLayouts.get(2).setLayoutParams(lp);
                }
                lp = mVideoLayouts.get(4).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).bottomMargin = 0;
                    mVideoLayouts.get(4).setLayoutParams(lp);
                }
                lp = mVideoLayouts.get(5).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).bottomMargin = 0;
                    mVideoLayouts.get(5).setLayoutParams(lp);
                }
                break;
            // Like the 7 case, except that tile 1 hangs from the parent top and tile 4 ends above
            // tile 7, so those edges take the spacing margin. Tile 2's top and tile 5's bottom
            // stay aligned at 0.
            case 8:
                set.clone(this);
                set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(4).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(2).getId(), ConstraintSet.TOP, mVideoLayouts.get(0).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(2).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(5).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(4).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(7).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(5).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(3).getId(), ConstraintSet.BOTTOM);
                set.applyTo(this);
                lp = mVideoLayouts.get(1).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).topMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    mVideoLayouts.get(1).setLayoutParams(lp);
                }
                lp = mVideoLayouts.get(2).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).topMargin = 0;
                    ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    mVideoLayouts.get(2).setLayoutParams(lp);
                }
                lp = mVideoLayouts.get(4).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    mVideoLayouts.get(4).setLayoutParams(lp);
                }
                lp = mVideoLayouts.get(5).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).bottomMargin = 0;
                    mVideoLayouts.get(5).setLayoutParams(lp);
                }
                break;
            // Used for 4, 6 and 9 or more: tiles 1 and 2 both hang from the parent top, and tiles
            // 4 and 5 end above tiles 7 and 8. Every reconnected edge therefore gets the spacing
            // margin.
            default:
                set.clone(this);
                set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(1).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(4).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(2).getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(2).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(5).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(4).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(7).getId(), ConstraintSet.TOP);
                set.connect(mVideoLayouts.get(5).getId(), ConstraintSet.BOTTOM, mVideoLayouts.get(8).getId(), ConstraintSet.TOP);
                set.applyTo(this);
                lp = mVideoLayouts.get(1).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).topMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    mVideoLayouts.get(1).setLayoutParams(lp);
                }
                lp = mVideoLayouts.get(2).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).topMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    mVideoLayouts.get(2).setLayoutParams(lp);
                }
                lp = mVideoLayouts.get(4).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    mVideoLayouts.get(4).setLayoutParams(lp);
                }
                lp = mVideoLayouts.get(5).getLayoutParams();
                if (lp instanceof LayoutParams) {
                    ((LayoutParams) lp).bottomMargin = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_videolayout_margin);
                    mVideoLayouts.get(5).setLayoutParams(lp);
                }
                break;
        }
    }
}
