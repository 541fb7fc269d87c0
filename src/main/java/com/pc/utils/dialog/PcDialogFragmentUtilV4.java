/*
 * Builds the library's dialogs and shows each one inside a DialogFragment, along one of two paths.
 * Ready-made fragments from the library go straight to show(), which adds them under the tag and
 * commits. Plain dialogs are described by a DialogFactory lambda, which showDialog() hands to a
 * new DialogDisplayFragment. That fragment calls the lambda in onCreateDialog, so the views are
 * only built once the fragment makes its dialog. The progress and input dialogs build their
 * layouts in code inside such factories, capturing the caller's arguments.
 */
package com.pc.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.pc.app.dialog.BottomPopupDialog;
import com.pc.app.dialog.BottomPopupDialogListView;
import com.pc.app.dialog.OnOkListener;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.dialog.v4.BottomTwoTitlesDialogFragment;
import com.pc.app.dialog.v4.ConfirmDialogFragment2;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.app.dialog.v4.PromptDialogFragmentV4;
import com.privatecustom.publiclibs.R;

/**
 * Shows the library's dialogs as dialog fragments: each method commits the fragment with the
 * given transaction under tag and returns it, for the caller to register with setDialogFragment.
 */
public class PcDialogFragmentUtilV4 {

	/** makes the dialog a DialogDisplayFragment shows */
	interface DialogFactory {
		/**
		 * Called with the host activity each time the fragment builds its dialog, so it must
		 * return a new Dialog every call.
		 */
		Dialog create(Context context);
	}

	/**
	 * A dialog fragment showing a plain Dialog made by a factory. Recreated by the system without
	 * its factory, it closes itself.
	 */
	public static class DialogDisplayFragment extends PcDialogFragmentV4 {
		/**
		 * Set only by showDialog straight on the field and never saved in arguments, so a fragment
		 * the system recreates sees null here.
		 */
		private DialogFactory mFactory;

		/**
		 * The fragment framework needs a public no-argument constructor to recreate the fragment.
		 */
		public DialogDisplayFragment() {
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// With no factory there is nothing to show, so the fragment stops acting as a dialog
			// and removes itself. It still returns the base dialog, because this method must
			// return one.
			if (mFactory == null) {
				setShowsDialog(false);
				dismissAllowingStateLoss();
				return super.onCreateDialog(savedInstanceState);
			}
			// requireActivity() throws if the fragment is not attached, which does not happen
			// while the framework is creating its dialog.
			return mFactory.create(requireActivity());
		}
	}

	/**
	 * Commits allowing state loss, so showing after the activity has saved its state does not
	 * throw, but the fragment may then be gone after a restore.
	 */
	private static DialogFragment show(FragmentTransaction ft, String tag, DialogFragment fragment) {
		ft.add(fragment, tag);
		ft.commitAllowingStateLoss();
		return fragment;
	}

	private static DialogFragment showDialog(FragmentTransaction ft, String tag, DialogFactory factory,
			DialogInterface.OnCancelListener cancelListener) {
		// The factory is set before show() commits, which matters because the commit runs later
		// and onCreateDialog reads mFactory.
		DialogDisplayFragment fragment = new DialogDisplayFragment();
		fragment.mFactory = factory;
		fragment.setOnCancelListener(cancelListener);
		return show(ft, tag, fragment);
	}

	/** a bottom menu of the items of arrayResId with a title; touching outside closes it */
	public static DialogFragment bottomPopupDialog(FragmentTransaction ft, String tag, View.OnClickListener[] listeners,
			DialogInterface.OnCancelListener cancelListener, int arrayResId, PcEmDialogType[] types, String title) {
		// Same as the full overload with touchOutsideCanceled fixed to true.
		return bottomPopupDialog(ft, tag, listeners, true, cancelListener, arrayResId, types, title);
	}

	/** as bottomPopupDialog with the title given as a string resource */
	public static DialogFragment bottomPopupDialog(FragmentTransaction ft, String tag, final View.OnClickListener[] listeners,
			DialogInterface.OnCancelListener cancelListener, final int arrayResId, final PcEmDialogType[] types,
			final int titleResId) {
		// The title is resolved inside the factory with the dialog's context, each time the dialog
		// is built.
		return showDialog(ft, tag, context -> new BottomPopupDialog(context, arrayResId, types, listeners,
				context.getString(titleResId), true), cancelListener);
	}

	public static DialogFragment bottomPopupDialog(FragmentTransaction ft, String tag, final View.OnClickListener[] listeners,
			final boolean touchOutsideCanceled, DialogInterface.OnCancelListener cancelListener, final int arrayResId,
			final PcEmDialogType[] types, final String title) {
		return showDialog(ft, tag, context -> new BottomPopupDialog(context, arrayResId, types, listeners, title,
				touchOutsideCanceled), cancelListener);
	}

	/** a bottom menu of the items of arrayResId (with icons drawableResIds, may be null) under a title and subtitle */
	public static DialogFragment bottomPopupDialogExtras(FragmentTransaction ft, String tag, final View.OnClickListener[] listeners,
			DialogInterface.OnCancelListener cancelListener, final int arrayResId, final int[] drawableResIds,
			final PcEmDialogType[] types, final String title, final String subTitle) {
		return showDialog(ft, tag, context -> new BottomPopupDialogListView(context, arrayResId, types, listeners,
				drawableResIds, title, subTitle), cancelListener);
	}

	/**
	 * These library fragments are built by their own constructors, so they go through show() with
	 * no factory and no cancel listener.
	 */
	public static DialogFragment bottomTwoTitlesDialogFragment(FragmentTransaction ft, String tag, String noticeText,
			String tipText, String okText, String cancelText, OnOkListener onOkListener, OnOkListener onCancelListener) {
		return show(ft, tag, new BottomTwoTitlesDialogFragment(noticeText, tipText, okText, cancelText, onOkListener,
				onCancelListener));
	}

	public static DialogFragment bottomPopupConfirmDialogFragment2(FragmentTransaction ft, String tag, String noticeText,
			String okText, String cancelText, OnOkListener onOkListener, OnOkListener onCancelListener) {
		return show(ft, tag, new ConfirmDialogFragment2(noticeText, okText, cancelText, onOkListener, onCancelListener));
	}

	/**
	 * A bottom dialog asking for one line of text: title over an input prefilled with text (hint when
	 * empty) that takes at most maxLength chars of inputType, limited to digits when that is not
	 * empty; OK hands the input to onOkListener, which closes the dialog when it accepts it.
	 */
	public static DialogFragment bottomPopupInputDialogFragment(final String title, FragmentTransaction ft, String tag,
			final OnOkListener onOkListener, final String text, final String hint, final int maxLength,
			final int inputType, final boolean touchOutsideCanceled, final String digits) {
		// Passes no cancel listener, so Cancel and outside touches just close the dialog.
		return showDialog(ft, tag, context -> {
			final Dialog dialog = new Dialog(context, R.style.Bottom_Dialog_Theme);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(pad, pad, pad, pad);
			layout.setBackgroundResource(R.drawable.alert_dialog_bg_bottom);
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setGravity(Gravity.CENTER);
			layout.addView(titleView);
			final EditText input = new EditText(context);
			input.setSingleLine(true);
			input.setInputType(inputType);
			// A null or empty digits keeps the keys of inputType; otherwise only the characters in
			// digits are accepted.
			if (digits != null && digits.length() > 0) {
				input.setKeyListener(DigitsKeyListener.getInstance(digits));
			}
			// A maxLength of 0 or less sets no limit.
			if (maxLength > 0) {
				input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
			}
			input.setHint(hint);
			// The text is set after the filters, so a prefill is cut to maxLength too, e.g.
			// maxLength 4 with text "123456" shows "1234".
			input.setText(text);
			layout.addView(input);
			LinearLayout buttons = new LinearLayout(context);
			TextView cancel = new TextView(context);
			cancel.setText(R.string.cancel);
			cancel.setGravity(Gravity.CENTER);
			cancel.setPadding(pad, pad, pad, pad);
			// Uses cancel() rather than dismiss(), so the dialog's cancel handling runs just as
			// for the back key.
			cancel.setOnClickListener(v -> dialog.cancel());
			TextView ok = new TextView(context);
			ok.setText(R.string.ok);
			ok.setGravity(Gravity.CENTER);
			ok.setPadding(pad, pad, pad, pad);
			// OK does not close the dialog; the listener gets the dialog and the typed text and
			// must close it itself. With a null listener OK does nothing.
			ok.setOnClickListener(v -> {
				if (onOkListener != null) {
					onOkListener.onOkClick(dialog, input.getText().toString());
				}
			});
			// Zero width with weight 1 on both buttons splits the row in equal halves.
			buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			layout.addView(buttons);
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(touchOutsideCanceled);
			// The window is laid out after setContentView, full width at the bottom, and only if
			// the dialog has a window.
			if (dialog.getWindow() != null) {
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.getWindow().setGravity(Gravity.BOTTOM);
			}
			return dialog;
		}, null);
	}

	/** a message that closes itself after a second */
	public static DialogFragment promptDialog(FragmentTransaction ft, String tag, String message) {
		return show(ft, tag, new PromptDialogFragmentV4(message, 1000, null));
	}

	/** a spinner with a message that only the program closes */
	public static DialogFragment loadDialog(FragmentTransaction ft, String tag, String message) {
		// Not cancelable, spinner on, no outside-touch cancel and no listener, so only the program
		// can close it.
		return progressInfoDialog(ft, tag, false, true, message, false, null);
	}

	public static DialogFragment progressInfoDialog(FragmentTransaction ft, String tag, boolean cancelable,
			boolean showProgress, final int messageResId) {
		// Passes a null message, so the text comes from messageResId.
		return progressDialog(ft, tag, cancelable, showProgress, null, messageResId, false, null, LinearLayout.HORIZONTAL);
	}

	public static DialogFragment progressInfoDialog(FragmentTransaction ft, String tag, boolean cancelable,
			boolean showProgress, String message) {
		// Defaults to no cancel on outside touch and no cancel listener.
		return progressInfoDialog(ft, tag, cancelable, showProgress, message, false, null);
	}

	/**
	 * A waiting dialog: a spinner (if showProgress) beside the message; cancelable lets the back
	 * key, and canceledOnTouchOutside an outside touch, cancel it (told to cancelListener).
	 */
	public static DialogFragment progressInfoDialog(FragmentTransaction ft, String tag, boolean cancelable,
			boolean showProgress, String message, boolean canceledOnTouchOutside,
			DialogInterface.OnCancelListener cancelListener) {
		// messageResId is 0 here, so the string message is used.
		return progressDialog(ft, tag, cancelable, showProgress, message, 0, canceledOnTouchOutside, cancelListener,
				LinearLayout.HORIZONTAL);
	}

	/** as progressInfoDialog, with the message under the spinner */
	public static DialogFragment progressInfoDialog2(FragmentTransaction ft, String tag, boolean cancelable,
			boolean showProgress, String message, boolean canceledOnTouchOutside,
			DialogInterface.OnCancelListener cancelListener) {
		return progressDialog(ft, tag, cancelable, showProgress, message, 0, canceledOnTouchOutside, cancelListener,
				LinearLayout.VERTICAL);
	}

	private static DialogFragment progressDialog(FragmentTransaction ft, String tag, final boolean cancelable,
			final boolean showProgress, final String message, final int messageResId, final boolean canceledOnTouchOutside,
			DialogInterface.OnCancelListener cancelListener, final int orientation) {
		// Builds a new dialog each time the fragment creates one; orientation sets the spinner
		// beside (HORIZONTAL) or above (VERTICAL) the text.
		DialogFactory factory = context -> {
			Dialog dialog = new Dialog(context, R.style.My_Dialog_Theme);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(orientation);
			layout.setGravity(Gravity.CENTER);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
			layout.setPadding(pad, pad, pad, pad);
			layout.setBackgroundResource(R.drawable.alert_dialog_background);
			if (showProgress) {
				layout.addView(new ProgressBar(context));
			}
			// A nonzero messageResId wins over message. A null or empty text adds no label, and
			// with showProgress false as well the dialog is an empty box.
			String text = messageResId != 0 ? context.getString(messageResId) : message;
			if (text != null && text.length() > 0) {
				TextView tv = new TextView(context);
				tv.setText(text);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
				layout.addView(tv);
			}
			dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			return dialog;
		};
		DialogFragment fragment = showDialog(ft, tag, factory, cancelListener);
		// The fragment's cancelable flag is set after the commit call but before the dialog
		// exists, since the commit runs later on the main thread.
		fragment.setCancelable(cancelable);
		return fragment;
	}
}
