/*
 * Lets the user pick an image in a modal dialog, grouping images by folder. A background thread
 * queries MediaStore for JPEG, PNG, BMP and GIF images, keeps one entry per parent folder with its
 * image count, sorts them, and posts a message so the main thread closes the waiting dialog and
 * builds the adapter. Tapping a folder lists its image files as entries with count zero; tapping
 * such an entry passes its path to the Callback. The back button restores the folder list kept in
 * mImageFloders without rescanning. The host activity must be an AbsVConfActivity, which supplies
 * the waiting dialog.
 */
package com.dallalix.truetouch.freader;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.AbsVConfActivity;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.imgs.ImageLoader;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class KFilePicExplorer extends PcDialogFragmentV4 {

	public static final KFilePicExplorer newInstance(String title,
			String startdir) {
		KFilePicExplorer fileExplorer = new KFilePicExplorer();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("startdir", startdir);
		fileExplorer.setArguments(bundle);
		return fileExplorer;
	}

	private TextView titleNameTextView;
	private String title;
	private String startdir;
	private String[] filter;
	private TextView filePathTextView;
	private ListView listView;
	private FEAdapter mFEAdapter;
	private View backLayout;
	private View closeLayout;
	private Callback callback;
	/**
	 * Set in onAttach and used to show and close the waiting dialog around the image scan.
	 */
	private AbsVConfActivity absVConfActivity;

	public KFilePicExplorer() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast makes attaching to any activity that is not an AbsVConfActivity throw
		// ClassCastException.
		absVConfActivity = (AbsVConfActivity) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setStyle(
				STYLE_NORMAL,
				R.style.Vconf_File_Explorer_Dialog_Theme);
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Read before onViewCreated, which shows title and startdir.
		Bundle bundle = getArguments();
		if (null != bundle) {
			title = bundle.getString("title");
			startdir = bundle.getString("startdir");
		}

		return inflater.inflate(
				R.layout.vconf_fileexplorer_pic_view,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView(view);

		initEvent();

		initGetImages();
	}

	private void initView(View view) {
		backLayout = view.findViewById(R.id.titleLeftLayout);
		titleNameTextView = (TextView) view.findViewById(R.id.titleName);
		filePathTextView = (TextView) view.findViewById(R.id.file_path);
		listView = (ListView) view.findViewById(R.id.listView);
		closeLayout = view.findViewById(R.id.titleBtnRightLayout);

		if (null != title) {
			titleNameTextView.setText(title);
		}

		if (null != startdir) {
			filePathTextView.setText(startdir);
		}

		// The folder list is the top level, so back starts hidden.
		if (backLayout.getVisibility() == View.VISIBLE) {
			backLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void initEvent() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Entries with a positive count are opened as folders; any entry with count zero,
				// including image entries built by getImages, is reported through firstImagePath.
				ImageFile imageFile = mFEAdapter.getItem(position);
				if (imageFile.count > 0) {
					enterFolder(imageFile);
				} else {
					chosenFile(imageFile.firstImagePath);
				}
			}
		});

		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to the top level by reloading the folder list collected during the scan;
				// no new query is made.
				if (backLayout.getVisibility() == View.VISIBLE) {
					backLayout.setVisibility(View.INVISIBLE);
				}
				filePathTextView.setText(startdir);
				mFEAdapter.setFiles(mImageFloders);
				mFEAdapter.notifyDataSetChanged();
			}
		});

		closeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void initGetImages() {
		// Without usable external storage the scan is skipped and no adapter is ever set.
		if (!PcSDcardUtil.isCanUseSD()) {
			PcToastUtil.Instance().showCustomShortToast(
					R.string.sdcard_unavail);
			return;
		}

		// Closed later by mHandler once the background scan finishes.
		absVConfActivity.pupWaitingDialog("");

		// The query and directory listings run off the main thread; results go into mImageFloders
		// and reach the UI only through mHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {

				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = getActivity()
						.getContentResolver();
				// Rows are ordered by DATE_MODIFIED ascending, so the first row seen for a folder
				// becomes that folder's firstImagePath.
				Cursor cursor = mContentResolver
						.query(mImageUri,
								null,
								MediaStore.Images.Media.MIME_TYPE
										+ "=? or "
										+ MediaStore.Images.Media.MIME_TYPE
										+ "=?  or "
										+ MediaStore.Images.Media.MIME_TYPE
										+ "=?  or "
										+ MediaStore.Images.Media.MIME_TYPE
										+ "=?",
								new String[] { "image/jpeg", "image/png",
										"image/bmp", "image/gif" },
								MediaStore.Images.Media.DATE_MODIFIED);

				// Cleared so a repeated scan does not append to an earlier result.
				mImageFloders.clear();

				String firstImage = null;

				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					if (firstImage == null) {
						firstImage = path;
					}
					File parentFile = new File(path).getParentFile();
					if (parentFile == null) {
						continue;
					}
					String dirPath = parentFile.getAbsolutePath();
					// Created lazily and set back to null after the scan, so each scan starts with
					// no folders seen.
					if (mDirPaths == null) {
						mDirPaths = new HashSet<String>();
					}
					// Only the first image row from each folder creates an entry; later rows from
					// the same folder are skipped.
					if (mDirPaths.contains(dirPath)) {
						continue;
					} else {
						mDirPaths.add(dirPath);
					}
					ImageFile imageFloder = new ImageFile();
					imageFloder.dir = dirPath;
					imageFloder.firstImagePath = path;
					imageFloder.name = parentFile.getName();

					// The count comes from listing the folder by file extension, not from the
					// query rows, so it can differ from how many rows that folder had.
					String[] picNames = parentFile.list(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							if (filename.toLowerCase().endsWith(".jpg")
									|| filename.toLowerCase().endsWith(".png")
									|| filename.toLowerCase().endsWith(
											".jpeg")
									|| filename.toLowerCase().endsWith(
											".gif")
									|| filename.toLowerCase().endsWith(
											".bmp"))
								return true;
							return false;
						}
					});
					int picSize = 0;
					if (picNames != null) {
						picSize = picNames.length;
					}
					totalCount += picSize;
					imageFloder.count = picSize;
					mImageFloders.add(imageFloder);

				}
				cursor.close();

				// Sorting finishes before the message is posted, so the main thread sees the final
				// order.
				Collections.sort(mImageFloders, comparatorPic);

				// Dropping the set lets the next scan rebuild it from empty.
				mDirPaths = null;
				
				// handleMessage ignores the message contents; any message triggers the UI update.
				mHandler.sendEmptyMessage(272);
			}
		}).start();
	}

	private HashSet<String> mDirPaths;

	private List<ImageFile> mImageFloders = new ArrayList<ImageFile>();

	int totalCount = 0;

	private int mPicsSize;

	/**
	 * Created on the thread that builds the fragment, so handleMessage runs there and may touch
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			absVConfActivity.closeDialogFragment("WaitingDialog");
			data2View();
		}
	};

	private void data2View() {
		// The adapter copies mImageFloders, so the back button must call setFiles to show the
		// folders again.
		mFEAdapter = new FEAdapter(getActivity(), mImageFloders);
		listView.setAdapter(mFEAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		adjustSize();
	}

	/**
	 * Same sizing as the document explorer: a square of 90% of the shorter screen side, set once
	 * the dialog window exists in onResume.
	 */
	private void adjustSize() {
		Window window = getDialog().getWindow();

		int[] terminalWH = TerminalUtils.terminalWH(getActivity());
		int terminalWidth = terminalWH[0];
		int terminalHeight = terminalWH[1];

		int maxWidthOrHeight = Math.min(terminalWidth, terminalHeight);

		double dmaxWidthOrHeight = maxWidthOrHeight;

		int width = (int) (dmaxWidthOrHeight * 0.9d);

		window.setLayout(width, width);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	private List<String> mImgs;

	/**
	 * Entries with a positive count sort before entries with count zero, and ties compare by name,
	 * case-sensitively; since getImages sets every count to zero, its image list ends up ordered
	 * by file name alone.
	 */
	Comparator<ImageFile> comparatorPic = new Comparator<ImageFile>() {

		@Override
		public int compare(ImageFile imageFileA, ImageFile imageFileB) {
			// 目录在前
			if (imageFileA.count == 0 && imageFileB.count > 0) {
				return 1;
			} else if (imageFileA.count > 0 && imageFileB.count == 0) {
				return -1;
			} else {
				return imageFileA.name.compareTo(imageFileB.name);
			}
		}
	};

	/**
	 * Builds one image entry per matching file in the folder. Extensions match by lowercased
	 * name, as in the count in initGetImages.
	 */
	private List<ImageFile> getImages(ImageFile file) {
		// The lowercased name lets ".JPG" or ".Png" match too; a folder that cannot be listed
		// yields null and an empty result.
		String[] picNames = new File(file.dir).list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				String lower = filename.toLowerCase();
				if (lower.endsWith(".jpg") || lower.endsWith(".png")
						|| lower.endsWith(".jpeg") || lower.endsWith(".gif")
						|| lower.endsWith(".bmp")) {
					
					return true;
				}
				return false;
			}
		});
		// Kept in a field as well as used locally to build the entries.
		mImgs = null == picNames ? null : Arrays.asList(picNames);

		List<ImageFile> picFileList = new ArrayList<ImageFile>();

		if (null != mImgs) {
			ImageFile ptrFile = null;
			for (String ptr : mImgs) {
				ptrFile = new ImageFile();

				// A count of zero marks the entry as an image, so the adapter loads a thumbnail
				// and a tap selects it.
				ptrFile.count = 0;
				ptrFile.dir = file.dir;
				// Example: dir "/a/b" and name "c.png" give the path "/a/b/c.png".
				ptrFile.firstImagePath = file.dir + File.separator + ptr;
				ptrFile.name = ptr;

				picFileList.add(ptrFile);
			}
		}

		Collections.sort(picFileList, comparatorPic);

		return picFileList;
	}

	/**
	 * The path label and back button are set before the adapter is refilled and notified.
	 */
	private void enterFolder(ImageFile file) {
		setFilePath(file);

		mFEAdapter.setFiles(getImages(file));
		mFEAdapter.notifyDataSetChanged();
	}

	private void setFilePath(ImageFile folder) {
		filePathTextView.setText(folder.dir);

		// Any opened folder is one level below the folder list, so back is always shown here.
		if (View.INVISIBLE == backLayout.getVisibility()) {
			backLayout.setVisibility(View.VISIBLE);
		}
	}

	private void chosenFile(String file) {
		if (null != callback) {
			callback.onFileChosen(file);
		}
	}

	public interface Callback {
		/**
		 * Return choice file
		 * 
		 * @param file
		 */
		void onFileChosen(String file);
	}

	/**
	 * Holds its own copy of the entries; setFiles clears and refills it, and the caller must call
	 * notifyDataSetChanged.
	 */
	public class FEAdapter extends BaseAdapter {

		private Context mContext;

		private List<ImageFile> mImageFileList;

		public FEAdapter(Context mContext, List<ImageFile> mImageFileList) {
			this.mContext = mContext;
			this.mImageFileList = new ArrayList<ImageFile>();
			if (null != mImageFileList && !mImageFileList.isEmpty()) {
				this.mImageFileList.addAll(mImageFileList);
			}
		}

		public void setFiles(List<ImageFile> mImageFileList) {
			if (null == this.mImageFileList) {
				this.mImageFileList = new ArrayList<ImageFile>();
			} else {
				this.mImageFileList.clear();
			}
			if (null != mImageFileList && !mImageFileList.isEmpty()) {
				this.mImageFileList.addAll(mImageFileList);
			}
		}

		@Override
		public int getCount() {
			return mImageFileList.size();
		}

		@Override
		public ImageFile getItem(int position) {
			if (null == mImageFileList || mImageFileList.isEmpty()) {
				return null;
			}
			if (position < 0 || position >= this.mImageFileList.size()) {
				return null;
			}
			return mImageFileList.get(position);
		}

		@Override
		public long getItemId(int position) {
			if (null == mImageFileList || mImageFileList.isEmpty()) {
				return 0;
			}
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (null == convertView) {
				LayoutInflater inflater = LayoutInflater
						.from(this.mContext);
				convertView = inflater.inflate(
						R.layout.vconf_fileexplorer_pic_list_item,
						null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.file_type);
				holder.name = (TextView) convertView
						.findViewById(R.id.file_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ImageFile file = mImageFileList.get(position);
			if (null == file) {
				return convertView;
			}
			// Folders show a fixed icon; image entries load their own file as the thumbnail
			// through the shared ImageLoader instance.
			if (file.count > 0) {
				holder.icon
						.setImageResource(R.drawable.vconf_share_folder_icon);
			} else {
				ImageLoader.getInstance(3, ImageLoader.Type.LIFO)
						.loadImage(file.firstImagePath, holder.icon);
			}
			holder.name.setText(file.name);

			return convertView;
		}

		private final class ViewHolder {
			private ImageView icon;
			private TextView name;
		}
	}

	/**
	 * One row in either list: for folders, dir is the folder, count its image total and
	 * firstImagePath one image in it; for images, count is zero and firstImagePath is the file
	 * itself.
	 */
	private class ImageFile {
		public String dir;
		public int count;
		public String firstImagePath;
		public String name;
	}
}
