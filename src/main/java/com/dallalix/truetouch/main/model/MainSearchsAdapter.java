/*
 * Feeds a list of mixed search results, drawing each row as one of six view types chosen by the
 * item's type code. setSearchItems replaces the held items, and getView switches on
 * getItemViewType to fill either a title row or a shared list-item layout. That layout shows the
 * name and icon of a department, contact, structure user, chat room or H.323 contact. Only contact
 * and structure-user rows wire the four swipe actions, which pass the row's item to the registered
 * OnMultiClickListener and then close the swipe menu. Every other branch hides those four action
 * views because recycled rows reuse the same layout.
 */
package com.dallalix.truetouch.main.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.structure.StructureUser;
import com.dallalix.truetouch.widget.SwipeItemLayout;
import com.pc.utils.StringUtils;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainSearchsAdapter extends BaseAdapter {

    /**
     * Read when a click happens, not when the row is bound, so a listener set or replaced after
     * rows are drawn is the one called. While it is null, tapping an action only closes the swipe
     * menu.
     */
    private OnMultiClickListener mOnMultiClickListener;

    public void setOnMultiClickListener(OnMultiClickListener onMultiClickListener) {
        mOnMultiClickListener = onMultiClickListener;
    }

    /**
     * Created in the constructor and never reassigned, so it is never null. Only setSearchItems
     * changes its contents.
     */
    private List<MainSearchItem> mMainSearchItems;
    private Context mContext;

    public MainSearchsAdapter(Context context) {
        this.mContext = context;
        this.mMainSearchItems = new ArrayList<>();
    }

    /**
     * Clears first, so null or an empty list leaves the adapter empty. Otherwise it copies the
     * element references into the adapter's own list, and later changes to the caller's list do
     * not alter it. It does not notify data-set observers itself.
     */
    public void setSearchItems(List<MainSearchItem> items) {
        mMainSearchItems.clear();
        if (items == null || items.isEmpty()) {
            return;
        }
        mMainSearchItems.addAll(items);
    }

    @Override
    public int getViewTypeCount() {
        // Android requires each getItemViewType result to lie between 0 and this count minus one,
        // so item type codes must be 0 to 5. Those are exactly the codes getView handles.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // The type code picks both the recycling pool and the branch in getView. A convertView
        // handed back for a position therefore came from a row of the same type.
        return mMainSearchItems.get(position).getmItemType();
    }

    @Override
    public int getCount() {
        // The null branch is never taken, since the constructor always creates the list.
        return mMainSearchItems == null ? 0 : mMainSearchItems.size();
    }

    @Override
    public MainSearchItem getItem(int position) {
        return mMainSearchItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a different item after setSearchItems changes
        // the order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each branch inflates only when convertView is null. Otherwise it reuses a view of the
        // same type and must overwrite everything it shows.
        int type = getItemViewType(position);
        switch (type) {
            // title row
            case 0:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_main_serch_list_title_item, parent, false);
                }
                TextView titleView = ViewHolder.get(convertView, R.id.tv_title);
                String titleName = getItem(position).getmItemName();
                titleView.setText(titleName);
                // The title layout also holds the four action views, so they are hidden here.
                ViewHolder.get(convertView,R.id.tv_video).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_audio).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_discuss).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_add).setVisibility(View.GONE);
                break;
            // structure department
            case 3:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_main_serch_list_item, parent, false);
                }
                TextView stitleView = ViewHolder.get(convertView, R.id.tv_title);
                ImageView icSView = ViewHolder.get(convertView, R.id.iv_icon);
                icSView.setImageResource(R.drawable.skywalker_structure_group);
                MainSearchItem mMainSearchItemN = getItem(position);
                // With no department set, the title keeps whatever text this recycled view last
                // showed.
                if (mMainSearchItemN.getmSDepartment() != null) {
                    stitleView.setText(mMainSearchItemN.getmSDepartment().getName());
                }
                ViewHolder.get(convertView,R.id.tv_video).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_audio).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_discuss).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_add).setVisibility(View.GONE);
                break;
            // contact or structure member, with swipe actions
            case 1:
            case 2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_main_serch_list_item, parent, false);
                }
                TextView mtitleView = ViewHolder.get(convertView, R.id.tv_title);
                ImageView icMView = ViewHolder.get(convertView, R.id.iv_icon);
                final MainSearchItem mMainSearchItem = getItem(position);
                LinearLayout mainLayout = ViewHolder.get(convertView, R.id.ll_main);
                TextView videoView = ViewHolder.get(convertView, R.id.tv_video);
                TextView audioView = ViewHolder.get(convertView, R.id.tv_audio);
                TextView sendView = ViewHolder.get(convertView, R.id.tv_discuss);
                TextView addView = ViewHolder.get(convertView, R.id.tv_add);
                // The background is reset on every bind because onOpen may have left a flat colour
                // on a recycled row.
                mainLayout.setBackground(mContext.getResources().getDrawable(R.drawable.skywalker_swipe_item_bg));
                // The swipe listener is replaced on each bind so its closures point at this row's
                // mainLayout. The close() call makes a view that was recycled while open appear
                // shut.
                if (convertView instanceof SwipeItemLayout) {
                    final SwipeItemLayout swipeLayout = (SwipeItemLayout) convertView;
                    swipeLayout.setSwipeStateListener(new SwipeItemLayout.SwipeStateListener() {
                        @Override
                        public void onOpen() {
                            // Shows a flat opaque colour while the actions are exposed. onClose
                            // restores the drawable and clears the pressed state so the row does
                            // not stay highlighted.
                            mainLayout.setBackgroundColor(0xfff5f5f5);
                        }

                        @Override
                        public void onClose() {
                            mainLayout.setBackground(mContext.getResources().getDrawable(R.drawable.skywalker_swipe_item_bg));
                            mainLayout.setPressed(false);
                        }
                    });
                    swipeLayout.close();
                }
                // The lambdas below capture the item bound now. They are set again on every bind,
                // so a recycled view reports its current item rather than the one it held before.
                final View itemView = convertView;
                // Each action forwards the item to the listener if one is set, then closes the
                // row's swipe menu.
                videoView.setOnClickListener(v -> {
                    if (mOnMultiClickListener != null) {
                        mOnMultiClickListener.onVideoViewClick(mMainSearchItem);
                    }
                    if (itemView instanceof SwipeItemLayout) {
                        ((SwipeItemLayout) itemView).close();
                    }
                });
                audioView.setOnClickListener(v -> {
                    if (mOnMultiClickListener != null) {
                        mOnMultiClickListener.onAudioViewClick(mMainSearchItem);
                    }
                    if (itemView instanceof SwipeItemLayout) {
                        ((SwipeItemLayout) itemView).close();
                    }
                });
                sendView.setOnClickListener(v -> {
                    if (mOnMultiClickListener != null) {
                        mOnMultiClickListener.onSendMessageViewClick(mMainSearchItem);
                    }
                    if (itemView instanceof SwipeItemLayout) {
                        ((SwipeItemLayout) itemView).close();
                    }
                });
                addView.setOnClickListener(v -> {
                    if (mOnMultiClickListener != null) {
                        mOnMultiClickListener.onAddViewClick(mMainSearchItem);
                    }
                    if (itemView instanceof SwipeItemLayout) {
                        ((SwipeItemLayout) itemView).close();
                    }
                });
                // Contact rows hide only the add action. Video, audio and message keep whatever
                // visibility this view had on its last use.
                Contact mContact = mMainSearchItem.getmContact();
                if (mContact != null) {
                    mtitleView.setText(mContact.getName());
                    Bitmap bitmap = mContact.getHeadDrawable(false);
                    icMView.setImageBitmap(bitmap);
                    addView.setVisibility(View.GONE);
                }
                // Runs after the contact branch, so when an item carries both, the structure
                // user's name, icon and action set win.
                StructureUser user = mMainSearchItem.getmSUser();
                if(user != null) {
                    mtitleView.setText(StructureManager.getName(user));
                    icMView.setImageResource(R.drawable.truetouch_libs_portrait_online);
                    //屏蔽自己
                    String loginUserE164Number = new ClientAccountInformation().getE164();
                    // A structure entry whose E164 equals the logged-in account's gets no actions
                    // at all. Any other entry shows add, video and message, while audio stays
                    // hidden. The account number is read fresh on each bind of such a row.
                    if(StringUtils.equals(user.getE164(), loginUserE164Number)){
                        addView.setVisibility(View.GONE);
                        videoView.setVisibility(View.GONE);
                        audioView.setVisibility(View.GONE);
                        sendView.setVisibility(View.GONE);
                    }else{
                        addView.setVisibility(View.VISIBLE);
                        videoView.setVisibility(View.VISIBLE);
                        audioView.setVisibility(View.GONE);
                        sendView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // chat room
            case 4:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_main_serch_list_item, parent, false);
                }
                TextView ctitleView = ViewHolder.get(convertView, R.id.tv_title);
                ImageView ccView = ViewHolder.get(convertView, R.id.iv_icon);
                MainSearchItem mMainSearchItemC = getItem(position);
                // Without a chat-room members object, the title and icon stay as this view last
                // showed them.
                if (mMainSearchItemC.getmChatroomMembers() != null) {
                    ctitleView.setText(mMainSearchItemC.getmChatroomMembers().getChatName());
                    // Persistent chat rooms get the stationary group icon; all others get the
                    // temporary one.
                    if (mMainSearchItemC.getmChatroomMembers().isPersistent()) {
                        ccView.setImageResource(R.drawable.skywalker_group_stationary);
                    } else {
                        ccView.setImageResource(R.drawable.skywalker_group_temporary);
                    }
                }
                ViewHolder.get(convertView,R.id.tv_video).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_audio).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_discuss).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_add).setVisibility(View.GONE);
                break;
            // H.323 contact
            case 5:
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_main_serch_list_item, parent, false);
                }
                TextView gtitleView = ViewHolder.get(convertView, R.id.tv_title);
                ImageView icGView = ViewHolder.get(convertView, R.id.iv_icon);
                // The portrait icon is set before the null check, so every H.323 row shows it even
                // when the title is not replaced.
                icGView.setImageResource(R.drawable.truetouch_libs_portrait_online);
                MainSearchItem mMainSearchItemT = getItem(position);
                if (mMainSearchItemT.getmContactH323() != null) {
                    gtitleView.setText(mMainSearchItemT.getmContactH323().getName());
                }
                ViewHolder.get(convertView,R.id.tv_video).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_audio).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_discuss).setVisibility(View.GONE);
                ViewHolder.get(convertView,R.id.tv_add).setVisibility(View.GONE);
                break;
        }
        // For a type code outside 0 to 5, no branch runs and the incoming convertView is returned
        // unchanged.
        return convertView;
    }

    /**
     * Callbacks for the four swipe actions of contact and structure-user rows. Each receives the
     * item that row showed when it was last bound.
     */
    public interface OnMultiClickListener {
        void onVideoViewClick(MainSearchItem search);
        void onAudioViewClick(MainSearchItem search);
        void onSendMessageViewClick(MainSearchItem search);
        void onAddViewClick(MainSearchItem search);
    }
}
