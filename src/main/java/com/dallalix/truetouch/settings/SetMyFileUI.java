/*
 * Lists the plain files in the transfer directory from TTPathManager and lets the user open or
 * delete them. initComponentValue builds MyFileAdapter from getFileList, onRestart reloads it, and
 * refreshLayout switches between the list and the empty view. Tapping a row looks up a reader
 * fragment class by file extension, instantiates it by reflection with the file path as its
 * argument, hands it over through VConferenceManager.tt and starts SetOpenFileUI with the file
 * name. A swipe-revealed delete button removes the file and rescans the directory.
 */
package com.dallalix.truetouch.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.reader.ReaderManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.widget.SwipeItemLayout;
import com.dallalix.truetouch.widget.SwipeListView;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is an inner class so it can call getFileList and refreshLayout and read
 * transferFiledir.
 */
public class SetMyFileUI extends TTActivity {
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.file_listview)
    private SwipeListView mFileListView;
    @IocView(id = R.id.cl_file_empty_layout)
    private ConstraintLayout mTvEmpty;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;

    /**
     * Created in initComponentValue; onRestart and refreshLayout check for null because they may
     * run before it exists.
     */
    private MyFileAdapter mMyFileAdapter;
    /**
     * Directory rescanned on every load; set once in initComponentValue.
     */
    private String transferFiledir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_myfile_list);
        onViewCreated();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rescans the directory each time the screen returns to the foreground, so the list
        // matches the folder's current contents.
        if (mMyFileAdapter != null) {
            mMyFileAdapter.setFiles(getFileList(transferFiledir));
            mMyFileAdapter.notifyDataSetChanged();
            refreshLayout();
        }
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_general_settings_my_file);

        this.transferFiledir = TTPathManager.getTransferFileDir();
        mMyFileAdapter = new MyFileAdapter(this, getFileList(transferFiledir));
        mFileListView.setAdapter(mMyFileAdapter);

        refreshLayout();
    }

    public void refreshLayout() {
        if(null == mMyFileAdapter)
            return;
        // The adapter's list is never null after construction, so in practice an empty list is
        // what shows the empty view.
        if (null == mMyFileAdapter.mFileList || mMyFileAdapter.mFileList.size() == 0) {
            mFileListView.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mFileListView.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                if (mMyFileAdapter != null) {
                    // The file extension selects a reader fragment class name from ReaderManager.
                    final String filePath = ((File) mMyFileAdapter.getItem(postion)).getPath();
                    final String fileExt = KFileUtility.getExt(filePath);
                    final String fragmentClass = ReaderManager.getReaderByExt(fileExt);
                    TFragment fragment = null;
                    try {
                        // Reflection needs an accessible no-argument constructor. A null class
                        // name for an unsupported extension makes Class.forName throw
                        // NullPointerException, which shows the unsupported-type toast.
                        fragment = (TFragment) Class.forName(fragmentClass).newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch(NullPointerException e){
                        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_not_supported_open_type_file,R.drawable.vconf_share_common_background);
                        e.printStackTrace();
                        return;
                    }
                    // Other reflection failures only print the trace, leave fragment null, and end
                    // here with the same toast.
                    if(fragment == null){
                        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_not_supported_open_type_file,R.drawable.vconf_share_common_background);
                        return;
                    }
                    final Bundle bundle = new Bundle();
                    // The reader fragment receives the full path under the srcFilePath key.
                    bundle.putString("srcFilePath", ((File) mMyFileAdapter.getItem(postion)).getPath());
                    fragment.setArguments(bundle);
                    // The fragment is handed over through this static field, while the Intent
                    // carries only the file name.
                    VConferenceManager.tt = fragment;
                    final Intent intent = new Intent(SetMyFileUI.this, SetOpenFileUI.class);
                    intent.putExtra("filename", ((File) mMyFileAdapter.getItem(postion)).getName());
                    startActivity(intent);
                }
            }
        });
    }

    // 文件列表
    public List<File> getFileList(String strPath) {
        List<File> filelist = new ArrayList<>();
        File dir = new File(strPath);
        // A missing directory is created, so a first run lists an empty folder instead of failing.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File[] files = dir.listFiles();
        // An empty or unreadable directory returns null rather than an empty list; the adapter
        // treats null as empty.
        if (files == null || files.length == 0)
            return null;

        // Subdirectories are skipped, so a folder holding only subdirectories yields an empty,
        // non-null list.
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                filelist.add(files[i]);
            }
        }
        return filelist;
    }

    /**
     * Keeps its own list instance and refills it on each rescan, so the caller's list is never
     * held.
     */
    class MyFileAdapter extends BaseAdapter {
        private List<File> mFileList;

        private Context mContext;

        public MyFileAdapter(Context c, List<File> strlist) {
            this.mContext = c;
            mFileList = new ArrayList<>();
            if (strlist != null && !strlist.isEmpty()) {
                mFileList.addAll(strlist);
            }
        }

        /**
         * Clears and refills the same list; null or empty input leaves it empty.
         */
        public void setFiles(List<File> strlist) {
            if (mFileList == null) {
                mFileList = new ArrayList<>();
            } else {
                mFileList.clear();
            }
            if (strlist != null && !strlist.isEmpty()) {
                mFileList.addAll(strlist);
            }
        }

        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mFileList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0; clicks rely on the position instead.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is reused only if it carries a ViewHolder tag; otherwise a new row is inflated
            // and tagged.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_set_myfile_list_item, parent, false);
                viewHolder = new ViewHolder(convertView, position);
                convertView.setTag(viewHolder);
            }
            // recycled rows must delete the file they currently show
            viewHolder.mPosition = position;
            // Resets the background because a recycled row may still carry the grey open-swipe
            // tint from onOpen.
            viewHolder.mMainLayout.setBackgroundColor(0x00000000);
            viewHolder.mFileTv.setText(mFileList.get(position).getName());
            return convertView;
        }

        /**
         * Deletes the file, and only on success rescans the directory, invalidates the list and
         * refreshes the empty view. A missing file or failed delete changes nothing.
         */
        private void deleteFile(File file) {
            if (file.exists()) {
                if (file.delete()) {
                    setFiles(getFileList(transferFiledir));
                    notifyDataSetInvalidated();
                    refreshLayout();
                }
            }
        }

        class ViewHolder {
            RelativeLayout mMainLayout;
            TextView mFileTv;
            int mPosition;

            ViewHolder(final View convertView, final int position) {
                mPosition = position;
                mMainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main);
                mFileTv = (TextView) convertView.findViewById(R.id.tv_file_name);
                // Swipe rows tint the main layout grey while open and clear it again when closed.
                if (convertView instanceof SwipeItemLayout) {
                    ((SwipeItemLayout) convertView).setSwipeStateListener(new SwipeItemLayout.SwipeStateListener() {
                        @Override
                        public void onOpen() {
                            mMainLayout.setBackgroundColor(0xfff5f5f5);
                        }

                        @Override
                        public void onClose() {
                            mMainLayout.setBackgroundColor(0x00000000);
                        }
                    });
                }
                // Set once per inflated row, so mPosition is read at click time; the swipe row is
                // closed before the file is deleted.
                convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (convertView instanceof SwipeItemLayout) {
                            ((SwipeItemLayout) convertView).close();
                        }
                        deleteFile(mFileList.get(mPosition));
                    }
                });
            }
        }
    }

}
