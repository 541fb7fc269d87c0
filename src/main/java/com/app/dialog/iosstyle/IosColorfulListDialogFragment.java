/*
 * Shows an iOS-style list dialog whose rows are colored by a per-item type. newInstance splits the
 * ItemContent array into two parallel int arrays, types and string resource ids, stored in the
 * arguments Bundle, while the click listeners stay in an instance field. onCreateView picks a
 * layout by whether the title is empty. onViewCreated rebuilds the ItemContent array from both
 * sources and hands it to ContentAdapter, and onResume sizes the window. Each row click goes
 * through the inner OnClickListener, which runs the caller's listener and then dismisses the
 * dialog.
 */
package com.app.dialog.iosstyle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import com.dallalix.truetouchlibs.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;
import com.utils.viewholder.ViewHolder;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 每个列表带颜色标记的ios风格弹窗
 */
public class IosColorfulListDialogFragment extends PcDialogFragmentV4 {
    /**
     * Bundle keys written by newInstance and read back in onCreateView and onViewCreated.
     */
    private static final String TITLE_KEY = "title";
    private static final String SUBTITLE_KEY = "subtitle";
    private static final String CONTENT_ITEM_TYPE_KEY = "contentItemType";
    private static final String CONTENT_STR_KEY = "contentStrRes";

    /**
     * Row color codes read by ContentAdapter.getView: NORMAL is drawn black, and WARN and BLUE use
     * color resources; any other value falls to the default branch and is also drawn black.
     */
    public static final int NORMAL = 0;
    public static final int WARN = 1;
    public static final int BLUE = 2;

    /**
     * Marks int values meant to be one of the row color codes; with SOURCE retention it is dropped
     * at compile time and checks nothing at run time.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface ItemType{}


    /**
     * Read from the arguments in onCreateView, where it chooses the layout, and written into
     * tv_title later in onViewCreated.
     */
    private String mTitle;
    /**
     * Indexed like the arrays in the arguments and set only by newInstance, so a fragment built
     * another way has null here and its rows call no caller listener.
     */
    private View.OnClickListener[] mOnContentBtnsListeners;

    public IosColorfulListDialogFragment() {
    }

    /**
     * itemContents must not be null, because its length is read directly.
     */
    public static IosColorfulListDialogFragment newInstance(String title, String subTitle, ItemContent[] itemContents) {
        IosColorfulListDialogFragment instance = new IosColorfulListDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(SUBTITLE_KEY, subTitle);
        // For an empty array no content keys are written and the listener field stays null, so
        // onViewCreated finds no arrays and sets no adapter.
        int len = itemContents.length;
        if (len > 0) {
            int[] itemType = new int[len];
            int[] contentStrRes = new int[len];
            View.OnClickListener[] listeners = new View.OnClickListener[len];
            for (int i = 0; i < itemContents.length; i++) {
                itemType[i] = itemContents[i].itemType;
                contentStrRes[i] = itemContents[i].stringResId;
                listeners[i] = itemContents[i].clickListener;
            }
            args.putIntArray(CONTENT_ITEM_TYPE_KEY, itemType);
            args.putIntArray(CONTENT_STR_KEY, contentStrRes);
            instance.mOnContentBtnsListeners = listeners;
        }
        instance.setArguments(args);
        return instance;
    }

    /**
     * Builds through newInstance and shows with the inherited showNow, so the fragment is added
     * before this returns.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag,
                                         String title, String subTitle, ItemContent[] itemContents) {
        IosColorfulListDialogFragment instance = newInstance(title, subTitle, itemContents);
        instance.showNow(fragmentManager, tag);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's own title bar; any title is drawn by the inflated layout instead.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A null or missing title becomes "", and TextUtils.isEmpty then selects the no-title
            // layout.
            mTitle = args.getString(TITLE_KEY, "");
        }
        return inflater.inflate(
                TextUtils.isEmpty(mTitle) ? R.layout.truetouch_libs_dialog_ios_colorful_list_notitle : R.layout.truetouch_libs_dialog_ios_colorful_list,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvContent = view.findViewById(R.id.lv_content);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // The null check covers a layout that has no tv_title.
        if (tvTitle != null) {
            tvTitle.setText(mTitle);
        }
        String subTitleText = bundle.getString(SUBTITLE_KEY, "");
        TextView tvSubTitle = view.findViewById(R.id.tv_subtitle);
        tvSubTitle.setText(subTitleText);
        int[] itemType = bundle.getIntArray(CONTENT_ITEM_TYPE_KEY);
        int[] contentStrRes = bundle.getIntArray(CONTENT_STR_KEY);
        // Both arrays must be present and non-empty. The loop is sized by contentStrRes and
        // indexes itemType with the same i, which works because newInstance fills both arrays to
        // the same length.
        if (itemType != null && itemType.length > 0 && contentStrRes != null && contentStrRes.length > 0) {
            ItemContent[] itemContents = new ItemContent[contentStrRes.length];
            for (int i = 0; i < itemContents.length; i++) {
                // Each item is rebuilt from the Bundle arrays plus the listener at the same index;
                // with no listener array every row still dismisses on click but calls nothing
                // else.
                itemContents[i] = new ItemContent(itemType[i], contentStrRes[i],
                        mOnContentBtnsListeners != null ? mOnContentBtnsListeners[i] : null);
            }
            lvContent.setAdapter(new ContentAdapter(itemContents));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing is done here because the dialog window exists by the time the fragment resumes.
        setDialogSize();
    }

    /**
     * Width is 76% of the smaller of the two values from TerminalUtils.terminalWH, and height
     * wraps the content. For example, 1080 and 1920 give 1080 × 0.76 = 820.8, which is cast down
     * to 820.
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
        // Replaces the window background with the library's iOS-style dialog drawable.
        window.setBackgroundDrawableResource(R.drawable.truetouch_libs_dialog_ios_bg);
    }

    /**
     * Adapter over a fixed array; each row's position doubles as its item id.
     */
    private class ContentAdapter extends BaseAdapter {
        private ItemContent[] itemContents;

        private ContentAdapter(ItemContent[] itemContents) {
            this.itemContents = itemContents;
        }

        @Override
        public int getCount() {
            return itemContents.length;
        }

        @Override
        public ItemContent getItem(int position) {
            return itemContents[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // A row is inflated only when ListView offers no recycled view; tv_content is then
            // fetched from either kind of row through ViewHolder.get.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.truetouch_libs_dialog_ios_list_item_textview, parent, false);
            }

            ItemContent item = getItem(position);

            TextView tvContent = ViewHolder.get(convertView, R.id.tv_content);
            switch (item.itemType) {
                case NORMAL:
                default:
                    tvContent.setTextColor(Color.BLACK);
                    break;
                case WARN:
                    tvContent.setTextColor(context.getResources().getColor(R.color.truetouch_libs_red_DE1E20));
                    break;
                case BLUE:
                    tvContent.setTextColor(context.getResources().getColor(R.color.truetouch_libs_blue_008CCD));
                    break;
            }
            // Only positive resource ids are set; with an id of 0 the row's text is left as it
            // was.
            if (item.stringResId > 0) {
                tvContent.setText(item.stringResId);
            }
            // Wraps the item's listener so that every row click also closes the dialog, including
            // rows with no listener.
            tvContent.setOnClickListener(new OnClickListener(item.clickListener));
            return convertView;
        }

    }


    /**
     * One row: a color type, a string resource id and an optional click listener. The two-argument
     * constructor uses NORMAL as the type.
     */
    public static class ItemContent {
        private @ItemType int itemType;
        private int stringResId;
        private View.OnClickListener clickListener;

        public ItemContent(int stringResId, View.OnClickListener clickListener) {
            this.itemType = NORMAL;
            this.stringResId = stringResId;
            this.clickListener = clickListener;
        }

        public ItemContent(@ItemType int itemType, int stringResId, View.OnClickListener clickListener) {
            this.itemType = itemType;
            this.stringResId = stringResId;
            this.clickListener = clickListener;
        }
    }

    /**
     * Inside this class the name shadows View.OnClickListener, so the unqualified OnClickListener
     * in getView means this wrapper.
     */
    private class OnClickListener implements View.OnClickListener {
        private View.OnClickListener mL;

        private OnClickListener(View.OnClickListener l) {
            this.mL = l;
        }

        @Override
        public void onClick(View v) {
            if(mL != null){
                mL.onClick(v);
            }
            // Runs after the callback; the state-loss variant lets the dismissal go through even
            // after the host's state has been saved.
            dismissAllowingStateLoss();
        }
    }
}
