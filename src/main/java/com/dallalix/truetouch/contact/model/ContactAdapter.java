/*
 * Binds a list of ContactAlphabetRealize rows to RecyclerView items showing avatar and name, with
 * an optional checkbox, an add button and swipe-revealed video and discuss actions. Each tap is
 * forwarded to an OnContactClickListener as the row's underlying object. Selection lives in two
 * places: each ContactAlphabet's own state, which drives the checkbox, and mSelectMap, a
 * position-to-state map read by getSelectUserList. initSelectMap resets the map whenever the data
 * or select mode changes, and onBindViewHolder copies each bound item's state back into it.
 * mOpenView is shared with every ViewHolder's swipe listener to track the row most recently swiped
 * open.
 */
package com.dallalix.truetouch.contact.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.bean.ContactAlphabetRealize;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录适配器
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    /**
     * The constructor fills this with a copy of the rows, but setDatas replaces it with the
     * caller's list itself.
     */
    private List<ContactAlphabetRealize> mDatas = new ArrayList<>();
    /**
     * These flags are read on every bind, so changing them only shows on rows bound afterwards.
     */
    private boolean mCanSelect, mCanSwipe, mIsShowAdd;
    /**
     * Taken from the parent in onCreateViewHolder and used by onBindViewHolder to load drawables.
     */
    private Context mContext;
    /**
     * Maps adapter position to selection state; initSelectMap refills it with 0 for each index of
     * mDatas so its keys match the rows.
     */
    private Map<Integer, Integer> mSelectMap;
    // 侧滑打开的view
    private SwipeItemLayout mOpenView;
    private OnContactClickListener mOnContactClickListener;

    public ContactAdapter(List<ContactAlphabetRealize> datas) {
        // Defaults are no selection, swipe enabled and the add button hidden.
        this(datas, false, true, false);
    }

    public ContactAdapter(List<ContactAlphabetRealize> datas, boolean canSelect, boolean canSwipe) {
        this(datas, canSelect, canSwipe, false);

    }

    public ContactAdapter(List<ContactAlphabetRealize> datas, boolean canSelect, boolean canSwipe, boolean isShowAdd) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }

        mCanSelect = canSelect;
        mCanSwipe = canSwipe;
        mIsShowAdd = isShowAdd;

        initSelectMap();
    }

    /**
     * Resets every selection map entry to 0 and returns this for chaining. It calls no notify
     * method, so the list on screen refreshes only when the caller triggers it.
     */
    public ContactAdapter setDatas(List<ContactAlphabetRealize> datas) {
        mDatas = null == datas ? new ArrayList<>() : datas;

        initSelectMap();

        return this;
    }

    public List<ContactAlphabetRealize> getmDatas() {
        return mDatas;
    }

    public void changeBatchSelect() {
        changeBatchSelect(!mCanSelect);
    }

    /**
     * Switching select mode discards the map's selections, while ContactAlphabet states are left
     * untouched.
     */
    public void changeBatchSelect(boolean canSelect) {
        mCanSelect = canSelect;
        initSelectMap();
    }

    public void changeCanSwipe() {
        changeCanSwipe(!mCanSwipe);
    }

    public void changeCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

   public void changIsShowAdd() {
       changIsShowAdd(!mIsShowAdd);
   }

   public void changIsShowAdd(boolean isShowAdd) {
        mIsShowAdd = isShowAdd;
   }

    /**
     * Returns the getObject() values of positions whose map entry is 1, cast unchecked to T. The
     * map holds 1 only for rows toggled on by a click or bound while their item state was 1. For
     * example, after setDatas with three rows and one click on row 2 in select mode, the result
     * holds just row 2's object.
     */
    public <T> List<T> getSelectUserList() {
        List<T> selectUserList = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mSelectMap.get(i) == 1) {
                selectUserList.add((T)mDatas.get(i).getContactAlphabet().getObject());
            }
        }
        return selectUserList;
    }

    private void initSelectMap() {
        mSelectMap = new HashMap<>();
        for (int i = 0; i < mDatas.size(); i++) {
            mSelectMap.put(i, 0);
        }
    }

    /**
     * Flips the entry between 0 and 1; entries with any other value, such as 2 or 3 copied from a
     * disabled row, stay as they are.
     */
    private void setSelectItem(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }

        int currentState = mSelectMap.get(position);
        if (currentState == 1) {
            mSelectMap.put(position, 0);
        } else if (currentState == 0) {
            mSelectMap.put(position, 1);
        }
    }

    /**
     * Mirrors the map toggle on the item's own state, leaving states other than CHECKED and
     * UNCHECKED alone. notifyItemChanged then rebinds the row so the checkbox follows.
     */
    private void setSelectItem(int position, ContactAlphabetRealize contactAlphabetRealize) {
        if (contactAlphabetRealize == null) { return; }
        if (position < 0 || position > mDatas.size()) {
            return;
        }
        ContactAlphabet contactAlphabet = contactAlphabetRealize.getContactAlphabet();
        //0 - 正常没有选中, 1 - 正常在已选中
        if (contactAlphabet.getState() == ContactAlphabet.CHECKED) {
            contactAlphabet.setState(ContactAlphabet.UNCHECKED);
        } else if (contactAlphabet.getState() == ContactAlphabet.UNCHECKED) {
            contactAlphabet.setState(ContactAlphabet.CHECKED);
        }
        notifyItemChanged(position);
    }

    /**
     * Asks the row recorded by the swipe listener to close; mOpenView itself is cleared in
     * onClose, not here.
     */
    public void closeOpenView() {
        if (mOpenView != null) {
            mOpenView.close();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.skywalker_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ContactAlphabetRealize item = mDatas.get(position);
        // The background is reset on every bind because the swipe listener swaps it for a flat
        // color while a row is open, and views are recycled.
        holder.mMainLayout.setBackground(mContext.getResources().getDrawable(R.drawable.skywalker_contact_item_bg));
        holder.mTvShowName.setText(item.getContactAlphabet().getShowName());
        if (item.getContactAlphabet().getAvatar() == null) {
            holder.mIvHeadPortrait.setImageResource(R.drawable.truetouch_libs_portrait_online);
        } else {
            holder.mIvHeadPortrait.setImageBitmap(item.getContactAlphabet().getAvatar());
        }

        if (mCanSelect) {
            holder.mCbSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mCbSelect.setVisibility(View.GONE);
        }

        if (mIsShowAdd) {
            holder.mTvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAdd.setVisibility(View.GONE);
        }

        // With swipe on, audio stays hidden and video and discuss appear only for items that allow
        // left swipe; with swipe off, all three are hidden.
        if (mCanSwipe) {
            holder.mTvAudio.setVisibility(View.GONE);
            //判断是否禁止左滑
            if(item.getContactAlphabet().isCanDoLeftSwipe()){
                holder.mTvVideo.setVisibility(View.VISIBLE);
                holder.mTvDiscuss.setVisibility(View.VISIBLE);
            }else{
                holder.mTvVideo.setVisibility(View.GONE);
                holder.mTvDiscuss.setVisibility(View.GONE);
            }
        } else {
            holder.mTvVideo.setVisibility(View.GONE);
            holder.mTvAudio.setVisibility(View.GONE);
            holder.mTvDiscuss.setVisibility(View.GONE);
        }

        // 状态判断
        switch (item.getContactAlphabet().getState()) {
            case 0:
                //正常
                holder.mMainLayout.setEnabled(true);
                holder.mCbSelect.setEnabled(true);
                holder.mCbSelect.setChecked(false);
                break;
            case 1:
                //正常已选中
                holder.mMainLayout.setEnabled(true);
                holder.mCbSelect.setEnabled(true);
                holder.mCbSelect.setChecked(true);
                break;
            // States 2 and 3 disable both the row and the checkbox and leave the checkbox's
            // checked value as it was; any other state changes nothing here.
            case 2:
            case 3:
                holder.mCbSelect.setEnabled(false);
                holder.mMainLayout.setEnabled(false);
                break;
            default:
                break;
        }
        // Copies the item's state into the map, which is how selections made elsewhere reach
        // getSelectUserList; a value of 2 or 3 is never counted as selected.
        mSelectMap.put(position, item.getContactAlphabet().getState());

        // Click handlers are attached only when a listener was set before this bind.
        if (mOnContactClickListener != null) {
            holder.mMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean closeLeftSwipe = mOnContactClickListener.onItemClick(item.getContactAlphabet().getObject());
                    // Toggles only in select mode and only when the listener returns true,
                    // updating the map first and then the item, using the position captured at
                    // bind time.
                    if (mCanSelect && closeLeftSwipe) {
                        setSelectItem(position);
                        setSelectItem(position, item);
                    }
                }
            });

            holder.mMainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnContactClickListener.onItemLongClick(item.getContactAlphabet().getObject());
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

            holder.mTvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnContactClickListener.onVideoClick(item.getContactAlphabet().getObject());
                }
            });

            holder.mTvAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Audio and add close any open swiped row before forwarding; video and discuss
                    // do not.
                    if (mOpenView != null) {
                        mOpenView.close();
                    }
                    mOnContactClickListener.onAudioClick(item.getContactAlphabet().getObject());
                }
            });

            holder.mTvDiscuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnContactClickListener.onDiscussClick(item.getContactAlphabet().getObject());
                }
            });

            holder.mTvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpenView != null) {
                        mOpenView.close();
                    }
                    mOnContactClickListener.onAddClick(item.getContactAlphabet().getObject());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up each child view once per inflated item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SwipeItemLayout mSwipeItemLayout;
        LinearLayout mMainLayout;
        CheckBox mCbSelect;
        ImageView mIvHeadPortrait;
        TextView mTvShowName;
        TextView mTvVideo;
        TextView mTvAudio;
        TextView mTvDiscuss;
        TextView mTvAdd;

        public ViewHolder(final View itemView) {
            super(itemView);
            // The inflated layout's root is cast, so it must be a SwipeItemLayout.
            mSwipeItemLayout = (SwipeItemLayout) itemView;
            mMainLayout = (LinearLayout) itemView.findViewById(R.id.ll_main);
            mCbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);

            mIvHeadPortrait = (ImageView) itemView.findViewById(R.id.iv_head_portrait);
            mTvShowName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvVideo = (TextView) itemView.findViewById(R.id.tv_video);
            mTvAudio = (TextView) itemView.findViewById(R.id.tv_audio);
            mTvDiscuss = (TextView) itemView.findViewById(R.id.tv_discuss);
            mTvAdd = (TextView) itemView.findViewById(R.id.tv_add);
            mSwipeItemLayout.setSwipeStateListener(new SwipeItemLayout.SwipeStateListener() {
                @Override
                public void onOpen() {
                    // While open, the row shows a flat color and is recorded as mOpenView for
                    // closeOpenView and the audio and add buttons.
                    mMainLayout.setBackgroundColor(0xfff5f5f5);
                    mOpenView = mSwipeItemLayout;
                }

                @Override
                public void onClose() {
                    mMainLayout.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.skywalker_contact_item_bg));
                    // Clears mOpenView whichever row is the one closing.
                    mOpenView = null;
                }
            });
        }
    }

    public void setmOnContactClickListener(OnContactClickListener onContactClickListener) {
        mOnContactClickListener = onContactClickListener;
    }

    /**
     * Generic in T, but the adapter stores it raw and passes each row's getObject() value, so T
     * must match what the rows hold.
     */
    public interface OnContactClickListener<T> {
        /**
         * 条目点击
         *
         * @param object 对象
         * @return 返回true且处于多选状态时，条目点击会切换选择状态
         */
        boolean onItemClick(T object);

        void onItemLongClick(T object);

        void onVideoClick(T object);

        void onAudioClick(T object);

        void onDiscussClick(T object);

        void onAddClick(T object);
    }

}
