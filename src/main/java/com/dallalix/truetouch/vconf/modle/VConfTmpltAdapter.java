/*
 * Backs a single-choice list of conference templates. The adapter holds its own list of
 * TemplateSimpleInfo, tracks one selected position, and draws that row in blue with its check
 * image shown. sortTemplateSimpleInfos orders the entries and puts a hint entry with a null
 * template id at the top; getView shows that entry by plain name, and getPosByTmpltId falls back
 * to position 0 when no id matches. Personal templates show their bare name, and the other
 * templates go through a public-template format string.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.TemplateSimpleInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class VConfTmpltAdapter extends BaseAdapter {
	private Context mContext;
	private List<TemplateSimpleInfo> templateSimpleInfos;
	
	/**
	 * Index of the highlighted row, 0 at start. It is not clamped, so a value outside the list
	 * highlights no row.
	 */
	private int selectedPostion;
	private int blackColor;
	private int blueColor;
	
	public VConfTmpltAdapter(Context context, List<TemplateSimpleInfo> templateSimpleInfos) {
		this.mContext = context;
		
		this.templateSimpleInfos = new ArrayList<TemplateSimpleInfo>();
		if (null!=templateSimpleInfos && !templateSimpleInfos.isEmpty())
			this.templateSimpleInfos.addAll(templateSimpleInfos);
		
		selectedPostion = 0;
		blackColor = context.getResources().getColor(R.color.black_35);
		blueColor = context.getResources().getColor(R.color.blue_17a2fb);
	}
	
	public int getSelectedPostion() {
		return selectedPostion;
	}
	
	public void setSelectedPostion(int selectedPostion) {
		this.selectedPostion = selectedPostion;
	}
	
	/** 根据模板id查找该模板在列表中所处的位置*/
	public int getPosByTmpltId(String tmpltId) {
		// Returns 0 for a null id, an empty list or no match; after sorting, position 0 holds the
		// hint entry.
		if (null!=tmpltId && null!=templateSimpleInfos && !templateSimpleInfos.isEmpty()) {
			for (int i=0 ; i<templateSimpleInfos.size(); i++) {
				if (tmpltId.equals(templateSimpleInfos.get(i).dwTemplateid))
					return i;
			}
		}
		return 0;
	}
	
	/**
	 * Replaces the contents without refreshing, so call notifyDataSetChanged afterwards.
	 */
	public void setTemplateSimpleInfos(List<TemplateSimpleInfo> templateSimpleInfos) {
		if (null==this.templateSimpleInfos)
			this.templateSimpleInfos = new ArrayList<TemplateSimpleInfo>();
		else 
			this.templateSimpleInfos.clear();
		
		if (null!=templateSimpleInfos && !templateSimpleInfos.isEmpty())
			this.templateSimpleInfos.addAll(templateSimpleInfos);
	}
	
	public void clearTemplateSimpleInfos() {
		if (null==this.templateSimpleInfos)
			return;
		
		this.templateSimpleInfos.clear();
	}
	
	/** 排序模板列表,提示模板项固定置顶*/
	public void sortTemplateSimpleInfos() {
		// Collections.sort relies on TemplateSimpleInfo's natural ordering.
		if (!templateSimpleInfos.isEmpty())
			Collections.sort(templateSimpleInfos);
		
		// A hint is added when the list is empty or its first entry has an id, so a null-id entry
		// already at the head is not duplicated. Example: [A, B] becomes [hint, A, B], and an
		// empty list becomes [hint].
		if (templateSimpleInfos.isEmpty() || null!=templateSimpleInfos.get(0).dwTemplateid) {
			final TemplateSimpleInfo templateSimpleInfo = new TemplateSimpleInfo();
			templateSimpleInfo.achName = TruetouchApplication.getContext().getString(R.string.vconf_tmplt_hint);
			templateSimpleInfo.dwTemplateid = null;
			templateSimpleInfos.add(0, templateSimpleInfo);
		}
	}
	
	/** 添加到列表尾部*/
	public void appendTo(TemplateSimpleInfo templateSimpleInfo) {
		appendTo(-1, templateSimpleInfo);
	}
	
	public void appendTo(int location,TemplateSimpleInfo templateSimpleInfo) {
		if (null==templateSimpleInfo)
			return;
		
		if (null==templateSimpleInfos)
			templateSimpleInfos = new ArrayList<TemplateSimpleInfo>();
		
		// An entry already present, by equals, is ignored. A location of -1 or any other
		// out-of-range value appends, as the one-argument form does.
		if (templateSimpleInfos.contains(templateSimpleInfo)) {
			return;
		}
			
		if (location>=0 && location<templateSimpleInfos.size())
			templateSimpleInfos.add(location, templateSimpleInfo);
		else 
			templateSimpleInfos.add(templateSimpleInfo);
	}
	
	public void appendTo(List<TemplateSimpleInfo> tmpltSimpleInfos) {
		appendTo(-1, tmpltSimpleInfos);
	}
	
	public void appendTo(int location,List<TemplateSimpleInfo> tmpltSimpleInfos) {
		if (null==tmpltSimpleInfos || tmpltSimpleInfos.isEmpty())
			return;
		
		if (null==templateSimpleInfos)
			templateSimpleInfos = new ArrayList<TemplateSimpleInfo>();
		
		// Inserts the whole list as is, without a duplicate check, at location when it is in range
		// and at the end otherwise.
		if (location>=0 && location<templateSimpleInfos.size())
			templateSimpleInfos.addAll(location, tmpltSimpleInfos);
		else
			templateSimpleInfos.addAll(tmpltSimpleInfos);
	}
	
	@Override
	public int getCount() {
		return null==templateSimpleInfos || templateSimpleInfos.isEmpty() ? 0 : templateSimpleInfos.size();
	}

	@Override
	public TemplateSimpleInfo getItem(int position) {
		if (null==templateSimpleInfos || templateSimpleInfos.isEmpty() || position<0 || position>=templateSimpleInfos.size())
			return null;
		
		return templateSimpleInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (null==templateSimpleInfos || templateSimpleInfos.isEmpty())
			return 0;
		
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Replaces the contents and refreshes in one call; templateSimpleInfos must be non-null here,
	 * as it is after construction.
	 */
	public void notifyDataSetChanged(Collection<TemplateSimpleInfo> newTemplateSimpleInfos) {
		templateSimpleInfos.clear();
		if (null!=newTemplateSimpleInfos && !newTemplateSimpleInfos.isEmpty())
			templateSimpleInfos.addAll(newTemplateSimpleInfos);
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null==convertView)
			convertView= LayoutInflater.from(mContext).inflate(R.layout.selecttmplt_list_item, null);
		
		if (null==convertView)
			return convertView;
		
		final TemplateSimpleInfo templateSimpleInfo = getItem(position);
		if (null==templateSimpleInfo)
			return convertView;
		
		final TextView titleTv = (TextView) convertView.findViewById(R.id.title_textview);
		// The hint entry (null id) and personal templates show the bare name; other templates go
		// through the meeting_pub_tmplt format with the name as its argument.
		if (templateSimpleInfo.bIsPersonalTemplate || null==templateSimpleInfo.dwTemplateid) {
			titleTv.setText(templateSimpleInfo.achName);
		} else {
			titleTv.setText(mContext.getString(R.string.meeting_pub_tmplt, templateSimpleInfo.achName));
		}

		if (position==selectedPostion) {
			titleTv.setTextColor(blueColor);
			convertView.findViewById(R.id.selected_imageview).setVisibility(View.VISIBLE);
		} else {
			titleTv.setTextColor(blackColor);
			// INVISIBLE rather than GONE keeps the row's layout the same whether or not the row is
			// selected.
			convertView.findViewById(R.id.selected_imageview).setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	
}
