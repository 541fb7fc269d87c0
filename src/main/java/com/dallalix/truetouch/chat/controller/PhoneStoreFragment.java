/*
 * Browses phone storage from the external storage root so the user can pick files to send.
 * getFileDir lists one folder, keeping folders and non-empty files whose extension is in
 * SendFileManager.filter, sorted by comparatorDoc, and FileAdapter shows the result. Tapping a
 * folder replaces the list and appends a breadcrumb. Tapping a breadcrumb returns to that folder
 * and trims the later crumbs, and the base label returns to the root. Tapping a file asks the host
 * activity, as a FileTransferUIListener, to add or remove it, and only on success records the
 * choice in mSelectFileList.
 */
package com.dallalix.truetouch.chat.controller;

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

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.chat.listener.FileTransferUIListener;
import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.sky.R;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.file.sdcard.PcSDcardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhoneStoreFragment extends TFragment {
    /**
     * Root folder of the browser, and the folder the base label returns to.
     */
    private File startdir;
    /**
     * Allowed extensions, compared ignoring case; their order also sets the sort order of files.
     */
    private String[] filter;
    private FileAdapter mFileAdapter;
    @FragmentIocView(id = R.id.lv_phonestore_myfile)
    private ListView mPhoneFileListView;
    @FragmentIocView(id = R.id.tv_content_empty)
    private TextView mTvEmptyView;
    /**
     * Files the host accepted, kept across folder changes so rows rebuilt in getView keep their
     * checks. Lookups use File.equals, that is, the path.
     */
    private List<File> mSelectFileList;
    @FragmentIocView(id = R.id.tv_phonefile_bar)
    private TextView mRvBaseFile;
    @FragmentIocView(id = R.id.rv_phonefile_bar)
    private RecyclerView mRvFileDomain;
    /**
     * Breadcrumb trail from the first folder entered below the root down to the current folder;
     * the root itself is never in it.
     */
    private List<File> mFileBarList;
    private PhoneFileBarAdapter mPhoneFileBarAdapter;//面包屑
    FileTransferUIListener fileTransferUIListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_sendfile_phonestore_frame_layout, container, false);
    }

    @Override
    public void initComponentValue() {
        //无文件时提醒
        mTvEmptyView.setText(getResources().getText(R.string.skywalker_general_settings_my_file_empty));
        mTvEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.skywalker_empty_file), null, null);
        //可读文件
        filter = SendFileManager.filter;
        mSelectFileList = new ArrayList<>();
        //数据
        startdir = PcSDcardUtil.getExternalStorageDir();
        mFileAdapter = new FileAdapter(getActivity(), getFileDir(startdir));
        mPhoneFileListView.setAdapter(mFileAdapter);
        setFileIsEmpty(mFileAdapter.getCount());
        // The host activity must implement FileTransferUIListener, or this cast throws
        // ClassCastException.
        fileTransferUIListener = (FileTransferUIListener) getActivity();
        //面包屑
        mFileBarList = new ArrayList<>();
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvFileDomain.setLayoutManager(llm);
        mPhoneFileBarAdapter = new PhoneFileBarAdapter(getActivity());
        mRvFileDomain.setAdapter(mPhoneFileBarAdapter);
    }

    @Override
    public void registerListeners() {
        //选文件
        mPhoneFileListView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (mFileAdapter != null) {
                // The tapped row's check box is toggled directly, and mSelectFileList is updated
                // alongside it so that recycled rows agree.
                CheckBox checkBox = view.findViewById(R.id.cb_select);
                File file = (File) mFileAdapter.getItem(i);
                if (file.isDirectory()) {
                    enterFolder(file);
                    notifyFileBarByOrder(file); // 选中文件夹
                    RecyclerView.Adapter adapter = mRvFileDomain.getAdapter();
                    // Scrolls the breadcrumb bar to the crumb just appended, which is the current
                    // folder.
                    mRvFileDomain.scrollToPosition(adapter.getItemCount() - 1);
                    return;
                }
                if (!checkBox.isChecked()) {
                    // The host may refuse a file; the box then stays unchecked and nothing is
                    // recorded.
                    if (fileTransferUIListener.addFile(file)) {
                        checkBox.setChecked(true);
                        mSelectFileList.add(file);
                    }
                } else {
                    if (fileTransferUIListener.subtractFile(file)) {
                        checkBox.setChecked(false);
                        mSelectFileList.remove(file);
                    }
                }
            }
        });
        // 返回手机文件夹
        mRvBaseFile.setOnClickListener(v -> {
            // Clears every crumb and reloads the root, the only way back above the first crumb.
            mFileBarList.clear();
            mPhoneFileBarAdapter.setData(mFileBarList);
            mPhoneFileBarAdapter.notifyDataSetChanged();
            mFileAdapter.setFiles(getFileDir(startdir)); // 更新适配器中的数据
            mFileAdapter.notifyDataSetChanged(); // 刷新列表视图
            setFileIsEmpty(mFileAdapter.getCount());
        });
    }

    //UI界面控件查找---------------------初始化
    @Override
    public void findViews() {

    }

    public class FileAdapter extends BaseAdapter {
        private Context mContext;
        private List<File> mFileList;

        /**
         * Keeps the given list itself rather than a copy; a null list becomes an empty one.
         */
        public FileAdapter(Context context, List<File> list) {
            if (null == list) {
                list = new ArrayList<File>();
            }
            mContext = context;
            mFileList = list;
        }

        /**
         * Empties the current list and fills it from the new one; null counts as empty.
         */
        public void setFiles(List<File> list) {
            if (null == list) {
                list = new ArrayList<File>();
            }
            if (null == mFileList) {
                mFileList = new ArrayList<File>();
            }
            mFileList.clear();
            mFileList.addAll(list);
        }

        @Override
        public int getCount() {
            return mFileList == null ? 0 : mFileList.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions and an empty list return null instead of throwing.
            if (mFileList == null || mFileList.isEmpty() || position < 0 || position >= mFileList.size()) {
                return null;
            }
            return mFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (mFileList == null || mFileList.isEmpty()) {
                return 0;
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is reused only if it carries a ViewHolder tag; otherwise a new row is inflated
            // and tagged.
            if ((convertView == null) || (convertView.getTag() == null)) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skywalker_sendfile_file_item,
                        parent, false);
                viewHolder.mCheckBox = convertView.findViewById(R.id.cb_select);
                viewHolder.mUnableBox = convertView.findViewById(R.id.cb_unable);
                viewHolder.mIvFileType = convertView.findViewById(R.id.iv_file_type);
                viewHolder.mTvFolderName = convertView.findViewById(R.id.tv_folder_name);
                viewHolder.mTvFileName = convertView.findViewById(R.id.tv_file_name);
                viewHolder.mTvFileSize = convertView.findViewById(R.id.tv_file_size);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            File currentFile = mFileList.get(position);
            if (currentFile != null) {
                // A folder shows the disabled box and the folder name with no size. A file shows
                // the live check box, its name and its formatted size.
                if (currentFile.isDirectory()) {//文件夹
                    viewHolder.mCheckBox.setVisibility(View.INVISIBLE);
                    viewHolder.mUnableBox.setVisibility(View.VISIBLE);
                    viewHolder.mTvFolderName.setVisibility(View.VISIBLE);
                    viewHolder.mTvFileName.setVisibility(View.GONE);
                    viewHolder.mTvFileSize.setVisibility(View.GONE);
                    viewHolder.mTvFolderName.setText(currentFile.getName());
                } else {
                    viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                    viewHolder.mUnableBox.setVisibility(View.GONE);
                    viewHolder.mTvFolderName.setVisibility(View.GONE);
                    viewHolder.mTvFileName.setVisibility(View.VISIBLE);
                    viewHolder.mTvFileSize.setVisibility(View.VISIBLE);
                    viewHolder.mTvFileName.setText(currentFile.getName());
                    // Set on every bind because rows are recycled, so a checked state left by
                    // another file does not carry over.
                    viewHolder.mCheckBox.setChecked(isSelected(currentFile));
                    viewHolder.mTvFileSize.setText(KFileUtility.formatFileSize(currentFile.length()));
                }
                SendFileManager.setFileIcon(viewHolder.mIvFileType, currentFile);
            }
            return convertView;
        }

        class ViewHolder {
            CheckBox mCheckBox;//选中
            CheckBox mUnableBox;//是子目录时显示为不可选
            ImageView mIvFileType;//类型icon
            TextView mTvFileName;//当文件是子目录时，隐藏FileName，显示下面文件夹名
            TextView mTvFolderName;
            TextView mTvFileSize;//文件大小
        }
    }

    //判断是否被选择
    public boolean isSelected(File file) {
        // The selection list is created lazily, so this works before initComponentValue, and a
        // null file is never selected.
        if (file == null) return false;
        if (mSelectFileList == null) {
            mSelectFileList = new ArrayList<File>();
        }
        return mSelectFileList.contains(file);
    }

    //获取当前目录下文件
    private List<File> getFileDir(File path) {
        // Returns null if the folder does not exist, which FileAdapter.setFiles treats as empty.
        // It skips unreadable and hidden entries, folders that cannot be listed, zero-length files
        // and files whose extension is not in filter, but keeps empty folders. With filter pdf, a
        // folder with report.pdf, notes.txt and sub/ yields [sub, report.pdf].
        if (!path.exists())
            return null;
        List<File> canReadDirs = new ArrayList<File>();
        File[] files = path.listFiles();
        if (null != files) {
            for (File file : files) {
                if (!file.canRead() || file.isHidden() || (file.isDirectory() && file.list() == null) || (!file.isDirectory() && (file.length() == 0 || isFilteredOut(KFileUtility.getExt(file)))))
                    continue;
                canReadDirs.add(file);
            }
        }
        Collections.sort(canReadDirs, comparatorDoc);
        return canReadDirs;
    }

    /**
     * Puts folders first, ordered by name, then files by the position of their extension in
     * filter, then by name within one extension. With filter pdf then doc, comparing a.doc with
     * b.pdf: at index 0 only b.pdf matches, so compare returns 1 and b.pdf sorts first. Names
     * compare case-sensitively.
     */
    Comparator<File> comparatorDoc = new Comparator<File>() {
        //排序规则：文件夹在前，文件按filter顺序排，再按名称排序
        @Override
        public int compare(File doc1, File doc2) {
            if (doc1.isDirectory() && doc2.isFile())
                return -1;// 前面是目录
            if (doc1.isFile() && doc2.isDirectory())
                return 1;//后面是目录
            if (doc1.isDirectory() && doc2.isDirectory())
                return doc1.getName().compareTo(doc2.getName());// /按目录名排序
            final int len = filter.length;
            for (int i = 0; i < len; i++) {
                if (filter[i].equalsIgnoreCase(KFileUtility.getExt(doc1)) && filter[i].equalsIgnoreCase(KFileUtility.getExt(doc2)))
                    return doc1.getName().compareTo(doc2.getName());//文件类型相同，按文件名称排序
                else if (filter[i].equalsIgnoreCase(KFileUtility.getExt(doc1)))
                    return -1;//前面匹配上filter[i]的文件
                else if (filter[i].equalsIgnoreCase(KFileUtility.getExt(doc2)))
                    return 1;//后面匹配上filter[i]的文件
            }
            // Fallback when neither extension is in filter: order by name alone.
            return doc1.getName().compareTo(doc2.getName());
        }
    };

    private boolean isFilteredOut(String ext) {//过滤
        // True when ext matches no filter entry, ignoring case; a null ext matches nothing, so it
        // is filtered out.
        final int len = filter.length;
        for (int i = 0; i < len; i++) {
            if (filter[i].equalsIgnoreCase(ext)) // Found extension
                return false;
        }
        return true;
    }

    //面包屑------------------------面包屑------------------------面包屑------------------------面包屑------------------------面包屑------------------------面包屑
    private void enterFolder(File file) {
        // Reloads only the list; callers update the breadcrumb bar themselves.
        mFileAdapter.setFiles(getFileDir(file)); // 更新适配器中的数据
        mFileAdapter.notifyDataSetChanged(); // 刷新列表视图
        setFileIsEmpty(mFileAdapter.getCount());
    }

    //文件为空---------------------
    private void setFileIsEmpty(int cnt) {
        // A count of zero shows the empty message; the list view itself is not hidden here.
        if (cnt == 0) {
            mTvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mTvEmptyView.setVisibility(View.GONE);
        }
    }

    //创建面包屑 上级文件/下级文件
    public class PhoneFileBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<File> data;

        public PhoneFileBarAdapter(Context context) {
            this.context = context;
            data = new ArrayList<>();
        }

        public void setData(List<File> data) {
            // Copies the entries into its own list, so the fragment can keep changing
            // mFileBarList. The File references are shared, which notifyFileBarBySelect relies on
            // for its identity check.
            this.data.clear();
            if (data != null && !data.isEmpty()) {
                this.data.addAll(data);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.skywalker_item_navigation, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            File file = data.get(position);
            ((TextView) holder.itemView).setText(file.getName());
            // The last crumb is the current folder and is highlighted; all others are black.
            if (position == this.getItemCount() - 1) {
                ((TextView) holder.itemView).setTextColor(context.getResources().getColor(R.color.skywalker_blue_008CCD));
            } else {
                ((TextView) holder.itemView).setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time. Every change to the bar calls
                    // notifyDataSetChanged, so listeners are rebound and the index stays current.
                    enterFolder(data.get(position));
                    notifyFileBarBySelect(data.get(position)); //截断面包屑到所选层级
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    //进入文件夹时追加面包屑
    private void notifyFileBarByOrder(File file) {
        // Appends the entered folder as the new last crumb and rebinds the bar.
        mFileBarList.add(file);
        mPhoneFileBarAdapter.setData(mFileBarList);
        mPhoneFileBarAdapter.notifyDataSetChanged();
    }

    //点击面包屑的直接目录
    private void notifyFileBarBySelect(File file) {
        // Walks back from the end, removing crumbs until it meets the selected one (compared by
        // identity); index 0 is never removed. With [A, B, C], tapping B drops C, and tapping A
        // drops C and B.
        if (mFileBarList.isEmpty()) return;
        for (int i = mFileBarList.size() - 1; i > 0; i--) {
            if (mFileBarList.get(i) == file) break;
            else mFileBarList.remove(i);
        }
        mPhoneFileBarAdapter.setData(mFileBarList);
        mPhoneFileBarAdapter.notifyDataSetChanged();
    }


}
