package com.dallalix.truetouch.meeting.constant;

/**
 * Devices of a meeting room, by the id the platform lists for the room.
 */
public enum EmMeetDeviceId {
	video(1),//视频设备
	projector(2),//投影仪
	whiteboard(3);//白板

	private final int value;

	EmMeetDeviceId(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
