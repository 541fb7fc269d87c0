/*
 * Handles a tap on a system notification from the Aliyun push SDK, which delivers the notification
 * to onSysNoticeOpened, and then finishes. The notification summary is parsed as JSON, and its
 * msgtype picks one of three paths. A P2P call bumps the chat unread count, stores history and
 * relaunches the app. A conference invite bumps the unread count, stores history, and then either
 * opens the app or auto-logs in and opens the answer screen. IM types only relaunch the app.
 * isLogout fills the credential fields that login() reads, so it must run first.
 */
package com.dallalix.truetouch.push;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.path.ServerAddressManager;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUIForPush;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.PcIBaseActivity;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.AppUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于阿里云推送的辅助弹窗界面，点击系统通知后用于唤起主APP，处理完毕后立即销毁;
 * 处理IM/P2P/vconf等消息。
 * 
 */
public class AssistantPushChannelPopupActivity extends AndroidPopupActivity implements PcIBaseActivity  {

    
    /**
     * Filled by isLogout once a logged-in last user is found, and read by login(), which runs only
     * after isLogout returned false.
     */
    private EmModle mCurrModle ;
    private String mPwd;
    private String mAccount;
    private String mAlias;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Clears the app's notifications through TTNotificationsManager before the payload is
        // handled.
        TTNotificationsManager.cancelAllNotification(getApplicationContext());
        //压入堆栈
        PcAppStackManager.Instance().pushActivity(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // isAvailable is true only between onResume and onStop, and isAvailable() reports it to
        // the stack manager.
        isAvailable = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        
        isAvailable = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        PcAppStackManager.Instance().popActivity(this, false);
    }
    
    
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        
        String msgType = null;
        long timestamp = 0;
        JSONObject json = null;
        try {
            // If summary is not JSON or has no msgtype, the exception is swallowed and msgType
            // stays null. No branch below then matches, and the activity just finishes.
            json = new JSONObject(summary);
            msgType = json.getString(PushMessageReceiver.FIELD_MSG_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        KLog.p("title=%s, type=%s, content=%s, map=%s", title, msgType, summary, extraMap);
        
        if (PushMessageReceiver.MSG_TYPE_VCONF_P2P.equals(msgType)) {
            String senderMoid=null;
            String senderName=null, senderE164=null;
            // getString throws on a missing key, so every field after the failing one stays null
            // and timestamp stays 0. The timestamp arrives in seconds and is scaled to
            // milliseconds, e.g. 1500000000 becomes 1500000000000.
            try {
                senderMoid = json.getString(PushMessageReceiver.FIELD_P2PCONF_SENDER_MOID);
                senderE164 = json.getString(PushMessageReceiver.FIELD_P2PCONF_SENDER_E164);
                senderName = json.getString(PushMessageReceiver.FIELD_P2PCONF_SENDER_NAME);
                // An empty sender name falls back to the E164 number, as in PushMessageReceiver.
                if (senderName.isEmpty()) {
                    senderName = senderE164;
                }
                timestamp = json.getLong(PushMessageReceiver.FIELD_TIMESTAMP)*1000;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        
            EmNotifyType type = EmNotifyType.chat;
            // Adds one to the chat unread count.
            TTNotificationsManager.updateNotificationNum(this, type, 1, false);
            
            KLog.p("senderE164=%s, senderMoid=%s, senderName=%s", senderE164, senderMoid, senderName);
            HistoryMessageManager.savePushP2pConfMessage("", senderE164, senderMoid, senderName, timestamp);
        
            /**自身启动*/
            Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
            // The is_from_push extra marks the relaunch as coming from a push tap.
            intent.putExtra("is_from_push", true);
            startActivity(intent);
        }else if (PushMessageReceiver.MSG_TYPE_VCONF.equals(msgType)) {
            String confName = null;
            String confE164 = null;
            try {
                confName = json.getString(PushMessageReceiver.FIELD_CONF_NAME);
                confE164 = json.getString(PushMessageReceiver.FIELD_CONF_E164);
                timestamp = json.getLong(PushMessageReceiver.FIELD_TIMESTAMP)*1000;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            EmNotifyType type = EmNotifyType.vconfResponseUnread;
            // In H323 login mode the invite is counted under a separate unread type.
            if(TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323){
                type = EmNotifyType.vconfResponseUnreadH323;
            }
            TTNotificationsManager.updateNotificationNum(this, type, 1, false);
            
            KLog.p("confE164=%s, confName=%s", confE164, confName);
            HistoryMessageManager.savePushVconfMessage(confE164, confName, timestamp);
            
            // isLogout also loads mAccount, mPwd, mAlias and mCurrModle, which login() below
            // depends on.
            if (isLogout()) {//未登录情况先唤起主界面
                AppUtil.openApp(this, getPackageName());
            }else {//登录返回情况则直接唤起会议接听界面
                
                //进行自动登录
                login();
                
                TruetouchApplication.getApplication().mLauncherSucceed = true;

                // startActivities builds a back stack with MainActivity under
                // VConfAVResponseUIForPush. The answer screen is on top, and back from it returns
                // to the main screen.
                Intent[] starts = new Intent[2];
                starts[0] = new Intent(this, MainActivity.class);
                starts[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                starts[1] = new Intent(this, VConfAVResponseUIForPush.class);
                starts[1].putExtra("conf_name", confName);
                starts[1].putExtra("conf_e164", confE164);
                startActivities(starts);
            }
        }else if ((PushMessageReceiver.MSG_TYPE_IM_TEXT.equals(msgType) ||
                PushMessageReceiver.MSG_TYPE_IM_PICTURE.equals(msgType) ||
                PushMessageReceiver.MSG_TYPE_IM_FILE.equals(msgType))) {
            
            /**自身启动*/
            Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.putExtra("is_from_push", true);
            startActivity(intent);
        }
        
        // Reached on every path, including an unknown or unparsable msgtype, so the popup never
        // stays on screen.
        finish();
    }
    
    /**
     * Returns true when the app should be treated as logged out. That covers no last user, a last
     * user not marked logged in, or missing credentials for the current mode. Fields are assigned
     * before the switch, so they may be set even when true is returned.
     */
    private boolean isLogout(){
        LoginInfoDao dao =  new LoginInfoDao();
        LoginInfo   loginInfo = dao.lastLoginUser();
        
        if(loginInfo == null || !loginInfo.isLogin()){
            return true;
        }
     
        mPwd = loginInfo.getPwd();
        mAccount = loginInfo.getAccount();
        String addr = ServerAddressManager.currAddr();
        mCurrModle = TTBaseApplicationImpl.getApplication().currLoginModle();
        mAlias = loginInfo.getAlias();
        
        switch(mCurrModle){
        /** 企业级 */
        default:
            if(StringUtils.isNull(mAccount) || StringUtils.isNull(mPwd)){
                return true;
            }else{
                //如果服务器地址不存在或者不成功，认为是掉线
                if(mCurrModle == EmModle.custom && StringUtils.isNull(addr)){
                    return true;
                }
                else if(!TruetouchApplication.getApplication().isMovisionPlatform()){
                    // Off the Movision platform, a saved login settings bean with an empty
                    // successful custom address counts as logged out.
                    LoginSettingsBean loginSettings = new LoginSettingsFile().getLoginSettingsBeanInfo();
                    if(loginSettings != null){
                        return StringUtils.isNull(loginSettings.getCustomAddrSuccessful()) ? true : false;
                    }
                }
                // Reached on the Movision platform, or when no login settings bean could be read.
                return false;
            }
            /** 专业级 */
        case  vconf:
            // Mode vconf always reports logged out, so a conference tap only opens the app.
            return true;
        /** h323 */
        case customH323:
            // H323 needs an account and a server address; the password is not checked.
            if(StringUtils.isNull(mAccount) || StringUtils.isNull(addr)){
                return true;
            }else{
                return false;
            }
        }
    }
    
    /**
     * 登录
     */
    private void login() {
        //H323模式下开启音频优先
        boolean isVconfPlaform = mCurrModle == EmModle.customH323;
        // Audio priority is turned on only in H323 mode.
        ConfigLibCtrl.setAudioPriorCfgCmd(isVconfPlaform);
        if(mCurrModle == EmModle.customH323){//登录 H323
            // Unregisters from the gatekeeper before registering again with the stored account,
            // password and alias.
            GKStateMannager.instance().unRegisterGKFrom323();
            GKStateMannager.instance().registerGKFromH323(mAccount, mPwd, mAlias);
        }
        else{//登录 4+
            // Resets LoginStateManager.cycleCount to zero before starting the APS login with the
            // stored credentials.
            LoginStateManager.cycleCount = 0;
            ApsManager.getInstance().login(mAccount, mPwd);
        }
    }
    
    // ================================================================================== \/
    private boolean isAvailable = true;// 当前页面是否处于可用状态，用于判断页面之间相互切换
    @Override
    public void onFinish() {
        // Marks the screen unavailable before finishing, so isAvailable() is already false while
        // it closes.
        isAvailable = false;
        finish();
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }
    
    @Override
    public void onBackPressed() {
        // The back key is ignored, so the screen closes only through finish() or onFinish().
        ;//do nothing -- 【不允许】此页面点击系统返回键返回
    }
    // ================================================================================== /\
    
}
