/*
 * Shows a text file in a WebView, one window of at most PAGE_SIZE bytes at a time. onViewCreated
 * opens the file, show loads the first window, and onBottom and onTop load the next or previous
 * window. Each read leaves the file pointer at the end of the window just loaded, and that pointer
 * is the only paging state. loadData decodes the bytes, HTML-escapes them and hands them to the
 * WebView, while isLoading blocks further paging until the page finishes. Windows are cut at raw
 * byte offsets, not at character or line boundaries.
 */
package com.dallalix.truetouch.reader;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.vconf.sdk.log.KLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Arrays;

public class TxtReader extends BaseReader {

	/**
	 * Window size in bytes: 131072.
	 */
	private static final int PAGE_SIZE = 128 * 1024;

	/**
	 * Set by loadData and cleared in onPageFinished. While it is true, onTop and onBottom return
	 * without reading, so the pointer cannot move during a render.
	 */
	private boolean isLoading = false;
	private RandomAccessFile raf;
	protected KWebView webView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
		webView = new KWebView(getActivity());
		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				isLoading = false;
			}
		});
		root.addView(webView);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// Kept open until onDestroy. If opening fails, raf stays null and show returns false.
			raf = new RandomAccessFile(srcFilePath, "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void prepareShow() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.destroy();
		webView = null;
		if(raf != null) {
			try {
				raf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			raf = null;
		}
	}

	@Override
	public final boolean show() {
		if(raf == null) {
			return false;
		}
		byte[] buf = new byte[PAGE_SIZE];
		try {
			raf.seek(0);
			int len = raf.read(buf);
			// A short read keeps only the bytes read, and the -1 that read returns at end of file
			// becomes an empty window through Math.max. For example, a 5000-byte file loads bytes
			// 0–4999 and leaves the pointer at 5000.
			loadData(len < PAGE_SIZE ? Arrays.copyOf(buf, Math.max(len, 0)) : buf);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public final void onTop() {
		if(isLoading) {
			return;
		}
		try {
			long pos = raf.getFilePointer();
			// The pointer sits at the end of the shown window, which starts on a PAGE_SIZE boundary
			// and may be shorter than PAGE_SIZE when it is the last one. The previous window starts
			// one PAGE_SIZE before the shown one. If the shown window starts at 0 it is the first.
			long start = (pos - 1) / PAGE_SIZE * PAGE_SIZE;
			// For example, a pointer at 300000, inside a short last window, gives start 262144, so
			// bytes 131072–262143 are loaded. A pointer at 131072 gives start 0, and nothing
			// happens.
			if(start < PAGE_SIZE) {
				return;
			}
			raf.seek(start - PAGE_SIZE);
			byte[] buf = new byte[PAGE_SIZE];
			// Afterwards the pointer sits at start, the end of the newly shown window, which keeps
			// the formula above valid for the next call.
			raf.read(buf);
			loadData(buf);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onBottom() {
		if(isLoading) {
			return;
		}
		try {
			long pos = raf.getFilePointer();
			long totalSize = raf.length();
			// A pointer at or past the end means the last window is already shown.
			if(pos >= totalSize) {
				return;
			}
			long size = totalSize - pos;
			// Reads the rest of the file, capped at PAGE_SIZE. The cast to int only happens when
			// size is smaller than PAGE_SIZE.
			byte[] buf = new byte[PAGE_SIZE < size ? PAGE_SIZE : (int) size];
			raf.read(buf);
			loadData(buf);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadData(byte[] buf) {
		isLoading = true;
		// The charset is detected from the whole file on each load, not from buf, choosing between
		// utf-8 and gbk. gbk is used when detection gives null.
		String charset = KFileUtility.detectCharset(new File(srcFilePath), new String[]{"utf-8", "gbk"});
		KLog.p("srcFilePath=%s, encoding=%s", srcFilePath, charset);
		charset = charset != null ? charset : "gbk";
		String text = new String(buf, Charset.forName(charset));
		// Escaping makes markup characters show literally, and newlines become line breaks. The
		// result is a Java string, so it is passed as utf-8 whatever the file's charset.
		String data = TextUtils.htmlEncode(text).replace("\n", "<br>");
		webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}
}
