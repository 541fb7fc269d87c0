package com.dallalix.truetouch.contact.invite.constant;

/**
 * 邀请会员类型
 */
public enum EmInviteType {
    meetingUpdate,//缺省
    multichatCreate,//多人聊天群创建
    multichatExtensible,//电会方法扩展成员
    multichatInvite,//多人群聊邀请更多成员
    meetingInvite,//侠义会议邀请成员
    vconfConvene,//召开会议自选成员
    vconfInvite,//召开会议邀请更多成员
    deletePerson,//这个给联系人用的
    chatroomMembers,//创建公共聊天室
    deleteChatroomMembers//删除公共聊天室成员
}
