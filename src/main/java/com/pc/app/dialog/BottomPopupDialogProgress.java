/*
 * Shows a bottom dialog that cannot be cancelled and that switches between a progress state and a
 * result state. onCreate inflates the progress layout into a padded container. It keeps references
 * to the result area, the tip text, the progress bar and the cancel text. showCurrentProgress and
 * showResult then toggle those views and swap the tip between the three titles given to the
 * constructor. Both update methods return silently until onCreate has run, because their views are
 * null before then.
 */
package com.pc.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pc.utils.android.sys.TerminalUtils;
import com.privatecustom.publiclibs.R;

public class BottomPopupDialogProgress extends AlertDialog
{
    /**
     * The tip text while progress is shown; completeTitle and failTitle replace it in showResult.
     */
    private String progressTitle;
    private String completeTitle;
    private String failTitle;
    /**
     * These view fields are assigned in onCreate and are null until then, which the update methods
     * check for.
     */
    private LinearLayout mDialogLayout;
    private LinearLayout mResultlayout;
    private TextView mTip;
    private TextView mPuptext;
    private ProgressBar mProgressBar;

    private BottomPopupDialogProgress(Context context)
    {
        this(context, R.style.Bottom_Dialog_Theme);
    }

    private BottomPopupDialogProgress(Context context, int theme)
    {
        super(context, theme);
    }

    public BottomPopupDialogProgress(Context context, String progressTitle, String completeTitle, String failTitle)
    {
        this(context);
        this.progressTitle = progressTitle;
        this.completeTitle = completeTitle;
        this.failTitle = failTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater layout = LayoutInflater.from(getContext());
        float spacingR = getContext().getResources().getDimension(R.dimen.alert_dialog_spacingRight);
        float spacingTopBlank = getContext().getResources()
                .getDimension(R.dimen.alert_dialog_spacingTopBlank);

        int paddingLeft = (int) spacingR;
        int paddingRight = (int) spacingR;
        // The cast binds before the multiplication, so a 12.6px dimension gives 12 * 2 = 24px of
        // top padding.
        int paddingTop = (int) spacingTopBlank * 2;
        int paddingBottom = 0;

        //1.主体父布局，仅作用多个Dialog按钮与边界的填充。若有设置，其所有子布局和子布局代表按钮的背景居中，背景限制必须最宽和Dialog中的布局最宽
        LinearLayout.LayoutParams baseLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(baseLP);
        linearLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.alert_dialog_bg_bottom);

		mDialogLayout = (LinearLayout) layout.inflate(R.layout.alert_dialog_progress_layout, null);
        mResultlayout = mDialogLayout.findViewById(R.id.ll_progress_result);
        // INVISIBLE rather than GONE keeps the space of the result area reserved, so switching
        // states does not change the dialog height.
        mResultlayout.setVisibility(View.INVISIBLE);
        mTip = mDialogLayout.findViewById(R.id.tv_tip);
        mTip.setText(this.progressTitle);

		mPuptext = mDialogLayout.findViewById(R.id.popup_text);
		mPuptext.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//取消的操作
                BottomPopupDialogProgress.this.setCancelable(true);
                // The dialog is otherwise non-cancelable, so the back key and outside touches do
                // nothing. This handler allows cancelling only around its own cancel() call and
                // then restores the non-cancelable state.
                BottomPopupDialogProgress.this.cancel();
                BottomPopupDialogProgress.this.setCancelable(false);
			}
		});

        mProgressBar = mDialogLayout.findViewById(R.id.pb_progress);

        linearLayout.addView(mDialogLayout, 0);

        //设置显示样式及位置
        Window mWindow = this.getWindow(); // 得到对话框窗口．
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        int[] wh = TerminalUtils.terminalWH(this.getContext()); //得到当前屏幕宽和高
        layoutParams.x = 0; //设置对话框的位置：0为中间，正负为偏移量，下同
        layoutParams.y = wh[1]; //设置弹出位置(显示在屏幕最底部)
        mWindow.setAttributes(layoutParams);

        //设置此对话框背景(设置一张图片)：
        mWindow.setBackgroundDrawableResource(R.drawable.alert_dialog_background);

        //空白区域是否能够取消(true允许可以点击空白区域关闭Dialog)
        this.setCanceledOnTouchOutside(false);
        // After this, the popup_text handler is the only path that cancels the dialog.
        this.setCancelable(false);
        this.setContentView(linearLayout); //为这个窗口加载显示什么用户界面

        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Switches to the result state: it reveals the result area, hides the bar, and shows
     * completeTitle or failTitle depending on isSuccess.
     */
    public void showResult(boolean isSuccess)
    {
        if(mResultlayout == null)
        {
            return;
        }

        if(mResultlayout.getVisibility() != View.VISIBLE)
        {
            mResultlayout.setVisibility(View.VISIBLE);
        }

        if(mProgressBar.getVisibility() != View.INVISIBLE)
        {
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        if(isSuccess)
        {
            mTip.setText(this.completeTitle);
        }
        else
        {
            mTip.setText(this.failTitle);
        }
    }

    public void showCurrentProgress(float progress)
    {
        if (mProgressBar == null)
        {
            return;
        }

        if(mResultlayout.getVisibility() != View.INVISIBLE)
        {
            mResultlayout.setVisibility(View.INVISIBLE);
        }

        if(mProgressBar.getVisibility() != View.VISIBLE)
        {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        mTip.setText(this.progressTitle);
        // progress is treated as a fraction of the bar maximum and truncated; with a max of 100,
        // 0.426 gives 42 and 1.0 gives 100.
        int currentProgress = (int)(mProgressBar.getMax() * progress);
        mProgressBar.setProgress(currentProgress);
    }

}
