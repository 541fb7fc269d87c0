/*
 * Callback a host implements to accept or drop files from the pending-send set.
 */
package com.dallalix.truetouch.chat.listener;

import java.io.File;

/**
 * @desc：待发送文件回调接口
 */
public interface FileTransferUIListener {

	boolean addFile(File file);

	boolean subtractFile(File file);
}
