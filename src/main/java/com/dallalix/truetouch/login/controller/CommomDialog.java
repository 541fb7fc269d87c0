/*
 * Confirmation dialog with an optional title, a message and two buttons; it reports the choice to
 * a single listener. The content and listener are fixed in the constructor. setTitle has to be
 * called before the dialog is first created, because the title is applied only in onCreate. Either
 * button dismisses the dialog before the listener runs.
 */
package com.dallalix.truetouch.login.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dallalix.truetouch.sky.R;

/**
 * 通用确认对话框（标题、内容、同意/不同意），用于启动时的隐私政策确认
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        /**
         * @param confirm true: the positive button was pressed
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String mContent;
    private final OnCloseListener mListener;
    private String mTitle;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContent = content;
        mListener = listener;
    }

    public CommomDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        ((TextView) findViewById(R.id.content)).setText(mContent);
        TextView title = findViewById(R.id.title);
        // With no title set, the title text from the layout stays.
        if (null != mTitle) {
            title.setText(mTitle);
        }
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, which here means cancel, counts as not confirmed.
        boolean confirm = v.getId() == R.id.submit;
        // The dialog is already dismissed when the listener runs, so the listener can open another
        // window or close the screen.
        dismiss();
        if (null != mListener) {
            mListener.onClick(this, confirm);
        }
    }
}
