/*
 * Feeds a paged conference video view: page 0 shows one full-screen and one small conferee, page 1
 * a complex grid of the first nine grid conferees, and each later page the next nine. Callers push
 * state in through setFullSmallConferee, setGridConferees and the notify methods. These turn
 * changes into targeted change, insert and remove notifications, mostly with payloads so a page
 * updates in place instead of rebinding. onBindViewHolder routes each payload type to the matching
 * holder update. Bound holders are tracked in mHolders so page selection reaches each bound page,
 * and start/stopCapturePackages switch packet capture for every conferee the adapter holds.
 */
package com.dallalix.truetouch.vconf.modle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vconf.webrtc.page.AbsPageLayout;
import com.dallalix.truetouch.vconf.webrtc.page.ComplexGridPageLayout;
import com.dallalix.truetouch.vconf.webrtc.page.FullSmallPageLayout;
import com.dallalix.truetouch.vconf.webrtc.page.GridPageLayout;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;

import java.util.ArrayList;
import java.util.List;

public class WebRtcConfVp2Adapter extends RecyclerView.Adapter<WebRtcConfVp2Adapter.BaseViewHolder> {
    /**
     * View types follow position: 0 for position 0, 1 for position 1, 2 for every later position,
     * as getItemViewType maps them.
     */
    private static final int VIEWTYPE_1FULL1SMALL = 0;
    private static final int VIEWTYPE_COMPLEX_GRID = 1;
    private static final int VIEWTYPE_GRID = 2;

    /**
     * Conferees per grid page; page n (n ≥ 1) shows grid indices (n-1)*9 up to, but not including,
     * n*9.
     */
    private static final int GRID_CHILD_MAX_COUNT = 9;

    /**
     * Integer payloads that make onBindViewHolder re-apply the full/small pair or a grid page's
     * slice without a full rebind.
     */
    private static final int PAYLOAD_FULLSMALLCONFEREE = 100;
    private static final int PAYLOAD_GRIDCONFEREES = 101;

    private final WebRtcSurfaceManager mWebRtcSurfaceManager;
    private final OnEventListener mOnEventListener;
    private final List<WebRtcManager.Conferee> mGridConferees;
    /**
     * Holders bound and not yet recycled; notifyPageSelected walks this list.
     */
    private final List<BaseViewHolder> mHolders;

    private WebRtcManager.Conferee mFullConferee;
    private WebRtcManager.Conferee mSmallConferee;
    private int mSmallScreenLeftMargin;
    private int mSmallScreenTopMargin;
    private int mSmallScreenRightMargin;
    private int mSmallScreenBottomMargin;
    /**
     * Root view of page 0, kept so margin changes can reach it after it is created.
     */
    private View mFullSmallView;
    /**
     * Last selected page, re-applied to each holder as it is bound.
     */
    private int mSelectedPage;

    public WebRtcConfVp2Adapter(OnEventListener onEventListener) {
        mWebRtcSurfaceManager = WebRtcSurfaceManager.getInstance();
        mGridConferees = new ArrayList<>();
        mHolders = new ArrayList<>();

        mOnEventListener = onEventListener;
    }

    /**
     * Compares by reference; an unchanged pair sends nothing, otherwise only page 0 gets the
     * full/small payload.
     */
    public void setFullSmallConferee(WebRtcManager.Conferee fullConferee, WebRtcManager.Conferee smallConferee) {
        KLog.p(2,"setFullSmallConferee: " + fullConferee + "==" + smallConferee);
        if (mFullConferee == fullConferee && mSmallConferee == smallConferee) {
            return;
        }
        mFullConferee = fullConferee;
        mSmallConferee = smallConferee;
        notifyItemChanged(0, PAYLOAD_FULLSMALLCONFEREE);
    }

    public void setGridConferees(List<WebRtcManager.Conferee> originalConferees) {
        KLog.p(2,"");
        // Null or empty input removes every grid page and keeps page 0. The range starts at
        // position 1 (the constant's value) and spans oldItemCount - 1 pages: 10 conferees give 3
        // items, so 2 pages are removed.
        if (originalConferees == null || originalConferees.isEmpty()) {
            if (mGridConferees.isEmpty()) {
                return;
            }
            int oldItemCount = getItemCount();
            mGridConferees.clear();
            notifyItemRangeRemoved(VIEWTYPE_COMPLEX_GRID, oldItemCount - 1);
            return;
        }

        int newConfereesCount = originalConferees.size();
        int newItemCount = getItemCount(originalConferees);
        int oldConfereesCount = mGridConferees.size();
        int oldItemCount = getItemCount();

        KLog.p(2,newConfereesCount + ", " + oldConfereesCount);
        // Ends up holding the first index, within the shorter length, where the two lists differ
        // by reference, or -1 if none does.
        int firstUnchangedConfereeIndex = -1;

        // 找出第一个与之前不同的成员
        int newSize = Math.min(newConfereesCount, oldConfereesCount);
        for (int i = 0; i < newSize; i++) {
            WebRtcManager.Conferee o_c = originalConferees.get(i);
            if (mGridConferees.get(i) == o_c) {
                continue;
            }
            firstUnchangedConfereeIndex = i;
            break;
        }
        if (firstUnchangedConfereeIndex != -1) {
            // From the first difference to the end of the shared length, slots are overwritten in
            // place.
            for (int i = firstUnchangedConfereeIndex; i < newSize; i++) {
                mGridConferees.set(i, originalConferees.get(i));
            }
        }
        // The tail is then trimmed or appended, so mGridConferees holds the same references in the
        // same order as the argument, in its own list.
        if (newConfereesCount < oldConfereesCount) {
            mGridConferees.subList(newConfereesCount, oldConfereesCount).clear();
        } else if (newConfereesCount > oldConfereesCount) {
            mGridConferees.addAll(originalConferees.subList(oldConfereesCount, newConfereesCount));
        }

        if (firstUnchangedConfereeIndex == -1) {

            //前面的成员都没变,数量有变化且原最后一页未满时,刷新该页
            if (newSize % GRID_CHILD_MAX_COUNT != 0 && newConfereesCount != oldConfereesCount) {
                int payloadTheOnlyOneConfereeIndex = Math.min(newItemCount - 1, oldItemCount - 1);
                notifyItemChanged(payloadTheOnlyOneConfereeIndex, PAYLOAD_GRIDCONFEREES);
            }

        } else {
            // Maps the index to its page by ceiling division of index+1 by 9: index 0 or 8 gives
            // page 1, index 9 gives page 2.
            int unchangedItemIndex = firstUnchangedConfereeIndex + 1;
            int unchangedPageIndex = unchangedItemIndex % GRID_CHILD_MAX_COUNT == 0 ? unchangedItemIndex / GRID_CHILD_MAX_COUNT : unchangedItemIndex / GRID_CHILD_MAX_COUNT + 1;

            // Refreshes from that page through the last page covering the shared length: first
            // difference 3 with newSize 12 gives page 1 and 1 + 1 + 1 - 1 = 2 pages, positions 1
            // and 2.
            int payloadPagesCount = 1 + newSize / GRID_CHILD_MAX_COUNT + (newSize % GRID_CHILD_MAX_COUNT == 0 ? 0 : 1) - unchangedPageIndex;
            notifyItemRangeChanged(unchangedPageIndex, payloadPagesCount, PAYLOAD_GRIDCONFEREES);
        }

        // Pages beyond the old or new count are removed or inserted at the end: old 3 and new 2
        // items remove position 2, old 2 and new 4 insert positions 2 and 3.
        if (newItemCount < oldItemCount) {    //item减少了
            notifyItemRangeRemoved(newItemCount - 1 + 1, oldItemCount - newItemCount);
        } else if (newItemCount > oldItemCount) { //item增多了
            notifyItemRangeInserted(oldItemCount - 1 + 1, newItemCount - oldItemCount);
        }
    }

    /**
     * Starts capture for the full, small and each non-null grid conferee, plus the local
     * screen-share stream while sharing; stopCapturePackages walks the same set.
     */
    public void startCapturePackages() {
        if (mFullConferee != null) {
            mWebRtcSurfaceManager.startCapturePackage(mFullConferee.getId());
        }
        if (mSmallConferee != null) {
            mWebRtcSurfaceManager.startCapturePackage(mSmallConferee.getId());
        }
        for (WebRtcManager.Conferee c : mGridConferees) {
            if (c != null) {
                mWebRtcSurfaceManager.startCapturePackage(c.getId());
            }
        }
        if (mWebRtcSurfaceManager.screenSharing()) {
            mWebRtcSurfaceManager.startCapturePackage(mWebRtcSurfaceManager.getMyAssConfereeId());
        }
    }

    public void stopCapturePackages() {
        if (mFullConferee != null) {
            mWebRtcSurfaceManager.stopCapturePackage(mFullConferee.getId());
        }
        if (mSmallConferee != null) {
            mWebRtcSurfaceManager.stopCapturePackage(mSmallConferee.getId());
        }
        for (WebRtcManager.Conferee c : mGridConferees) {
            if (c != null) {
                mWebRtcSurfaceManager.stopCapturePackage(c.getId());
            }
        }
        if (mWebRtcSurfaceManager.screenSharing()) {
            mWebRtcSurfaceManager.stopCapturePackage(mWebRtcSurfaceManager.getMyAssConfereeId());
        }
    }

    /**
     * Margins are stored even before page 0 exists, because onCreateViewHolder re-applies them to
     * the newly inflated view; an existing view gets them at once.
     */
    public void setSmallScreenMoveMargin(int left, int top, int right, int bottom) {
        mSmallScreenLeftMargin = left;
        mSmallScreenTopMargin = top;
        mSmallScreenRightMargin = right;
        mSmallScreenBottomMargin = bottom;
        if (mFullSmallView instanceof FullSmallPageLayout) {
            ((FullSmallPageLayout) mFullSmallView).setSmallScreenMoveMargin(left, top, right, bottom);
        }
    }

    /**
     * Only the given page receives the Statistics payload; negative page numbers are ignored.
     */
    public void notifyConfereesStatisticsChanged(int currPageNumber, Statistics statistics) {
        if (currPageNumber < 0) return;
        notifyItemChanged(currPageNumber, statistics);
    }

    public void notifyConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {
        if (conferee == null) {
            return;
        }
        // A conferee can be on page 0 and in the grid at once, so both checks run; the grid lookup
        // is by reference.
        if (conferee == mFullConferee || conferee == mSmallConferee) {
            notifyItemChanged(0, conferee);
        }

        int p = -1;
        int size = mGridConferees.size();
        for (int i = 0; i < size; i++) {
            if (conferee == mGridConferees.get(i)) {
                p = i;
                break;
            }
        }
        if (p == -1) {
            return;
        }

        // Same ceiling-division page mapping as setGridConferees: grid index 9 gives pn 10 and
        // page 2.
        int pn = 1 + p;
        int pageIndex = pn % GRID_CHILD_MAX_COUNT == 0 ? pn / GRID_CHILD_MAX_COUNT : pn / GRID_CHILD_MAX_COUNT + 1;

        notifyItemChanged(pageIndex, conferee);
    }

    /**
     * The selection is stored for holders bound later and pushed to each tracked holder, which
     * marks itself selected only when the number equals its own page.
     */
    public void notifyPageSelected(int pageNum) {
        KLog.p(2,"notifyPageSelected: " + pageNum);
        mSelectedPage = pageNum;
        for (BaseViewHolder holder : mHolders) {
            KLog.p(2,"notifyPageSelected O: " + holder);
            holder.updatePageSelected(pageNum);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        KLog.p(2,"onCreateViewHolder: " + viewType);
        // Page 0's view is kept in mFullSmallView and given the stored margins before its holder
        // is built.
        if (viewType == VIEWTYPE_1FULL1SMALL) {
            mFullSmallView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skywalker_item_conf_1full1small, parent, false);
            setSmallScreenMoveMargin(mSmallScreenLeftMargin, mSmallScreenTopMargin, mSmallScreenRightMargin, mSmallScreenBottomMargin);
            return new FullSmallViewHolder(mFullSmallView, mOnEventListener);
        }
        if (viewType == VIEWTYPE_COMPLEX_GRID) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skywalker_item_conf_complex_grid, parent, false);
            return new ComplexGridViewHolder(view, mOnEventListener);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skywalker_item_conf_grid, parent, false);
        return new GridViewHolder(view, mOnEventListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, the base implementation delegates to the two-argument onBindViewHolder
        // for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Several payloads can arrive in one bind, so each is applied in turn by type: Integer
            // constants re-set conferees, Statistics updates volume, a Conferee updates mute
            // state.
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    KLog.p(2,"onBindViewHolderByPayload: " + position + "==" + payload);
                    switch ((Integer) payload) {
                        case PAYLOAD_FULLSMALLCONFEREE:
                            if (holder instanceof FullSmallViewHolder) {
                                ((FullSmallViewHolder) holder).setConferees(mFullConferee, mSmallConferee);
                            }
                            break;
                        // Grid slices use the same ranges as the full bind: page 1 takes indices 0
                        // to 9, page n takes (n-1)*9 up to min(size, n*9).
                        case PAYLOAD_GRIDCONFEREES:
                            if (holder instanceof ComplexGridViewHolder) {
                                ((ComplexGridViewHolder) holder).setConferees(mGridConferees.subList(0, Math.min(mGridConferees.size(), GRID_CHILD_MAX_COUNT)));
                            } else if (holder instanceof GridViewHolder) {
                                ((GridViewHolder) holder).setConferees(mGridConferees.subList((position - 1) * GRID_CHILD_MAX_COUNT, Math.min(mGridConferees.size(), position * GRID_CHILD_MAX_COUNT)));
                            }
                            break;
                    }
                } else if (payload instanceof Statistics) {
                    KLog.p(2,"onBindViewHolderByPayload: " + position + "==Statistics");
                    holder.updateConfereesVolume((Statistics) payload);
                } else if (payload instanceof WebRtcManager.Conferee) {
                    KLog.p(2,"onBindViewHolderByPayload: " + position + "==" + ((WebRtcManager.Conferee) payload).getId());
                    holder.updateConfereeMuteStateChanged((WebRtcManager.Conferee) payload);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        KLog.p(2,"onBindViewHolder: " + position);
        // The page number is set before selection is applied, since updatePageSelected compares
        // against it.
        holder.setPage(position);
        holder.updatePageSelected(mSelectedPage);
        if (holder instanceof FullSmallViewHolder) {
            ((FullSmallViewHolder) holder).setConferees(mFullConferee, mSmallConferee);
        } else if (holder instanceof ComplexGridViewHolder) {
            ((ComplexGridViewHolder) holder).setConferees(mGridConferees.subList(0, Math.min(mGridConferees.size(), GRID_CHILD_MAX_COUNT)));
        } else if (holder instanceof GridViewHolder) {
            ((GridViewHolder) holder).setConferees(mGridConferees.subList((position - 1) * GRID_CHILD_MAX_COUNT, Math.min(mGridConferees.size(), position * GRID_CHILD_MAX_COUNT)));

        }
        // Registering here lets notifyPageSelected reach this holder until it is recycled.
        mHolders.add(holder);
    }

    @Override
    public int getItemCount() {
        return getItemCount(mGridConferees);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        KLog.p(2,"onViewRecycled: " + holder);
        // Resetting to -1 keeps a recycled holder from matching any selected page of 0 or more.
        mHolders.remove(holder);
        holder.setPage(-1);
    }

    /**
     * A null list counts as page 0 only; otherwise 1 + ceil(size / 9), so 0 conferees give 1, 9
     * give 2, 10 give 3.
     */
    private int getItemCount(List<WebRtcManager.Conferee> conferees) {
        if (conferees == null) {
            return 1;
        }
        return 1 + conferees.size() / GRID_CHILD_MAX_COUNT + (conferees.size() % GRID_CHILD_MAX_COUNT == 0 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEWTYPE_1FULL1SMALL;
        }
        if (position == 1) {
            return VIEWTYPE_COMPLEX_GRID;
        }
        return VIEWTYPE_GRID;
    }

    /**
     * Wires click callbacks and forwards statistics, mute and selection updates to the page view
     * when its root is an AbsPageLayout.
     */
    protected static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        private static final int PAGE_UNDEFINED = -1;
        private int mPageNum = -1;

        protected BaseViewHolder(@NonNull View itemView) {
            this(itemView, null);
        }

        /**
         * With a null listener no click handlers are set.
         */
        protected BaseViewHolder(@NonNull View itemView, OnEventListener onEventListener) {
            super(itemView);
            if (onEventListener != null) {
                itemView.setOnClickListener(v -> onEventListener.onPageClick(itemView));
                if (itemView instanceof AbsPageLayout) {
                    AbsPageLayout abs = ((AbsPageLayout) itemView);
                    abs.setOnVideoLayoutsClickListener(onEventListener::onVideoLayoutsClick);
                    abs.setOnVideoLayoutsLongClickListener(onEventListener::onVideoLayoutsLongClick);
                }
            }
        }

        private void updateConfereesVolume(Statistics statistics) {
            if (itemView instanceof AbsPageLayout) {
                ((AbsPageLayout) itemView).onStatisticsUpdate(statistics);
            }
        }

        private void updateConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {
            if (itemView instanceof AbsPageLayout) {
                ((AbsPageLayout) itemView).onConfereeMuteStateChanged(conferee);
            }
        }

        private void setPage(int pageNumber) {
            mPageNum = pageNumber;
        }

        /**
         * Only a holder whose page number equals the selected page reports true.
         */
        private void updatePageSelected(int selectedPage) {
            if (itemView instanceof AbsPageLayout) {
                ((AbsPageLayout) itemView).onPageSelected(selectedPage == mPageNum);
            }
        }
    }

    private static class FullSmallViewHolder extends BaseViewHolder {
        private FullSmallViewHolder(@NonNull View itemView, OnEventListener onEventListener) {
            super(itemView, onEventListener);
        }

        /**
         * The cast is unchecked, so the full/small layout's root must be a FullSmallPageLayout;
         * the grid holders below rely on their layouts the same way.
         */
        private void setConferees(WebRtcManager.Conferee full, WebRtcManager.Conferee small) {
            ((FullSmallPageLayout) itemView).setConferees(full, small);
        }
    }

    private static class GridViewHolder extends BaseViewHolder {
        private GridViewHolder(@NonNull View itemView, OnEventListener onEventListener) {
            super(itemView, onEventListener);
        }

        private void setConferees(List<WebRtcManager.Conferee> conferees) {
            ((GridPageLayout) itemView).setConferees(conferees);
        }
    }

    private static class ComplexGridViewHolder extends BaseViewHolder {
        private ComplexGridViewHolder(@NonNull View itemView, OnEventListener onEventListener) {
            super(itemView, onEventListener);
        }

        private void setConferees(List<WebRtcManager.Conferee> conferees) {
            ((ComplexGridPageLayout) itemView).setConferees(conferees);
        }
    }

    /**
     * Callbacks wired in BaseViewHolder: a tap on a page, a tap on its video layouts, and a long
     * press that reports the conferee.
     */
    public interface OnEventListener {
        void onPageClick(View view);

        void onVideoLayoutsClick(View v);

        void onVideoLayoutsLongClick(WebRtcManager.Conferee conferee);
    }
}
