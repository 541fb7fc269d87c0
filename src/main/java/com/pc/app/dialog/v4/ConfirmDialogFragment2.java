/*
 * A two-button confirmation dialog fragment in which both the confirm and the cancel actions can
 * be routed to OnOkListeners. Constructors store texts, an optional layout id and both listeners.
 * onCreateView selects the layout, onViewCreated sets texts and click handlers, and onCreateDialog
 * and onResume let PcDialogUtil style and size the window as a bottom popup. Each listener
 * receives getDialog() and a null second argument; with no confirm listener, the confirm button
 * only hides the IME.
 */
package com.pc.app.dialog.v4;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pc.app.dialog.OnOkListener;
import com.pc.utils.dialog.PcDialogUtil;
import com.pc.utils.ime.ImeUtil;
import com.privatecustom.publiclibs.R;

/**
 * 自定义确认对话框<br/>
 * 1、设置了mOnCancelListener之后，需要手动dismissAllowingStateLoss();<br/>
 * 2、未设置mOnCancelListener时，默认执行dismissAllowingStateLoss();<br/>
 */
public class ConfirmDialogFragment2 extends PcDialogFragmentV4 {

	private String noticeText;
	private String okText, cancelText;
	private OnOkListener mOnOkListener, mOnCancelListener;
	/**
	 * Zero makes onCreateView choose a built-in layout; any other id is inflated as given.
	 */
	private int viewResourceId;

	private boolean touchOutsideCanceled = true;// 点击区域外是否允许取消本对话框

	public ConfirmDialogFragment2() {
		// All texts and both listeners null with layout id 0, so the default layout and both
		// fallback click paths are used.
		this(0, null, null, null, null, null);
	}

	public ConfirmDialogFragment2(int viewResouce, String noticeText, String okText, String cancelText, final OnOkListener onOkListener, final OnOkListener onCancelListener) {
		this.noticeText = noticeText;
		this.okText = okText;
		this.cancelText = cancelText;
		this.viewResourceId = viewResouce;
		this.mOnOkListener = onOkListener;
		this.mOnCancelListener = onCancelListener;
		// Style 0 is STYLE_NORMAL; only the theme changes.
		setStyle(0, R.style.My_Dialog_Theme);
	}

	public ConfirmDialogFragment2(String noticeText, final OnOkListener onOkListener, final OnOkListener onCancelListener) {
		// Null button texts keep the labels the layout declares.
		this(0,  noticeText, null, null, onOkListener, onCancelListener);
	}

	public ConfirmDialogFragment2(String noticeText, String okText, String cancelText, final OnOkListener onOkListener, final OnOkListener onCancelListener) {
		this(0,  noticeText,  okText, cancelText, onOkListener, onCancelListener);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		if (dialog != null) {
			PcDialogUtil.setAttributes4PupfromBottom(getActivity(), dialog);
		}
		// ADJUST_RESIZE shrinks the dialog window when the soft keyboard appears.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCanceledOnTouchOutside(touchOutsideCanceled);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only an exact SENSOR_LANDSCAPE request picks the landscape layout; plain LANDSCAPE or
		// unspecified orientation gets the portrait one.
		if(viewResourceId != 0)
			return inflater.inflate(viewResourceId, container, false);
		else if(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)//横屏样式
			return inflater.inflate(R.layout.alert_dialog_comfirm_view_landscape, container, false);// container不能传null!!! 否则layout_width等属性值会无效
		return inflater.inflate(R.layout.alert_dialog_confirm_view, container, false);// container不能传null!!! 否则layout_width等属性值会无效
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Whatever layout is inflated must contain TextViews with ids cancel, ok and notice_text,
		// since none is null-checked.
		final TextView cancelView = (TextView) view.findViewById(R.id.cancel);
		final TextView okView = (TextView) view.findViewById(R.id.ok);
		TextView noticeView = (TextView) view.findViewById(R.id.notice_text);

		if(!TextUtils.isEmpty(noticeText))
			noticeView.setText(noticeText);

		if(!TextUtils.isEmpty(okText))
			okView.setText(okText);
		if(!TextUtils.isEmpty(cancelText))
			cancelView.setText(cancelText);

		// When a listener is set, the click does not dismiss, so closing the dialog is up to the
		// listener.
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
				// With no cancel listener, the IME is hidden first, while a focused view still
				// exists, and then dismissAllowingStateLoss closes the dialog even after state has
				// been saved.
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
		// The dialog is shown in onStart, so by now its window exists and the new width and height
		// take effect.
		PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
	}

}
