/*
 * Shows a contact list in a RecyclerView with an optional letter index bar, floating section
 * headers and swipe actions, configured by the boolean arguments that newInstance builds.
 * initComponentValue reads those arguments and creates the adapter, the decoration and the index
 * bar wiring. It must run before registerListeners, which attaches click handling to that adapter.
 * One list, mContactList, is handed to the decoration, the index bar and the adapter, and
 * setmContactList later clears and refills it in place. refreshLayout switches between the list
 * and the empty container, and the host gets clicks through the three listener interfaces once the
 * invite activities have allowed them.
 */
package com.dallalix.truetouch.contact.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.bean.ContactAlphabetRealize;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.invite.controller.InviteContactActivity;
import com.dallalix.truetouch.contact.invite.controller.InviteContactActivityH323;
import com.dallalix.truetouch.contact.model.ContactAdapter;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.widget.ContactIndexView;
import com.dallalix.truetouch.widget.ContactItemDecoration;
import com.dallalix.truetouch.widget.SwipeItemLayout;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends TFragment {
    /**
     * Argument keys that newInstance writes and initComponentValue reads; when a key is missing,
     * the defaults used there match newInstance().
     */
    private static final String IS_SHOW_INDEXBAR = "Is_Show_IndexBar";
    private static final String IS_SHOW_DECORATION = "Is_Show_Decoration";
    private static final String IS_SHOW_SELECT = "Is_Show_Select";
    private static final String IS_SHOW_SWIPE = "Is_Show_Swipe";
    private static final String IS_SHOW_SWIPE_ADD = "Is_Show_Swipe_Add";

    @FragmentIocView(id = R.id.cv_indexbar)
    private ContactIndexView mIndexBar;
    @FragmentIocView(id = R.id.rv_contact_list)
    private RecyclerView mRvContact;
    @FragmentIocView(id = R.id.ll_empty)
    private LinearLayout mLlEmpty;
    /**
     * Set in onAttach, or filled from getContext by setEmptyView(int); while it is null,
     * refreshLayout does nothing.
     */
    private Context context;
    /**
     * Empty-state choice in initComponentValue: a non-zero resource id wins over mEmptyView, and
     * when neither is set the built-in empty layout is used.
     */
    private int mEmptyResId;
    private View mEmptyView;
    /**
     * The same instance is given to the decoration, the index bar and the adapter, so
     * setmContactList clears and refills it rather than replacing it.
     */
    private List<ContactAlphabetRealize> mContactList = new ArrayList<>();
    private ContactItemDecoration mContactItemDecoration;      //滑动时的悬浮框样式
    private ContactAdapter mContactsAdapter;  //联系人列表adapter
    private SwipeItemLayout.OnSwipeItemTouchListener mOnSwipeItemTouchListener;
    private OnContactItemClickListener mOnContactItemClickListener;
    private OnContactItemLongClickListener mOnContactItemLongClickListener;
    private OnContactSwipeClickListener mOnContactSwipeClickListener;

    /**
     * Index bar, decoration and swipe are on; multi-select and swipe add are off.
     */
    public static ContactFragment newInstance() {
        return newInstance(true, true, false, true, false);
    }

    /**
     * @param isShowIndex    是否带索引
     * @param isShowDecorate 是否带悬浮框
     * @param isShowSelect   是否可以多选
     * @param isShowSwipe    是否可以侧滑
     */
    public static ContactFragment newInstance(boolean isShowIndex, boolean isShowDecorate, boolean isShowSelect, boolean isShowSwipe, boolean isShowSwipeAdd) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SHOW_INDEXBAR, isShowIndex);
        bundle.putBoolean(IS_SHOW_DECORATION, isShowDecorate);
        bundle.putBoolean(IS_SHOW_SELECT, isShowSelect);
        bundle.putBoolean(IS_SHOW_SWIPE, isShowSwipe);
        bundle.putBoolean(IS_SHOW_SWIPE_ADD, isShowSwipeAdd);
        ContactFragment contactFragment = new ContactFragment();
        contactFragment.setArguments(bundle);
        return contactFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied.
        return inflater.inflate(R.layout.skywalker_contact_fragment, null, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Collapses any row left swiped open.
        if (mContactsAdapter != null) {
            mContactsAdapter.closeOpenView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {  //真正使当前fragment可见时调用
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mContactsAdapter != null) {
                // Same collapse when the fragment is reported as not visible to the user.
                mContactsAdapter.closeOpenView();
            }
        }
    }

    @Override
    public void initComponentValue() {
        Bundle arguments = getArguments();
        // Without arguments nothing is built and the adapter, decoration and swipe listener stay
        // null, so the null-checking setters below then do nothing.
        if (arguments == null) {
            return;
        }
        // Whichever empty view is chosen is stretched to fill mLlEmpty.
        if (mEmptyResId != 0) {
            View emptyView = LayoutInflater.from(context).inflate(mEmptyResId, null, false);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLlEmpty.addView(emptyView);
        } else {
            if (mEmptyView != null) {
                mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mLlEmpty.addView(mEmptyView);
            } else {
                View emptyView = LayoutInflater.from(context).inflate(R.layout.skywalker_contact_empty, null, false);
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mLlEmpty.addView(emptyView);
            }
        }

        // Kept hidden here; refreshLayout at the end shows it only when the adapter has no data.
        mLlEmpty.setVisibility(View.GONE);
        // One manager instance is given to both the RecyclerView and the index bar.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        //实例化分割线
        mContactItemDecoration = new ContactItemDecoration(context, mContactList);

        // Missing keys default to no multi-select, swipe on and no swipe add.
        boolean isShowSelect = arguments.getBoolean(IS_SHOW_SELECT, false);
        boolean isShowSwipe = arguments.getBoolean(IS_SHOW_SWIPE, true);
        boolean isShowSwipeAdd = arguments.getBoolean(IS_SHOW_SWIPE_ADD, false);
        mContactsAdapter = new ContactAdapter(mContactList, isShowSelect, isShowSwipe, isShowSwipeAdd);
        mRvContact.setLayoutManager(manager);
        //侧滑监听
        mOnSwipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(context);
        // refreshLayout removes this listener and adds a new one at the end of this method.
        mRvContact.addOnItemTouchListener(mOnSwipeItemTouchListener);

        // The decoration is always created and fed data but is only attached when the argument
        // allows it; setIsShowDecoration can attach it later.
        if (arguments.getBoolean(IS_SHOW_DECORATION, true)) {
            mRvContact.addItemDecoration(mContactItemDecoration);
        }
        // The index bar is wired up even when hidden, so a later setIsShowIndexbar(true) needs no
        // further setup.
        mIndexBar.setLayoutManager(manager).setItemDecoration(mContactItemDecoration);  //设置索引栏layoutManager和列表样式
        if (arguments.getBoolean(IS_SHOW_INDEXBAR, true)) {
            mIndexBar.setVisibility(View.VISIBLE);
        } else {
            mIndexBar.setVisibility(View.GONE);
        }
        // Hands over the list, which may already hold contacts if setmContactList ran before the
        // views existed.
        mContactItemDecoration.setDatas(mContactList);
        mIndexBar.setSourceDatas(mContactList);  //装载了联系人列表
        mRvContact.setAdapter(mContactsAdapter);
        refreshLayout();
    }

    /**
     * 取消选择状态，供外界调用
     * @param moid
     */
    public void cancelContactState(String moid) {
        // Only the first entry whose moId matches is unchecked, and later duplicates keep their
        // state. Each visited entry's object is cast to Contact, so the list must hold Contact
        // entries.
        if (mContactList == null || mContactList.isEmpty()) {
            return;
        }
        for (ContactAlphabetRealize contactAlphabetRealize : mContactList) {
            if (StringUtils.equals(moid, ((Contact) contactAlphabetRealize.getContactAlphabet().getObject()).getMoId())) {
                contactAlphabetRealize.getContactAlphabet().setCheck(false);
                break;
            }
        }
        mContactsAdapter.notifyDataSetChanged();
    }

    /**
     * 取消选择状态，供外界调用
     * @param h323
     */
    public void cancelContactState(ContactH323 h323) {
        if (mContactList == null || mContactList.isEmpty()) {
            return;
        }
        for (ContactAlphabetRealize contactAlphabetRealize : mContactList) {
            // Matches with ContactH323.equals and casts every visited entry to ContactH323, so
            // this overload suits lists of H323 contacts.
            if (((ContactH323) contactAlphabetRealize.getContactAlphabet().getObject()).equals(h323)) {
                contactAlphabetRealize.getContactAlphabet().setCheck(false);
                break;
            }
        }
        mContactsAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mContactsAdapter != null) {
            mContactsAdapter.notifyDataSetChanged();
        }
    }

    public void updateContactState(List<String> mSelectSns) {
        if (mContactList == null || mContactList.isEmpty()) {
            return;
        }

        // An entry ends up checked exactly when its moId is in the list, and a null or empty list
        // unchecks all entries. Example: with contacts a and b and mSelectSns [a], a ends checked
        // and b unchecked.
        if (mSelectSns != null && !mSelectSns.isEmpty()) {
            for (ContactAlphabetRealize contactAlphabetRealize : mContactList) {
                if (mSelectSns.contains(((Contact) contactAlphabetRealize.getContactAlphabet().getObject()).getMoId())) {
                    contactAlphabetRealize.getContactAlphabet().setCheck(true);
                } else {
                    contactAlphabetRealize.getContactAlphabet().setCheck(false);
                }
            }
        } else {
            for (ContactAlphabetRealize contactAlphabetRealize : mContactList) {
                contactAlphabetRealize.getContactAlphabet().setCheck(false);
            }
        }

        if (mContactsAdapter != null) {
            mContactsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing before onAttach. Each call replaces the current swipe listener with a fresh
     * one.
     */
    public void refreshLayout() {
        if (context == null) {
            return;
        }
        //侧滑监听
        mRvContact.removeOnItemTouchListener(mOnSwipeItemTouchListener);
        mOnSwipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(context);
        mRvContact.addOnItemTouchListener(mOnSwipeItemTouchListener);
        // The empty container is shown when the adapter is missing or holds no data; otherwise the
        // list is shown.
        if (mContactsAdapter == null
                || mContactsAdapter.getmDatas() == null
                || mContactsAdapter.getmDatas().size() == 0) {
            mRvContact.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRvContact.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    public void setHideEmptyView() {
        if (mLlEmpty == null) {
            return;
        }
        mLlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void registerListeners() {
        // Must run after initComponentValue, which creates mContactsAdapter.
        mContactsAdapter.setmOnContactClickListener(new ContactAdapter.OnContactClickListener() {
            @Override
            public boolean onItemClick(Object object) {
                // Inside InviteContactActivity, the contact's moId must pass isAddMember. If it
                // does not, the activity's hint is shown as a toast and false is returned without
                // calling the host listener.
                if (context instanceof InviteContactActivity) {
                    if (!((InviteContactActivity) context).isAddMember(((Contact) object).getMoId())) {
                        PcToastUtil.Instance().showCustomShortToast(((InviteContactActivity) context).mHint);
                        return false;
                    }
                } else if (context instanceof InviteContactActivityH323) {
                    if (!((InviteContactActivityH323) context).isAddMember((ContactH323) object)) {
                        return false;
                    }
                }
                // Reached for allowed clicks and for any other host activity.
                if (mOnContactItemClickListener != null) {
                    mOnContactItemClickListener.onContactItemClick(object);
                }
                return true;
            }

            @Override
            public void onItemLongClick(Object object) {
                if (mOnContactItemLongClickListener != null) {
                    mOnContactItemLongClickListener.onContactItemLongClick(object);
                }
            }

            @Override
            public void onVideoClick(Object object) {
                if (mOnContactSwipeClickListener != null) {
                    mOnContactSwipeClickListener.onContactVideoClick(object);
                }
            }

            @Override
            public void onAudioClick(Object object) {
                if (mOnContactSwipeClickListener != null) {
                    mOnContactSwipeClickListener.onContactAudioClick(object);
                }
            }

            @Override
            public void onDiscussClick(Object object) {
                if (mOnContactSwipeClickListener != null) {
                    mOnContactSwipeClickListener.onContactDiscussClick(object);
                }
            }

            @Override
            public void onAddClick(Object object) {
                if (mOnContactSwipeClickListener != null) {
                    mOnContactSwipeClickListener.onContactAddClick(object);
                }
            }
        });
    }

    public void setEmptyView(int resId) {
        // Stored so that a later initComponentValue inflates it; if no context is available yet,
        // storing it is all that happens.
        mEmptyResId = resId;
        if (context == null) {
            context = getContext();
        }
        if (context == null) {
            return;
        }
        // Also inflates the view now and passes it on, which sets mEmptyView; initComponentValue
        // still prefers the resource id.
        setEmptyView(LayoutInflater.from(context).inflate(resId, null, false));
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (emptyView == null) {
            return;
        }
        // Before the views exist the view is only remembered; after that, it replaces whatever
        // empty view mLlEmpty holds.
        if (mLlEmpty == null) {
            return;
        }
        mLlEmpty.removeAllViews();
        mLlEmpty.addView(emptyView);
    }

    public void setIsShowIndexbar(boolean isShow) {
        if (mIndexBar == null) {
            return;
        }
        if (isShow) {
            mIndexBar.setVisibility(View.VISIBLE);
        } else {
            mIndexBar.setVisibility(View.GONE);
        }
    }

    public void setIsShowDecoration(boolean isShow) {
        if (mContactItemDecoration == null) {
            return;
        }
        if (mRvContact == null) {
            return;
        }
        if (isShow) {
            // Removing first keeps a single copy attached when this is called with true more than
            // once, since RecyclerView does not skip duplicate decorations.
            mRvContact.removeItemDecoration(mContactItemDecoration);
            mRvContact.addItemDecoration(mContactItemDecoration);
        } else {
            mRvContact.removeItemDecoration(mContactItemDecoration);
        }
    }

    public void setCanSwipe(boolean canSwipe) {
        if (mContactsAdapter == null) {
            return;
        }
        mContactsAdapter.changeCanSwipe(canSwipe);
    }

    public void setCanSelect(boolean canBatchSelect) {
        if (mContactsAdapter == null) {
            return;
        }
        mContactsAdapter.changeBatchSelect(canBatchSelect);
    }

    public void changIsShowAdd(boolean mIsShowAdd) {
        if (mContactsAdapter == null) {
            return;
        }
        mContactsAdapter.changIsShowAdd(mIsShowAdd);
    }

    /**
     * Null until initComponentValue has created the adapter.
     */
    public List<Integer> getSelectList() {
        if (mContactsAdapter == null) {
            return null;
        }
        return mContactsAdapter.getSelectUserList();
    }
    

    public void setmContactList(List<ContactAlphabet> list) {
        if (mRvContact != null) {
            // The swipe listener is detached while the data changes; on the full path,
            // refreshLayout at the end attaches a new one.
            mRvContact.removeOnItemTouchListener(mOnSwipeItemTouchListener);
        }

        // A null list is treated as empty, which makes refreshLayout show the empty container.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (mContactList == null) {
            mContactList = new ArrayList<>();
        }
        // Refilled in place so that the decoration, the index bar and the adapter, which all hold
        // this list, see the new contacts.
        mContactList.clear();
        for (int i = 0; i < list.size(); i++) {
            mContactList.add(new ContactAlphabetRealize(list.get(i)));
        }
        // Before initComponentValue has built the views, the contacts are only stored;
        // initComponentValue later hands the same list over.
        if (mContactsAdapter == null) {
            return;
        }
        if (mIndexBar == null) {
            return;
        }

        if (mContactItemDecoration == null) {
            return;
        }
        mIndexBar.setSourceDatas(mContactList);
        mContactItemDecoration.setDatas(mContactList);
        mContactsAdapter.setDatas(mContactList);
        mContactsAdapter.notifyDataSetChanged();
        refreshLayout();
    }

    public void setmOnContactItemClickListener(OnContactItemClickListener mOnContactItemClickListener) {
        // A null argument is ignored and keeps the previous listener, unlike the other two
        // setters.
        if (mOnContactItemClickListener != null) {
            this.mOnContactItemClickListener = mOnContactItemClickListener;
        }
    }

    public void setmOnContactItemLongClickListener(OnContactItemLongClickListener mOnContactItemLongClickListener) {
        this.mOnContactItemLongClickListener = mOnContactItemLongClickListener;
    }

    public void setmOnContactSwipeClickListener(OnContactSwipeClickListener mOnContactSwipeClickListener) {
        this.mOnContactSwipeClickListener = mOnContactSwipeClickListener;
    }

    /**
     * The type parameter is not enforced: the fragment calls these listeners through raw types
     * with plain Object values from the adapter.
     */
    public interface OnContactItemClickListener<T> {
        public void onContactItemClick(T contact);
    }

    public interface OnContactItemLongClickListener<T> {
        public void onContactItemLongClick(T contact);
    }

    public interface OnContactSwipeClickListener<T> {
        public void onContactVideoClick(T contact);

        public void onContactAudioClick(T contact);

        public void onContactDiscussClick(T contact);

        public void onContactAddClick(T contact);
    }
}
