/*
 * Static helpers that find the app's main activities (MainActivity or MainUI) through
 * PcAppStackManager and pass refresh, query and tab-switch calls to whichever content fragment is
 * on screen. Each accessor reads the current fragment, checks its type with instanceof, and
 * returns null when the activity is not on the stack or a different page is shown. In that case
 * the update is dropped, not queued. Overloads taking isCurrActyMain also require the foreground
 * activity to be that main activity. switchContentView builds a new page fragment for a menu id,
 * highlights the tab, swaps the page in through MainUI and then closes the sliding menu after a
 * delay.
 */
package com.dallalix.truetouch.main;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMTConditionOfConfList;
import com.dallalix.kdv.mt.mtapi.bean.TMTGetIntanceConfList;
import com.dallalix.kdv.mt.mtapi.bean.TMTVConfListReq;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.main.controller.AbstractMainFragment;
import com.dallalix.truetouch.main.controller.MainAddrbookFragment;
import com.dallalix.truetouch.main.controller.MainChatroom;
import com.dallalix.truetouch.main.controller.MainConfFragment;
import com.dallalix.truetouch.main.controller.MainContacts;
import com.dallalix.truetouch.main.controller.MainContactsH323;
import com.dallalix.truetouch.main.controller.MainContentFragment;
import com.dallalix.truetouch.main.controller.MainHistoryMessageH323;
import com.dallalix.truetouch.main.controller.MainMeeting;
import com.dallalix.truetouch.main.controller.MainMessage;
import com.dallalix.truetouch.main.controller.MainMsgFragment;
import com.dallalix.truetouch.main.controller.MainSettings;
import com.dallalix.truetouch.main.controller.MainSettingsH323;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.meeting.bean.Meetingdetails;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.PcIBaseActivity;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.time.Datebean;

import java.util.List;
import java.util.Map;

/**
 * 主场景UI切换菜单管理
 */
public class SlidingMenuManager {

    /**
     * Finds MainActivity anywhere on the activity stack, not only in the foreground. Returns null
     * if it is absent; otherwise returns whatever MainActivity.getFragment gives for the class.
     */
    public static Fragment getFragment(Class<? extends Fragment> clazz) {
        MainActivity mainActivity = (MainActivity) PcAppStackManager.Instance().getActivity(MainActivity.class);
        if (mainActivity == null)
            return null;
        return mainActivity.getFragment(clazz);
    }

    /**
     * Uses the same stack lookup as getFragment but returns MainActivity's current fragment. The
     * typed getters below narrow this result with instanceof.
     */
    public static Fragment currContentFragment() {
        MainActivity mainActivity = (MainActivity) PcAppStackManager.Instance().getActivity(MainActivity.class);
        if (mainActivity == null)
            return null;
        return mainActivity.getCurrFragment();
    }

    /**
     * Returns the current fragment only when it is a MainMsgFragment. Any other page, or a missing
     * MainActivity, gives null.
     */
    public static MainMsgFragment getMainMsgFragment() {
        Fragment fragment = currContentFragment();
        if (fragment != null && fragment instanceof MainMsgFragment) {
            return (MainMsgFragment) fragment;
        }
        return null;
    }

    /**
     * Returns the current MainActivity page only when it is the address-book fragment; otherwise
     * returns null.
     */
    public static MainAddrbookFragment getMainAddrbookFragment() {
        Fragment fragment = currContentFragment();
        if (fragment != null && fragment instanceof MainAddrbookFragment) {
            return (MainAddrbookFragment) fragment;
        }
        return null;
    }

    /**
     * Returns the current MainActivity page only when it is the conference fragment; otherwise
     * returns null.
     */
    public static MainConfFragment getMainConfFragment() {
        Fragment fragment = currContentFragment();
        if (fragment != null && fragment instanceof MainConfFragment) {
            return (MainConfFragment) fragment;
        }
        return null;
    }

    /**
     * Passes the call to MainActivity's unread counter view. Does nothing if MainActivity is not
     * on the stack.
     */
    public static void updateShowUnreadMessagew() {
        MainActivity mainActivity = (MainActivity) PcAppStackManager.Instance().getActivity(MainActivity.class);
        if (mainActivity == null)
            return;

        mainActivity.updateUnreadTextView();
    }

    /**
     * The refresh reaches the message page only if that page is the one currently shown. When
     * another page is shown, the call is dropped silently.
     */
    public static void refreshHistoryMessageView(boolean scrollToPosition) {
        MainMsgFragment mainMsgFragment = getMainMsgFragment();
        if (mainMsgFragment == null)
            return;

        mainMsgFragment.refreshView(scrollToPosition);
    }

    /**
     * Refreshes with scrollToPosition set to true.
     */
    public static void refreshHistoryMessageView() {
        refreshHistoryMessageView(true);
    }

    /**
     * 当前主界面内容展示View
     */
    public static AbstractMainFragment currMainContentView( boolean isCurrActyMain ){

        // When isCurrActyMain is true, the foreground activity must itself be a MainActivity. A
        // MainActivity covered by another activity then gives null instead of its fragment.
        if( isCurrActyMain ){
            PcIBaseActivity currActy = PcAppStackManager.Instance().currentActivity();
            if( currActy == null ){
                return null;
            }
            if( !(currActy instanceof MainActivity) ){
                return null;
            }
        }

        MainActivity mainActivity = (MainActivity) PcAppStackManager.Instance().getActivity(MainActivity.class);
        if (mainActivity == null)
            return null;

        // The cast requires that MainActivity's current fragment extends AbstractMainFragment. Any
        // other fragment type would throw ClassCastException here.
        return (AbstractMainFragment) mainActivity.getCurrFragment();
    }

    /**
     *  刷新主界面通讯录列表(如果当前不是通讯录界面忽略)
     */
    public static void refreshMainContactsView(){
        // Gives null unless the address-book page is showing, so the refresh is skipped on every
        // other page.
        MainAddrbookFragment frag = getMainAddrbookFragment ();
        if( frag == null )
            return;

        frag.refreshView();
    }

    /**
     *  更新会议列表内容(内存缓存)
     */
    public static void updateMeetlistView4Cache(boolean isCurrActyMain)
    {
        // This is the same foreground gate as currMainContentView. With false, a MainActivity
        // under other activities still receives the refresh.
        if( isCurrActyMain ){
            PcIBaseActivity currActy = PcAppStackManager.Instance().currentActivity();
            if( currActy == null ){
                return;
            }
            if( !(currActy instanceof MainActivity) ){
                return;
            }
        }

        // The refresh happens only when the conference fragment is MainActivity's current page.
        MainConfFragment frag = getMainConfFragment ();
        if( frag == null ) {
            return;
        }

        frag.refreshView();
    }

    /**
     * Unlike updateMeetlistView4Cache, this always requires MainActivity to be the foreground
     * activity before the conference list is queried.
     */
    public static void queryMeetingList() {
        PcIBaseActivity currActy = PcAppStackManager.Instance().currentActivity();
        if (currActy != null && currActy instanceof MainActivity) {
            MainConfFragment frag = getMainConfFragment ();
            if (frag == null) {
                return;
            }
            frag.queryMeetingList(false);
        }
    }

    /**
     * Passes false, so a MainUI anywhere on the stack is enough.
     */
    public static TMainContentFragment currContentView() {
        return currContentView(false);
    }

    /**
     * 当前主窗口展示Fragment
     */
    public static TMainContentFragment currContentView( boolean isCurrActyMain ){
        // This family of accessors checks for MainUI, not MainActivity. With true, it gives null
        // unless MainUI is the foreground activity.
        if( isCurrActyMain ){
            PcIBaseActivity currActy = PcAppStackManager.Instance().currentActivity();
            if( currActy == null ){
                return null;
            }
            if( !(currActy instanceof MainUI) ){
                return null;
            }
        }

        MainUI mainActivity = (MainUI) PcAppStackManager.Instance().getActivity(MainUI.class);
        if (mainActivity == null)
            return null;

        // Gives MainUI's content fragment as it is; this may be null if MainUI has not shown a
        // page yet.
        return mainActivity.getMainContentFragment();
    }

    /**
     * 检测Vrs是否需要展示
     */
    public static void updateMenuVrsVisible() {
        // Does nothing when MainUI is absent or has no menu fragment yet. Otherwise the menu
        // fragment decides whether its Vrs entry is shown.
        MainUI mainActivity = (MainUI) PcAppStackManager.Instance().getActivity(MainUI.class);
        if (mainActivity == null)
            return;

        if (mainActivity.getMainMenuFragment() != null) {
            mainActivity.getMainMenuFragment().updataMenuVrsVisible();
        }
    }

    /**
     *  选择MenuTab
     */
    public static void selectMenuTab(int tabMenuId) {
        // tabMenuId is one of the R.id.sliding_menu_* ids, the same values switchContentView
        // switches on. The call is ignored until MainUI and its menu fragment both exist.
        MainUI mainActivity = (MainUI) PcAppStackManager.Instance().getActivity(MainUI.class);
        if (mainActivity == null)
            return;

        if (mainActivity.getMainMenuFragment() != null) {
            mainActivity.getMainMenuFragment().selectTab(tabMenuId);
        }
    }

    public static MainContacts getMainContacts() {
        return getMainContacts(false);
    }
    /**
     * 获取通讯录页面(非通讯录页面返回为空)
     */
    public static MainContacts getMainContacts(boolean isCurrActyMain){

        // The foreground check happens here. The currContentView() call below then uses its
        // default stack-wide lookup.
        if( isCurrActyMain ){
            PcIBaseActivity currActy = PcAppStackManager.Instance().currentActivity();
            if( currActy == null ){
                return null;
            }
            if( !(currActy instanceof MainUI) ){
                return null;
            }
        }

        TMainContentFragment fragment = currContentView();
        if( fragment == null ){
            return null;
        }
        if( fragment instanceof MainContacts ){
            return (MainContacts) fragment;
        }
        return null;
    }

    /**
     *  检测更新会议未读
     */
    public static void updateInConfUnreadMsg() {
        // In H.323 login mode the unread refresh is skipped completely. Only other modes reach
        // VConferenceManager.
        if (EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
            return;
        }
        VConferenceManager.refreshUnreadMessage();
    }

    public static MainContactsH323 getMainContactsH323() {
        return getMainContactsH323(false);
    }
    /**
     * 获取H323通讯录页面(非通讯录页面返回为空)
     */
    public static MainContactsH323 getMainContactsH323(boolean isCurrActyMain){

        // Follows the same foreground gate as getMainContacts but matches the H.323 contacts page.
        if( isCurrActyMain ){
            PcIBaseActivity currActy = PcAppStackManager.Instance().currentActivity();
            if( currActy == null ){
                return null;
            }
            if( !(currActy instanceof MainUI) ){
                return null;
            }
        }

        TMainContentFragment fragment = currContentView();
        if( fragment == null ){
            return null;
        }
        if( fragment instanceof MainContactsH323 ){
            return (MainContactsH323) fragment;
        }
        return null;
    }

    /**
     *  更新外设通讯录展示列表
     */
    public static void refreshMainContactsH323View(){
        // Reloads both the terminal contacts and the local contacts.
        refreshMainContactsH323View(true, true);
    }

    /**
     *  更新外设通讯录展示列表
     */
    public static void refreshMainContactsH323View(boolean isLoaderMtContact, boolean isLoaderLocalContact){
        // Uses the non-foreground lookup, so the H.323 contacts page is refreshed even when
        // another activity covers MainUI.
        MainContactsH323 mainContacts = getMainContactsH323();
        if( mainContacts == null )
            return;

        mainContacts.refreshView(isLoaderMtContact, isLoaderLocalContact);
    }

    public static MainMessage getMainMessage() {
        return getMainMessage(false);
    }
    /**
     * 获取消息页面(非消息页面返回为空)
     */
    public static MainMessage getMainMessage(boolean isCurrActyMain){

        // Follows the same foreground gate as getMainContacts but matches the message page.
        if( isCurrActyMain ){
            PcIBaseActivity currActy = PcAppStackManager.Instance().currentActivity();
            if( currActy == null ){
                return null;
            }
            if( !(currActy instanceof MainUI) ){
                return null;
            }
        }

        TMainContentFragment fragment = currContentView();
        if(fragment == null ){
            return null;
        }
        if( fragment instanceof MainMessage ){
            return (MainMessage) fragment;
        }
        return null;
    }

    /**
     *  刷新消息列表
     *
     * @param clearCache  是否清空缓存，直接新建缓存对象
     */
    public static void notifyDataSetChangedMainMessage(final boolean clearCache, final boolean clearEditableCache){
        // The two flags go unchanged to the message page. If that page is not showing, the call
        // has no effect.
        MainMessage frag = getMainMessage ();
        if( frag == null ) {
            return;
        }
        frag.notifyDataSetChanged( clearCache, clearEditableCache );
    }

    /**
     * 更新消息列表项会话未读数
     */
    public static void updateMessageListUnreadNum(String sessionId, final int unreadNum) {
        // sessionId and unreadNum go to the message page only if it is showing. Otherwise the
        // count update is lost, and the page must rebuild it when it is shown again.
        MainMessage mainMessage = getMainMessage();
        if( mainMessage == null ) {
            return;
        }

        mainMessage.updateMessageListUnreadNum(sessionId, unreadNum);
    }

    public static MainHistoryMessageH323 getMainHistoryMessageH323() {
        return getMainHistoryMessageH323(false);
    }
    /**
     * 获取外设历史消息页面(非外设历史消息页面返回为空)
     */
    public static MainHistoryMessageH323 getMainHistoryMessageH323(boolean isCurrActyMain){

        // Follows the same foreground gate as getMainContacts but matches the H.323 history page.
        if( isCurrActyMain ){
            PcIBaseActivity currActy = PcAppStackManager.Instance().currentActivity();
            if( currActy == null ){
                return null;
            }
            if( !(currActy instanceof MainUI) ){
                return null;
            }
        }

        TMainContentFragment fragment = currContentView();
        if( fragment == null ){
            return null;
        }
        if( fragment instanceof MainHistoryMessageH323 ){
            return (MainHistoryMessageH323) fragment;
        }
        return null;
    }

    /**
     * 刷新外设历史消息列表
     */
    public static void refreshHistoryMessageH323View(){
        // Refreshes the H.323 history page only if it is the current MainUI content.
        MainHistoryMessageH323 frag = getMainHistoryMessageH323();
        if( frag == null )
            return;

        frag.refreshView();
    }

    /**
     * Brings the user to the message page. If another activity is in front, every activity except
     * MainUI is popped first. The method stops if the message page is already shown. Otherwise it
     * switches to the message tab, with the tab highlighted, but only when MainUI is then the
     * foreground activity.
     */
    public static void viewHistoryMessageView() {

        FragmentActivity currActy = AppGlobal.getCurrActivity();
        if( currActy  != null ){
            if( !(currActy instanceof MainUI )) {
                PcAppStackManager.Instance().popAllActivityExceptOne(MainUI.class);
            }
        }

        TMainContentFragment fragment = currContentView ();
        if( fragment != null && fragment instanceof MainMessage ){
            return;
        }

        // The current activity is read again after the pop instead of reusing currActy, because
        // the pop may change which activity AppGlobal reports.
        FragmentActivity currActy1 = AppGlobal.getCurrActivity();
        if( currActy1  != null ){
            if( currActy1 instanceof MainUI) {
                switchContentView(R.id.sliding_menu_message, true);
            }
        }
    }

    public static void getConferenceList() {
        // Serializes the request bean to JSON with Gson and wraps the text in a StringBuffer. That
        // buffer is the argument type the library request takes.
        TMTGetIntanceConfList mTMTGetIntanceConfList = new TMTGetIntanceConfList(0, 0);
        Gson gs = new Gson();
        String strJson = gs.toJson(mTMTGetIntanceConfList);
        StringBuffer info = new StringBuffer();
        info.append(strJson);
        MeetingLibCtrl.mGRestGetConferenceListReq(info);
    }

    public static void getBookConferenceList() {
        // By default Gson leaves out null fields, so the two null arguments do not appear in the
        // JSON sent with this request.
        TMTConditionOfConfList mTmtConditionOfConfList = new TMTConditionOfConfList(null, null, 0, 0, 0);
        Gson gs = new Gson();
        String strJson = gs.toJson(mTmtConditionOfConfList);
        StringBuffer info = new StringBuffer();
        info.append(strJson);
        MeetingLibCtrl.mGRestGetBookConferenceListReq(info);
    }

    public static void getVirtualVConfList() {
        // Unlike the two requests above, this one passes the bean object directly, with no JSON
        // step.
        MeetingLibCtrl.mGRestGetVConfListReq(new TMTVConfListReq(0, 0, 0));
    }

    public static MainMeeting getMainMeeting() {
        return getMainMeeting(false);
    }

    /**
     * 获取会议页面(非会议页面返回为空)
     */
    public static MainMeeting getMainMeeting(boolean isCurrActyMain){

        // Follows the same foreground gate as getMainContacts but matches the meeting page.
        if( isCurrActyMain ){
            PcIBaseActivity currActy = PcAppStackManager.Instance().currentActivity();
            if( currActy == null ){
                return null;
            }
            if( !(currActy instanceof MainUI) ){
                return null;
            }
        }

        TMainContentFragment fragment = currContentView();
        if( fragment == null ){
            return null;
        }
        if( fragment instanceof MainMeeting ){
            return (MainMeeting) fragment;
        }
        return null;
    }

    /**
     *  更新会议列表内容
     */
    public static void updateMeetlistView(boolean isCurrActyMain, final Map<Datebean, List<Meeting>> map, final Map<Integer, List<MeetingRoom>> everydayIdMap)
    {
        // With isCurrActyMain true, the meeting lists are applied only while MainUI is the
        // foreground activity.
        if( isCurrActyMain ){
            PcIBaseActivity currActy = PcAppStackManager.Instance().currentActivity();
            if( currActy == null ){
                return;
            }
            if( !(currActy instanceof MainUI) ){
                return;
            }
        }

        TMainContentFragment mainFragment = currContentView();
        if( mainFragment == null )
            return;

        if( !(mainFragment instanceof MainMeeting) )
            return;

        MainMeeting meetingList = (MainMeeting) mainFragment;
        // The maps are applied only while the meeting page says a query is in progress. Results
        // that arrive at any other time are discarded.
        if( !meetingList.isQuering() )
            return;

        meetingList.refreshView(map, everydayIdMap );
    }

    /**
     *  更新网络会议详情
     */
    public static void updateMeet(Meetingdetails meetingdetails, final List<MeetingRoom> everydayIdList) {

        // Null details are ignored before any page lookup is done.
        if (meetingdetails == null) {
            return;
        }

        MainMeeting frag = getMainMeeting ();
        if( frag == null ) {
            return;
        }

        frag.updateMeeting(meetingdetails, everydayIdList);
    }

    /**
     *  Refresh2 更新最新会议列表(有网络才会尝试更新)
     */
    public static void forceRefresh2UpdateMeetingList(boolean checkLastQueryTime) {

        // Both conditions must hold: the platform login state is successful and a network is
        // available. If either fails, nothing happens, whichever page is shown.
        if(    LoginPlatformStateManager.isPlatStateSuccessed()
            && NetWorkUtils.isAvailable(TruetouchApplication.getContext()) ){
            MainMeeting frag = getMainMeeting ();
            if( frag == null ) {
                return;
            }

            frag.forceRefreshList(checkLastQueryTime);
        }
    }

    /**
     * Shows the success hint only if the meeting page is current. On any other page the hint is
     * not shown.
     */
    public static void creatMeetingSucess() {
        MainMeeting frag = getMainMeeting ();
        if( frag == null ) {
            return;
        }

        frag.showMeetingSucessHint();
    }

    /**
     *  Refresh2 更新最新会议列表
     */
    public static void forceRefresh2UpdateMeetingList(boolean isCurrActyMain, boolean checkLastQueryTime) {

        // Unlike the one-argument overload, this one skips the login and network checks. It
        // applies only the foreground check selected by isCurrActyMain.
        MainMeeting frag = getMainMeeting (isCurrActyMain);
        if( frag == null ) {
            return;
        }

        frag.forceRefreshList(checkLastQueryTime);
    }

    /**
     *  通知状态
     */
    public static void updateMeetingStatus(int confId, int state)
    {
        // confId and state go to the meeting page only if it is showing.
        MainMeeting frag = getMainMeeting ();
        if( frag == null ) {
            return;
        }

        frag.updateMeetingStatus(confId, state);
    }

    /**
     * 切换主界面填充Fragment
     */
    public static void switchContentView(TMainContentFragment contentFragment, String title) {
        // A null fragment is ignored. MainUI may be anywhere on the stack; it shows the fragment
        // under the given title.
        if (contentFragment == null)
            return;

        MainUI mainActivity = (MainUI) PcAppStackManager.Instance().getActivity(MainUI.class);
        if (mainActivity == null)
            return;

        mainActivity.showMainContentFragment(contentFragment, title);
    }

    /**
     * 切换主界面填充Fragment(界面对应标签高亮显示)
     */
    public static void switchContentView(int resId) {
        // Highlights the matching tab and also closes the sliding menu.
        switchContentView(resId, true);
    }

    /**
     * 切换主界面填充Fragment (对应R.id.sliding_menu_item)
     */
    public static void switchContentView(final int resId, boolean isUpdateMenuTab) {
        // Closes the sliding menu after the switch.
        switchContentView(resId, isUpdateMenuTab, true);
    }

    /**
     * 切换主界面填充Fragment (对应R.id.sliding_menu_item)
     */
    public static void switchContentView(final int resId, boolean isUpdateMenuTab, boolean isCloseSlidingMenu) {
        // Switching does nothing at all, the menu included, unless MainUI is on the stack.
        final MainUI mainActivity = (MainUI) PcAppStackManager.Instance().getActivity(MainUI.class);
        if (mainActivity == null)
            return;

        // A 100 ms delay is used before the menu closes, but only when a new page is swapped in;
        // otherwise the delay becomes 0.
        long delayMillis = 100;
        boolean isSwitchContent = true;
        MainContentFragment fragment = null;
        // The current page is read before the switch so the same page is not rebuilt. Any real
        // switch creates a new fragment instance, so a page keeps no state when it is left and
        // opened again.
        final TMainContentFragment currFragment = currContentView();
        String title = "";

        switch (resId) {
            case R.id.sliding_menu_message:
                if (currFragment instanceof MainMessage) {
                    isSwitchContent = false;
                } else {
                    fragment = new MainMessage();
                    title = mainActivity.getString(R.string.sliding_menu_message_title);
                }
                break;
            case R.id.sliding_menu_meeting:
                if (currFragment instanceof MainMeeting) {
                    isSwitchContent = false;
                } else {
                    fragment = new MainMeeting();
                    title = mainActivity.getString(R.string.sliding_menu_meeting_title);
                }
                break;
            case R.id.sliding_menu_contact:
                if (currFragment instanceof MainContacts) {
                    isSwitchContent = false;
                } else {
                    fragment = new MainContacts();
                    title = mainActivity.getString(R.string.sliding_menu_contact_title);
                }
                break;
            case R.id.sliding_menu_chatroom:
                if (currFragment instanceof MainChatroom) {
                    isSwitchContent = false;
                } else {
                    fragment = new MainChatroom();
                    title = mainActivity.getString(R.string.sliding_menu_chatroom_title);
                }
                break;
            case R.id.sliding_menu_settings:
                if (currFragment instanceof MainSettings) {
                    isSwitchContent = false;
                } else {
                    fragment = new MainSettings();
                    title = mainActivity.getString(R.string.sliding_menu_settings_title);
                }
                break;
            // h323
            case R.id.sliding_menu_contact_h323:
                if (currFragment instanceof MainContactsH323) {
                    isSwitchContent = false;
                } else {
                    fragment = new MainContactsH323();
                    title = mainActivity.getString(R.string.sliding_menu_contact_title_h323);
                }
                break;
            case R.id.sliding_menu_history_h323:
                if (currFragment instanceof MainHistoryMessageH323) {
                    isSwitchContent = false;
                } else {
                    fragment = new MainHistoryMessageH323();
                    title = mainActivity.getString(R.string.sliding_menu_history_title_h323);
                }
                break;
            case R.id.sliding_menu_settings_h323:
                if (currFragment instanceof MainSettingsH323) {
                    isSwitchContent = false;
                } else {
                    fragment = new MainSettingsH323();
                    title = mainActivity.getString(R.string.sliding_menu_settings_title_h323);
                }
                break;
            // An unknown id leaves fragment null. There is then no page change and the delay is 0,
            // but the menu may still close.
            default:
                break;
        }

        // Example: tapping the meeting item while MainMeeting is shown gives isSwitchContent
        // false, so the menu closes at once. Tapping the contact item from the message page builds
        // MainContacts, selects its tab, swaps it in and closes the menu after 100 ms.
        if (!isSwitchContent || fragment == null) {
            delayMillis = 0;
        } else {
            // The tab is highlighted before the content swap, and only when the caller asks for
            // it.
            if (isUpdateMenuTab) {
                selectMenuTab(resId);
            }
            switchContentView(fragment, title);
        }

        if (mainActivity.getSlidingMenu() != null && isCloseSlidingMenu) {
            // The no-argument Handler binds to the calling thread's Looper, so this method must
            // run on a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The menu state is checked when the task runs, not when it is posted. A menu
                    // the user already closed during the delay is therefore not reopened by
                    // toggle.
                    if (mainActivity.getSlidingMenu().isMenuShowing()) {
                        mainActivity.getSlidingMenu().toggle();
                    }
                }
            }, delayMillis);
        }
    }
}
