package com.ui.widget.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose paste, select-all and select menu actions go through a listener: a paste of
 * text the listener recognises (comparePic2Clipboard not null) is handed to onPastePic instead.
 */
public class EditTextPlus extends EditText {

    public interface IOnPasteLitener {
        void onPastePic(String str);

        /** the clipboard text to paste through onPastePic, or null to paste normally */
        String comparePic2Clipboard();

        void selectAll();

        void select();
    }

    private IOnPasteLitener mListener;

    public EditTextPlus(Context context) {
        super(context);
    }

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPasteLitener(IOnPasteLitener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (mListener != null) {
            if (id == android.R.id.paste) {
                String text = mListener.comparePic2Clipboard();
                if (text != null) {
                    mListener.onPastePic(text);
                    return true;
                }
            } else if (id == android.R.id.selectAll) {
                mListener.selectAll();
            } else if (id == android.R.id.startSelectingText) {
                mListener.select();
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
