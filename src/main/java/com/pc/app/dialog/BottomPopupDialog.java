/*
 * Builds a menu dialog anchored to the bottom of the screen, with one row for each string in a
 * string-array resource. The public constructor only stores its arguments, and all views are
 * created in onCreate. onCreate reads the array and adds either a title or a top blank. It then
 * inflates one row per string, using a layout chosen by the PcEmDialogType at the same index, and
 * attaches the listener at the same index. Finally it places the window at the bottom and makes it
 * full width. The types and listeners arrays may be null or shorter than the string array.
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

import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.privatecustom.publiclibs.R;

public class BottomPopupDialog extends AlertDialog
{
    //1.定义Dialog对象    
    private int arrayResId;
    private String title;
    private PcEmDialogType[] types;
    private View.OnClickListener[] listeners;

    /**
     * Passed to setCanceledOnTouchOutside in onCreate; it defaults to true, but the public
     * constructor always overwrites it.
     */
    private boolean touchOutsideCanceled = true;

    /**
     * The public constructor routes through here, so the dialog always uses
     * R.style.Bottom_Dialog_Theme.
     */
    private BottomPopupDialog(Context context)
    {
        this(context, R.style.Bottom_Dialog_Theme);
    }

    private BottomPopupDialog(Context context, int theme)
    {
        super(context, theme);
    }

    private BottomPopupDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    public BottomPopupDialog(Context context, int arrayResId,
            PcEmDialogType[] types, View.OnClickListener[] listeners, String title,
            boolean touchOutsideCanceled)
    {
        // Only stores the arguments; nothing is read or inflated until onCreate runs.
        this(context);
        this.title = title;
        this.arrayResId = arrayResId;
        this.types = types;
        this.listeners = listeners;
        this.touchOutsideCanceled = touchOutsideCanceled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //2.定义对应的父对象view等
        String[] array = null;
        try
		{
			// A missing or wrong resource id throws here; the exception is swallowed and array
			// stays null.
			array = getContext().getResources().getStringArray(arrayResId);
		}
		catch (Exception e)
		{
			//未获取到更多指
		}
		
		// With no array the method returns before setContentView, so no menu content is built.
		if(array == null) return;
        // one menu item per string; types and listeners are optional per item
        int length = array.length;

        LayoutInflater layout = LayoutInflater.from(getContext());
        LinearLayout linearLayout = null;
        float spacingR = getContext().getResources().getDimension(R.dimen.alert_dialog_spacingRight);
        float spacingT = getContext().getResources().getDimension(R.dimen.alert_dialog_spacing);
        float spacingL = spacingR;
        float spacingB = getContext().getResources().getDimension(R.dimen.alert_dialog_spacingBottom);
        float spacingTopBlank = getContext().getResources() //只在title为空时有作用
                .getDimension(R.dimen.alert_dialog_spacingTopBlank);

        int paddingLeft = (int) spacingL;
        int paddingRight = (int) spacingR;
        // The top-blank spacing is used only when there is no title, which matches the top-blank
        // view inserted below in place of the title view.
        int paddingTop = StringUtils.isNull(title) ? (int) spacingTopBlank : (int) spacingT;
        int paddingBottom = 0;

        //1.主体父布局，仅作用多个Dialog按钮与边界的填充。若有设置，其所有子布局和子布局代表按钮的背景居中，背景限制必须最宽和Dialog中的布局最宽
        LinearLayout.LayoutParams baseLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(baseLP);
        linearLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.alert_dialog_bg_bottom);

        // Index 0 keeps the title or blank above every row, because rows are appended later
        // without an index.
        if (StringUtils.isNull(title))
            linearLayout.addView(layout.inflate(R.layout.alert_dialog_menu_layout_topblank, null), 0);
        else
        {
            //1.基本标题类型布局（标题和描叙文本）
            //设置Dialog的标题
            TextView textView = (TextView) layout.inflate(R.layout.alert_dialog_menu_layout_title, null);
            textView.setText(title);
            linearLayout.addView(textView, 0);
        }

        PcEmDialogType menuType = null;
        for (int i = 0; i < length; i++)
        {
            // Rows past the end of types, or every row when types is null or empty, fall back to
            // normal; for example, 4 strings with types {red} give red, normal, normal, normal.
            menuType = PcEmDialogType.normal;
            if(types != null && types.length > 0 && i < types.length)
            {
                menuType = types[i];
            }
            //1.列表布局
            View llayoutList = null;
            switch (menuType)
            {
                case normal:
                    llayoutList = layout.inflate(R.layout.alert_dialog_menu_list_layout, null);
                    break;
                case red:
                    llayoutList = layout.inflate(R.layout.alert_dialog_redmenu_list_layout, null);
                    break;
                case cancel:
                    llayoutList = layout.inflate(R.layout.alert_dialog_menu_cancel_list_layout, null);
                    break;
                default:
                    llayoutList = layout.inflate(R.layout.alert_dialog_menu_list_layout, null);
                    break;
            }
            LinearLayout layoutList = llayoutList.findViewById(R.id.popup_layout);
            //2.载入数据布局（内容）
            TextView textViewList = llayoutList.findViewById(R.id.popup_text);
            textViewList.setText(array[i]);
            // Only the last row loses its compound drawables, so any drawables the row layout puts
            // on the text remain on every other row.
            if (i == length - 1)
            {
                textViewList.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            //3.载入数据布局（事件）
            View.OnClickListener listener = null;
            // Follows the same index rule as types: a missing entry leaves the row with a null
            // listener.
            if(listeners != null && listeners.length > 0 && i < listeners.length)
            {
                listener = listeners[i];
            }
            //若有需要可以添加非镂空点击事件
            switch (menuType)
            {
                // Cancel rows take the click on their text view, and all other types on the
                // popup_layout container, so the clickable area differs by type.
                case cancel:
                    textViewList.setOnClickListener(listener);
                    break;
                default:
                    layoutList.setOnClickListener(listener);
                    break;
            }
            linearLayout.addView(llayoutList);
        }

        //设置显示样式及位置
        Window mWindow = this.getWindow(); // 得到对话框窗口．
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        int[] wh = TerminalUtils.terminalWH(this.getContext()); //得到当前屏幕宽和高
        layoutParams.x = 0; //设置对话框的位置：0为中间，正负为偏移量，下同
        // y is the second value from TerminalUtils.terminalWH, which pushes the window as far down
        // as the screen allows.
        layoutParams.y = wh[1]; //设置弹出位置(显示在屏幕最底部)
        mWindow.setAttributes(layoutParams);

        //设置此对话框背景(设置一张图片)：
        mWindow.setBackgroundDrawableResource(R.drawable.alert_dialog_background);

        //空白区域是否能够取消(true允许可以点击空白区域关闭Dialog)
        this.setCanceledOnTouchOutside(this.touchOutsideCanceled);

        this.setContentView(linearLayout); //为这个窗口加载显示什么用户界面

        // This runs after setContentView and forces full width, with the height wrapping the menu.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
