/*
 * Shows a modal, non-cancelable dialog that lets the user browse the file system from a start
 * directory and pick one file whose extension is in the filter list. Title, start directory and
 * filter travel in the fragment arguments and are read in onCreateView, before onViewCreated
 * builds the list from them. Each folder tap replaces the adapter's contents with a filtered,
 * sorted listing of that folder, and the path text view holds the current directory that the back
 * button climbs from. Tapping a file passes its absolute path to the registered Callback while the
 * dialog stays open; only the right title button dismisses it.
 */
package com.dallalix.truetouch.freader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KFileExplorer extends PcDialogFragmentV4 {


	/**
	 * The bundle keys written here must match the ones read back in onCreateView; filter may hold
	 * extensions compared case-insensitively with KFileUtility.getExt, such as ".pdf" as
	 * setFileIcon compares.
	 */
	public static final KFileExplorer newInstance(String title,
												  String startdir, String[] filter) {

		KFileExplorer fileExplorer = new KFileExplorer();
		Bundle bundle = new Bundle();
		
		bundle.putString("title", title);
		bundle.putString("startdir", startdir);
		bundle.putStringArray("filter", filter);
		
		fileExplorer.setArguments(bundle);
		
		return fileExplorer;
	}
	
	private TextView titleNameTextView;
	private String title;
	
	private String startdir;
	private String[] filter;
	
	private TextView filePathTextView;
	private ListView listView;

	/**
	 * Created once in onViewCreated; later navigation refills this same instance through setFiles
	 * instead of replacing it.
	 */
	private FEAdapter mFEAdapter;

	private View backLayout;
	private Callback callback;

	public interface Callback {
		/**
		 * Return choice file
		 * 
		 * @param file
		 */
		void onFileChosen(String file);
	}

	
	public KFileExplorer() {
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// The style is set before super.onCreateDialog so the theme applies to the dialog being
		// built; neither a touch outside nor the back key closes it.
		setStyle(STYLE_NORMAL,
				R.style.Vconf_File_Explorer_Dialog_Theme);
		
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Fields are filled here because onViewCreated, which runs afterwards, reads title,
		// startdir and filter.
		Bundle bundle = getArguments();
		if (null != bundle) {
			title = bundle.getString("title");
			startdir = bundle.getString("startdir");
			filter = bundle.getStringArray("filter");
		}
		
		return inflater.inflate(R.layout.vconf_fileexplorer_view, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		backLayout = view.findViewById(R.id.titleLeftLayout);
		// Listing starts at startdir, where setFilePath would also keep back hidden, so it begins
		// invisible.
		backLayout.setVisibility(View.INVISIBLE);
		titleNameTextView = (TextView)view.findViewById(R.id.titleName);
		filePathTextView = (TextView)view.findViewById(R.id.file_path);
		listView = (ListView)view.findViewById(R.id.listView);
		
		View rightbtnLayout = view.findViewById(R.id.titleBtnRightLayout);
		
		if (null != title) {
			titleNameTextView.setText(title);
		}
		
		if (null != startdir) {
			filePathTextView.setText(startdir);
		}
		
		// Only a warning toast; the listing below is still attempted.
		if (!PcSDcardUtil.isCanUseSD()) {
			PcToastUtil.Instance().showCustomShortToast(
					R.string.sdcard_unavail);
		}
		
		// getFileDir returns null when startdir does not exist, and the adapter then starts with
		// an empty list.
		mFEAdapter = new FEAdapter(getActivity(), getFileDir(new File(startdir)));
		listView.setAdapter(mFEAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Directories navigate in place; anything else is reported to the callback and the
				// dialog remains shown.
				File file = mFEAdapter.getItem(position);
				if (file.isDirectory()) {
					enterFolder(file);
				} else {
					chosenFile(file.getAbsolutePath());
				}
			}
		});
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text view is the only record of the current directory, so back moves to the
				// parent of whatever path it currently shows.
				String pathString = filePathTextView.getText().toString();
				File file = new File(pathString);
				if (file.isDirectory() && file.getParentFile() != null) {
					enterFolder(file.getParentFile());
				}
			}
		});
		
		rightbtnLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Sizing runs in onResume because the dialog window exists by then.
		adjustSize();
	}

	private void adjustSize() {
		Window window = getDialog().getWindow();

		int[] terminalWH = TerminalUtils.terminalWH(getActivity());
		int terminalWidth = terminalWH[0];
		int terminalHeight = terminalWH[1];

		int maxWidthOrHeight = Math.min(terminalWidth, terminalHeight);

		double dmaxWidthOrHeight = maxWidthOrHeight;

		// The dialog is a square 90% of the shorter screen side, truncated to int: on 1080x1920,
		// 1080 * 0.9 gives a 972 x 972 window.
		int width = (int) (dmaxWidthOrHeight * 0.9d);

		window.setLayout(width, width);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	

	/**
	 * Puts directories before files, each group by case-sensitive name; files are first ordered by
	 * which filter entry their extension matches, earliest entry first.
	 */
	Comparator<File> comparatorDoc = new Comparator<File>() {

		@Override
		public int compare(File o1, File o2) {
			// 目录在前
			if (o1.isDirectory() && o2.isFile()) {
				return -1;
			} else if (o1.isFile() && o2.isDirectory()) {
				return 1;
			} else if (o1.isDirectory() && o2.isDirectory()) {
				// 都是目录
				return o1.getName().compareTo(o2.getName());
			} else {
				// 都是文件
				for (String filterA : filter) {
					// Example with filter {".pdf", ".doc"}: for a.doc and b.pdf, the first pass
					// finds only o2 matching ".pdf" and returns 1, so b.pdf sorts first; two files
					// with the same extension fall through to the name comparison at the end.
					if ((filterA.equalsIgnoreCase(KFileUtility.getExt(o1)))
							&& filterA.equalsIgnoreCase(KFileUtility
									.getExt(o2))) {
						o1.getName().compareTo(o2.getName());
					} else {
						if (filterA.equalsIgnoreCase(KFileUtility.getExt(o1))) {
							return -1;
						} else if (filterA.equalsIgnoreCase(KFileUtility
								.getExt(o2))) {
							return 1;
						}
					}
				}
				return o1.getName().compareTo(o2.getName());
			}
		}
	};


	/**
	 * Returns null if the path does not exist, otherwise a possibly empty sorted list; a null from
	 * listFiles also yields an empty list.
	 */
	private List<File> getFileDir(File path) {
		if (!path.exists())
			return null;
		List<File> list = new ArrayList<File>();
		File[] files = path.listFiles();
		if (files != null) {
			for (File file : files) {
				if (!file.canRead()) continue;
				if (file.isHidden()) continue;
				// Directories whose contents cannot be listed are left out so the user cannot
				// enter them.
				if (file.isDirectory() && null == file.list()) continue;
				// Zero-length files and files whose extension is not in filter are hidden;
				// directories are kept whatever they contain.
				if (!file.isDirectory()
						&& (0L == file.length() || isFilteredOut(KFileUtility
						.getExt(file))))
					continue;
				list.add(file);
			}
		}
		Collections.sort(list, comparatorDoc);
		return list;
	}

	/**
	 * Returns true when ext matches no entry of filter, ignoring case; with an empty filter every
	 * file is filtered out.
	 */
	private boolean isFilteredOut(String ext) {
		int i = 0;
		for (int nmax = filter.length; i < nmax; i++)
			if (filter[i].equalsIgnoreCase(ext))
				return false;
		return true;
	}



	/**
	 * The path label is updated first because the back button and setFilePath's visibility rule
	 * both read from it; the adapter must be notified after setFiles.
	 */
	private void enterFolder(File file) {
		setFilePath(file);
		mFEAdapter.setFiles(getFileDir(file));
		mFEAdapter.notifyDataSetChanged();
	}

	private void setFilePath(File path) {
		filePathTextView.setText(path.getAbsolutePath());
		// Back is shown only when a parent exists and the path differs from startdir as a string,
		// so a startdir not in absolute form never hides it.
		if (path.getParentFile() != null
				&& !StringUtils.isEquals(path.getAbsolutePath(), startdir)) {
			if (View.INVISIBLE == backLayout.getVisibility()) {
				backLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (backLayout.getVisibility() == View.VISIBLE) {
				backLayout.setVisibility(View.INVISIBLE);
			}
		}
	}


	/**
	 * With no callback registered, a file tap does nothing.
	 */
	private void chosenFile(String file) {
		if (null != callback) {
			callback.onFileChosen(file);
		}
	}
	

	public class FEAdapter extends BaseAdapter{

		private Context mContext;

		private List<File> mFileList;

		public FEAdapter(Context context, List<File> mFileList) {
			this.mContext = context;
			// The passed list is copied, so later changes to the caller's list do not reach the
			// adapter.
			this.mFileList = new ArrayList<File>();
			if (null != mFileList && !mFileList.isEmpty()) {
				this.mFileList.addAll(mFileList);
			}
		}
		
		/**
		 * Clears and refills the existing list; the caller must call notifyDataSetChanged for the
		 * ListView to redraw.
		 */
		public void setFiles(List<File> mFileList) {
			if (null == this.mFileList ) {
				this.mFileList = new ArrayList<File>();
			} else {
				this.mFileList.clear();
			}
			if (null != mFileList && !mFileList.isEmpty()) {
				this.mFileList.addAll(mFileList);
			}
		}
		
		@Override
		public int getCount() {
			return mFileList.size();
		}

		/**
		 * Out-of-range or empty cases return null rather than throwing.
		 */
		@Override
		public File getItem(int position) {
			if (null == mFileList || mFileList.isEmpty()) {
				return null;
			}
			if (position < 0 || position >= this.mFileList.size()) {
				return null;
			}
			return mFileList.get(position);
		}

		@Override
		public long getItemId(int position) {
			if (null == mFileList || mFileList.isEmpty()) {
				return 0;
			}
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Rows are inflated once and reused through the ViewHolder kept in the view tag.
			if (null == convertView) {
				LayoutInflater inflater = LayoutInflater.from(this.mContext);
				convertView = inflater.inflate(R.layout.vconf_fileexplorer_list_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.file_type);
				holder.name = (TextView) convertView.findViewById(R.id.file_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			File file = mFileList.get(position);
			if (null == file) {
				return convertView;
			}

			setFileIcon(holder.icon, file);
			holder.name.setText(file.getName());

			return convertView;
		}

		
		private final class ViewHolder{
			private ImageView icon;
			private TextView name;
		}
	}

	/**
	 * Directories get the folder icon; files are matched by extension, ignoring case, against PDF,
	 * PowerPoint, Word and Excel types, and any other extension falls back to the text icon.
	 */
	public void setFileIcon(ImageView img, File file) {

		String ext = KFileUtility.getExt(file);

		if (file.isDirectory()) {
			img.setImageResource(R.drawable.vconf_share_folder_icon);
		} else {

			if (StringUtils.equalsStr(".pdf", ext, true)) {
				img.setImageResource(R.drawable.vconf_share_pdf_icon);
			} else if (StringUtils.equalsStr(".ppt", ext, true) || StringUtils.equalsStr(".pptx", ext, true)) {
				img.setImageResource(R.drawable.vconf_share_ppt_icon);
			} else if (StringUtils.equalsStr(".doc", ext, true) || StringUtils.equalsStr(".docx", ext, true)) {
				img.setImageResource(R.drawable.vconf_share_word_icon);
			} else if (StringUtils.equalsStr(".xls", ext, true) || StringUtils.equalsStr(".xlsx", ext, true)) {
				img.setImageResource(R.drawable.vconf_share_excel_icon);
			} else {
				img.setImageResource(R.drawable.vconf_share_txt_icon);
			}
		}
	}


}
