/*
 * Shows an iOS-style list dialog whose rows hold either string resource ids or plain strings.
 * setFragmentArg chooses the mode from the first item and stores one content array plus a boolean
 * mode flag in the arguments Bundle, keeping the click listeners in a field. onViewCreated reads
 * the flag back, rebuilds ItemContent objects from the matching array and the listeners, and
 * passes them to getAdapter. onResume then sizes the window to 76% of the shorter screen side.
 */
package com.app.dialog.iosstyle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.app.dialog.iosstyle.adapter.ContentAdapter;
import com.app.dialog.iosstyle.bean.ItemContent;
import com.dallalix.truetouchlibs.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;

/**
 * ios风格列表弹窗
 */
public class IosListDialogFragment extends PcDialogFragmentV4 {
    private static final String TITLE_KEY = "title";
    private static final String CONTENT_STR_KEY = "contentStrRes";
    /**
     * 上面传进来的{@link #CONTENT_STR_KEY}对应的内容，，是存储的{@link ItemContent#string}还是存的{@link ItemContent#stringResId}
     */
    private static final String IS_CONTENT_STR_RES_KEY = "isContentStrRes";

    /**
     * Listeners in the same order as the stored content array; only setFragmentArg fills this
     * field.
     */
    private View.OnClickListener[] mOnContentBtnsListeners;

    public IosListDialogFragment() {
    }

    public static DialogFragment newInstance(String title, ItemContent[] itemContents) {
        IosListDialogFragment instance = new IosListDialogFragment();
        instance.setFragmentArg(title, itemContents);
        return instance;
    }

    /**
     * itemContents must be non-null. Each call builds a fresh Bundle and replaces the whole
     * arguments object.
     */
    public void setFragmentArg(String title, ItemContent[] itemContents) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        int len = itemContents.length;
        if (len > 0) {
            View.OnClickListener[] listeners = new View.OnClickListener[len];
            // The first item alone chooses the mode, and the chosen field is then taken from every
            // item. For example, items (resId 5) and (string "x") are stored as ids 5 and 0.
            if (itemContents[0].stringResId == 0) {
                String[] content = new String[len];
                for (int i = 0; i < itemContents.length; i++) {
                    content[i] = itemContents[i].string;
                    listeners[i] = itemContents[i].clickListener;
                }
                args.putStringArray(CONTENT_STR_KEY, content);
                args.putBoolean(IS_CONTENT_STR_RES_KEY, false);
            } else {
                int[] contentStrRes = new int[len];
                for (int i = 0; i < itemContents.length; i++) {
                    contentStrRes[i] = itemContents[i].stringResId;
                    listeners[i] = itemContents[i].clickListener;
                }
                args.putIntArray(CONTENT_STR_KEY, contentStrRes);
                args.putBoolean(IS_CONTENT_STR_RES_KEY, true);
            }
            // Not reached for an empty array, so in that case the field keeps whatever it held
            // before.
            mOnContentBtnsListeners = listeners;
        }
        setArguments(args);
    }

    /**
     * With zero items the dialog shows only the title, because no content array is stored.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, ItemContent... itemContent) {
        DialogFragment instance = newInstance(title, itemContent);
        instance.showNow(fragmentManager, tag);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.truetouch_libs_dialog_ios_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvContent = view.findViewById(R.id.lv_content);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String titleText = bundle.getString(TITLE_KEY, "");
        TextView tvTitle = view.findViewById(R.id.tv_title);
        View vLineS = view.findViewById(R.id.v_line_s);
        // An empty title hides both the title view and the v_line_s separator, leaving only the
        // list.
        if (TextUtils.isEmpty(titleText)) {
            tvTitle.setVisibility(View.GONE);
            vLineS.setVisibility(View.GONE);
        } else {
            tvTitle.setText(titleText);
        }
        boolean isContentStrRes = bundle.getBoolean(IS_CONTENT_STR_RES_KEY);
        if (isContentStrRes) {
            int[] contentStrRes = bundle.getIntArray(CONTENT_STR_KEY);
            if (contentStrRes != null && contentStrRes.length > 0) {
                ItemContent[] itemContents = new ItemContent[contentStrRes.length];
                for (int i = 0; i < itemContents.length; i++) {
                    // Uses the id-taking ItemContent constructor; the string branch below uses the
                    // String one. A missing listener array gives each row a null listener.
                    itemContents[i] = new ItemContent(contentStrRes[i], mOnContentBtnsListeners == null ? null : mOnContentBtnsListeners[i]);
                }
                lvContent.setAdapter(getAdapter(itemContents));
            }
        } else {
            String[] content = bundle.getStringArray(CONTENT_STR_KEY);
            if (content != null && content.length > 0) {
                ItemContent[] itemContents = new ItemContent[content.length];
                for (int i = 0; i < itemContents.length; i++) {
                    itemContents[i] = new ItemContent(content[i], mOnContentBtnsListeners == null ? null : mOnContentBtnsListeners[i]);
                }
                lvContent.setAdapter(getAdapter(itemContents));
            }
        }
    }

    /**
     * Subclasses can override this to supply their own adapter; the default ContentAdapter also
     * receives this fragment.
     */
    protected BaseAdapter getAdapter(ItemContent[] itemContents) {
        return new ContentAdapter(this, itemContents);
    }

    @Override
    public void onResume() {
        super.onResume();
        setDialogSize();
    }

    /**
     * Width is 76% of the smaller terminalWH value and height wraps the content; it is protected
     * so subclasses can change it. It runs from onResume, when the dialog window exists.
     */
    protected void setDialogSize() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int[] terminalWH = TerminalUtils.terminalWH(context);
        int minSize = Math.min(terminalWH[0], terminalWH[1]);

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setLayout((int) (minSize * 0.76), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.truetouch_libs_dialog_ios_bg);
    }
}
