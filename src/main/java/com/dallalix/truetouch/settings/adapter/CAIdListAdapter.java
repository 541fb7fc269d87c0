/*
 * List adapter that shows security certificate entries by their common name. It keeps its own
 * ArrayList, filled from the constructor or replaced by setData, while addData appends one entry
 * unless an equal one is already present. Neither setData nor addData calls notifyDataSetChanged,
 * so the caller must do so for the list to redraw. getItem returns null for an out-of-range
 * position, and getView then shows an empty name.
 */
package com.dallalix.truetouch.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TMtSecCertInfo;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CAIdListAdapter extends BaseAdapter {

	private Context mContext;
	
	private List<TMtSecCertInfo> mDatas;

	public CAIdListAdapter(Context pContext,  List<TMtSecCertInfo> mSecCertInfos) {
		mContext = pContext;
		// A separate list, so later adds or removes on the caller's list do not change what this
		// adapter shows; the entries themselves are shared.
		mDatas = new ArrayList<TMtSecCertInfo>();
		if (mSecCertInfos != null && !mSecCertInfos.isEmpty()) {
			mDatas.addAll(mSecCertInfos);
		}
	}
	
	public void setData(List<TMtSecCertInfo> mSecCertInfos) {
		// Cleared first, so a null or empty argument leaves the adapter with no rows.
		mDatas.clear();
		if (mSecCertInfos != null && !mSecCertInfos.isEmpty()) {
			mDatas.addAll(mSecCertInfos);
		}
	}
	
	public void addData(TMtSecCertInfo mtSecCertInfo) {
		if (mDatas == null) {
			mDatas = new ArrayList<TMtSecCertInfo>();
		}
		// Duplicates are detected with contains, which uses equals; an entry already present is
		// not added again.
		if (mDatas.contains(mtSecCertInfo)) {
			return;
		}
		mDatas.add(mtSecCertInfo);
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing, which getView treats as an entry
		// with no name.
		if (position >= 0 && position < getCount()) {
			return mDatas.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View pView, ViewGroup pGroup) {
		ViewHolder mViewHolder ;
		// A new row gets a holder stored in its tag so recycled rows skip the findViewById lookup.
		if (pView == null) {
			mViewHolder = new ViewHolder();
			pView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_setting_ca_item, pGroup, false);
			mViewHolder.mCertificateName = (TextView) pView.findViewById(R.id.certificate_name);
			pView.setTag(mViewHolder);
		}else {
			mViewHolder = (ViewHolder) pView.getTag();
		}
		
		TMtSecCertInfo mSecCertInfo = (TMtSecCertInfo) getItem(position);
		String mCName = mSecCertInfo != null ? mSecCertInfo.tSecCertUsrName.achCommonName : null;//证书通用名
		// The common name is shown when non-empty; otherwise the text is cleared.
		if (mSecCertInfo != null && !StringUtils.isNull(mCName)) {
			mViewHolder.mCertificateName.setText(mCName);
		} else {
			mViewHolder.mCertificateName.setText("");
		}
		
		return pView;
	}
	
	private class ViewHolder {
		public TextView mCertificateName;
	}
	
}
