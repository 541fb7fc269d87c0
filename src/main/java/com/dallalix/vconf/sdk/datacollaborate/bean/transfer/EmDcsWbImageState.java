package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 白板状态
 * 
 */
public enum EmDcsWbImageState {
	/**
	 * emImageStateDownloading is ordinal 0; emImageStateInit, declared fifth, is ordinal 4.
	 */
	emImageStateDownloading, // 正在下载中
	emImageStateDownLoadFail,// 资源下载失败
	emImageStateOwnerAlreadyLeave,// 分享人已经退出
	emImageStateDownLoadOk,// 资源下载完成，在附件目录中可以找到该资源
	emImageStateInit,// 初始化状态
	emImageStateConvertFail,// 下载打开资源失败
	emImageStateSelfAlreadyLeave,// 自己已经退出
}
