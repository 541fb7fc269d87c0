/*
 * A two-button confirmation dialog fragment: a notice line, a confirm button routed to an
 * OnOkListener, and a cancel button. Constructors store texts, an optional layout id and the
 * confirm listener. onCreateView picks the layout, onViewCreated applies texts and click handlers,
 * and onCreateDialog and onResume let PcDialogUtil style and size the window as a bottom popup. No
 * constructor here assigns mOnCancelListener, so the cancel button takes its fallback path of
 * hiding the IME and dismissing.
 */
package com.pc.app.dialog.v4;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pc.app.dialog.OnOkListener;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.dialog.PcDialogUtil;
import com.pc.utils.ime.ImeUtil;
import com.privatecustom.publiclibs.R;

/**
 * 自定义确认对话框
 */
public class ConfirmDialogFragment extends PcDialogFragmentV4 {

	private OnOkListener mOnOkListener, mOnCancelListener = null;
	private String noticeText;
	private String okText, cancelText;
	/**
	 * Zero selects a built-in layout in onCreateView; any other value is inflated directly.
	 */
	private int viewResourceId;

	private boolean touchOutsideCanceled = true;// 点击区域外是否允许取消本对话框

	public ConfirmDialogFragment() {
		// Delegating keeps setStyle applied even when the fragment is created with no arguments;
		// all texts and the listener stay null.
		this(0, null, null, null, null);
	}

	/**
	 * 使用自定义Layout文件Id
	 * @param viewResouce 自定义Layout文件Id,传入0则使用默认布局
	 * @param noticeText 提示语
	 * @param okText 确定按钮文本,传入空则不更新文本
	 * @param cancelText 取消按钮文本,传入空则不更新文本
	 * @param onOkListener
	 */
	public ConfirmDialogFragment(int viewResouce, String noticeText, String okText, String cancelText, final OnOkListener onOkListener) {
		this.noticeText = noticeText;
		this.okText = okText;
		this.cancelText = cancelText;
		this.viewResourceId = viewResouce;
		this.mOnOkListener = onOkListener;
		setStyle(0, R.style.My_Dialog_Theme);
	}

	/**
	 *
	 * @param noticeText
	 * @param onOkListener
	 */
	public ConfirmDialogFragment(String noticeText, final OnOkListener onOkListener) {
		// Null button texts keep the layout's own labels.
		this(0,  noticeText, null, null, onOkListener);
	}

	/**
	 *
	 * @param noticeText
	 * @param okText 确定按钮文本,传入null则不更新文本
	 * @param cancelText 取消按钮文本,传入null则不更新文本
	 * @param onOkListener
	 */
	public ConfirmDialogFragment(String noticeText, String okText, String cancelText, final OnOkListener onOkListener) {
		// Layout id 0 means the built-in layout is chosen by orientation.
		this(0,  noticeText,  okText, cancelText, onOkListener);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		if (dialog != null) {
			PcDialogUtil.setAttributes4PupfromBottom(getActivity(), dialog);
		}
		// ADJUST_RESIZE makes the window shrink above the soft keyboard rather than pan.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCanceledOnTouchOutside(touchOutsideCanceled);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A custom layout wins; otherwise the landscape layout is used when
		// TerminalUtils.isOrientationLandscape2 reports landscape, and the portrait one in every
		// other case.
		if(viewResourceId != 0)
			return inflater.inflate(viewResourceId, container, false);
		else if(TerminalUtils.isOrientationLandscape2(getActivity()))//横屏样式
			return inflater.inflate(R.layout.alert_dialog_comfirm_view_landscape, container, false);// container不能传null!!! 否则layout_width等属性值会无效
		return inflater.inflate(R.layout.alert_dialog_confirm_view, container, false);// container不能传null!!! 否则layout_width等属性值会无效
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The layout must provide TextViews with ids cancel, ok and notice_text; each is used
		// without a null check.
		final TextView cancelView = (TextView) view.findViewById(R.id.cancel);
		final TextView okView = (TextView) view.findViewById(R.id.ok);
		TextView noticeView = (TextView) view.findViewById(R.id.notice_text);

		// Null or empty strings leave the layout's text in place.
		if(!TextUtils.isEmpty(noticeText))
			noticeView.setText(noticeText);

		if(!TextUtils.isEmpty(okText))
			okView.setText(okText);
		if(!TextUtils.isEmpty(cancelText))
			cancelView.setText(cancelText);

		// With a listener, dismissing is left to the listener; without one, the click only hides
		// the IME and the dialog stays open.
		okView.setOnClickListener(new View.OnClickListener() {// 确定
			@Override
			public void onClick(View v) {
				if (mOnOkListener != null) {
					mOnOkListener.onOkClick(getDialog(), null);
				} 
				else if(getDialog() != null)
					ImeUtil.hideIme(getDialog().getCurrentFocus());
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The IME is hidden while the dialog still has focus, then
				// dismissAllowingStateLoss closes it without throwing if state was already saved.
				if(mOnCancelListener != null)
					mOnCancelListener.onOkClick(getDialog(),  null);
				else {
					if (getDialog() != null) {
						ImeUtil.hideIme(getDialog().getCurrentFocus());
					}
					dismissAllowingStateLoss();// 未设置取消回调时默认关闭本对话框
				}
			}
		});


	}


	@Override
	public void onResume() {
		super.onResume();
		// The dialog is shown in onStart, so the size update here lands on an attached window.
		PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
	}

}
