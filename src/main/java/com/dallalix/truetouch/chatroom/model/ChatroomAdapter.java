/*
 * A list adapter over a private copy of ChatroomMembers entries. Each row shows a persistent or
 * temporary icon, the chat name, and a no-disturb indicator. No-disturb state is read from
 * ChatroomRoster on first use per roomid and cached. The no-argument notifyDataSetChanged clears
 * that cache, and the boolean overload clears it on request. The list mutators are synchronized
 * but do not notify, so callers must call a notifyDataSetChanged variant afterwards for the change
 * to show.
 */
package com.dallalix.truetouch.chatroom.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatroomAdapter extends BaseAdapter {
		/**
		 * The cache prevents building a ChatroomRoster on every row bind. Stale values persist
		 * until a notify call clears them.
		 */
		private Map<String,Boolean> mNoDisturbingChace;                   //消息免打扰缓存,<roomid,是否免打扰>
		private Context mContext;
		private List<ChatroomMembers> mChatroomList;

		public ChatroomAdapter(Context _Context, List<ChatroomMembers> _Chatrooms) {
			this.mContext = _Context;
			this.mNoDisturbingChace=new HashMap<String,Boolean>();
			// The caller's list is copied, so later changes to it do not affect the adapter.
			this.mChatroomList =new ArrayList<ChatroomMembers>();
			if(_Chatrooms!=null&&!_Chatrooms.isEmpty()){
				this.mChatroomList.addAll(_Chatrooms);
			}
		}

		public synchronized void setChatroomList(List<ChatroomMembers> list){
			if(mChatroomList ==null){
				mChatroomList=new ArrayList<ChatroomMembers>();
			}
			else
				mChatroomList.clear();
			if(list!=null&&!list.isEmpty())
				mChatroomList.addAll(list);
		}

		public synchronized void appendChatroom(ChatroomMembers c){
			if(c==null)
				return;
			// Duplicates are judged by ChatroomMembers.equals, and an equal entry is silently
			// skipped.
			if(mChatroomList.contains(c))
				return;
			mChatroomList.add(c);
		}

		public synchronized boolean delete(ChatroomMembers c){
			if(c==null)
				return false;
			if(mChatroomList ==null)
				return false;
			return mChatroomList.remove(c);
		}

		public synchronized boolean updateChatroom(ChatroomMembers c){
			if (c ==null){
				return false;
			}
			if (mChatroomList ==null||mChatroomList.isEmpty()){
				return false;
			}
			try{
				// indexOf uses equals, so the stored entry equal to c is replaced by the new
				// instance. If none is found, nothing is appended and the method returns false.
				int index=mChatroomList.indexOf(c);
				if(index==-1){
					return false;
				}
				mChatroomList.set(index, c);
			}catch(Exception e){
				return false;
			}
			return true;
		}

		public void sort(){	
			// The order comes from ChatroomMembers' Comparable implementation. Unlike the
			// mutators, this method is not synchronized.
			if(mChatroomList!=null&&!mChatroomList.isEmpty())
				Collections.sort(mChatroomList);
		}

		public int getCount() {
			if (mChatroomList==null)
				return 0;
			return mChatroomList.size();
		}

		public ChatroomMembers getItem(int position) {
			try{
				if (mChatroomList ==null)
					return null;
				// An out-of-range position gives null instead of throwing. getView then returns
				// the row view unchanged.
				return mChatroomList.get(position);
			}catch(Exception e){
				return null;
			}
		}

		public long getItemId(int position) {
			return position;
		}

		public void notifyDataSetChanged() {
			this.mNoDisturbingChace.clear();
			super.notifyDataSetChanged();
		}

		public void notifyDataSetChanged(boolean cleanCaches) {
			if(cleanCaches)
				this.mNoDisturbingChace.clear();
			super.notifyDataSetChanged();
		}

		private boolean isNoDisturbing(String roomid){
			// On a miss, the roster value is fetched and stored, so later binds for the same
			// roomid skip ChatroomRoster until the cache is cleared.
			if(!this.mNoDisturbingChace.isEmpty()&&this.mNoDisturbingChace.containsKey(roomid)){
				return this.mNoDisturbingChace.get(roomid);
			}
			
			boolean noDisturb=new ChatroomRoster(roomid).isNoDisturbing();
			this.mNoDisturbingChace.put(roomid, noDisturb);
			return noDisturb;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			if (convertView == null) {
				// The layout is inflated without a parent. The ViewHolder tag lets recycled rows
				// skip findViewById.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.chatroom_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.mTypeSign = (ImageView) convertView.findViewById(R.id.chatroom_sign);
				viewHolder.mTitleTextView = (TextView) convertView.findViewById(R.id.title_textview);
				viewHolder.mIvState = (ImageView) convertView.findViewById(R.id.iv_shield_chat_room);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ChatroomMembers recordSet = getItem(position);

			if (recordSet == null) {
				return convertView;
			}

      boolean  isPersistent = recordSet.isPersistent();
      // The two branches differ only in the type icon. The no-disturb indicator is set the same
      // way in both.
      if(isPersistent){
          viewHolder.mTypeSign.setImageResource(R.drawable.skywalker_group_stationary);
          viewHolder.mIvState.setVisibility(isNoDisturbing(recordSet.getRoomId()) ? ImageView.VISIBLE : ImageView.INVISIBLE);
      }else{
          viewHolder.mTypeSign.setImageResource(R.drawable.skywalker_group_temporary);
          viewHolder.mIvState.setVisibility(isNoDisturbing(recordSet.getRoomId()) ? ImageView.VISIBLE : ImageView.INVISIBLE);
      }

			// An empty name leaves whatever text the reused view already held.
			if (!StringUtils.isNull(recordSet.getChatName())) {
				viewHolder.mTitleTextView.setText(recordSet.getChatName());
			}

			return convertView;
		}

		private static class ViewHolder {
			private ImageView mTypeSign;
			private TextView mTitleTextView;
			private ImageView mIvState;
		}
	}
