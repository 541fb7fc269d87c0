/*
 * Click listener that runs an optional wrapped listener and then dismisses an optional dialog
 * fragment. Either one may be null, and the null one is skipped.
 */
package com.app.dialog.iosstyle.listener;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public class OnClickListener implements View.OnClickListener {

    private View.OnClickListener    mL;
    private DialogFragment          mDf;

    public OnClickListener(View.OnClickListener l, DialogFragment df)
    {
        mL = l;
        mDf = df;
    }

    @Override
    public void onClick(View v) {
        if(mL != null)
        {
            mL.onClick(v);
        }

        if(mDf != null)
        {
            // Dismissing allows state loss, so a click after the fragment's state is saved does
            // not throw.
            mDf.dismissAllowingStateLoss();
        }
    }
}
