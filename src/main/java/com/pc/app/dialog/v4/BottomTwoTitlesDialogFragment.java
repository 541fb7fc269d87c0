/*
 * Shows a bottom confirmation dialog with notice text, tip text and OK and cancel buttons. Every
 * constructor delegates to the seven-argument one. onCreateDialog applies bottom-popup attributes
 * and resize-on-keyboard, and onCreateView picks the caller's layout or a default one.
 * onViewCreated replaces layout text only where a non-empty string was given and wires both
 * buttons. When a button has a listener, that listener alone decides whether the dialog closes.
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
import com.pc.utils.dialog.PcDialogUtil;
import com.pc.utils.ime.ImeUtil;
import com.privatecustom.publiclibs.R;

public class BottomTwoTitlesDialogFragment extends PcDialogFragmentV4
{

	private String tipText;
	private String okText, cancelText;

	private OnOkListener mOnOkListener;
	private OnOkListener mOnCancelListener;
	private int viewResourceId;
	private String noticeText;
	private boolean touchOutsideCanceled = true;

	public BottomTwoTitlesDialogFragment()
	{
		// Passing 0 and nulls selects the default layout and keeps all of its texts.
		this(0, null, null, null, null, null, null);
	}

	public BottomTwoTitlesDialogFragment(String noticeText, String okText, OnOkListener onOkListener, OnOkListener onCancelListener)
	{
		// This form leaves tipText and cancelText null, so the tip view and cancel button show the
		// layout's own text.
		this(0, noticeText, null, okText, null, onOkListener, onCancelListener);
	}

	public BottomTwoTitlesDialogFragment(String noticeText, String tipText, String okText, String cancelText, OnOkListener onOkListener,
			OnOkListener onCancelListener)
	{
		this(0, noticeText, tipText, okText, cancelText, onOkListener, onCancelListener);
	}

	public BottomTwoTitlesDialogFragment(int viewResouce, String noticeText, String tipText, String okText, String cancelText,
			OnOkListener onOkListener, OnOkListener onCancelListener)
	{
		this.noticeText = noticeText;
		this.tipText = tipText;
		this.okText = okText;
		this.cancelText = cancelText;

		this.viewResourceId = viewResouce;
		this.mOnOkListener = onOkListener;
		this.mOnCancelListener = onCancelListener;
		setStyle(0, R.style.My_Dialog_Theme);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog != null)
			PcDialogUtil.setAttributes4PupfromBottom(getActivity(), dialog);
		// Adjust-resize shrinks the dialog window when the soft keyboard opens instead of letting
		// the keyboard cover it.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		dialog.setCanceledOnTouchOutside(touchOutsideCanceled);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A custom layout must contain views with the ids cancel, ok, notice_text and tip_text,
		// because onViewCreated looks them up and uses them without null checks.
		if (viewResourceId != 0)
		{
			return inflater.inflate(viewResourceId, container, false);
		} else
			return inflater.inflate(R.layout.alert_dialog_comfirm_2titles_view_landscape, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		TextView mBtnClose = (TextView) view.findViewById(R.id.cancel);
		TextView mBtnOK = (TextView) view.findViewById(R.id.ok);

		TextView noticeTextView = (TextView) view.findViewById(R.id.notice_text);
		TextView tipTextView = (TextView) view.findViewById(R.id.tip_text);

		if (!TextUtils.isEmpty(noticeText))
		{
			noticeTextView.setText(noticeText);
		}

		if (!TextUtils.isEmpty(tipText))
		{
			tipTextView.setText(tipText);
		}

		if (!TextUtils.isEmpty(okText))
			mBtnOK.setText(okText);

		if (!TextUtils.isEmpty(cancelText))
			mBtnClose.setText(cancelText);

		mBtnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mOnOkListener != null)
				{
					// The dialog and a null second argument go to the listener; the dialog is not
					// dismissed here, so the listener must close it if needed.
					mOnOkListener.onOkClick(getDialog(), null);
				} else
				{
					// Without an OK listener, the button only hides the keyboard and leaves the
					// dialog open.
					if (getDialog() != null)
					{
						ImeUtil.hideIme(getDialog().getCurrentFocus());
					}
				}

			}
		});

		mBtnClose.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mOnCancelListener != null)
				{
					// The cancel listener is also called through onOkClick, so one OnOkListener
					// type serves both buttons.
					mOnCancelListener.onOkClick(getDialog(), null);
				} else
				{
					if (getDialog() != null)
					{
						ImeUtil.hideIme(getDialog().getCurrentFocus());
					}
					// dismissAllowingStateLoss lets the close go through even after the host
					// activity has saved its state.
					dismissAllowingStateLoss();
				}
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
	}
}
