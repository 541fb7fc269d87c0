/*
 * Shows a bottom dialog with up to two title lines and a single OK button. The constructor stores
 * the texts, the listener and the outside-touch flag. onCreate builds a padded vertical container.
 * It adds a top blank when both titles are empty, or the two-title layout otherwise, then appends
 * the button row and places the window at the bottom at full width. Closing the dialog from the
 * button depends on the supplied listener, because no dismiss is wired here.
 */
package com.pc.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.privatecustom.publiclibs.R;

public class BottomPopupDialogTip extends AlertDialog
{
    /**
     * Attached to the OK text; when it is null, tapping the button runs no action.
     */
    private View.OnClickListener mListener;
    private String largeTitle;
    private String smallTitle;

    /**
     * Set by the constructor and applied through setCanceledOnTouchOutside in onCreate.
     */
    private boolean touchOutsideCanceled = true;

    @SuppressWarnings("unused")
    private BottomPopupDialogTip(Context context)
    {
        this(context, R.style.Bottom_Dialog_Theme);
    }

    @SuppressWarnings("unused")
    private BottomPopupDialogTip(Context context, int theme)
    {
        super(context, theme);
    }

    @SuppressWarnings("unused")
    private BottomPopupDialogTip(Context context, boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    public BottomPopupDialogTip(Context context, View.OnClickListener listener,
                                String largeTitle, String smallTitle, boolean touchOutsideCanceled)
    {
        this(context);
        this.largeTitle = largeTitle;
        this.smallTitle = smallTitle;
        this.mListener = listener;
        this.touchOutsideCanceled = touchOutsideCanceled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater layout = LayoutInflater.from(getContext());

        float spacingR = this.getContext().getResources().getDimension(R.dimen.alert_dialog_spacingRight);
        float spacingTopBlank = this.getContext().getResources()
                .getDimension(R.dimen.alert_dialog_spacingTopBlank);

        int paddingLeft = (int) spacingR;
        int paddingRight = (int) spacingR;
        // The cast happens before the doubling, so a 12.6px dimension becomes 24px.
        int paddingTop = (int) spacingTopBlank * 2;
        int paddingBottom = 0;

        //1.主体父布局，仅作用多个Dialog按钮与边界的填充。若有设置，其所有子布局和子布局代表按钮的背景居中，背景限制必须最宽和Dialog中的布局最宽
        LinearLayout.LayoutParams baseLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setLayoutParams(baseLP);
        linearLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.alert_dialog_bg_bottom);

        //对应处理文字和按钮事件（此处只需要按钮关闭）
        if (StringUtils.isNull(this.largeTitle) && StringUtils.isNull(this.smallTitle))
            linearLayout.addView(layout.inflate(R.layout.alert_dialog_menu_layout_topblank, null), 0);
        else
        {
            //1.基本标题类型布局（标题和描叙文本）
            //设置Dialog的标题
            LinearLayout titlesLayout = (LinearLayout) layout
                    .inflate(R.layout.alert_dialog_menu_layout_2titles, null);
            TextView textViewLarge = titlesLayout.findViewById(R.id.large_title_testview);
            TextView textViewSmall = titlesLayout.findViewById(R.id.small_title_testview);
            // Each empty title is hidden with GONE so it takes no space; for example, with only a
            // small title, only the small line shows.
            if (StringUtils.isNull(this.largeTitle)) textViewLarge.setVisibility(View.GONE);
            else textViewLarge.setText(this.largeTitle);
            if (StringUtils.isNull(this.smallTitle)) textViewSmall.setVisibility(View.GONE);
            else textViewSmall.setText(this.smallTitle);
            linearLayout.addView(titlesLayout, 0);
        }

        TextView textViewList = null;
        //1.列表布局
        View listItemLayout = layout
                .inflate(R.layout.alert_dialog_menu_cancel_list_layout, null);
        textViewList = listItemLayout.findViewById(R.id.popup_text);

        //1)载入数据布局（内容）
        int textResId = R.string.ok;
        textViewList.setText(textResId);
        //2)载入数据布局（事件）
        textViewList.setOnClickListener(mListener);
        linearLayout.addView(listItemLayout);

        //设置显示样式及位置
        Window mWindow = this.getWindow(); // 得到对话框窗口．
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        int[] wh = TerminalUtils.terminalWH(this.getContext()); //得到当前屏幕宽和高
        layoutParams.x = 0; //设置对话框的位置：0为中间，正负为偏移量，下同
        // y is the second value from TerminalUtils.terminalWH, which pushes the window to the
        // bottom.
        layoutParams.y = wh[1]; //设置弹出位置(显示在屏幕最底部)
        mWindow.setAttributes(layoutParams);

        //设置此对话框背景(设置一张图片)：
        mWindow.setBackgroundDrawableResource(R.drawable.alert_dialog_background);

        //空白区域是否能够取消(true允许可以点击空白区域关闭Dialog)
        this.setCanceledOnTouchOutside(this.touchOutsideCanceled);

        this.setContentView(linearLayout); //为这个窗口加载显示什么用户界面

        // Full width, with the height wrapping the titles and button.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
