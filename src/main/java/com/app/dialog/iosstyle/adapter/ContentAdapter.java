/*
 * Binds an array of ItemContent entries to rows of a list. Each row's text view shows the entry's
 * resource text, or its plain string when the resource id is 0. A click runs the entry's listener
 * and then dismisses the owning dialog. Subclasses can change the row layout through
 * getItemLayoutRes.
 */
package com.app.dialog.iosstyle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.dialog.iosstyle.bean.ItemContent;
import com.app.dialog.iosstyle.listener.OnClickListener;
import com.dallalix.truetouchlibs.R;
import com.utils.viewholder.ViewHolder;

public class ContentAdapter extends BaseAdapter {

    private ItemContent[] mItemContents;

    private DialogFragment          mDialogFragment;

    public ContentAdapter(DialogFragment df, ItemContent[] itemContents)
    {
        mItemContents = itemContents;
        mDialogFragment = df;
    }

    @Override
    public int getCount() {
        return mItemContents.length;
    }

    @Override
    public ItemContent getItem(int position) {
        return mItemContents[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused without re-inflating. The text and click handler are set again
        // on every bind, so a reused row never keeps the previous item's listener.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(), parent, false);
        }
        ItemContent mItem = getItem(position);
        TextView tvContent = (TextView) ViewHolder.get(convertView, R.id.tv_content);

        // A resource id of 0 means no resource, so the plain string is shown instead.
        if(mItem.stringResId == 0)
        {
            tvContent.setText(mItem.string);
        }else{
            tvContent.setText(mItem.stringResId);
        }

        tvContent.setOnClickListener(new OnClickListener(mItem.clickListener, mDialogFragment));


        return convertView;
    }

    /**
     * Hook for subclasses, which can return another row layout that still contains tv_content.
     */
    protected int       getItemLayoutRes()
    {
        return R.layout.truetouch_libs_dialog_ios_list_item_textview;
    }

}
