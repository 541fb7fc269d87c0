/*
 * Lists why an IM request was declined: unknown reason, a room count limit, or a microblog group.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EImDeclineReason {
  IM_DECLINE_REASON_UNKNOWN, //未知原因
  IM_DECLINE_REASON_MAX_PERSISTENT_ROOM_COUNT,//达到最大的持久群组数量
  IM_DECLINE_REASON_MAX_TEMPORARY_ROOM_COUNT,//达到最大的会议数量
  IM_DECLINE_REASON_FROM_WEIBO;//微博的群组
}
