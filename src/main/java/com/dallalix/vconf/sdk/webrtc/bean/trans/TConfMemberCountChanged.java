/*
 * Asynchronous notice carrying a BaseTypeInt MainParam and the speaking and audience counts in
 * AssParam.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.BaseTypeInt;

/**
 *  异步通知
 *  与会成员数量变化
 **/
public class TConfMemberCountChanged {
   public BaseTypeInt MainParam;
   public TConfParticipantsCount AssParam;  /*发言数和旁听数*/
}
