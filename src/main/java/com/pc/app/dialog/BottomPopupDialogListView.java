/*
 * Shows a menu dialog anchored to the bottom of the screen, backed by a ListView, with an optional
 * title and subtitle above it. The constructor only stores its arguments. onCreate sets a fixed
 * layout, reads the string array and picks one of four title arrangements. It then builds listener
 * and drawable arrays the same length as the strings and hands them, together with the types, to
 * MenuAdapter. The last row falls back to cancelling the dialog when no listener is supplied for
 * it.
 */
package com.pc.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pc.app.dialog.modle.MenuAdapter;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.privatecustom.publiclibs.R;

public class BottomPopupDialogListView extends Dialog
{
    //1.定义Dialog对象    
    private int arrayResId;
    private PcEmDialogType[] types;
    private View.OnClickListener[] listeners;
    private int[] drawableResId;
    private String title;
    private String subTitle;

    private BottomPopupDialogListView(Context context)
    {
        this(context, R.style.Bottom_Dialog_Theme);
    }

    private BottomPopupDialogListView(Context context, int theme)
    {
        super(context, theme);
    }

    private BottomPopupDialogListView(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    public BottomPopupDialogListView(Context context, int arrayResId,
            PcEmDialogType[] types, View.OnClickListener[] listeners,
            int[] drawableResId, String title, String subTitle)
    {
        // Routes through the private constructor, so the dialog always uses
        // R.style.Bottom_Dialog_Theme.
        this(context);
        this.arrayResId = arrayResId;
        this.types = types;
        this.listeners = listeners;
        this.drawableResId = drawableResId;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is set before the array is read, so if the array is unreadable or empty the
        // method returns with the layout shown and no adapter on the list.
        setContentView(R.layout.alert_dialog_menu_layout);
        String[] menuArrays = null;
        try
        {
            menuArrays = getContext().getResources().getStringArray(arrayResId);
        }
        catch (Exception e)
        {
            return;
        }
        if (menuArrays == null || menuArrays.length == 0) return;

        FrameLayout frameLayoutTitle = findViewById(R.id.title_frame);
        // There are four cases. With neither text, the top blank shows instead of the title frame.
        // With both texts, the two-line layout is used. With only a title, or only a subtitle,
        // each uses its own single TextView layout.
        if(StringUtils.isNull(this.subTitle) && StringUtils.isNull(this.title))
        {
            frameLayoutTitle.setVisibility(View.GONE);
            findViewById(R.id.topBlank_frame).setVisibility(View.VISIBLE);
        }
        else
        {
            frameLayoutTitle.setVisibility(View.VISIBLE);
            findViewById(R.id.topBlank_frame).setVisibility(View.GONE);
            if(!StringUtils.isNull(this.subTitle) && !StringUtils.isNull(this.title))
            {
                View layoutExtraTitles = LayoutInflater.from(getContext())
                        .inflate(R.layout.alert_dialog_menu_layout_extrastitle, null);
                TextView textViewTitle = layoutExtraTitles.findViewById(R.id.title_testview);
                TextView textViewSubTitle = layoutExtraTitles.findViewById(R.id.subTitle_testview);
                textViewTitle.setText(title);
                textViewSubTitle.setText(subTitle);
                frameLayoutTitle.addView(layoutExtraTitles);
            }
            else if (!StringUtils.isNull(this.title))
            {
                View layoutTitle = LayoutInflater.from(getContext())
                        .inflate(R.layout.alert_dialog_menu_layout_title, null);
                ((TextView) layoutTitle).setText(this.title);
                frameLayoutTitle.addView(layoutTitle);
            }
            else
            {
                View layoutTitle = LayoutInflater.from(getContext())
                        .inflate(R.layout.alert_dialog_menu_layout_subtitle, null);
                ((TextView) layoutTitle).setText(this.subTitle);
                frameLayoutTitle.addView(layoutTitle);
            }
        }

        ListView list = findViewById(R.id.content_list);
        Window mWindow = this.getWindow(); // 得到对话框窗口．
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        int[] wh = TerminalUtils.terminalWH(this.getContext()); //得到当前屏幕宽和高
        layoutParams.x = 0; //设置对话框的位置：0为中间，正负为偏移量，下同
        // y is the second value from TerminalUtils.terminalWH, which places the window at the
        // bottom of the screen.
        layoutParams.y = wh[1]; //设置弹出位置(显示在屏幕最底部)
        mWindow.setAttributes(layoutParams);

        //按钮数量
        int clickCount = listeners == null ? 0 : listeners.length;
        int drawableCount = drawableResId == null ? 0 : drawableResId.length;
        int arraysCount = menuArrays.length;
        int[] drawableResIds = new int[arraysCount];
        View.OnClickListener[] clickListeners = new View.OnClickListener[arraysCount];
        for (int i = 0; i < menuArrays.length; i++)
        {
            // Listeners are copied by index. A missing or null entry gets a cancel handler on the
            // last row and stays null on any other row. For example, 3 strings with listeners {a}
            // give a, null, cancel; with listeners {a, b, c}, the last row keeps c and no cancel
            // handler is added.
            if (i < clickCount && listeners[i] != null) clickListeners[i] = listeners[i];
            else if (i == menuArrays.length - 1)
                clickListeners[i] = new View.OnClickListener()
                {//取消按钮默认被关闭
                    @Override public void onClick(View arg0)
                    {//此时listeners[i]不存在
                        BottomPopupDialogListView.this.cancel();
                    }
                };
            else clickListeners[i] = null;
            // Zero stands for no drawable, both for explicit zeros and for rows past the end of
            // drawableResId.
            if (i < drawableCount && drawableResId[i] != 0)
                drawableResIds[i] = drawableResId[i];
            else drawableResIds[i] = 0;
        }

        // types is passed as given; unlike the listener and drawable arrays, it is not padded to
        // the row count.
        MenuAdapter maMenuAdapter = new MenuAdapter(getContext(), menuArrays, types,
                drawableResIds, clickListeners);
        list.setAdapter(maMenuAdapter);
        mWindow.setBackgroundDrawableResource(R.drawable.alert_dialog_background);
        // Full width, with the height wrapping the list and titles.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
