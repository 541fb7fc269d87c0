/*
 * Shows a bottom-anchored list dialog. A static factory copies each ItemContent's type, icon and
 * text into the arguments bundle and keeps the click listeners on the instance. onViewCreated then
 * rebuilds ItemContent rows from those arrays and gives them to ContentAdapter for the ListView.
 * Every row tap and the cancel tap go through the inner OnClickListener, which runs the caller's
 * listener and then dismisses the dialog. The chained setters must run after newInstance and
 * before the view is created, because onViewCreated reads the bundle and the listener fields at
 * that point. onResume pins the window to the bottom edge at full width.
 */
package com.app.dialog.iosstyle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouchlibs.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.utils.viewholder.ViewHolder;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IosBottomListDialogFragment extends PcDialogFragmentV4 {
    /**
     * Bundle keys. The title is written and read under the literal "title", which equals
     * TITLE_KEY.
     */
    private static final String CANCEL_BTN_KEY = "cancelBtnText";
    private static final String CONTENT_DRAWABLE_KEY = "contentDrawableRes";
    private static final String CONTENT_ITEM_TYPE_KEY = "contentItemType";
    private static final String CONTENT_STR_KEY = "contentStrRes";
    /**
     * Item types stored in ItemContent.itemType. They pick the text colour in getView. TITLE at
     * position 0 also picks the title row layout, and UNABLE rows get no click handler.
     */
    public static final int NORMAL = 0;
    public static final int TITLE = 2;
    private static final String TITLE_KEY = "title";
    public static final int UNABLE = 3;
    public static final int WARN = 1;
    /**
     * Set only when onViewCreated finds content items. Until then the item accessors below do
     * nothing or report zero.
     */
    private ContentAdapter mAdapter;
    private View.OnClickListener mOnCancelBtnListener;
    /**
     * Held on the instance rather than in the bundle, with one entry per content row at the same
     * index. It is null when newInstance got an empty array.
     */
    private View.OnClickListener[] mOnContentBtnsListeners;

    /**
     * One row: its type, a drawable resource id (zero or less shows no icon), its text and an
     * optional click listener.
     */
    public static class ItemContent {
        private View.OnClickListener clickListener;
        private int drawableResId;
        private int itemType;
        private String stringValue;

        /**
         * Resolves the string resource through the application context when constructed and uses
         * type NORMAL.
         */
        public ItemContent(int drawableResId, int stringResId, View.OnClickListener clickListener) {
            this(NORMAL, drawableResId, TTBaseApplicationImpl.getContext().getResources().getString(stringResId), clickListener);
        }

        /**
         * Same as above, but with a caller-chosen item type.
         */
        public ItemContent(int itemType, int drawableResId, int stringResId, View.OnClickListener clickListener) {
            this(itemType, drawableResId, TTBaseApplicationImpl.getContext().getResources().getString(stringResId), clickListener);
        }

        public ItemContent(int itemType, int drawableResId, String stringValue, View.OnClickListener clickListener) {
            this.itemType = itemType;
            this.drawableResId = drawableResId;
            this.stringValue = stringValue;
            this.clickListener = clickListener;
        }
    }

    /**
     * Splits the items into parallel arrays, because a Bundle can hold ints and strings but not
     * listeners. An empty array stores no content keys, so onViewCreated builds no adapter, and a
     * null array throws NullPointerException on length. Example: two items give three arrays of
     * length 2 and a listener array of length 2, where index 1 of each describes the second row.
     */
    public static IosBottomListDialogFragment newInstance(String title, ItemContent[] itemContents) {
        IosBottomListDialogFragment ins = new IosBottomListDialogFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        int contentLen = itemContents.length;
        if (contentLen > 0) {
            int[] itemTypes = new int[contentLen];
            int[] drawableResIds = new int[contentLen];
            String[] stringValues = new String[contentLen];
            View.OnClickListener[] clickListeners = new View.OnClickListener[contentLen];
            for (int i = 0; i < itemContents.length; i++) {
                itemTypes[i] = itemContents[i].itemType;
                drawableResIds[i] = itemContents[i].drawableResId;
                stringValues[i] = itemContents[i].stringValue;
                clickListeners[i] = itemContents[i].clickListener;
            }
            b.putIntArray(CONTENT_ITEM_TYPE_KEY, itemTypes);
            b.putIntArray(CONTENT_DRAWABLE_KEY, drawableResIds);
            b.putStringArray(CONTENT_STR_KEY, stringValues);
            ins.mOnContentBtnsListeners = clickListeners;
        }
        ins.setArguments(b);
        return ins;
    }

    /**
     * Writes into the bundle that newInstance set, so call it on an instance from newInstance and
     * before the view is created. Returns this for chaining.
     */
    public IosBottomListDialogFragment setCancelBtnText(String text) {
        Bundle b = getArguments();
        if (b == null) {
            b = new Bundle();
        }
        b.putString(CANCEL_BTN_KEY, text);
        return this;
    }

    /**
     * The listener is kept on the instance and wrapped in onViewCreated, so it must be set before
     * then.
     */
    public IosBottomListDialogFragment setCancelBtnListener(View.OnClickListener onCancelBtnListener) {
        this.mOnCancelBtnListener = onCancelBtnListener;
        return this;
    }

    /**
     * Builds the dialog and shows it through DialogFragment.showNow, which commits synchronously,
     * so the dialog is attached when this returns.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, ItemContent[] itemContents) {
        IosBottomListDialogFragment dialog = newInstance(title, itemContents);
        dialog.showNow(fragmentManager, tag);
        return dialog;
    }

    /**
     * Same as above, with the cancel listener applied before showing.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, ItemContent[] itemContents, View.OnClickListener onCancelBtnListener) {
        IosBottomListDialogFragment dialog = newInstance(title, itemContents).setCancelBtnListener(onCancelBtnListener);
        dialog.showNow(fragmentManager, tag);
        return dialog;
    }

    /**
     * Same as above, also replacing the cancel label before showing.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, ItemContent[] itemContents, String cancelBtnText, View.OnClickListener onCancelBtnListener) {
        IosBottomListDialogFragment dialog = newInstance(title, itemContents).setCancelBtnText(cancelBtnText).setCancelBtnListener(onCancelBtnListener);
        dialog.showNow(fragmentManager, tag);
        return dialog;
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before any content view is set,
        // which is why it happens here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.truetouch_libs_dialog_ios_bottom_list, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvContent = (ListView) view.findViewById(R.id.lv_content);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The cancel button is wired before the argument check, so it still dismisses the dialog
        // when there are no arguments.
        tvCancel.setOnClickListener(new OnClickListener(this.mOnCancelBtnListener));
        Bundle b = getArguments();
        if (b == null) {
            return;
        }
        // A missing title key reads as an empty string, which takes the hidden-title branch.
        String title = b.getString("title", "");
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        View vLineS = view.findViewById(R.id.v_line_s);
        if (TextUtils.isEmpty(title)) {
            // A null or empty title removes both the title and its separator
            // line from the layout.
            tvTitle.setVisibility(View.GONE);
            vLineS.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        int[] itemTypes = b.getIntArray(CONTENT_ITEM_TYPE_KEY);
        int[] drawableResIds = b.getIntArray(CONTENT_DRAWABLE_KEY);
        String[] stringValues = b.getStringArray(CONTENT_STR_KEY);
        // All three arrays must be present and non-empty. The loop relies on them, and on
        // mOnContentBtnsListeners when it is set, having the one length newInstance gave them.
        if (itemTypes != null && itemTypes.length > 0 && drawableResIds != null && drawableResIds.length > 0 && stringValues != null && stringValues.length > 0) {
            // The row count comes from the drawable array. newInstance fills all the arrays from
            // the same items, so their lengths agree.
            int itemLen = drawableResIds.length;
            ItemContent[] items = new ItemContent[itemLen];
            for (int i = 0; i < itemLen; i++) {
                // Each row gets its listener by index. With no listener array, each row still
                // dismisses the dialog when tapped.
                items[i] = new ItemContent(itemTypes[i], drawableResIds[i], stringValues[i], this.mOnContentBtnsListeners != null ? this.mOnContentBtnsListeners[i] : null);
            }
            ContentAdapter contentAdapter = new ContentAdapter(view.getContext(), items);
            this.mAdapter = contentAdapter;
            lvContent.setAdapter(contentAdapter);
        }
        // Without a custom cancel text, the label from the layout stays.
        String cancelBtnText = b.getString(CANCEL_BTN_KEY, "");
        if (!TextUtils.isEmpty(cancelBtnText)) {
            tvCancel.setText(cancelBtnText);
        }
    }

    /**
     * Source-only annotation, so it is dropped from compiled classes and has no run-time effect.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface ItemType {
    }

    /**
     * Wraps a caller listener, which may be null, and dismisses the dialog after it runs.
     * dismissAllowingStateLoss avoids an exception if the fragment state has already been saved.
     */
    private class OnClickListener implements View.OnClickListener {
        private View.OnClickListener mL;

        private OnClickListener(View.OnClickListener l) {
            this.mL = l;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            View.OnClickListener onClickListener = this.mL;
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            IosBottomListDialogFragment.this.dismissAllowingStateLoss();
        }
    }

    /**
     * Reports 0 before onViewCreated, or when the dialog was built with no items.
     */
    public int getContentItemSize() {
        ContentAdapter contentAdapter = this.mAdapter;
        if (contentAdapter != null) {
            return contentAdapter.getCount();
        }
        return 0;
    }

    /**
     * Does nothing until the adapter exists. A negative position or a null item is ignored. A
     * position equal to the count appends, and a larger one throws IndexOutOfBoundsException from
     * the list.
     */
    public void addContentItem(int position, ItemContent itemContent) {
        ContentAdapter contentAdapter = this.mAdapter;
        if (contentAdapter != null) {
            contentAdapter.addItem(position, itemContent);
        }
    }

    /**
     * Ignored before the adapter exists or for a negative position. A position at or past the
     * count throws IndexOutOfBoundsException.
     */
    public void removeContentItem(int position) {
        ContentAdapter contentAdapter = this.mAdapter;
        if (contentAdapter != null) {
            contentAdapter.removeItem(position);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Window settings are applied on every resume, after the dialog window exists.
        setDialogSize();
    }

    private void setDialogSize() {
        // getContext is null once the fragment is detached, and then nothing is changed.
        if (getContext() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // With an opaque white background and the bottom
        // animation, the dialog appears at the bottom edge, full width (MATCH_PARENT) and as tall
        // as its content (WRAP_CONTENT).
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(R.style.TrueTouch_Libs_BottomAnim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Keeps its own growable copy of the rows, so addItem and removeItem can change the list after
     * the arrays are built.
     */
    private class ContentAdapter extends BaseAdapter {
        private static final int TYPE_NORMAL = 1;
        /**
         * View type ids must be 0 and 1, because getViewTypeCount returns 2 and ListView requires
         * each type to be below that count.
         */
        private static final int TYPE_TITLE = 0;
        private Context context;
        private List<ItemContent> itemContents = new ArrayList<>();

        private ContentAdapter(Context context, ItemContent[] itemContents) {
            // The Arrays.asList view is copied into the ArrayList, because the fixed-size list it
            // returns cannot grow or shrink.
            this.itemContents.addAll(Arrays.asList(itemContents));
            this.context = context;
        }

        public void addItem(int position, ItemContent itemContent) {
            if (position < 0 || itemContent == null) {
                return;
            }
            this.itemContents.add(position, itemContent);
            notifyDataSetChanged();
        }

        public void removeItem(int position) {
            if (position < 0) {
                return;
            }
            this.itemContents.remove(position);
            notifyDataSetChanged();
        }

        @Override // android.widget.Adapter
        public int getCount() {
            return this.itemContents.size();
        }

        @Override // android.widget.Adapter
        public ItemContent getItem(int position) {
            return this.itemContents.get(position);
        }

        @Override // android.widget.BaseAdapter, android.widget.Adapter
        public long getItemId(int position) {
            return position;
        }

        @Override // android.widget.BaseAdapter, android.widget.Adapter
        public int getViewTypeCount() {
            return 2;
        }

        @Override // android.widget.BaseAdapter, android.widget.Adapter
        public int getItemViewType(int position) {
            // Only the first row uses the title layout, and only when its type is TITLE. Example:
            // a TITLE item at position 2 gets TYPE_NORMAL, so it uses the normal row layout but
            // still gets grey text in getView.
            if (position != 0 || this.itemContents.get(position).itemType != TITLE) {
                return TYPE_NORMAL;
            }
            return TYPE_TITLE;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // A view is inflated only when convertView is null. ListView hands back recycled views
            // of the same view type, so the reused layout matches.
            if (convertView == null) {
                if (type != TYPE_TITLE) {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.truetouch_libs_dialog_ios_list_item, parent, false);
                } else {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.truetouch_libs_dialog_ios_list_item_title, parent, false);
                }
            }
            ItemContent itemContent = getItem(position);
            TextView tvContent = (TextView) ViewHolder.get(convertView, R.id.tv_content);
            FrameLayout contentLayout = (FrameLayout) ViewHolder.get(convertView, R.id.fl_content);
            switch (itemContent.itemType) {
                default:
                    // Any other item type gets black text.
                    tvContent.setTextColor(Color.BLACK);
                    break;
                case WARN:
                    tvContent.setTextColor(this.context.getResources().getColor(R.color.truetouch_libs_red_DE1E20));
                    break;
                case TITLE:
                    tvContent.setTextColor(this.context.getResources().getColor(R.color.truetouch_libs_grey_73));
                    break;
                case UNABLE:
                    tvContent.setTextColor(this.context.getResources().getColor(R.color.truetouch_libs_white_e5));
                    break;
            }
            // A negative resource id becomes 0, which sets no left drawable. The right, top and
            // bottom drawables are always cleared.
            tvContent.setCompoundDrawablesWithIntrinsicBounds(Math.max(itemContent.drawableResId, 0), 0, 0, 0);
            if (!TextUtils.isEmpty(itemContent.stringValue)) {
                tvContent.setText(itemContent.stringValue);
            }
            if (itemContent.itemType == UNABLE) {
                // UNABLE rows get no listener, so tapping them neither runs a callback nor
                // dismisses the dialog.
                contentLayout.setOnClickListener(null);
            } else {
                // Wrapped so that the row dismisses the dialog after its own listener, if any, runs.
                contentLayout.setOnClickListener(new OnClickListener(itemContent.clickListener));
            }
            return convertView;
        }
    }
}
