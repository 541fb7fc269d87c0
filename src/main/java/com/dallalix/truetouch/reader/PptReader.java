package com.dallalix.truetouch.reader;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.freader.KPptReader;
import com.dallalix.truetouch.freader.KToast;
import com.dallalix.truetouch.sky.R;

import java.io.File;

/**
 * PowerPoint(.ppt)阅读器(打开收到的文件/我的文件)：幻灯片转成网页(见KPptReader.toHtml)在WebView中显示。
 */
public class PptReader extends BaseReader {
	private StringBuffer dataToShow ;
	private String saveDirPath ;
	private int cnt = 0 ;
	private KWebView webView ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout p = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
		this.webView = new KWebView(getActivity());
		WebSettings s = webView.getSettings() ;
		s.setLoadWithOverviewMode(true);
		s.setUseWideViewPort(true);
		s.setBuiltInZoomControls(true);
		s.setDisplayZoomControls(false);

		p.addView(webView);
		return p ;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		File file = new File(ctx.getFilesDir().getAbsolutePath()+"/"
				+KFileUtility.getExt(KFileUtility.getFieName(srcFilePath))+"/"+cnt++);
		if(!file.exists()){
			file.mkdirs();
		}
		this.saveDirPath = file.getAbsolutePath() ;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		KFileUtility.deleteFile(saveDirPath);
	}

	@Override
	protected void prepareShow() {
		String html = KPptReader.toHtml(srcFilePath, saveDirPath) ;
		if(html != null){
			dataToShow = new StringBuffer(html) ;
		}
	}

	@Override
	protected final boolean show() {
		if(dataToShow==null){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					KToast.show(0, R.string.vconf_Share_decode_failed) ;
					if(callback!=null)
						callback.onError();
				}
			}, 1000);
			return false ;
		}
		this.webView
		.loadDataWithBaseURL("file:///"+saveDirPath+"/",
				dataToShow.toString(), "text/html", "utf-8", null);
		return true ;
	}
}
