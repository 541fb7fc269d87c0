/*
 * Lists the plain files of the transfer directory. A tapped file opens in a reader fragment hosted
 * by OpenFileUI, and a long-pressed file is deleted after two dialogs. initComponentValue resolves
 * the directory and builds FileAdapter; onRestart and deleteFile later rebuild its contents from
 * disk with getFileList. refreshyLayout then shows the empty layout in place of the list whenever
 * the adapter holds nothing. The chosen reader fragment reaches OpenFileUI through the static
 * VConferenceManager.tt field, so that field is set before startActivity.
 */
package com.dallalix.truetouch.chat.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.reader.ReaderManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyFileUI extends TTActivity {

    @IocView(id = R.id.filetransfer_listview)
    private ListView fileListView;
    /**
     * Path from TTPathManager, set in initComponentValue and reused by every later reload; null
     * until then.
     */
    private String transferFiledir;
    /**
     * Null until initComponentValue runs, which is why onRestart and refreshyLayout check it
     * before use.
     */
    private FileAdapter mFileAdapter;
    @IocView(id = R.id.titleBtnRightImage)
    private ImageView mRightImg;
    @IocView(id = R.id.filetransfer_empty_layout)
    private RelativeLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filetransfer_myfile_window);
        initExtras();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        int titleId = R.string.my_file;
        onViewCreated(true, 0, titleId);
        // Keeps the title bar's right button invisible; nothing in this class gives it a listener.
        mRightImg.setVisibility(View.INVISIBLE);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rereads the directory on return to this screen so files added or removed meanwhile
        // appear; the check skips the refresh if the adapter was never built.
        if (null != mFileAdapter) {
            List<File> files = getFileList(transferFiledir);
            mFileAdapter.setFiles(files);
            mFileAdapter.notifyDataSetChanged();
            refreshyLayout();
        }
    }

    @Override
    public void initExtras() {
        super.initExtras();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        transferFiledir = TTPathManager.getTransferFileDir();
        // getFileList returns null for an empty directory, and FileAdapter turns that into an
        // empty list.
        List<File> mTransferFiles = getFileList(transferFiledir);
        mFileAdapter = new FileAdapter(this, mTransferFiles);
        fileListView.setAdapter(mFileAdapter);
        refreshyLayout();
    }

    /**
     * Shows the empty layout when the adapter holds no files and the list otherwise. It reads the
     * inner adapter's list directly, so it must run after each setFiles to stay in step.
     */
    public void refreshyLayout() {
        if (null == mFileAdapter) {
            return;
        }
        if (mFileAdapter.mFileList == null || mFileAdapter.mFileList.size() == 0) {
            fileListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            fileListView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mFileAdapter != null) {
                    // Maps the tapped file's extension to a reader class name. That name is
                    // instantiated by reflection, so the class needs an accessible no-argument
                    // constructor and must be a TFragment.
                    String cls = ReaderManager.getReaderByExt(KFileUtility.getExt(((File) mFileAdapter.getItem(position)).getPath()));
                    TFragment tt = null;
                    try {
                        tt = (TFragment) Class.forName(cls).newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        PcToastUtil.Instance().showWithBackGround(R.string.not_supported_open_type_file, R.drawable.vconf_share_common_background);
                        e.printStackTrace();
                        return;
                    }
                    // Reached when reflection failed with one of the other caught exceptions and
                    // tt stayed null.
                    if (tt == null) {
                        PcToastUtil.Instance().showWithBackGround(R.string.not_supported_open_type_file, R.drawable.vconf_share_common_background);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The reader fragment gets the file's path as its argument under the key
                    // srcFilePath.
                    bundle.putString("srcFilePath", ((File) mFileAdapter.getItem(position)).getPath());
                    tt.setArguments(bundle);

                    // OpenFileUI reads this static field in onCreate to add the fragment, so it
                    // must be assigned before the activity starts.
                    VConferenceManager.tt = tt;
                    Intent intent = new Intent(MyFileUI.this, OpenFileUI.class);
                    // OpenFileUI reads this key and shows the name as its title.
                    intent.putExtra("filename", ((File) mFileAdapter.getItem(position)).getName());
                    startActivity(intent);
                }
            }
        });

        fileListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Starts the two-step delete: an action sheet first, then a confirmation dialog.
                deleteFilePopupWindow((File) mFileAdapter.getItem(position));
                // Returning true consumes the long press, so the ordinary item click does not also
                // open the file.
                return true;
            }
        });

    }

    /**
     * Holds its own copy of the file list, so later changes to a list passed in do not reach the
     * adapter. refreshyLayout reads mFileList directly.
     */
    class FileAdapter extends BaseAdapter {
        private Context mContext;
        private List<File> mFileList;

        public FileAdapter(Context context, List<File> list) {
            mContext = context;
            mFileList = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                mFileList.addAll(list);
            }
        }

        /**
         * Replaces the contents in place, and a null or empty list leaves the adapter empty.
         * Callers then call notifyDataSetChanged and refreshyLayout.
         */
        public void setFiles(List<File> list) {
            if (null == mFileList) {
                mFileList = new ArrayList<>();
            } else {
                mFileList.clear();
            }
            if (null != list && !list.isEmpty()) {
                mFileList.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public Object getItem(int position) {
            return mFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            TextView mFileTv;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Reuses a recycled row only when it carries a holder tag; otherwise it inflates a new
            // row and tags it.
            if ((convertView != null) && (convertView.getTag() != null)) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.commen_myfile_select_layout, parent, false);
                viewHolder.mFileTv = (TextView) convertView.findViewById(R.id.myfile_selectfile_tv);
                convertView.setTag(viewHolder);
            }

            viewHolder.mFileTv.setText(mFileList.get(position).getName());

            return convertView;
        }
    }

    /**
     * Creates the directory if it is missing, then returns only the entries that are not
     * directories. It returns null, not an empty list, when listFiles yields null or nothing,
     * while a folder holding only subfolders gives an empty list. For example, a folder with a.pdf
     * and sub/ yields [a.pdf].
     */
    public List<File> getFileList(String mPath) {
        List<File> mPathFiles = new ArrayList<File>();
        File path = new File(mPath);
        if (!path.exists()) {
            path.mkdirs();
        }

        File[] paths = path.listFiles();
        if (paths == null || paths.length == 0) {
            return null;
        }
        for (int i = 0; i < paths.length; i++) {
            if (!paths[i].isDirectory()) {
                mPathFiles.add(paths[i]);
            }
        }
        return mPathFiles;
    }

    private void deleteFilePopupWindow(File file) {

        // Dialog types and listeners are matched by index: entry 0 is the delete action and entry
        // 1 the cancel action.
        PcEmDialogType[] type = new PcEmDialogType[2];
        type[0] = PcEmDialogType.normal;
        type[1] = PcEmDialogType.cancel;
        View.OnClickListener[] clickListeners = new View.OnClickListener[2];
        clickListeners[0] = new View.OnClickListener() {//delete

            @Override
            public void onClick(View v) {
                // The action sheet is closed before the confirmation dialog is opened.
                MyFileUI.this.closeCurrDialogFragment();
                makesureDeleteFile(file);
            }
        };

        clickListeners[1] = new View.OnClickListener() {// cancel

            @Override
            public void onClick(View v) {
                MyFileUI.this.closeCurrDialogFragment();
            }
        };


        String cacheTag1 = "deleteFilePopupWindow";
        // The same tag is passed to the dialog builder and to setDialogFragment.
        setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getSupportFragmentManager().beginTransaction(), cacheTag1, clickListeners,
                null, R.array.delete_and_cancel, null, type, null, null), cacheTag1, true);
    }

    private void makesureDeleteFile(File file) {

        PcEmDialogType[] type = new PcEmDialogType[2];
        type[0] = PcEmDialogType.normal;
        type[1] = PcEmDialogType.cancel;
        // Unlike the first sheet, this dialog carries a message and uses the ok/cancel labels.
        String content = getString(R.string.sure_delete_file);
        View.OnClickListener[] clickListeners = new View.OnClickListener[2];
        clickListeners[0] = new View.OnClickListener() {//delete

            @Override
            public void onClick(View v) {
                MyFileUI.this.closeCurrDialogFragment();
                deleteFile(file);
            }
        };

        clickListeners[1] = new View.OnClickListener() {// cancel

            @Override
            public void onClick(View v) {
                MyFileUI.this.closeCurrDialogFragment();
            }
        };


        String cacheTag1 = "makesureDeleteFile";
        setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getSupportFragmentManager().beginTransaction(), cacheTag1, clickListeners,
                null, R.array.ok_and_cancel, null, type, null, content), cacheTag1, true);
    }

    /**
     * Does nothing when the file is already gone or delete() returns false. Only a successful
     * delete reloads the list from disk and refreshes the empty state.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.delete()) {
                List<File> files = getFileList(transferFiledir);
                mFileAdapter.setFiles(files);
                mFileAdapter.notifyDataSetChanged();
                refreshyLayout();
            }
        }
    }
}
