/*
 * A confirmation dialog fragment with a notice line and three buttons: two confirm buttons and a
 * cancel button, each routed to its own OnOkListener. The constructors only store texts, an
 * optional layout id and the listeners in fields. onCreateView picks the layout, and onViewCreated
 * fills in texts and wires the clicks. onCreateDialog and onResume hand the window to PcDialogUtil
 * for bottom-popup attributes and sizing. A listener receives getDialog() and a null second
 * argument; with no listener, a confirm button only hides the IME, while cancel hides the IME and
 * dismisses.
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
 * 自定义确认对话框
 */
public class ConfirmDialogFragWith3Btn extends PcDialogFragmentV4 {

	private String noticeText;
	private String okText1, okText2, cancelText;
	private OnOkListener mOnOkListener1, mOnOkListener2, mOnCancelListener;
	/**
	 * Zero means onCreateView chooses one of the built-in layouts by orientation; any other value
	 * is inflated as given.
	 */
	private int viewResourceId;

	private boolean touchOutsideCanceled = true;// 点击区域外是否允许取消本对话框

	/**
	 * Leaves every text and listener null and the layout id 0, so the default layout keeps its own
	 * texts and all three buttons use the no-listener behaviour.
	 */
	public ConfirmDialogFragWith3Btn() {
		setStyle(0, R.style.My_Dialog_Theme);
	}

	/**
	 * 使用自定义Layout文件Id
	 * @param viewResouce 自定义Layout文件Id,传入0则使用默认布局
	 * @param noticeText 提示语
	 * @param okText1 第一个确定按钮文本,传入空则不更新文本
	 * @param okText2 第二个确定按钮文本,传入空则不更新文本
	 * @param cancelText 取消按钮文本,传入空则不更新文本
	 * @param onOkListener1
	 * @param onOkListener2
	 * @param onCancelListener
	 */
	public ConfirmDialogFragWith3Btn(int viewResouce, String noticeText, String okText1, String okText2, String cancelText, final OnOkListener onOkListener1, final OnOkListener onOkListener2, final OnOkListener onCancelListener) {
		this.noticeText = noticeText;
		this.okText1 = okText1;
		this.okText2 = okText2;
		this.cancelText = cancelText;
		this.viewResourceId = viewResouce;
		this.mOnOkListener1 = onOkListener1;
		this.mOnOkListener2 = onOkListener2;
		this.mOnCancelListener = onCancelListener;
		// Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is customised.
		setStyle(0, R.style.My_Dialog_Theme);
	}

	/**
	 *
	 * @param noticeText
	 * @param okText1 第一个确定按钮文本,传入null则不更新文本
	 * @param okText2 第二个确定按钮文本,传入null则不更新文本
	 * @param onOkListener1
	 * @param onOkListener2
	 */
	public ConfirmDialogFragWith3Btn(String noticeText, String okText1, String okText2, final OnOkListener onOkListener1, final OnOkListener onOkListener2) {
		// No cancel listener is passed, so the cancel button falls back to hiding the IME and
		// dismissing.
		this(0,  noticeText, okText1, okText2, "", onOkListener1, onOkListener2, null);
	}

	/**
	 *
	 * @param noticeText
	 * @param okText1 第一个确定按钮文本,传入null则不更新文本
	 * @param okText2 第二个确定按钮文本,传入null则不更新文本
	 * @param cancelText 取消按钮文本,传入null则不更新文本
	 * @param onOkListener1
	 * @param onOkListener2
	 * @param onCancelListener
	 */
	public ConfirmDialogFragWith3Btn(String noticeText, String okText1, String okText2, String cancelText, final OnOkListener onOkListener1, final OnOkListener onOkListener2, final OnOkListener onCancelListener) {
		// Layout id 0 selects the built-in portrait or landscape layout.
		this(0,  noticeText,  okText1, okText2, cancelText, onOkListener1, onOkListener2, onCancelListener);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		if (dialog != null) {
			PcDialogUtil.setAttributes4PupfromBottom(getActivity(), dialog);
		}
		// ADJUST_RESIZE shrinks the dialog window when the soft keyboard opens instead of panning
		// it.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setCanceledOnTouchOutside(touchOutsideCanceled);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A custom layout always wins; the landscape layout is used only when the requested
		// orientation is exactly SENSOR_LANDSCAPE, so an activity requesting plain LANDSCAPE gets
		// the portrait layout.
		if(viewResourceId != 0)
			return inflater.inflate(viewResourceId, container, false);
		else if(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)//横屏样式
			return inflater.inflate(R.layout.alert_dialog_comfirm_view_landscape_with_3btn, container, false);// container不能传null!!! 否则layout_width等属性值会无效
		return inflater.inflate(R.layout.alert_dialog_confirm_view_with_3btn, container, false);// container不能传null!!! 否则layout_width等属性值会无效
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Any layout used here, custom or built-in, must contain TextViews with ids cancel, ok1,
		// ok2 and notice_text, because each is dereferenced without a check.
		final TextView cancelView = (TextView) view.findViewById(R.id.cancel);
		final TextView okView1 = (TextView) view.findViewById(R.id.ok1);
		final TextView okView2 = (TextView) view.findViewById(R.id.ok2);
		TextView noticeView = (TextView) view.findViewById(R.id.notice_text);

		// Null or empty texts leave whatever text the layout declares.
		if(!TextUtils.isEmpty(noticeText))
			noticeView.setText(noticeText);

		if(!TextUtils.isEmpty(okText1))
			okView1.setText(okText1);
		if(!TextUtils.isEmpty(okText2))
			okView2.setText(okText2);
		if(!TextUtils.isEmpty(cancelText))
			cancelView.setText(cancelText);

		// When a listener is set, this click does not dismiss the dialog, so the listener must do
		// that itself; without one the dialog stays open and only the IME is hidden.
		okView1.setOnClickListener(new View.OnClickListener() {// 第一个确定
			@Override
			public void onClick(View v) {
				if (mOnOkListener1 != null) {
					mOnOkListener1.onOkClick(getDialog(), null);
				}
				else if(getDialog() != null)
					ImeUtil.hideIme(getDialog().getCurrentFocus());
			}
		});
		okView2.setOnClickListener(new View.OnClickListener() {// 第二个确定
			@Override
			public void onClick(View v) {
				if (mOnOkListener2 != null) {
					mOnOkListener2.onOkClick(getDialog(), null);
				}
				else if(getDialog() != null)
					ImeUtil.hideIme(getDialog().getCurrentFocus());
			}
		});

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The IME is hidden before dismissing, while the dialog still has a focused view;
				// dismissAllowingStateLoss avoids an exception if the activity state was already
				// saved.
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
		// DialogFragment shows the dialog in onStart, so by onResume the window exists and the
		// width and height set here apply to it.
		PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
	}

}
