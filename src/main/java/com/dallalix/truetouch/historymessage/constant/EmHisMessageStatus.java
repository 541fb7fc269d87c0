package com.dallalix.truetouch.historymessage.constant;

/**
 * Status of a history message or transfer; the _my suffix marks actions by this side, _left by the
 * other side.
 */
public enum EmHisMessageStatus {
	successed,
	failed,						// 失败
	sending,					// 下载（发送/接收）中
	status_delay, 				// 超时未接受
	status_waitsend, 			// 待发送
	status_cancel_send_my, 		// 自己取消发送
	status_refuse_left, 		// 对方拒发
	status_waitreceive, 		// 待接收
	status_refuse_my, 			// 自己拒收
	status_cancel_send_left, 	// 对方取消发送
	status_cancel_receive_my, 	// 自己取消接收
	status_cancel_receive_left, // 对方取消接收
	status_have_receive_other, 	// 发送时，对方已接收

}
