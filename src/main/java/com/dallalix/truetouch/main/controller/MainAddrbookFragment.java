/*
 * Shows the main address book tab. A child ContactFragment holds the contact list, and tapping a
 * contact opens an action sheet for video, chat, dialing, copying or deleting. Reloads are
 * throttled: refreshView only raises a flag, and a Timer started in onCreate checks that flag
 * every second. When the flag is set, the timer clears it and calls refresh, which runs an
 * AsyncTask on the UI thread to query, de-duplicate and wrap contacts as ContactAlphabet items for
 * the child list. Deleting sends a request through ImLibCtrl, shows a waiting dialog and arms a
 * timeout. Whichever comes first, delContactSuccess or the timeout, ends the pending state; the
 * other is ignored.
 */
package com.dallalix.truetouch.main.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chatroom.controller.ChatRoomActivity;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.controller.ContactFragment;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.controler.StructureActivity;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

public class MainAddrbookFragment extends AbstractMainFragment {

    /** 联系人分栏fragment的tag: */
    private static String CONTACT_FRAME_TAG = "Contanct_Frame_tag";

    public static MainAddrbookFragment newInstance() {
        MainAddrbookFragment fragment = new MainAddrbookFragment();
        return fragment;
    }

    /**
     * Set in onAttach by casting the context, so the host must be a MainActivity or the cast
     * throws. It is used for UI-thread posting, dialogs and opening screens.
     */
    private MainActivity mActivity;

    /**
     * Injected through FragmentIocView from the layout; registerListeners makes it open
     * StructureActivity, and the chat group view below opens ChatRoomActivity.
     */
    @FragmentIocView(id = R.id.tv_organization_chart)
    private TextView mTvOrganization;
    @FragmentIocView(id = R.id.tv_chat_group)
    private TextView mTvChatGroup;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keys must be removed before super.onCreate reads the bundle. Otherwise the fragment
        // manager would re-create the old child list, and initComponentValue would then add a
        // second one. Both keys are removed so that the support and the platform fragment state
        // are both dropped.
        if (savedInstanceState != null) {
            //不恢复已保存的子Fragment
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        //定时器，增删改通讯录后保证一定时长内只执行一次查询
        refreshTimer = new Timer();
        // Runs on the Timer's own background thread, not the UI thread. Any number of refreshView
        // calls made between two runs collapse into a single refresh.
        refreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (isNeedRefresh) {
                    isNeedRefresh = false;
                    refresh();
                }
            }
        };
        // The first check comes after 500 ms and then one comes every 1000 ms. For example,
        // refreshView calls at 1.2 s, 1.3 s and 1.4 s are all seen by the check at 1.5 s and cause
        // one query.
        refreshTimer.schedule(refreshTimerTask, 500, 1000);
    }

    @Override
    public void onDestroy() {
        // Timer.cancel stops further runs. Without it the timer thread would keep calling refresh
        // after the fragment is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skywalker_main_addrbook_fragment, null);
        return rootView;
    }

    @Override
    public void findViews() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start, for example coming back from another screen, asks for a reload; the timer
        // turns it into at most one query per tick.
        refreshView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the tab's visibility down to the child list. It is skipped while mContactFragment
        // is still null, before initComponentValue has run.
        if (mContactFragment != null) {
            mContactFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onRealVisible() {
        super.onRealVisible();

        // Combined with the request from onStart, this is still coalesced by the timer into one
        // load.
        refreshView();
    }

    private ContactFragment mContactFragment;

    @Override
    public void initComponentValue() {

        // Besides creating the child list, this registers its callbacks and attaches it under
        // CONTACT_FRAME_TAG.
        mContactFragment = ContactFragment.newInstance(true, true, false, true, false);
        mContactFragment.setmOnContactItemClickListener(new ContactFragment.OnContactItemClickListener() {
            @Override
            public void onContactItemClick(Object object) {
                if (object instanceof Contact) {
                    Contact contact = (Contact)object;

                    // Phone contacts get the dial/copy/delete sheet; all other contacts get the
                    // video/chat/delete sheet.
                    if (contact.isTelContact()) {
                        pupPhoneContactDialog(contact);
                    } else {
                        pupContactDialog(contact);
                    }
                }
            }
        });

        mContactFragment.setmOnContactItemLongClickListener(new ContactFragment.OnContactItemLongClickListener() {
            @Override
            public void onContactItemLongClick(Object object) {
            }
        });

        mContactFragment.setmOnContactSwipeClickListener(new ContactFragment.OnContactSwipeClickListener() {
            @Override
            public void onContactVideoClick(Object object) {
                if (object instanceof Contact) {
                    // Returns without any message of its own when VConferenceManager reports that
                    // a call cannot start now.
                    if (!VConferenceManager.isAvailableVCconf(true, true, true)) {
                        return;
                    }
                    Contact item = (Contact)object;
                    // A contact that is itself a conference cannot be called from here, so only a
                    // toast is shown.
                    if (item.isConference()) {
                        PcToastUtil.Instance().showCustomShortToast(R.string.vconf_havaBeenTheVConf_other);
                        return;
                    }

                    // The video handler and the audio handler below differ only in the two boolean
                    // arguments that follow the E164 number.
                    VConferenceManager.onClickOpenVConfUI(getActivity().getSupportFragmentManager().beginTransaction(), item.getName(), item.getE164(), false, true, false, true);
                }
            }

            @Override
            public void onContactAudioClick(Object object) {
                if (object instanceof Contact) {
                    if (!VConferenceManager.isAvailableVCconf(true, true, true)) {
                        return;
                    }
                    Contact item = (Contact)object;
                    if (item.isConference()) {
                        PcToastUtil.Instance().showCustomShortToast(R.string.vconf_havaBeenTheVConf_other);
                        return;
                    }

                    VConferenceManager.onClickOpenVConfUI(getActivity().getSupportFragmentManager().beginTransaction(), item.getName(), item.getE164(), true, false, false, true);
                }
            }

            @Override
            public void onContactDiscussClick(Object object) {
                if (object instanceof Contact) {
                    Contact item = (Contact)object;
                    // Opens a one-to-one chat, keyed by the contact's forced moId and jid.
                    ChatManager.openChatWindow(mActivity, ChatManager.CHAT_CONTACT, item.forceMoId(), item.getJid(), item.getName());
                }
            }

            @Override
            public void onContactAddClick(Object object) {

            }
        });

        // Any earlier tagged child is removed before the new one is added, so a re-run of
        // initComponentValue does not stack two lists.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(CONTACT_FRAME_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }
        getChildFragmentManager().beginTransaction().add(R.id.contact_frame, mContactFragment, CONTACT_FRAME_TAG).commit();
        // Runs the commits right away, so the child is attached before this method returns rather
        // than on a later frame.
        getChildFragmentManager().executePendingTransactions();

    }

    /**
     * Shared between the UI thread, which sets it in refreshView, and the timer thread, which
     * reads and clears it.
     */
    private boolean isNeedRefresh = false;
    private Timer refreshTimer = null;
    private TimerTask refreshTimerTask = null;

    /**
     * Only marks a reload as wanted. The query starts at the next timer tick, up to about a second
     * later.
     */
    public synchronized void refreshView() {
        isNeedRefresh = true;
    }

    private void refresh() {
        // With no host activity there is no UI thread to post to, so the tick is dropped.
        if (mActivity == null)  return;

        // AsyncTask must be created and started on the UI thread, and this method is called from
        // the timer thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Goes through the execute(Executor, ...) overload with SERIAL_EXECUTOR, so
                // overlapping loads run one after another and do not interleave.
                new ContactAsyncTaskLoader().execute(ContactAsyncTaskLoader.SERIAL_EXECUTOR);
            }
        });
    }

    private void pupContactDialog(final Contact contact) {
        // Closes any open dialogs first, so only one sheet is shown at a time.
        dismissAllDialogFragment();

        // No title; the items are video call, chat and a WARN-styled delete.
        final IosBottomListDialogFragment dialog = IosBottomListDialogFragment.newInstance(
                null,
                new IosBottomListDialogFragment.ItemContent[]{
                new IosBottomListDialogFragment.ItemContent(R.drawable.skywalker_contact_video, R.string.skywalker_contact_video, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (!VConferenceManager.isAvailableVCconf(true, true, true)) {
                            return;
                        }

                        if (contact.isConference()) {
                            PcToastUtil.Instance().showCustomShortToast(R.string.vconf_havaBeenTheVConf_other);
                            return;
                        }

                        VConferenceManager.onClickOpenVConfUI(getActivity().getSupportFragmentManager().beginTransaction(), contact.getName(), contact.getE164(), false, true, false, true);
                    }
                }),

                new IosBottomListDialogFragment.ItemContent(R.drawable.skywalker_contact_discuss, R.string.skywalker_contact_discuss, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ChatManager.openChatWindow(mActivity, ChatManager.CHAT_CONTACT, contact.forceMoId(), contact.getJid(), contact.getName());
                    }
                }),

                new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.skywalker_contact_del_contact, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Deletion is a server request, so it is refused with a toast while
                        // offline.
                        if (!NetWorkUtils.isAvailable(getActivity())) {
                            PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
                            return;
                        }

                        // The contact's sn is passed as the id to delete; an empty value makes
                        // delContactReq return without doing anything.
                        delContactReq(contact.getSn());
                    }
                })
                });
        setDialogFragment(dialog, "ContactDialog", true);

    }

    private void pupPhoneContactDialog(final Contact contact) {
        dismissAllDialogFragment();
        IosBottomListDialogFragment.ItemContent[] arrayContent = new IosBottomListDialogFragment.ItemContent[]{
                new IosBottomListDialogFragment.ItemContent(R.drawable.skywalker_contact_phone, R.string.skywalker_contact_call_up, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // For phone contacts the number is kept in jid, so dial, copy and the
                        // sheet title all read getJid.
                        AppUtil.toDial(getActivity(), contact.getJid());
                    }
                }),

                new IosBottomListDialogFragment.ItemContent(R.drawable.skywalker_contact_copy, R.string.skywalker_contact_copy, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        AppUtil.copyToClipboard(mActivity, contact.getJid());
                    }
                }),

                new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.skywalker_contact_del_contact, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (!NetWorkUtils.isAvailable(getActivity())) {
                            PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
                            return;
                        }

                        delContactReq(contact.getSn());
                    }
                })
        };

        final IosBottomListDialogFragment dialog = IosBottomListDialogFragment.newInstance(
                contact.getJid(),
                arrayContent);
        setDialogFragment(dialog, "PhoneContactDialog", true);
    }

    @Override
    public void registerListeners() {
        mTvOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.openActivity(mActivity, StructureActivity.class);
            }
        });
        mTvChatGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.openActivity(mActivity, ChatRoomActivity.class);
            }
        });
    }

    /**
     * Timeout timer for the one deletion in flight; cancelTimer cancels it and sets it back to
     * null.
     */
    private Timer mTimer;
    /**
     * True from the moment a delete request is sent until a result or the timeout is handled.
     * While it is false, delContactSuccess does nothing.
     */
    private boolean mIsBeingDelContact;
    /**
     * 删除联系人
     */
    private void delContactReq(final String glbId){
        // If the id is empty or there is no activity, nothing happens: no dialog, no timer and no
        // request.
        if(mActivity == null || StringUtils.isNull(glbId)){
            return;
        }
        dismissAllDialogFragment();
        // Cancelling the waiting dialog only closes dialogs. The pending flag and the timeout stay
        // active until the reply or the timeout arrives.
        mActivity.pupWaitingDialog("",true,new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissAllDialogFragment();
            }
        });
        // 启动定时超时处理
        mTimer = new Timer();
        // After AppGlobal.computDelayShortTime() milliseconds it reports failure with the overtime
        // message, on the UI thread, if the request is still pending.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mTimer is null once cancelTimer has run, so a reply that arrived first
                        // stops this timeout from reporting.
                        if(mTimer!=null&&mIsBeingDelContact){
                            delContactSuccess(false,getString(R.string.del_contact_info_overtime));
                        }
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());
        // The flag is set before the request is sent, so a reply that comes right after the
        // request passes the check in delContactSuccess.
        mIsBeingDelContact = true;
        ImLibCtrl.imBatchDelContactsReq(glbId);
    }

    /**
     * 删除联系人结果
     */
    public void delContactSuccess(boolean isSuccessed,String filedMsg){
        // Only the first of the reply and the timeout is handled; any later or duplicate call
        // returns here.
        if(!mIsBeingDelContact){
            return;
        }
        mIsBeingDelContact = false;
        cancelTimer();
        dismissAllDialogFragment();
        // On success the waiting dialog is simply closed, and no message is shown.
        if(isSuccessed){//删除成功
            return;
        }else{//删除失败
            // An empty failure message falls back to the generic del_contact_fail text; the
            // timeout passes its own overtime text.
            String failMsg = (TextUtils.isEmpty(filedMsg))?getString(R.string.del_contact_fail):filedMsg;
            mActivity.pupSingleBtnDialog(getString(R.string.hint_tip),failMsg);
        }
    }

    /**
     * Safe to call again: after the first call mTimer is null and this returns at once.
     */
    private void cancelTimer(){
        if(mTimer == null){
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    private class ContactAsyncTaskLoader extends AsyncTask<String, String, List<Contact>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        };

        /**
         * An overload, not an override, because it takes an executor first. Above Honeycomb it
         * runs on the given executor; on older versions it falls back to plain execute.
         */
        public void execute(Executor aExecutor, String... aParams) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                this.executeOnExecutor(aExecutor, aParams);
            } else {
                super.execute(aParams);
            }
        }


        @Override
        protected List<Contact> doInBackground(String... arg0) {
            // The database query runs on the background thread.
            List<Contact> mList = new ContactDao().queryData();
            if (mList != null && !mList.isEmpty()) {
                // The HashSet drops contacts that are equal by Contact's equals and hashCode. The
                // list that is rebuilt from it does not keep the DAO's order.
                Set<Contact> mSet = new HashSet<>(mList);
                mList = new ArrayList<>(mSet);
            }

            return mList;
        }

        @Override
        protected void onPostExecute(List<Contact> result) {
            super.onPostExecute(result);

            // A null result is treated as an empty list, so the child list is still cleared.
            if (result == null) {
                result = new ArrayList<Contact>();
            }

            KLog.p("*********通讯录*********** = " + result.size());

            // Each contact is wrapped with its display name and avatar. Phone contacts get
            // setCanDoLeftSwipe(false), so the swipe video, audio and chat actions are offered
            // only for other contacts.
            List<ContactAlphabet> mContactList = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                ContactAlphabet<Contact> mAlphaContact = new ContactAlphabet<>();
                String showName = result.get(i).getName(false);
                KLog.p("name=%s",showName);
                mAlphaContact.setShowName(showName);
                mAlphaContact.setAvatar(result.get(i).getHeadDrawable(false));
                mAlphaContact.setCanDoLeftSwipe(!result.get(i).isTelContact());
                mAlphaContact.setObject(result.get(i));
                mContactList.add(mAlphaContact);
            }

            // Skipped if the child list was never created.
            if (mContactFragment != null) {
                mContactFragment.setmContactList(mContactList);
            }

        }
    }
}
