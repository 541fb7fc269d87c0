/*
 * Binds a list of conference members to list rows, each showing a round portrait, a VIP badge, the
 * terminal name, role labels, a speak-request button, a mute button with audio level and, for a
 * presenter, a "more" button that opens a management popup. Portraits are decoded from the head
 * directory, cropped to circles and kept in a byte-sized LRU cache shared by all instances and
 * keyed by conferee id. Callers set data with setConfMembers and setStats and then call
 * notifyDataSetChanged, which also decides whether an open popup survives. Row taps and button
 * actions are forwarded to WebRtcSurfaceManager.
 */
package com.dallalix.truetouch.vconf.modle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.fragment.app.FragmentActivity;

import com.google.common.collect.Iterables;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;
import com.pc.imgs.download.PcImageDownloadCache;
import com.pc.utils.StringUtils;
import com.pc.utils.imgs.ImageUtil;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ConfMembersAdapter extends BaseAdapter {

    /**
     * Static, so every adapter instance reads and fills the same portrait cache; its capacity is
     * counted in bytes, not entries.
     */
    private static LruCache<String, Bitmap> mHeadCache;
    /**
     * Volatile flag that is true only inside clearHeadCache, telling entryRemoved which evictions
     * may recycle.
     */
    private static volatile boolean sClearingHeads;

    /**
     * The adapter's own list; setConfMembers copies entries into it, so later changes to the
     * caller's list show up only after another setConfMembers.
     */
    private List<ConfMember> mConfMembers = new ArrayList<>();
    /**
     * Created lazily on the first "more" click and reused for every row; getView and
     * notifyDataSetChanged may dismiss it.
     */
    private PopupWindow mManagePopWin;
    /**
     * Latest statistics, possibly null; only the mute icon's audio level reads it.
     */
    private Statistics mStatistics;

    static {
        // Capacity is 2097152 bytes (2 MiB) because sizeOf returns bytes; a 100×100 ARGB_8888
        // circle costs 40000 bytes, so about 52 such portraits fit.
        mHeadCache = new LruCache<String, Bitmap>(2097152) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Allocation size, not pixel count, so reused larger buffers are charged in full.
                return value.getAllocationByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Only evictions from clearHeadCache recycle; a bitmap evicted for space, replaced
                // or removed is left alone, since a row may still be showing it.
                if (evicted && sClearingHeads && !oldValue.isRecycled()) {
                    oldValue.recycle();
                }
            }
        };
    }


    /**
     * Clears then copies; a null or empty list leaves the adapter empty. Nothing is redrawn until
     * the caller calls notifyDataSetChanged.
     */
    public void setConfMembers(List<ConfMember> members) {
        mConfMembers.clear();
        if (members != null && !members.isEmpty()) {
            mConfMembers.addAll(members);
        }
    }


    /**
     * Only stored; the new levels show after the next rebind.
     */
    public void setStats(Statistics stats) {
        mStatistics = stats;
    }


    @Override
    public int getCount() {
        return mConfMembers.size();
    }

    @Override
    public ConfMember getItem(int position) {
        return mConfMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow a member when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every view below is reset on each bind instead of
        // relying on its earlier state.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skywalker_conf_member_item, parent, false);
        }

        ImageView headView = ViewHolder.get(convertView, R.id.iv_head);
        // Reset to the placeholder first so a reused row never keeps the previous member's
        // portrait when this member has none.
        headView.setImageResource(R.drawable.truetouch_libs_portrait_online);
        final ConfMember conference = getItem(position);

        // Replaced on every bind so the click targets the member now in this row.
        convertView.setOnClickListener(v -> WebRtcSurfaceManager.getInstance().setFullScreenAttentionConferee(conference.conferee));

        // A recycled bitmap counts as a miss, which falls through to decoding from disk.
        Bitmap cachedHead = getHeadFromCache(conference.conferee.getId());
        if (cachedHead == null) {
            if (!TextUtils.isEmpty(conference.portraitUrl)) {
                // Decoded synchronously from the head directory under the URL's cache key; only a
                // non-null result is circled and cached, otherwise the placeholder stays and the
                // next bind tries again.
                Bitmap bitmap = ImageUtil.decodeFile(TTPathManager.getHeadDir() + PcImageDownloadCache.getCacheKey(conference.portraitUrl));
                if (bitmap != null) {
                    Bitmap circleBitmap = ImageUtil.createCircleBimap(bitmap);
                    headView.setImageBitmap(circleBitmap);
                    putHead2Cache(conference.conferee.getId(), circleBitmap);
                }
            }
        } else {
            headView.setImageBitmap(cachedHead);
        }

        View vip = ViewHolder.get(convertView, R.id.tv_vip);
        vip.setVisibility(conference.conferee.isVIP() ? View.VISIBLE : View.GONE);

        TextView name = ViewHolder.get(convertView, R.id.tv_name);
        String ttName = WebRtcSurfaceManager.getTerminalName(conference.conferee);
        name.setText(ttName);

        TextView type = ViewHolder.get(convertView, R.id.tv_type);
        // Cleared and hidden because a reused row may carry another member's labels.
        type.setText(null);
        type.setVisibility(View.GONE);
        if (conference.conferee.isPresenter()) {
            type.setText(R.string.skywalker_conf_manager);
            type.setVisibility(View.VISIBLE);
        }
        if (conference.conferee.isKeynoteSpeaker()) {
            // Labels are appended with a tab-string separator; a presenter who also shares gets
            // manager, separator, sharer, while a non-presenter's text begins with the separator.
            type.setText(type.getText() + parent.getContext().getString(R.string.skywalker_tab) + parent.getContext().getString(R.string.skywalker_conf_speaker));
            type.setVisibility(View.VISIBLE);
        }
        if (conference.conferee.isSendingAssStream()) {
            type.setText(type.getText() + parent.getContext().getString(R.string.skywalker_tab) + parent.getContext().getString(R.string.skywalker_conf_sharer));
            type.setVisibility(View.VISIBLE);
        }

        ImageView apply = ViewHolder.get(convertView, R.id.iv_right_2);
        // Shown only when this client is presenter and the member has asked to speak.
        if (WebRtcSurfaceManager.getInstance().selfIsPresenter() && conference.conferee.isSpeakerApplicant()) {
            apply.setImageResource(R.drawable.skywalker_conf_member_apply_agree_selector);
            apply.setVisibility(View.VISIBLE);
        } else {
            apply.setVisibility(View.GONE);
        }
        // Set even when the button is hidden; it does nothing unless the current activity is a
        // TTBaseActivity.
        apply.setOnClickListener(v -> {
            FragmentActivity curr = AppGlobal.getCurrActivity();
            if (!(curr instanceof TTBaseActivity)) {
                return;
            }

            ((TTBaseActivity)curr).pupNormalDialog(null,
                    v.getResources().getString(R.string.skywalker_conf_speak_apply_approve, ttName),
                    v.getResources().getString(R.string.skywalker_agree),
                    v.getResources().getString(R.string.skywalker_refuse),
                    v1 -> {
                        // Re-checked on click because presenter role or the request may have
                        // changed while the dialog was open.
                        if (WebRtcSurfaceManager.getInstance().selfIsPresenter() && conference.conferee.isSpeakerApplicant()) {
                            WebRtcSurfaceManager.getInstance().approveApplyToSpeaker(conference.conferee, true);
                        }
                    }, v1 -> {
                        if (WebRtcSurfaceManager.getInstance().selfIsPresenter() && conference.conferee.isSpeakerApplicant()) {
                            WebRtcSurfaceManager.getInstance().approveApplyToSpeaker(conference.conferee, false);
                        }
                    }
            );
        });

        ImageView mute = ViewHolder.get(convertView, R.id.iv_right);
        // Muted shows the off icon; otherwise the on icon is shown and replaced by a level
        // drawable when statistics hold audio info for this member.
        if (conference.conferee.isMuted()) {
            mute.setImageResource(R.drawable.skywalker_record_off_s_selector);
        } else {
            mute.setImageResource(R.drawable.skywalker_record_on_s_selector);

            if (mStatistics != null) {
                // Returns the first entry whose confereeId matches this member, or null; null
                // entries are skipped.
                Statistics.ConfereeRelated cr = Iterables.find(mStatistics.confereeRelated,
                        r -> (r != null && r.confereeId.equals(conference.conferee.getId())),
                        null);
                if (cr != null && cr.audioInfo != null) {
                    Statistics.AudioInfo audioInfo = cr.audioInfo;
                    Drawable drawable = parent.getContext().getResources().getDrawable(R.drawable.skywalker_recording_s_drawable);
                    mute.setImageDrawable(drawable);
                    // Android drawable levels run 0–10000; audioLevel 50 gives 4400 + 50 × 38 =
                    // 6300.
                    drawable.setLevel(4400 + audioInfo.audioLevel * 38);
                }
            }
        }
        // Only a presenter can toggle; the new mute state is the opposite of the state captured at
        // bind time, addressed by E164.
        mute.setOnClickListener(v -> {
            if (!WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
                return;
            }
            WebRtcSurfaceManager.getInstance().setMuteOther(conference.conferee.getE164(), !conference.conferee.isMuted(), null);
        });

        ImageView more = ViewHolder.get(convertView, R.id.iv_right_3);
        if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) { //展示更多
            more.setImageResource(R.drawable.skywalker_conf_meb_more_selector);
            more.setVisibility(View.VISIBLE);

            // Own row keeps the button visible but disabled so a presenter cannot act on
            // themselves.
            if (conference.conferee.isMyself()) { // 不能踢掉自己,如果点击更多，直接禁用
                more.setEnabled(false);
            } else {
                more.setEnabled(true);
            }

            more.setOnClickListener(v -> showManagePopWin(parent.getContext(), conference, more));
        } else {
            more.setVisibility(View.GONE);

            // When this client is no longer presenter, any open popup is closed while rows rebind.
            if (mManagePopWin != null && mManagePopWin.isShowing()) {
                mManagePopWin.dismiss();
            }
        }

        return convertView;
    }

    /**
     * Rebinds both popup actions to the given member on every call, then shows the popup below the
     * anchor or, if there is too little room, above it.
     */
    public void showManagePopWin(Context context, ConfMember conference, ImageView ivRight3) {
        if (context == null) {
            return;
        }

        // Built once as a focusable popup from the first context passed in; later calls reuse it.
        if (mManagePopWin == null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.skywalker_conf_meb_pop_layout, null);
            mManagePopWin = new PopupWindow(popView, context.getResources().getDimensionPixelSize(R.dimen.skywalker_conf_meb_pop_w), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mManagePopWin.setOutsideTouchable(true);
            mManagePopWin.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.skywalker_conf_meb_more_pop_normal));
            mManagePopWin.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        mManagePopWin.getContentView().findViewById(R.id.tv_transfer).setOnClickListener(v -> {
            // The action works only when the context is a TTActivity; otherwise the click does
            // nothing.
            if (context instanceof TTActivity) {
                // The alias is shortened with StringUtils.letterSubString before going into the
                // dialog title.
                String name = StringUtils.letterSubString(conference.conferee.getAlias(), 8);
                String title = v.getResources().getString(R.string.skywalker_transfer_manage_title, name);
                ((TTActivity) context).pupNormalDialog(null, title,
                        v.getResources().getString(R.string.truetouch_libs_ok),
                        v.getResources().getString(R.string.truetouch_libs_cancel),
                        v1 -> {
                            WebRtcSurfaceManager.getInstance().changePresenter(conference.conferee.getE164(), conference.conferee.getAlias());
                            // The popup closes only after confirmation; cancelling leaves it open.
                            mManagePopWin.dismiss();
                        }, null
                );
            }
        });
        // Same confirm flow as the transfer action, but asks the manager to remove the member from
        // the conference.
        mManagePopWin.getContentView().findViewById(R.id.tv_let_out).setOnClickListener(v -> {
            if (context instanceof TTActivity) {
                String name = StringUtils.letterSubString(conference.conferee.getAlias(), 8);
                String title = v.getResources().getString(R.string.skywalker_let_out_title, name);
                ((TTActivity) context).pupNormalDialog(null, title,
                        v.getResources().getString(R.string.truetouch_libs_ok),
                        v.getResources().getString(R.string.truetouch_libs_cancel),
                        v1 -> {
                            WebRtcSurfaceManager.getInstance().instructToQuitConf(conference.conferee);
                            mManagePopWin.dismiss();
                        }, null
                );
            }
        });

        //获取屏幕的高度
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        // The context is cast to Activity here, so a non-Activity context throws
        // ClassCastException.
        int screenHeight = point.y;

        //获取按钮的坐标
        int[] location = new int[2];
        // location[1] is the anchor's top edge in screen pixels.
        ivRight3.getLocationOnScreen(location);

        // Measured unconstrained to get the popup's natural height before placing it.
        mManagePopWin.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Room below the anchor: with screen 1920, anchor top 1700, anchor height 60 and offset
        // 20, spaceH is 140.
        int spaceH = screenHeight - location[1] - ivRight3.getMeasuredHeight() - context.getResources().getDimensionPixelSize(R.dimen.skywalker_conf_meb_pop_xoff);
        // With that 140 and a 300 px popup, the popup flips above the anchor.
        boolean insufficient = spaceH <= mManagePopWin.getContentView().getMeasuredHeight();
        if (insufficient) {//下方不足以放下弹窗
            mManagePopWin.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.skywalker_conf_meb_more_pop_t_normal));
            mManagePopWin.getContentView().setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.skywalker_conf_meb_pop_padding));
            // Measured again because the new bottom padding changes the height.
            mManagePopWin.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Division happens first: anchor 60 gives 60 / 3 × 2 = 40, so a 300 px popup gives
            // popH 340, lifting it 340 px above the anchor's bottom edge.
            int popH = mManagePopWin.getContentView().getMeasuredHeight() + ivRight3.getMeasuredHeight() / 3 * 2;
            mManagePopWin.showAsDropDown(ivRight3, context.getResources().getDimensionPixelSize(R.dimen.skywalker_conf_meb_y_off), -popH, Gravity.RIGHT);
        } else {
            // Background and padding are set again because the reused popup may still carry the
            // flipped style from an earlier show.
            mManagePopWin.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.skywalker_conf_meb_more_pop_normal));
            mManagePopWin.getContentView().setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.skywalker_conf_meb_pop_padding), 0, 0);
            mManagePopWin.showAsDropDown(ivRight3, context.getResources().getDimensionPixelSize(R.dimen.skywalker_conf_meb_x_off), context.getResources().getDimensionPixelSize(R.dimen.skywalker_conf_meb_pop_yoff), Gravity.RIGHT);
        }
    }


    /**
     * While the popup is showing for a presenter, the rows are refreshed and the popup stays
     * open. Otherwise the popup is closed before rebinding.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mManagePopWin != null && mManagePopWin.isShowing()) {
            if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
                super.notifyDataSetChanged();
                return;
            }
            // Not presenter any more, so the popup's actions must not stay reachable.
            mManagePopWin.dismiss();
        }
        super.notifyDataSetChanged();
    }


    /**
     * Plain holder; conferee must be non-null because getView dereferences it on every bind.
     */
    public static class ConfMember {
        public String portraitUrl;
        public WebRtcManager.Conferee conferee;
    }

    /**
     * A null or empty id never hits the cache, so such members are decoded from disk on every
     * bind.
     */
    private Bitmap getHeadFromCache(String id) {
        if (id != null && !id.isEmpty()) {
            Bitmap bitmap = mHeadCache.get(id);
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }

        return null;
    }

    /**
     * Ignores missing ids and null bitmaps; putting an existing id replaces the entry without
     * recycling the old bitmap.
     */
    private void putHead2Cache(String id, Bitmap bitmap) {
        if (id != null && !id.isEmpty() && bitmap != null) {
            mHeadCache.put(id, bitmap);
        }
    }

    /**
     * The flag is reset in finally so a failing evictAll cannot leave later space evictions
     * recycling bitmaps that rows still show.
     */
    public static void clearHeadCache() {
        sClearingHeads = true;
        try {
            mHeadCache.evictAll();
        } finally {
            sClearingHeads = false;
        }
    }
}
