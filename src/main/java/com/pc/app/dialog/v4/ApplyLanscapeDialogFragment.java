/*
 * Shows a dialog pinned to the bottom of the screen whose rows are filled from a string-array
 * resource. Each row is paired by position with one entry of a click-listener array. The
 * constructor stores the title, array id and listeners. onCreateDialog applies the bottom-popup
 * window attributes, onCreateView inflates the fixed landscape layout, and onViewCreated binds
 * texts and listeners to the rows. onResume applies the bottom-popup width and height helper again
 * to the shown dialog.
 */
package com.pc.app.dialog.v4;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pc.app.PcBaseApplicationImpl;
import com.pc.utils.StringUtils;
import com.pc.utils.dialog.PcDialogUtil;
import com.privatecustom.publiclibs.R;

public class ApplyLanscapeDialogFragment extends PcDialogFragmentV4 {
    private View.OnClickListener[] listeners;
    private String title;
    private int arrayResId;
    private boolean touchOutsideCanceled = true;

    public ApplyLanscapeDialogFragment() {
        setStyle(0, R.style.My_Dialog_Theme);
    }

    public ApplyLanscapeDialogFragment(String title, int arrayResId, View.OnClickListener[] listeners) {
        this.title = title;
        this.arrayResId = arrayResId;
        this.listeners = listeners;
        setStyle(0, R.style.My_Dialog_Theme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            PcDialogUtil.setAttributes4PupfromBottom(getActivity(), dialog);
        }
        dialog.setCanceledOnTouchOutside(touchOutsideCanceled);
        return dialog;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alert_dialog_apply_view_landscape, container, false);
    }
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {		
		super.onViewCreated(view, savedInstanceState);
		
		String[] titles = null;
		try
		{
			// A resource lookup that throws, such as an array id of 0 from the no-argument
			// constructor, leaves titles null so the method returns before touching any view.
			titles = PcBaseApplicationImpl.getContext().getResources().getStringArray(arrayResId);
		} catch (Exception e)
		{}
		if (titles == null)
		{
			return;
		}
		// When the title is empty by StringUtils.isNull, the title view keeps whatever text the
		// layout gives it.
		if(!StringUtils.isNull(title))
		{
			((TextView)view.findViewById(R.id.title_testview)).setText(title);
		}
		LinearLayout applyList = (LinearLayout)view.findViewById(R.id.apply_list);
		if (applyList == null)
		{
			return;
		}
		TextView view2 = null;
		// Rows are matched by child index: child i gets titles[i] and listeners[i].
		for (int i = 0;i < applyList.getChildCount();i++)
		{
			view2 = (TextView)applyList.getChildAt(i);
			if (view2 == null)
			{
				continue;
			}
			view2.setText(titles[i]);
			// Removes any drawables the layout placed around each row's text.
			view2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// A missing or short listener array leaves rows without a click handler, so three rows
			// with two listeners give rows 0 and 1 handlers and row 2 null.
			view2.setOnClickListener((listeners == null || listeners.length <= 0 || i >= listeners.length) ? null : listeners[i]);
		}
	}
    
    @Override
	public void onResume() {
		super.onResume();
		PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(),getDialog());
	}
}
