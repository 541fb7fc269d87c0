/*
 * Shows a caller-supplied layout resource as a dialog near the bottom of the screen. The dialog
 * wraps its content in both dimensions and can be dismissed with the back key or by a touch
 * outside. The public constructor stores the layout id, and onCreate inflates it before setting
 * the window position and size.
 */
package com.pc.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pc.utils.android.sys.TerminalUtils;
import com.privatecustom.publiclibs.R;

public class BottomPopupDialogSingle extends Dialog
{
    private int layoutResId;

    @SuppressWarnings("unused")
    private BottomPopupDialogSingle(Context context, boolean cancelable,
                                    DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    @SuppressWarnings("unused")
    private BottomPopupDialogSingle(Context context)
    {
        super(context);
    }

    public BottomPopupDialogSingle(Context context, int layoutResId)
    {
        // Only this constructor applies Bottom_Dialog_Theme; the private ones use the default
        // theme.
        super(context, R.style.Bottom_Dialog_Theme);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(this.layoutResId);

        //设置显示样式及位置
        Window mWindow = this.getWindow(); // 得到对话框窗口．
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        int[] wh = TerminalUtils.terminalWH(this.getContext()); //得到当前屏幕宽和高
        layoutParams.x = 0; //设置对话框的位置：0为中间，正负为偏移量，下同
        layoutParams.y = wh[1]; //设置弹出位置(显示在屏幕最底部)
        // y is the second value from TerminalUtils.terminalWH, which places the window at the
        // bottom.
        mWindow.setAttributes(layoutParams);

        // Unlike the other bottom dialogs here, the width wraps the content instead of matching
        // the screen.
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }
}
