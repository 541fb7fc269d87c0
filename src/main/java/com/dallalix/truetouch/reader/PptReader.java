package com.dallalix.truetouch.reader;

import com.dallalix.truetouch.freader.KPptReader;

/**
 * PowerPoint(.ppt)阅读器(打开收到的文件/我的文件)：幻灯片转成网页(见KPptReader.toHtml)，如DocReader在WebView中显示。
 */
public class PptReader extends DocReader {

	@Override
	protected void prepareShow() {
		String html = KPptReader.toHtml(srcFilePath, saveDirPath) ;
		// If conversion returns null, dataToShow is left untouched, so show sees whatever it held
		// before.
		if(html != null){
			dataToShow = new StringBuffer(html) ;
		}
	}
}
