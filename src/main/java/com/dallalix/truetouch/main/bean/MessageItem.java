/*
 * Message list entry sorted newest first by time, with localtime breaking ties the same way.
 */
package com.dallalix.truetouch.main.bean;

public class MessageItem implements Comparable<MessageItem> {
	public String header;// 头像
	public long time;// 排序的依据
	public long localtime;// 做辅助排序
	public String title;// 标题
	public String content;// 具体内容
	public int state;// 消息状态
	public String messagId;// 消息ID
	public int type;// 消息类型

	/**
	 * Replaces a null content with an empty string and keeps it, so later reads of the field also
	 * see the empty string.
	 */
	public String getContent() {
		if (content == null) {
			content = "";
		}

		return content;
	}

	@Override
	public int compareTo(MessageItem another) {
		if (another.time > time) {
			return 1;
		} else if (another.time == time) {
			if (another.localtime > localtime) {
				return 1;
			} else if (another.localtime < localtime) {
				return -1;
			} else {
				return 0;
			}
		} else {
			return -1;
		}
	}
}
