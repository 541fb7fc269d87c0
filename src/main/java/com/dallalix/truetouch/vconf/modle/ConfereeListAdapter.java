/*
 * Binds conference participants to rows of a RecyclerView. Each row shows a round portrait, a name
 * and a role label, plus controls that depend on whether the member has joined: an invite control,
 * or a microphone indicator driven by audio statistics and permission and applicant icons. The
 * member list and the statistics are set from outside, and neither setter notifies, so changes
 * reach the screen only after a notify call on the adapter. Decoded portraits go into a static LRU
 * cache that every instance shares, keyed by conferee id; clearHeadCache empties it and recycles
 * the bitmaps. Row clicks and invite taps are passed to an optional OnMemberClickListener.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Iterables;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;
import com.pc.imgs.download.PcImageDownloadCache;
import com.pc.utils.imgs.ImageUtil;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class ConfereeListAdapter extends RecyclerView.Adapter<ConfereeListAdapter.ViewHolder> {

    private List<ConfMember> mConfMembers = new ArrayList<>();

    /**
     * Set only while clearHeadCache runs, so entryRemoved can tell a deliberate clear from an
     * ordinary size eviction.
     */
    private static boolean sClearingHeads;

    /**
     * Static, so every adapter instance shares the same portraits. The capacity is 2 * 1024 * 1024
     * = 2097152 bytes, because sizeOf charges each entry its allocation size in bytes. For
     * example, a 100x100 ARGB_8888 bitmap takes about 40000 bytes, so roughly 52 such portraits
     * fit.
     */
    private static LruCache<String, Bitmap> mHeadCache = new LruCache<String, Bitmap>(2 * 1024 * 1024) {

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getAllocationByteCount();
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            // Only a bitmap removed by clearHeadCache is recycled; one pushed out by the size
            // limit may still be shown, and one replaced by put under the same key is left alone.
            if(evicted && sClearingHeads) {
                if(! oldValue.isRecycled()) {
                    oldValue.recycle();
                }
            }
        }

    };

    /**
     * Read once in the constructor from the WebRtcSurfaceManager singleton. It may be null, which
     * onBindViewHolder checks before applying the hyperscale audience label.
     */
    private WebRtcSurfaceManager.WebRtcConfInfo mConfInfo;
    /**
     * Latest statistics from setStats. While it is null, no volume level is drawn and unmuted
     * members keep the plain microphone icon.
     */
    private Statistics mStatistics;

    /**
     * Taken from the parent in onCreateViewHolder and used by onBindViewHolder for strings and
     * drawables, so it stays null until the first holder is created.
     */
    private Context mContext;

    public ConfereeListAdapter() {
        mConfInfo = WebRtcSurfaceManager.getInstance().getConfInfo();
    }

    /**
     * Copies the members into the internal list instead of keeping the caller's list, so later
     * changes to the argument are not seen. Null and empty both leave the adapter empty.
     */
    public void setConfMembers(@Nullable List<ConfMember> members) {
        mConfMembers.clear();
        if(members == null || members.isEmpty()) {
            return;
        }
        mConfMembers.addAll(members);
    }

    /**
     * Marks the first member whose conferee E164 equals e164 as CALL_FAIL and rebinds only that
     * row. The rebind shows the failure text and schedules the reset to the invite button. Members
     * after the first match are not checked.
     */
    public void setCallFail(String e164) {
        for(int i = 0;i < mConfMembers.size();i++) {
            if(mConfMembers.get(i).conferee.getE164().equals(e164)) {
                mConfMembers.get(i).inviteState = ConfMember.CALL_FAIL;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 获取与会者列表
     */
    @Nullable
    public List<ConfMember> getConfMembers() {
        // Never returns null: this is the live internal list, so a caller that modifies it changes
        // what the adapter shows.
        return mConfMembers;
    }

    /**
     * 更新与会者音量
     */
    public void setStats(@Nullable Statistics statistics) {
        // Only stores the reference; volume levels appear on a row the next time it is bound.
        mStatistics = statistics;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.skywalker_conf_member_list_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConfMember member = mConfMembers.get(position);
        // Only the row at position 1 shows the viewer count, and only when the local user is a
        // viewer. The count is the list size minus one, so 6 members give 5.
        if(position == 1 && WebRtcSurfaceManager.getInstance().selfIsViewer()) {
            holder.mTvViewerNum.setVisibility(View.VISIBLE);
            int viewerNum = mConfMembers.size() - 1;
            holder.mTvViewerNum.setText(mContext.getString(R.string.skywalker_hyperscale_member_join_num, viewerNum));
        } else {
            holder.mTvViewerNum.setVisibility(View.GONE);
        }
        // Reset to the default portrait first, because the recycled holder may still show another
        // member's picture. The default stays if neither the cache nor the downloaded file gives a
        // bitmap.
        holder.mIvHead.setImageResource(R.drawable.truetouch_libs_portrait_online);
        Bitmap head = getHeadFromCache(member.conferee.getId());
        if (head == null) {
            if (! TextUtils.isEmpty(member.portraitUrl)) {
                // On a cache miss the portrait is read from the head directory under the download
                // cache key of its URL. It is then made round, shown, and cached under the
                // conferee id, so later binds skip the file decode.
                Bitmap cache = ImageUtil.decodeFile(TTPathManager.getHeadDir() + PcImageDownloadCache.getCacheKey(member.portraitUrl));
                if (cache != null) {
                    cache = ImageUtil.createCircleBimap(cache);
                    holder.mIvHead.setImageBitmap(cache);
                    putHead2Cache(member.conferee.getId(), cache);
                }
            }
        } else {
            holder.mIvHead.setImageBitmap(head);
        }
        holder.mIvVip.setVisibility(member.conferee.isVIP() ? View.VISIBLE : View.GONE);
        holder.mTvName.setText(member.name);
        // The type label is cleared and hidden first, and shown again only when the title built
        // below is non-empty.
        holder.mTvType.setText(null);
        holder.mTvType.setVisibility(View.GONE);
        // Joins the presenter, keynote speaker and sharer strings in that order, with the divider
        // string between them. In a hyperscale conference, when this row is the local user in the
        // audience, the audience label replaces all of them.
        String title = "";
        if(member.conferee.isPresenter()) {
            title = mContext.getString(R.string.skywalker_conf_manager);
        }
        if(member.conferee.isKeynoteSpeaker()) {
            if(! TextUtils.isEmpty(title)) {
                title += mContext.getString(R.string.skywalker_conf_space_divide);
            }
            title += mContext.getString(R.string.skywalker_conf_speaker);
        }
        if(member.conferee.isSendingAssStream()) {
            if(! TextUtils.isEmpty(title)) {
                title += mContext.getString(R.string.skywalker_conf_space_divide);
            }
            title += mContext.getString(R.string.skywalker_conf_sharer);
        }
        if(mConfInfo != null && mConfInfo.isHyperscale() && member.conferee.isMyself() && member.conferee.isAudience()) {
            title = mContext.getString(R.string.skywalker_conf_audience);
        }
        if(! TextUtils.isEmpty(title)) {
            holder.mTvType.setText(title);
            holder.mTvType.setVisibility(View.VISIBLE);
        }

        // Cancels a reset posted by an earlier bind of this recycled holder; otherwise it could
        // change this member's invite controls 5 seconds later.
        holder.mTvRight1.removeCallbacks(holder.mResetInvite);
        // Three layouts follow: a member not yet joined (invite controls), an MCU entry (only a
        // row click), and a joined member (microphone, permission and applicant icons). Each
        // branch sets every listener it uses, because holders are reused.
        if(member.isNotJoin) {
            holder.mIvRight2.setVisibility(View.GONE);
            holder.mIvRight3.setVisibility(View.GONE);
            if(member.inviteState == ConfMember.CALL_NONE) {
                holder.mIvRight1.setImageResource(R.drawable.skywalker_invite_call_selector);
                holder.mIvRight1.setVisibility(View.VISIBLE);
                holder.mTvRight1.setVisibility(View.GONE);
            } else {
                holder.mIvRight1.setVisibility(View.GONE);
                holder.mTvRight1.setVisibility(View.VISIBLE);
                if(member.inviteState == ConfMember.CALLING) {
                    holder.mTvRight1.setText(R.string.skywalker_calling);
                } else {
                    holder.mTvRight1.setText(R.string.skywalker_call_fail);
                    // The state is checked again when the runnable fires after 5000 ms, so a
                    // member who joined or was invited again meanwhile keeps that state. Otherwise
                    // the row returns to the invite button without a rebind.
                    holder.mResetInvite = () -> {
                        if(member.isNotJoin && member.inviteState == ConfMember.CALL_FAIL) {
                            member.inviteState = ConfMember.CALL_NONE;
                            holder.mIvRight1.setImageResource(R.drawable.skywalker_invite_call_selector);
                            holder.mIvRight1.setVisibility(View.VISIBLE);
                            holder.mTvRight1.setVisibility(View.GONE);
                        }
                    };
                    holder.mTvRight1.postDelayed(holder.mResetInvite, 5000);
                }
            }
            // Switches the row to the calling text locally before telling the listener, so the
            // text shows even if no listener is set.
            holder.mIvRight1.setOnClickListener(view -> {
                member.inviteState = ConfMember.CALLING;
                holder.mIvRight1.setVisibility(View.GONE);
                holder.mTvRight1.setVisibility(View.VISIBLE);
                holder.mTvRight1.setText(R.string.skywalker_calling);
                if(mOnMemberClickListener != null) {
                    mOnMemberClickListener.onInviteClick(member);
                }
            });
            // Cleared so that a row-click listener left by a member previously bound to this
            // holder cannot fire for a member who has not joined.
            holder.itemView.setOnClickListener(null);
        } else if(member.conferee.isMCU()) {
            holder.mTvRight1.setVisibility(View.GONE);
            holder.mIvRight1.setVisibility(View.GONE);
            holder.mIvRight2.setVisibility(View.GONE);
            holder.mIvRight3.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(view -> {
                if(mOnMemberClickListener != null) {
                    mOnMemberClickListener.onMoreClick(member);
                }
            });
        } else {
            holder.mTvRight1.setVisibility(View.GONE);
            holder.mIvRight1.setVisibility(View.VISIBLE);
            if(member.conferee.isMuted()) {
                holder.mIvRight1.setImageResource(R.drawable.skywalker_record_off_s_normal);
            } else {
                holder.mIvRight1.setImageResource(R.drawable.skywalker_record_on_s_normal);

                // Guava's Iterables.find with a null default returns the first statistics entry
                // whose conferee id matches this member, or null.
                if(mStatistics != null) {
                    Statistics.ConfereeRelated conferreeStats = Iterables.find(mStatistics.confereeRelated, (stats) -> {
                        return stats != null && stats.confereeId.equals(member.conferee.getId());
                    }, null);
                    if(conferreeStats != null && conferreeStats.audioInfo != null) {
                        Statistics.AudioInfo audioInfo = conferreeStats.audioInfo;
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.skywalker_recording_s_drawable);
                        holder.mIvRight1.setImageDrawable(drawable);
                        // The level is 4400 + 38 * audioLevel, so an audioLevel of 10 sets level
                        // 4780.
                        drawable.setLevel(4400 + 38 * audioInfo.audioLevel);
                    }
                }
            }

            // Only the local user's microphone icon toggles mute, and not while in the audience.
            // The tap goes to WebRtcSurfaceManager and does not change the row, which shows the
            // new state when it is bound again.
            if(member.conferee.isMyself()) {
                holder.mIvRight1.setOnClickListener(view -> {
                    if(! member.conferee.isAudience()) {
                        WebRtcSurfaceManager.getInstance().setMute(! member.conferee.isMuted());
                    }
                });
            } else {
                holder.mIvRight1.setOnClickListener(null);
            }
            // With OPER_NO the permission icon is INVISIBLE rather than GONE, so it still takes
            // its space in the row.
            if(member.operState == ConfMember.OPER_NO) {
                holder.mIvRight3.setVisibility(View.INVISIBLE);
            } else if(member.operState == ConfMember.OPER_ON) {
                holder.mIvRight3.setImageResource(R.drawable.skywalker_dc_y_icon);
                holder.mIvRight3.setVisibility(View.VISIBLE);
            } else if(member.operState == ConfMember.OPER_OFF) {
                holder.mIvRight3.setImageResource(R.drawable.skywalker_dc_n_icon);
                holder.mIvRight3.setVisibility(View.VISIBLE);
            }
            // The agree icon appears only when the local user is the presenter and this member has
            // applied to speak; no click listener is attached to it here.
            if(WebRtcSurfaceManager.getInstance().selfIsPresenter() && member.conferee.isSpeakerApplicant()) {
                holder.mIvRight2.setImageResource(R.drawable.skywalker_conferee_apply_agree_selector);
                holder.mIvRight2.setVisibility(View.VISIBLE);
            } else {
                holder.mIvRight2.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(view -> {
                if(mOnMemberClickListener != null) {
                    mOnMemberClickListener.onMoreClick(member);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mConfMembers.size();
    }

    /**
     * Holds the row's views, looked up once, and the reset runnable last posted for the row so the
     * next bind can cancel it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvViewerNum;
        ImageView mIvHead;
        ImageView mIvVip;
        TextView mTvName;
        TextView mTvType;
        TextView mTvRight1;
        ImageView mIvRight1;
        ImageView mIvRight2;
        ImageView mIvRight3;
        Runnable mResetInvite;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvViewerNum = itemView.findViewById(R.id.tv_viewer_num);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mIvVip = itemView.findViewById(R.id.iv_vip);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvType = itemView.findViewById(R.id.tv_type);
            mTvRight1 = itemView.findViewById(R.id.tv_right_1);
            mIvRight1 = itemView.findViewById(R.id.iv_right_1);
            mIvRight2 = itemView.findViewById(R.id.iv_right_2);
            mIvRight3 = itemView.findViewById(R.id.iv_right_3);
        }
    }

    /**
     * onInviteClick fires from the invite button of a member who has not joined; onMoreClick fires
     * from a row click on MCU entries and joined members.
     */
    public interface OnMemberClickListener {
        void onInviteClick(ConfMember confMember);
        void onMoreClick(ConfMember confMember);
        void onApplySpeakerClick(ConfMember confMember);
    }

    /**
     * Mutable row model. onBindViewHolder and its click handlers write inviteState directly, so
     * the state survives rebinding only while the same instance stays in the list.
     */
    public static class ConfMember {

        //未呼叫
        private static final int CALL_NONE = 0;
        //呼叫中
        private static final int CALLING = 1;
        //呼叫失败
        private static final int CALL_FAIL = 2;

        @IntDef(value = {OPER_NO, OPER_ON, OPER_OFF})
        @Documented
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
        public @interface OperState { }
        //不操作
        public static final int OPER_NO = 0;
        //允许
        public static final int OPER_ON = 1;
        //拒绝
        public static final int OPER_OFF = 2;

        public String name;
        public String portraitUrl;
        public WebRtcManager.Conferee conferee;
        //是否未入会
        public boolean isNotJoin;

        /**
         * One of CALL_NONE, CALLING or CALL_FAIL. These constants are private, but the outer
         * adapter can still read and write them.
         */
        public int inviteState = CALL_NONE;
        @OperState
        public int operState = OPER_NO;
    }

    /**
     * Looks up by the given key, which callers pass as the conferee id. A null or empty key
     * misses, and a bitmap already recycled by clearHeadCache counts as a miss.
     */
    private Bitmap getHeadFromCache(String e164) {
        Bitmap head;
        if(e164 != null && ! e164.isEmpty()) {
            if((head = mHeadCache.get(e164)) != null && ! head.isRecycled()) {
                return head;
            }
        }
        return null;
    }

    /**
     * Ignores null or empty keys and null bitmaps. A put under an existing key replaces the entry
     * without recycling the old bitmap.
     */
    private void putHead2Cache(String e164, Bitmap bitmap) {
        if(e164 != null && ! e164.isEmpty() && bitmap != null) {
            mHeadCache.put(e164, bitmap);
        }
    }

    /**
     * Raises sClearingHeads only while evictAll runs; evictAll reports each removal to
     * entryRemoved as an eviction, so every cached bitmap is recycled. The finally block lowers
     * the flag even if a removal throws.
     */
    public static void clearHeadCache() {
        sClearingHeads = true;
        try {
            mHeadCache.evictAll();
        } finally {
            sClearingHeads = false;
        }
    }

    /**
     * Public as well as settable. While it is null, clicks and invite taps only update the row.
     */
    @Nullable
    public OnMemberClickListener mOnMemberClickListener;

    public void setOnMemberClickListener(@Nullable OnMemberClickListener onMemberClickListener) {
        this.mOnMemberClickListener = onMemberClickListener;
    }
}
