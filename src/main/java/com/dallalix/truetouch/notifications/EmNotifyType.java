/*
 * Lists notification kinds, each with a fixed negative code, and the codes skip -7 through -11.
 * toString prefixes the constant name with "notifications", so chat prints as "notificationschat".
 */
package com.dallalix.truetouch.notifications;

/**
 * 通知类型
 *
 */
public enum EmNotifyType {
    chat(-1),
    @Deprecated blogMentions(-2),
    @Deprecated blogReply(-3),
    @Deprecated blogSupport(-4),
    meeting(-5),
    meetingUnconfirmNum(-6),
    upgradeProgress(-12),
    /**视频通话相关的通知*/
    vconfVideoAudio(-13),
    vconfResponse(-14),
    vconfResponseUnread(-15),
    vconfResponseUnreadH323(-16),
    vconfConvene(-17),
    vconfLive(-18),
    vconfVod(-19),
    takePic(-20);

    public int type;
    EmNotifyType(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "notifications" + super.toString();
    }
}
