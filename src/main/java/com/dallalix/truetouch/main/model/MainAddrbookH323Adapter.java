/*
 * Shows contacts in a RecyclerView, one row per ContactAlphabetRealize, with each row's text taken
 * from the show name of the wrapped ContactAlphabet. The adapter keeps its own list, filled by the
 * constructor, replaced by setData and shortened by position through deleteItem. Taps and long
 * presses on a row go to an optional OnContactH323ClickListener. The listener has to be set before
 * rows are bound, because onBindViewHolder attaches click handlers only when it is non-null.
 */
package com.dallalix.truetouch.main.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.bean.ContactAlphabetRealize;
import com.dallalix.truetouch.sky.R;

import java.util.ArrayList;
import java.util.List;

public class MainAddrbookH323Adapter extends RecyclerView.Adapter<MainAddrbookH323Adapter.ViewHolder>
{
    private Context mContext;
    /**
     * A list owned by the adapter, so later changes to the caller's list reach it only through
     * setData.
     */
    private List<ContactAlphabetRealize> mContactList;
    private OnContactH323ClickListener mOnContactH323ClickListener;

    public MainAddrbookH323Adapter(List<ContactAlphabetRealize> contactList)
    {
        // A null list counts as empty, so the adapter starts with zero rows instead of failing in
        // addAll.
        if (contactList == null) contactList = new ArrayList<>();
        mContactList = new ArrayList<>();
        mContactList.addAll(contactList);
    }

    public void setData(List<ContactAlphabetRealize> contactList)
    {
        if (contactList == null) contactList = new ArrayList<>();
        // The same list object is cleared and refilled, so the field is never null;
        // notifyDataSetChanged then rebinds every visible row.
        mContactList.clear();
        mContactList.addAll(contactList);
        this.notifyDataSetChanged();
    }

    public void deleteItem(int position)
    {
        // position must be in 0..size-1, or remove throws IndexOutOfBoundsException.
        mContactList.remove(position);
        this.notifyItemRemoved(position);
        // Later rows shift down by one and are rebound so their long-click handlers capture the
        // new position. For example, removing position 2 from 5 rows leaves 4 and rebinds
        // positions 2 and 3 (count 4 - 2 = 2).
        this.notifyItemRangeChanged(position, mContactList.size() - position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.skywalker_main_addrbook_h323_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position)
    {
        // item and position are captured by the handlers below, so a click reports the data from
        // this bind, not from the current list.
        final ContactAlphabetRealize item = mContactList.get(position);
        viewHolder.mTvName.setText(item.getContactAlphabet().getShowName());
        if (mOnContactH323ClickListener != null)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    mOnContactH323ClickListener.onItemClick(item.getContactAlphabet());
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View view)
                {
                    mOnContactH323ClickListener.onItemLongClick(position, item.getContactAlphabet());
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return mContactList == null ? 0 : mContactList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView mIvHead;
        TextView mTvName;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            mIvHead = (ImageView) itemView.findViewById(R.id.iv_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public void setmOnContactH323ClickListener(OnContactH323ClickListener onContactH323ClickListener)
    {
        this.mOnContactH323ClickListener = onContactH323ClickListener;
    }

    /**
     * Both callbacks receive the row's ContactAlphabet. The long-click one also gets the bind-time
     * position, which a caller can pass to deleteItem.
     */
    public interface OnContactH323ClickListener
    {
        void onItemClick(ContactAlphabet contactAlphabet);

        void onItemLongClick(int position, ContactAlphabet contactAlphabet);
    }
}
