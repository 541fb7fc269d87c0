/*
 * Lists applicants with a check box each and tracks at most one chosen applicant. Two fields hold
 * the choice: a default handover applicant given to the constructor, and a manual selection made
 * by tapping rows; getSelApplicant returns the manual one first. addApplicant skips duplicates by
 * e164 and drops the default. Every tap rebinds all rows and calls onCheck, so the host can read
 * getSelApplicant again.
 */
package com.dallalix.truetouch.vconf.modle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.bean.StructureSimpleUser;

import java.util.ArrayList;
import java.util.List;

public class ManageApplicantAdapter extends RecyclerView.Adapter<ManageApplicantAdapter.ViewHolder> {
    private List<StructureSimpleUser> list = new ArrayList<StructureSimpleUser>();
    //当mDefaultSelApplicant != null，有移交权利选项时用
    @Nullable
    private StructureSimpleUser mSelApplicant, mDefaultSelApplicant;
    private OnCheckClickListener mOnCheckClickListener;


    /**
     * @param defaultSelApplicant 移交权利申请人
     */
    public ManageApplicantAdapter(@Nullable StructureSimpleUser defaultSelApplicant) {
        // A null argument leaves the list empty and sets no default, so nothing is selected until
        // a row is tapped.
        if (defaultSelApplicant != null) {
            this.mDefaultSelApplicant = defaultSelApplicant;
            list.add(defaultSelApplicant);
        }

    }

    public void clearApplicant() {
        this.list.clear();
        // mDefaultSelApplicant is kept when clearing, so getSelApplicant can still return the
        // default after the list is emptied.
        mSelApplicant = null;
        notifyDataSetChanged();
    }

    public void addApplicant(StructureSimpleUser applicant) {
        if (applicant != null) {
            boolean isExists = false;
            for (StructureSimpleUser item :
                    list) {
                // Duplicates are found by e164 string equality, not object equality; a repeat
                // returns before the list or the listener is touched.
                isExists = applicant.e164.equals(item.e164);
                if(isExists)
                    break;
            }
            if(isExists)
                return;
            list.add(applicant);
            mDefaultSelApplicant = null;//默认情况=null，刷新数据手动选择即可
            if (mOnCheckClickListener != null)
                mOnCheckClickListener.onCheck();
            notifyDataSetChanged();
        }
    }

    public StructureSimpleUser getSelApplicant() {
        if (mSelApplicant != null)
            return mSelApplicant;
        return mDefaultSelApplicant;
    }

    @Override
    public ManageApplicantAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManageApplicantAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.skywalker_manage_apply_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ManageApplicantAdapter.ViewHolder holder, int position) {
        final StructureSimpleUser user = list.get(position);
        if (mSelApplicant != null && mSelApplicant.equals(user))
            holder.cbCheck.setChecked(true);
        else if (mDefaultSelApplicant != null && mDefaultSelApplicant.equals(user)) {
            holder.cbCheck.setChecked(true);
            // onCheck also fires during binding, each time the default row is bound while it is
            // still the default.
            if (mOnCheckClickListener != null)
                mOnCheckClickListener.onCheck();
        } else
            holder.cbCheck.setChecked(false);

        holder.name.setText(user.name);
        holder.itemView.setOnClickListener(v -> {
            // While a default exists, a tap on any row only clears the default and leaves no
            // manual selection. Otherwise a tap toggles: tapping the selected row A deselects it,
            // and tapping row B makes B the selection.
            if (mDefaultSelApplicant == null) {
                if (mSelApplicant != null && mSelApplicant.equals(user))
                    mSelApplicant = null;
                else
                    mSelApplicant = user;
            } else
                mDefaultSelApplicant = null;
            // All rows are rebound so that the previously checked box is cleared.
            notifyDataSetChanged();
            if (mOnCheckClickListener != null)
                mOnCheckClickListener.onCheck();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        mOnCheckClickListener = onCheckClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        CheckBox cbCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public interface OnCheckClickListener {
        void onCheck();
    }
}
