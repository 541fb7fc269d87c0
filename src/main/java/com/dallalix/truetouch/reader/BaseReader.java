/*
 * Builds each reader as a full-size FrameLayout holding a centred progress bar that starts hidden.
 * Once the activity exists, one PrepareTask shows the bar, runs prepareShow in the background,
 * then hides the bar and calls show if the fragment is still added. onDestroy cancels the task.
 * KWebView passes vertical edge hits on to onTop and onBottom.
 */
package com.dallalix.truetouch.reader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dallalix.truetouch.app.v4fragment.TFragment;

/**
 * 文件阅读器基类(打开收到的文件/我的文件)：参数KEY_SRC_FILE_PATH给出文件路径，
 * 子类把内容视图加进onCreateView返回的FrameLayout；prepareShow()在后台线程解析文件，
 * 完成后在界面线程调用show()显示。
 */
public abstract class BaseReader extends TFragment {

	public interface Callback {
		void onError();
	}

	public static final String KEY_SRC_FILE_PATH = "srcFilePath";

	/**
	 * This class never assigns it; the host or a subclass sets it to hear about failures.
	 */
	protected Callback callback;
	/**
	 * Saved in onAttach because onCreateView builds its views with it, so it is only valid after
	 * attach.
	 */
	protected Context ctx;
	protected String srcFilePath;

	private ProgressBar loadProgressBar;
	private PrepareTask prepareTask;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ctx = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(ctx);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		loadProgressBar = new ProgressBar(ctx);
		loadProgressBar.setVisibility(View.GONE);
		root.addView(loadProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// srcFilePath stays null without arguments. It is set before prepareShow reads it, because
		// the task starts later, in onActivityCreated.
		Bundle args = getArguments();
		if (args != null) {
			srcFilePath = args.getString(KEY_SRC_FILE_PATH);
		}
		// 进度条在子类加入的内容视图之上
		loadProgressBar.bringToFront();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The null check makes the load run only once per fragment instance, even if
		// onActivityCreated runs again after the view is recreated.
		if (prepareTask == null) {
			prepareTask = new PrepareTask();
			prepareTask.execute();
		}
	}

	@Override
	public void onDestroy() {
		if (prepareTask != null) {
			// cancel(true) interrupts the background work, and a cancelled AsyncTask skips
			// onPostExecute, so show is not called after destroy.
			prepareTask.cancel(true);
			prepareTask = null;
		}
		super.onDestroy();
	}

	/** 后台线程中解析文件(不可操作视图) */
	protected abstract void prepareShow();

	/** 界面线程中显示解析结果，返回是否已显示 */
	protected abstract boolean show();

	/** 内容滚动到顶部 */
	protected void onTop() {
	}

	/** 内容滚动到底部 */
	protected void onBottom() {
	}

	private class PrepareTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			loadProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			prepareShow();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			loadProgressBar.setVisibility(View.GONE);
			// The bar is hidden first either way; show runs only while the fragment is still
			// added, and its return value is ignored here.
			if (isAdded()) {
				show();
			}
		}
	}

	protected class KWebView extends WebView {
		public KWebView(Context context) {
			super(context);
			// 关闭密码保存，移除旧版WebView默认注册的JavaScript接口
			getSettings().setSavePassword(false);
			removeJavascriptInterface("accessibility");
			removeJavascriptInterface("accessibilityTraversal");
			removeJavascriptInterface("searchBoxJavaBridge_");
		}

		@Override
		protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
			super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
			// 垂直方向到边：scrollY为0是顶部，否则是底部
			if (clampedY) {
				if (scrollY == 0) {
					BaseReader.this.onTop();
				} else {
					BaseReader.this.onBottom();
				}
			}
		}
	}
}
