/*
 * An activity that lets the user browse external storage for certificate files and import one. The
 * list shows folders and readable, non-empty files whose extension is in KReaderManager's
 * supported list, with folders sorted first. Tapping a folder loads it and appends it to a
 * horizontal breadcrumb bar. Tapping a breadcrumb reloads that folder and trims the later entries,
 * while the base label goes back to the storage root and clears the bar. Tapping a file toggles a
 * single selection that enables OK, and OK sends the import command unless the certificate limit
 * is reached.
 */
package com.dallalix.truetouch.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.kdv.mt.mtapi.manager.CommonLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.chat.controller.SendFileManager;
import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.freader.KReaderManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * chooseCAUI(加载证书界面)
 */
public class ChooseCAUI extends TTActivity {

    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvCancel;
    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvSave;
    @IocView(id = R.id.rv_phonefile_bar)
    private RecyclerView mRvFileDomain;
    @IocView(id = R.id.lv_phonestore_myfile)
    private ListView mPhoneFileListView;
    @IocView(id = R.id.tv_phonefile_bar)
    private TextView mRvBaseFile;
    @IocView(id = R.id.tv_content_empty)
    private TextView mTvEmptyView;

    private PhoneFileBarAdapter mPhoneFileBarAdapter;
    private FileAdapter mFileAdapter;

    /**
     * Breadcrumb path of the folders entered below startdir, with the root itself excluded; the
     * last entry is the folder currently listed.
     */
    private List<File> mFileBarList;
    /**
     * Storage root listed on start and again whenever the base label is tapped.
     */
    private File startdir;
    /**
     * The one selected certificate file; null keeps OK disabled.
     */
    private File mSelectFile;
    /**
     * Supported extensions read by getFileDir, isFilteredOut and the comparator, so it must be set
     * before the first listing.
     */
    private String filter[];

    /**
     * Import is refused once VConferenceManager.mCAListNumber reaches this value, so with 32 any
     * count of 32 or more blocks it.
     */
    private static final int CA_MAX_NUM = 32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_choose_ca);
        onViewCreated();
    }

    /**
     * No lookups are made here; the view fields carry IocView annotations instead.
     */
    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mTvCancel.setText(R.string.truetouch_libs_cancel);
        mTvTitle.setText(R.string.skywalker_ca_select_cert);
        mTvSave.setText(R.string.truetouch_libs_ok);
        // Stays disabled until setSelected records a file.
        mTvSave.setEnabled(false);
        // Must run before getFileDir below, which filters and sorts using this array.
        filter = KReaderManager.getSupportedPemExts();
        mTvEmptyView.setText(getResources().getText(R.string.skywalker_ca_no_certificate));
        mTvEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.skywalker_empty_file), null, null);
        startdir = PcSDcardUtil.getExternalStorageDir();
        // getFileDir returns null for a missing root; FileAdapter turns that into an empty list,
        // so the count is 0 and the empty view shows.
        mFileAdapter = new FileAdapter(this, getFileDir(startdir));
        mPhoneFileListView.setAdapter(mFileAdapter);
        setFileIsEmpty(mFileAdapter.getCount());
        mFileBarList = new ArrayList<File>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvFileDomain.setLayoutManager(manager);
        mPhoneFileBarAdapter = new PhoneFileBarAdapter(this);
        mRvFileDomain.setAdapter(mPhoneFileBarAdapter);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectFile == null)
                    return;
                // 判断证书数量是否已达上限
                if (VConferenceManager.mCAListNumber >= CA_MAX_NUM) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_ca_num_limit);
                    return;
                }
                // Only the command is sent here; the screen stays open until ImportSuccess is
                // called.
                CommonLibCtrl.ImportCACertCmd(mSelectFile.getAbsolutePath());
            }
        });

        mPhoneFileListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mFileAdapter != null) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select);
                File file = (File) mFileAdapter.getItem(position);
                // A folder replaces the list, is pushed onto the breadcrumb, and the bar scrolls
                // to its last entry so the new folder is visible.
                if (file.isDirectory()) {
                    enterFolder(file);
                    notifyFileBarByOrder(file);
                    final RecyclerView.Adapter adapter = mRvFileDomain.getAdapter();
                    mRvFileDomain.scrollToPosition(adapter.getItemCount()-1);
                } else if (file.isFile()) {
                    setSelected(file);
                }
            }
        });
        // Clears the breadcrumb and relists startdir, the same state as on first load.
        mRvBaseFile.setOnClickListener(view -> {
            mFileBarList.clear();
            mPhoneFileBarAdapter.setData(mFileBarList);
            mPhoneFileBarAdapter.notifyDataSetChanged();
            mFileAdapter.setFiles(getFileDir(startdir));
            mFileAdapter.notifyDataSetChanged();
            setFileIsEmpty(mFileAdapter.getCount());
        });
    }

    /**
     * Closes the picker after an import is reported as successful.
     */
    public void ImportSuccess() {
        finish();
    }

    /**
     * Each list tap goes one level deeper, so appending keeps the bar matching the current path.
     */
    private void notifyFileBarByOrder(File folder) {
        mFileBarList.add(folder);
        mPhoneFileBarAdapter.setData(mFileBarList);
        mPhoneFileBarAdapter.notifyDataSetChanged();
    }

    /**
     * Pops entries from the end until the tapped folder is found, comparing by reference. Index 0
     * is never removed. For example, with [A, B, C] and A tapped, C and then B are removed,
     * leaving [A]; with C tapped, nothing changes.
     */
    private void notifyFileBarBySelect(File folder) {
        if (mFileBarList.isEmpty()) {
            return;
        }
        int i = mFileBarList.size() - 1;
        while (i > 0) {
            if (mFileBarList.get(i) != folder) {
                mFileBarList.remove(i);
                i--;
            } else {
                break;
            }
        }
        mPhoneFileBarAdapter.setData(mFileBarList);
        mPhoneFileBarAdapter.notifyDataSetChanged();
    }

    /**
     * Renders the breadcrumb from its own copy of the folder list and highlights the last entry as
     * the current folder.
     */
    public class PhoneFileBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<File> data;
        private Context context;

        public PhoneFileBarAdapter(Context context) {
            this.context = context;
            data = new ArrayList<>();
        }

        /**
         * Copies the elements, so later changes to mFileBarList appear only after the next
         * setData; null or empty input clears the bar.
         */
        public void setData(List<File> data) {
            this.data.clear();
            if (data != null && !data.isEmpty()) {
                this.data.addAll(data);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.skywalker_item_navigation, viewGroup, false);
            // The item layout is used directly as the row, and onBindViewHolder casts itemView to
            // TextView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final File file = data.get(position);
            TextView textView = ((TextView) viewHolder.itemView);
            textView.setText(file.getName());
            if (position == getItemCount() - 1) {
                textView.setTextColor(context.getResources().getColor(R.color.skywalker_blue_008CCD));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.black));
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Loads the tapped folder and then trims the bar back to it.
                    enterFolder(data.get(position));
                    notifyFileBarBySelect(data.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Returns null if f does not exist; otherwise returns the kept entries in comparatorDoc order.
     * For example, a zero-byte file with a supported extension is dropped, and so is a folder
     * whose list() returns null.
     */
    private List<File> getFileDir(File f) {
        if (!f.exists()) {
            return null;
        }
        List<File> tempList = new ArrayList<File>();
        // listFiles returns null on an I/O error or a non-directory; the list then stays empty.
        File[] files = f.listFiles();
        if (files != null) {
            for (File file : files) {
                // 过滤条件：可读，不隐藏，不是目录或目录可列出，是目录或文件大小不为空且支持该格式
                if (file.canRead() && !file.isHidden() && (!file.isDirectory() || (null != file.list()))
                        && (file.isDirectory() || (0 != file.length()) && !isFilteredOut(KFileUtility.getExt(file)))) {
                    tempList.add(file);
                }
            }
        }
        Collections.sort(tempList, comparatorDoc);
        return tempList;
    }

    /**
     * Folders come before files and are ordered by name among themselves. Between two files, the
     * one whose extension matches an earlier filter entry sorts first. Files that match the same
     * entry, or match no entry, are ordered by a case-sensitive name comparison.
     */
    Comparator<File> comparatorDoc = new Comparator<File>() {
        public int compare(File arg0, File arg1) {
            if (arg0.isDirectory() && arg1.isFile())
                return -1;
            if (arg0.isFile() && arg1.isDirectory())
                return 1;
            if (arg0.isDirectory() && arg1.isDirectory()) {
                return arg0.getName().compareTo(arg1.getName());
            }
            for (String name : filter) {
                if (name.equalsIgnoreCase(KFileUtility.getExt(arg0)) && name.equalsIgnoreCase(KFileUtility.getExt(arg1))) {
                    arg0.getName().compareTo(arg1.getName());
                } else if (name.equalsIgnoreCase(KFileUtility.getExt(arg0))) {
                    return -1;
                } else if (name.equalsIgnoreCase(KFileUtility.getExt(arg1))) {
                    return 1;
                }
            }
            return arg0.getName().compareTo(arg1.getName());
        }
    };

    public class FileAdapter extends BaseAdapter {

        private List<File> mFileList;
        private Context mContext;

        /**
         * A null list becomes empty. The given list is held as is and is later cleared and
         * refilled in place by setFiles.
         */
        public FileAdapter(Context context, List<File> files) {
            if (files == null)
                files = new ArrayList<File>();
            mContext = context;
            mFileList = files;
        }

        public void setFiles(List<File> files) {
            if (files == null) {
                files = new ArrayList<>();
            }
            if (mFileList == null) {
                mFileList = new ArrayList<>();
            }
            mFileList.clear();
            mFileList.addAll(files);
        }

        @Override
        public int getCount() {
            return mFileList == null ? 0 : mFileList.size();
        }

        @Override
        public Object getItem(int whichFile) {
            // Returns null for an empty list or a position out of range.
            return (mFileList != null && !mFileList.isEmpty()) ? ((whichFile >= 0 && whichFile < mFileList.size()) ? mFileList.get(whichFile) : null) : null;
        }

        @Override
        public long getItemId(int position) {
            return (mFileList != null && !mFileList.isEmpty()) ? position : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            // Inflates a new row when there is nothing to reuse, or the reused view has no holder
            // tag.
            if (null == convertView || null == convertView.getTag()) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skywalker_choose_ca_item, parent, false);
                vh = new ViewHolder();
                vh.mIvFileType = (ImageView) convertView.findViewById(R.id.iv_file_type);
                vh.mTvFolderName = (TextView) convertView.findViewById(R.id.tv_folder_name);
                vh.mTvFileName = (TextView) convertView.findViewById(R.id.tv_file_name);
                vh.mTvFileSize = (TextView) convertView.findViewById(R.id.tv_file_size);
                vh.mIvSelect = (ImageView) convertView.findViewById(R.id.iv_select);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            File file = mFileList.get(position);
            if (file != null) {
                if (file.isDirectory()) {
                    vh.mTvFolderName.setVisibility(View.VISIBLE);                // 显示文件夹视图的名称
                    vh.mTvFileName.setVisibility(View.GONE);// 隐藏文件视图的名称
                    vh.mTvFileSize.setVisibility(View.GONE);// 隐藏文件大小视图
                    vh.mTvFolderName.setText(file.getName()); // 设置文件夹名称
                    // Folders never show the selection marker, because only files can be selected.
                    vh.mIvSelect.setVisibility(View.INVISIBLE);
                } else {
                    vh.mTvFolderName.setVisibility(View.GONE);
                    vh.mTvFileName.setVisibility(View.VISIBLE);
                    vh.mTvFileSize.setVisibility(View.VISIBLE);
                    vh.mTvFileName.setText(file.getName());
                    vh.mTvFileSize.setText(KFileUtility.formatFileSize(file.length()));
                    // The marker is matched by absolute path, so a selected file listed again
                    // after navigating back is still marked.
                    if (mSelectFile != null) {
                        if (file.getAbsolutePath().equals(mSelectFile.getAbsolutePath())) {
                            vh.mIvSelect.setVisibility(View.VISIBLE);
                        } else {
                            vh.mIvSelect.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        vh.mIvSelect.setVisibility(View.INVISIBLE);
                    }
                }
                // The type icon is set for folders and files alike.
                SendFileManager.setFileIcon(vh.mIvFileType, file);
            }
            return convertView;
        }

        // ITEM视图
        class ViewHolder {
            ImageView mIvFileType;

            TextView mTvFolderName;

            TextView mTvFileName;

            TextView mTvFileSize;

            ImageView mIvSelect;
        }

    }

    /**
     * Tapping the selected path again clears the selection, and tapping another file replaces it,
     * so at most one file is selected. OK is enabled exactly when a file is held. enterFolder does
     * not clear the selection, so it stays active after moving to another folder.
     */
    public void setSelected(File file) {
        if (file == null)
            return;
        if (mSelectFile == null) {
            mSelectFile = file;
        } else if (file.getAbsolutePath().equals(mSelectFile.getAbsolutePath())) {
            mSelectFile = null;
        } else {
            mSelectFile = file;
        }

        if (mSelectFile == null) {
            mTvSave.setEnabled(false);
        } else {
            mTvSave.setEnabled(true);
        }

        // Redraws the rows so the selection markers follow the new choice.
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * 判断文件扩展名是否被过滤
     *
     * @param ext 文件的扩展名
     * @return 如果文件扩展名不被支持加载，则返回true，否则返回false
     */
    private boolean isFilteredOut(String ext) {
        // A linear case-insensitive match; a null extension matches nothing, so that file is
        // filtered out.
        for (int i = 0, nl = filter.length; i < nl; i++) {
            if (filter[i].equalsIgnoreCase(ext)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reloads only the file list; callers update the breadcrumb themselves.
     */
    private void enterFolder(File folder) {
        mFileAdapter.setFiles(getFileDir(folder));
        mFileAdapter.notifyDataSetChanged();
        setFileIsEmpty(mFileAdapter.getCount());
    }

    private void setFileIsEmpty(int count) {
        if (count == 0) {
            mTvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mTvEmptyView.setVisibility(View.GONE);
        }
    }
}
