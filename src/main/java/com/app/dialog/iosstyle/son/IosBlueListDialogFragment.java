/*
 * A variant of the base list dialog that swaps in a different dialog layout and a different row
 * layout. It keeps the base class's title and item handling, which it reaches through
 * setFragmentArg.
 */
package com.app.dialog.iosstyle.son;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.app.dialog.iosstyle.IosListDialogFragment;
import com.app.dialog.iosstyle.adapter.ContentAdapter;
import com.app.dialog.iosstyle.bean.ItemContent;
import com.dallalix.truetouchlibs.R;

public class IosBlueListDialogFragment extends IosListDialogFragment {

    public static DialogFragment newInstance(String title, ItemContent[] itemContents)
    {
        // Builds this subclass but hands the title and items to the base class's setFragmentArg.
        IosListDialogFragment f = new IosBlueListDialogFragment();
        f.setFragmentArg(title, itemContents);
        return f;
    }

    public static DialogFragment showNow(FragmentManager manager, String tag, String title, ItemContent[] itemContents)
    {
        DialogFragment f = newInstance(title, itemContents);
        f.showNow(manager, tag);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the base dialog layout rather than calling super.
        return inflater.inflate(R.layout.truetouch_libs_dialog_ios_list2, container, false);
    }

    @Override
    protected BaseAdapter getAdapter(ItemContent[] itemContents)
    {
        // Passes this fragment so that a click on any row dismisses this dialog. Only the row
        // layout differs from the default ContentAdapter.
        return new ContentAdapter(this, itemContents){

            @Override
            protected int getItemLayoutRes() {
                return R.layout.truetouch_libs_dialog_ios_list_item_textview2;
            }
        };
    }
}
