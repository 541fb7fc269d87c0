/*
 * Wraps BottomPopupDialogTip in a dialog fragment. A constructor stores a click listener, a cancel
 * listener, the outside-touch flag and two titles, given either as strings or as string resource
 * ids. onCreateDialog turns any resource ids into text and builds the tip dialog from the stored
 * values. onResume then applies the bottom-popup width and height helper to the shown dialog.
 */
package com.pc.app.dialog.v4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pc.app.dialog.BottomPopupDialogTip;
import com.pc.utils.StringUtils;
import com.pc.utils.dialog.PcDialogUtil;
import com.privatecustom.publiclibs.R;

public class BottomPopupDialogFragmentTip extends PcDialogFragmentV4
{
	private View.OnClickListener listener;

	private int largeTitleResId;
	private String largeTitle;
	private int smallTitleResId;
	private String smallTitle;
	/**
	 * Defaults to false, unlike the sibling dialogs, so the no-argument constructor gives a dialog
	 * that a touch outside does not cancel.
	 */
	private boolean touchOutsideCanceled;

	/**
	 * With this constructor the listener and both titles stay null and both ids stay 0, so
	 * onCreateDialog passes null titles to the tip dialog.
	 */
	public BottomPopupDialogFragmentTip()
	{
		setStyle(0, R.style.Bottom_Dialog_Theme);
	}

	public BottomPopupDialogFragmentTip(View.OnClickListener listener, final boolean touchOutsideCanceled, DialogInterface.OnCancelListener onCancelListener,
			String largeTitle, String smallTitle)
	{
		this.largeTitle = largeTitle;
		this.smallTitle = smallTitle;
		this.touchOutsideCanceled = touchOutsideCanceled;
		this.listener = listener;
		// Hands the cancel listener to the base class instead of keeping it in a field here.
		setOnCancelListener(onCancelListener);
		setStyle(0, R.style.Bottom_Dialog_Theme);
	}

	public BottomPopupDialogFragmentTip(View.OnClickListener listener, final boolean touchOutsideCanceled, DialogInterface.OnCancelListener onCancelListener,
			int largeTitleResId, int smallTitleResId)
	{
		this.largeTitleResId = largeTitleResId;
		this.smallTitleResId = smallTitleResId;
		this.touchOutsideCanceled = touchOutsideCanceled;
		this.listener = listener;
		setOnCancelListener(onCancelListener);
		setStyle(0, R.style.Bottom_Dialog_Theme);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		try
		{
			// A title passed as a string wins; the id is read only when the string is empty by
			// StringUtils.isNull and the id is non-zero. With the id constructor, largeTitle
			// starts null, so getString(largeTitleResId) fills it.
			if (StringUtils.isNull(largeTitle) && largeTitleResId != 0)
				largeTitle = getString(largeTitleResId);
		} catch (Exception e)
		{
			// A failed lookup falls back to an empty title instead of aborting dialog creation.
			largeTitle = "";
		}

		try
		{
			if (StringUtils.isNull(smallTitle) && smallTitleResId != 0)
				smallTitle = getString(smallTitleResId);
		} catch (Exception e)
		{
			smallTitle = "";
		}

		// The outside-touch flag goes to the tip dialog's constructor and is also applied to it
		// directly on the next line.
		Dialog dialog = new BottomPopupDialogTip(getActivity(), listener, largeTitle, smallTitle, touchOutsideCanceled);

		dialog.setCanceledOnTouchOutside(touchOutsideCanceled);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
	}
}
