/*
 * Shows the files of the transfer-file directory in a list and lets the user tick them for
 * sending. initComponentValue reads the directory once through getFileList, gives the
 * non-directory files to the inner FileAdapter, and shows the empty view when there are none. A
 * row click asks the host activity, through FileTransferUIListener, to add or drop the file. Only
 * when the host agrees does the click flip the row's checkbox and update mSelectFileList. The
 * adapter reads that list back through isSelected, so recycled rows show the right tick state.
 */
package com.dallalix.truetouch.chat.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.chat.listener.FileTransferUIListener;
import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.app.v4fragment.ioc.FragmentIocView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于接收"传送文件"输入方式的Fragment。
 */
public class ReceiveFileFragment extends TFragment {

	@FragmentIocView(id=R.id.tv_content_empty)
	private TextView mTvEmptyView;
	@FragmentIocView(id=R.id.filetransfer_myfile_lv)
	private ListView receiveFileListView;
	/**
	 * Set to the host activity in initComponentValue, so the activity must implement
	 * FileTransferUIListener or the cast fails with a ClassCastException.
	 */
	FileTransferUIListener fileTransferUIListener;
	private FileAdapter receiveFileAdapter;
	private String transferFiledir;
	/**
	 * Holds the files the host accepted, kept in step with the checkboxes by the click handler and
	 * read by isSelected whenever a row is drawn.
	 */
	private List<File> mSelectFileList;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.skywalker_sendfile_receivefile_frame_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void findViews() {

	}

	@Override
	public void initComponentValue() {
		mTvEmptyView.setText(getResources().getText(R.string.skywalker_general_settings_my_file_empty));
		mTvEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.skywalker_empty_file),null,null);
		mSelectFileList = new ArrayList<File>();
		//"传送文件"输入方式文件目录
		transferFiledir = TTPathManager.getTransferFileDir();

		// getFileList returns null only for an empty directory path; the adapter turns that into
		// an empty list, so getCount is 0 and the empty view shows.
		receiveFileAdapter = new FileAdapter(getActivity(),getFileList(transferFiledir));
		receiveFileListView.setAdapter(receiveFileAdapter);
		if (receiveFileAdapter.getCount() == 0){
			mTvEmptyView.setVisibility(View.VISIBLE);
		}else {
			mTvEmptyView.setVisibility(View.GONE);
		}
		//接口监听处理类
		fileTransferUIListener = (FileTransferUIListener) getActivity();
	}

	@Override
	public void registerListeners() {
		//设置文件列表的事件监听
		receiveFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores clicks that arrive before initComponentValue has built the adapter.
				if (null == receiveFileAdapter){
					return;
				}
			    // The checkbox is taken from the clicked row itself, so its current tick decides
			    // whether this click adds or removes the file.
			    final CheckBox box =  (CheckBox) view.findViewById(R.id.cb_select);
				File file = (File) receiveFileAdapter.getItem(position);
				if (!box.isChecked()){
					//待发送列表中没该文件，可以选择发送
					if (fileTransferUIListener.addFile(file)){
						// The tick and mSelectFileList change only when addFile returns true; a
						// file the host refuses stays unticked.
						box.setChecked(true);
						mSelectFileList.add(file);
					}
				}else {
					// Removal mirrors adding: the row is unticked and the file dropped from the
					// selection only if subtractFile returns true.
					if (fileTransferUIListener.subtractFile(file)){
						box.setChecked(false);
						mSelectFileList.remove(file);
					}
				}
			}
		});
	}

	/**
	 * Returns false for null and creates the list on demand, so getView can call this even before
	 * initComponentValue has run.
	 */
	public boolean isSelected(File file) {
		if (null == file) {
			return false;
		}
		if (null == mSelectFileList) {
			mSelectFileList = new ArrayList<File>();
		}
		return mSelectFileList.contains(file);
	}

	/**
	 * Lists only the top level of dir and skips subdirectories. Returns null for a null or empty
	 * path, and an empty list when listFiles gives null, for example when the path is not a
	 * readable directory.
	 */
	public List<File> getFileList(String dir) {
		if (TextUtils.isEmpty(dir)) {
			return null;
		}
		List<File> fileList = new ArrayList<File>();
		File fileDir = new File(dir);
		if(!fileDir.exists()){
			// Creates the directory and its parents on first use; if creation fails, listFiles
			// below returns null and an empty list goes back.
			fileDir.mkdirs();
		}
		File[] files = fileDir.listFiles();

		if (files == null) {
			return fileList;
		}

		File file = null;
		for (int i = 0; i < files.length; i++) {
			file = files[i];

			if (file.isDirectory()) {
				continue;
			}
			fileList.add(file);
		}

		return fileList;
	}

	class FileAdapter extends BaseAdapter {
		private List<File> mFileList;
		private Context mContext;

		/**
		 * A null list is replaced with an empty one, so getCount and getView never see null
		 * through this constructor.
		 */
		public FileAdapter(Context context, List<File> fileList) {
			if (null == fileList) {
				fileList = new ArrayList<>();
			}
			mContext = context;
			mFileList = fileList;
		}

		/**
		 * Clears the adapter's own list and then adds the new entries, so the caller's list is
		 * copied rather than kept by reference.
		 */
		public void setFiles(List<File> fileList) {
			if (null == fileList) {
				fileList = new ArrayList<File>();
			}
			if (mFileList == null) {
				mFileList = new ArrayList<File>();
			}
			mFileList.clear();
			mFileList.addAll(fileList);
		}

		public int getCount() {
			return mFileList == null ? 0 : mFileList.size();
		}

		public long getItemId(int position) {
			return position;
		}

		public Object getItem(int position) {
			return mFileList == null ? null : mFileList.get(position);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Reuses the ViewHolder stored as the recycled view's tag; otherwise it inflates a row
			// and looks up its child views once.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.skywalker_sendfile_file_item, parent, false);
				viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_select);
				viewHolder.mUnableBox = (CheckBox) convertView.findViewById(R.id.cb_unable);
				viewHolder.mIvFileType = (ImageView) convertView.findViewById(R.id.iv_file_type);
				viewHolder.mTvFolderName = (TextView) convertView.findViewById(R.id.tv_folder_name);
				viewHolder.mTvFileName = (TextView) convertView.findViewById(R.id.tv_file_name);
				viewHolder.mTvFileSize = (TextView) convertView.findViewById(R.id.tv_file_size);
				convertView.setTag(viewHolder);
			}
			// Hidden on every bind because a recycled row can come back for any position;
			// getFileList skips directories, so only plain files appear.
			viewHolder.mUnableBox.setVisibility(View.GONE);
			viewHolder.mTvFolderName.setVisibility(View.GONE);

			File file = mFileList.get(position);
			if (file != null) {
				viewHolder.mTvFileName.setText(file.getName());
				viewHolder.mTvFileSize.setText(KFileUtility.formatFileSize(file.length()));
				// The tick comes from mSelectFileList rather than from the recycled checkbox, so
				// selections stay correct while scrolling.
				viewHolder.mCheckBox.setChecked(isSelected(file));
				SendFileManager.setFileIcon(viewHolder.mIvFileType, file);

			}
			return convertView;
		}

		class ViewHolder {
			CheckBox mCheckBox;
			CheckBox mUnableBox;
			ImageView mIvFileType;
			TextView mTvFolderName;
			TextView mTvFileName;
			TextView mTvFileSize;
		}
	}
}
