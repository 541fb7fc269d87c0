/*
 * Receives Aliyun push callbacks. Only onMessage acts; the other callbacks just log. onMessage
 * parses the pass-through content as JSON and routes on msgtype to IM, one-to-one call or
 * conference handling. Each route posts its own notification through TTNotificationsManager and
 * stores the message with HistoryMessageManager. While the app is in the foreground, it then
 * refreshes the sliding menu's unread count and history views. The key and type constants are
 * shared with AssistantPushChannelPopupActivity, which reads the same fields from a tapped
 * notification's summary.
 */
package com.dallalix.truetouch.push;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * P推消息的接收类，注册后，收到P推消息将回传到此处; 现在收到推送消息后，不会通过此类来显示通知栏，而是在回调方法中单独处理自定义展示到状态栏
 * 
 */

public class PushMessageReceiver extends MessageReceiver {
	
	// Tag
	public static String TAG = "PushMessageReceiver";
	
	// 消息类型(消息推送发送时系统传输)
    public static final String MSG_TYPE_IM_TEXT     = "XMPP_NS_IM_WORD_NTF";
    /**
     * The three IM types take one shared path and differ only in which type check adds the
     * sender's moid.
     */
    public static final String MSG_TYPE_IM_PICTURE  = "XMPP_NS_IM_PIC_NTF";
    public static final String MSG_TYPE_IM_FILE  = "XMPP_NS_IM_FILE_NTF";
    public static final String MSG_TYPE_VCONF       = "NU_NS_CALL_CONF_NTF";
    //点对点会议
    public static final String MSG_TYPE_VCONF_P2P   = "NU_NS_CALL_MT_NTF";
    
    
    /**
     * msgtype, body and timestamp are read before routing, so a message missing any of them is
     * dropped whatever its type.
     */
    public static final String FIELD_MSG_TYPE       = "msgtype";
    public static final String FIELD_MSG_ID         = "xmppid";
    public static final String FIELD_BODY           = "body";
    public static final String FIELD_TIMESTAMP      = "timestamp";
    
    // IM 字段(消息推送发送时系统传输)
    public static final String FIELD_DISCUSSION_GROUP_JID   = "dgjid";
    /**
     * A non-empty dgjid marks a group message. Both group keys must be present even for one-to-one
     * messages, because getString throws on a missing key.
     */
    public static final String FIELD_DISCUSSION_GROUP_NAME  = "dgname";
    public static final String FIELD_SENDER_JID             = "srcjid";
    public static final String FIELD_SENDER_NAME            = "srcname";
    
    // VCONF 字段(消息推送发送时系统传输)
    public static final String FIELD_CONF_NAME              = "confname";
    /**
     * Both conference keys are required; if either is missing, the invite is dropped.
     */
    public static final String FIELD_CONF_E164              = "confE164";

    // VCONFP2P 字段(消息推送发送时系统传输)
    public static final String FIELD_P2PCONF_SENDER_JID  	= "mtjid";
    /**
     * The popup reads only moid, name and E164. mtjid is used here just for the notification.
     */
    public static final String FIELD_P2PCONF_SENDER_MOID    = "mtmoid";
    public static final String FIELD_P2PCONF_SENDER_NAME    = "mtname";
    public static final String FIELD_P2PCONF_SENDER_E164    = "mtE164";
    
    
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Only logs. SDK-built notifications are not acted on here.
        KLog.p("title:%s, body:%s", title, summary);
        if (extraMap!=null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                KLog.p("@Get diy param : Key=%s , Value=%s", entry.getKey() , entry.getValue());
            }
        } else {
            KLog.p("@收到通知 && 自定义消息为空");
        }
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String content, Map<String, String> extraMap, int openType, String openActivity, String openUrl){
        KLog.p("title:%s, body:%s, openType:%s, openActivity:%s, openUrl=%s", title, content, openType, openActivity, openUrl);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        
        KLog.p("title:%s, content:%s, msgId:%s, appId:%s, traceInfo:%s, desc:%s", cPushMessage.getTitle(), cPushMessage.getContent(), cPushMessage.getMessageId(), cPushMessage.getAppId(), cPushMessage.getTraceInfo(), cPushMessage.describeContents());

        
        JSONObject json = null;
        
        try {
            
            // Any JSONException from here on skips all remaining steps, including the foreground
            // refresh. Nothing is shown or stored.
            json = new JSONObject(cPushMessage.getContent());
            String msgType = json.getString(FIELD_MSG_TYPE);
            String title = cPushMessage.getTitle();
            String body = json.getString(FIELD_BODY);
            // Seconds to milliseconds, e.g. 1500000000 becomes 1500000000000.
            long timestamp = json.getLong(FIELD_TIMESTAMP)*1000;
            
            KLog.p("msg type=%s, title=%s, body=%s", msgType, title, body);
            
            if (MSG_TYPE_IM_TEXT.equals(msgType) || MSG_TYPE_IM_PICTURE.equals(msgType) || MSG_TYPE_IM_FILE.equals(msgType)) {
                // All five IM keys are required, even when the group fields are empty.
                String msgId = json.getString(FIELD_MSG_ID);
                
                String dgJid = json.getString(FIELD_DISCUSSION_GROUP_JID);
                String dgName = json.getString(FIELD_DISCUSSION_GROUP_NAME);
                String senderJid = json.getString(FIELD_SENDER_JID);
                String senderName = json.getString(FIELD_SENDER_NAME);
                // An empty sender name falls back to the push title.
                if (senderName.isEmpty()) {
                    senderName = title;
                }
                
                KLog.p("msg msgId=%s, type=%s, title=%s, body=%s", msgId, msgType, title, body);
                
                if (!dgJid.isEmpty()) { //群组消息
                    TTNotificationsManager.sendImNotificationForPush(context, dgJid, dgName, senderJid, senderName, body, timestamp);
                    HistoryMessageManager.savePushImMessage(msgId, dgJid, dgName, senderJid, senderName, body, timestamp);
                }else { //非群组消息
                
					// This branch is entered only for the three IM types, so exactly one of these
					// checks matches. Every one-to-one IM adds its sender's moid to the static
					// VConferenceManager.pushMoids.
					if (StringUtils.equalsStr(msgType, MSG_TYPE_IM_PICTURE, false)) {
						String moid = Jid2MoidManager.jid2Moid(senderJid);
						VConferenceManager.pushMoids.add(moid);
					}
					if (StringUtils.equalsStr(msgType, MSG_TYPE_IM_TEXT, false)) {
						String moid = Jid2MoidManager.jid2Moid(senderJid);
						VConferenceManager.pushMoids.add(moid);
					}
					if (StringUtils.equalsStr(msgType, MSG_TYPE_IM_FILE, false)) {
						String moid = Jid2MoidManager.jid2Moid(senderJid);
						VConferenceManager.pushMoids.add(moid);
					}
					
                    // One-to-one overloads take no group fields. The history call also records the
                    // msgType.
                    TTNotificationsManager.sendImNotificationForPush(context, senderJid, senderName, body, timestamp);
                    HistoryMessageManager.savePushImMessage(msgId, senderJid, senderName, body, timestamp, msgType);
                }

            }else if (MSG_TYPE_VCONF_P2P.equals(msgType)){
            	String senderMoid = json.getString(FIELD_P2PCONF_SENDER_MOID);
            	String senderJid = json.getString(FIELD_P2PCONF_SENDER_JID);
				String senderName = json.getString(FIELD_P2PCONF_SENDER_NAME);
				String senderE164 = json.getString(FIELD_P2PCONF_SENDER_E164);
				if (senderName.isEmpty()) {
					senderName = senderE164;
				}
				TTNotificationsManager.sendP2PconfImNotificationForPush(context, senderJid, senderName, body, timestamp, senderMoid);
				// The history record matches the one the popup stores when this notification is
				// tapped.
				HistoryMessageManager.savePushP2pConfMessage("", senderE164, senderMoid, senderName, timestamp);
				
            }
            else if (MSG_TYPE_VCONF.equals(msgType)) { //会议消息
                String confName = json.getString(FIELD_CONF_NAME);
                String confE164 = json.getString(FIELD_CONF_E164);
                
                TTNotificationsManager.sendConfNotificationForPush(context, confE164, confName, body, timestamp);
                HistoryMessageManager.savePushVconfMessage(confE164, confName, timestamp);
            }

            // Runs after any successfully parsed message, including one with an unrecognised
            // msgtype.
            if(TruetouchApplication.getApplication().isForeground()){
                SlidingMenuManager.updateShowUnreadMessagew();
                SlidingMenuManager.refreshHistoryMessageView();
				SlidingMenuManager.refreshHistoryMessageH323View();
            }
            
        } catch (JSONException e) {
            // Parse errors are only printed, and the message is lost.
            e.printStackTrace();
        }
        
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Only logs. Taps are handled in AssistantPushChannelPopupActivity.
        KLog.p("title:%s, body:%s", title, summary);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        // Only logs the removed message's id.
        KLog.p("messageId ：%s ", messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Only logs.
        KLog.p("title:%s, body:%s", title, summary);
    }
    
}
