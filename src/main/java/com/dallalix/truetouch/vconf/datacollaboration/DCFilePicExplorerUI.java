/*
 * Lets the user pick a jpeg, png or bmp image and returns its path to the caller. A background
 * thread queries MediaStore, groups the rows by parent directory, and counts the matching files in
 * each directory. The thread then sorts the entries and, on the UI thread, hands them to
 * FEAdapter. Tapping a folder entry (count > 0) replaces the list with that folder's image entries
 * (count 0). Tapping an image looks up a reader fragment for its extension, checks the size limit
 * and shows it in the preview frame. The reader's callbacks either close the preview or call
 * setResult with PIC_EXPLORER_RESULT_CODE and the path under PIC_PATH_KEY, then finish. The back
 * button restores the cached folder list without scanning again.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.freader.KReader;
import com.dallalix.truetouch.freader.KReaderManager;
import com.dallalix.truetouch.freader.KToast;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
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

public class DCFilePicExplorerUI extends TTActivity {
    public static final int PIC_EXPLORER_REQUEST_CODE = 0x64;// 打开图库的请求码
    public static final int PIC_EXPLORER_RESULT_CODE = 0x65;// 图片图库的结果码
    public static final String PIC_PATH_KEY = "pic_path_key";// 图片路径

    @IocView(id = R.id.titleBtnLeftImage)
    private ImageView mIVBackBtn;
    @IocView(id = R.id.titleName)
    private TextView mTitleName;
    @IocView(id = R.id.titleBtnRightImage)
    private ImageView mIVRightBtn;
    @IocView(id = R.id.tv_file_path)
    private TextView mTVFilePath;
    @IocView(id = R.id.lv_file_list)
    private ListView mLVFileList;
    @IocView(id = R.id.fl_pic_preview)
    private FrameLayout mFLPicPreview;

    /**
     * Path label shown while the top-level folder list is displayed; restored by the back button.
     */
    private final String START_DIR = File.separator;
    private final String FRAGMENT_TAG = "pic_preview";

    /**
     * Top-level folder entries filled by the scan thread; the back button reloads the adapter from
     * this list.
     */
    private List<ImageFile> mImageFloders = new ArrayList<ImageFile>();
    /**
     * Running sum of picture counts over all scanned folders; it only grows and is never reset
     * here.
     */
    int totalCount = 0;
    /**
     * Directories already turned into entries during one scan; created lazily in the scan loop and
     * set back to null when the scan ends.
     */
    private HashSet<String> mDirPaths;
    private FEAdapter mFEAdapter;

    /**
     * One row of the list: count > 0 marks a folder whose dir is its path, and count 0 marks a
     * single image whose firstImagePath is the file itself.
     */
    private class ImageFile {
        public String name;
        public int count;
        public String dir;
        public String firstImagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_dc_pic_explorer_activity);

        onViewCreated();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mTitleName.setText(R.string.vconf_Share_ChoosePic);

        // Hidden at top level; setFilePath shows it once a folder is entered.
        mIVBackBtn.setVisibility(View.INVISIBLE);
        mIVRightBtn.setImageResource(R.drawable.btn_close_selector);

        mTVFilePath.setText(START_DIR);

        initGetImages();
    }

    @Override
    public void registerListeners() {
        mIVBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back hides the button itself and refills the adapter from the cached
                // mImageFloders, so no MediaStore query runs again.
                v.setVisibility(View.INVISIBLE);
                mTVFilePath.setText(START_DIR);
                mFEAdapter.setFiles(mImageFloders);
                mFEAdapter.notifyDataSetChanged();
            }
        });

        mIVRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLVFileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ImageFile f = mFEAdapter.getItem(position);
                // count separates folders (enter them) from single images (preview them), per the
                // ImageFile convention.
                if (f.count > 0) {
                    enterFolder(f);
                } else {
                    String filePath = f.firstImagePath;
                    // The file may have been deleted after the list was built, so it is checked
                    // again before previewing.
                    boolean isfile = filePath != null && new File(filePath).exists();
                    if (isfile)
                        startPreviewing(filePath);
                }
            }
        });
    }

    // ----------------------private------------------------------

    /**
     * 预览文件
     *
     * @param filePath
     */
    private void startPreviewing(String filePath) {
        String ext = KFileUtility.getExt(filePath);

        // The reader is looked up as a class name by extension; null means the format is
        // unsupported.
        String freader = KReaderManager.getReaderByExt(ext);
        if (freader == null) {
            KToast.show(500, R.string.vconf_Share_Invalid_FileFormat);
            return;
        }

        TFragment instance = null;
        try {
            // The reader fragment is built by reflection; any failure only prints a stack trace,
            // leaves instance null and returns without a message.
            Class<?> c = Class.forName(freader);
            instance = (TFragment) c.newInstance();

        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (instance == null) return;

        long limitSize = KReaderManager.getSupportedSizeLimit(ext);
        // Sizes equal to the limit are also rejected; for example, with a limit of 1000 bytes, a
        // file of exactly 1000 bytes shows the overflow toast.
        if (limitSize <= KFileUtility.getFileSize(filePath)) {
            KToast.show(500, R.string.vconf_Share_Filesize_Overflow);
            return;
        }

        // Arguments and callback are set before the fragment is added, since fragment arguments
        // must be set before it is attached.
        setupReader(instance, filePath);
        togglePicPreview(true, instance);
    }

    /**
     * @param freader
     * @param srcFilePath 源文件全路径。
     */
    private void setupReader(TFragment freader, final String srcFilePath) {
        Bundle args = new Bundle();
        // The reader fragment receives the full source path under the key "srcFilePath".
        args.putString("srcFilePath", srcFilePath);
        freader.setArguments(args);

        // 设置回调。
        KReader.Callback callback = new KReader.Callback() {

            @Override
            public void onError() {
                KLog.tp("DataCollaborationTest", 4, "数据协作预览图片失败");
            }

            @Override
            public void onBack() {
                // 关掉预览界面。
                togglePicPreview(false, null);
            }

            @Override
            public void onGoAhead() {
                Intent intent = new Intent();
                intent.putExtra(PIC_PATH_KEY, srcFilePath);
                // Hands the chosen path back to the caller and closes the picker; the preview
                // fragment goes with the activity.
                setResult(PIC_EXPLORER_RESULT_CODE, intent);
                finish();
            }

            @Override
            public void onTap() {
                // 手指单击了页面一下，这里不做处理。
            }
        };

        // The reader class is expected to implement KReader as well as extend TFragment; otherwise
        // this cast throws ClassCastException.
        KReader reader = (KReader) freader;
        reader.setCallback(callback);
    }


    private void togglePicPreview(boolean ifShow, TFragment fragment) {
        if (ifShow) {
            mFLPicPreview.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_pic_preview, fragment, FRAGMENT_TAG).commit();
            // Runs the add at once so the fragment is attached before this method returns.
            getSupportFragmentManager().executePendingTransactions();
            return;
        }

        Fragment toRemove = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (toRemove != null) {
            // commitAllowingStateLoss lets the removal go through even if the activity state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().remove(toRemove).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }

        // Clears any views left in the frame before hiding it.
        mFLPicPreview.removeAllViews();
        mFLPicPreview.setVisibility(View.GONE);
    }

    /**
     * 初始化获取图片资源
     */
    private void initGetImages() {
        // Without a usable SD card no scan runs and no adapter is created.
        if (!PcSDcardUtil.isCanUseSD()) {
            PcToastUtil.Instance().showCustomShortToast(R.string.sdcard_unavail);
            return;
        }
        // The waiting dialog is closed on the UI thread after the scan finishes.
        pupWaitingDialog("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // Rows come in ascending date_modified order, so the first row seen for a
                // directory is its earliest-modified image.
                Cursor mCursor = mContentResolver.query(mImageUri, null, "mime_type=? or mime_type=?  or mime_type=?  or mime_type=?", new String[]{"image/jpeg", "image/png", "image/bmp"}, "date_modified");
                // Cleared so that a repeated scan does not duplicate entries.
                mImageFloders.clear();
                ImageFile imageFile = null;
                String path = null;
                while (mCursor.moveToNext()) {
                    path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // The same object is reused across skipped rows and set to null only after it
                    // has been added to the list.
                    if (imageFile == null) {
                        imageFile = new ImageFile();
                    }

                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();

                    if (mDirPaths == null) {
                        mDirPaths = new HashSet<String>();
                    }
                    // Only the first row per directory creates an entry; later rows for that
                    // directory are skipped.
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                        imageFile.dir = dirPath;
                        imageFile.firstImagePath = path;
                        imageFile.name = parentFile.getName();
                    }

                    // The count comes from listing the directory with a case-insensitive extension
                    // filter, not from MediaStore rows; for example, a.JPG, b.png and c.gif give
                    // 2.
                    String[] picNames = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.toLowerCase().endsWith(".jpg") || filename.toLowerCase().endsWith(".png") || filename.toLowerCase().endsWith(".jpeg") || filename.toLowerCase().endsWith(".bmp")) {
                                return true;

                            }
                            return false;
                        }
                    });
                    // 目录不可读时 list() 返回 null，按 0 张计
                    int picSize = picNames == null ? 0 : picNames.length;
                    totalCount += picSize;

                    imageFile.count = picSize;
                    mImageFloders.add(imageFile);

                    imageFile = null;
                }
                mCursor.close();

                // Sorted on the worker thread before the list is handed to the UI.
                Collections.sort(mImageFloders, comparatorPic);
                mDirPaths = null;
                // Adapter and ListView may only be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDialogFragment("WaitingDialog");
                        data2View();
                    }
                });
            }
        }).start();
    }

    /**
     * 设置排序 图片文件夹在前，几个图片文件夹一起的排名按照目录名的字母顺序排序，
     */
    Comparator<ImageFile> comparatorPic = new Comparator<ImageFile>() {
        @Override
        public int compare(ImageFile o1, ImageFile o2) {
            // Folders sort before single images; within the same group, entries sort by name with
            // case-sensitive String.compareTo, so "B" (66) comes before "a" (97).
            if (o1.count == 0 && o2.count > 0) {
                return 1;
            } else if (o1.count > 0 && o2.count == 0) {
                return -1;
            } else {
                return o1.name.compareTo(o2.name);
            }
        }
    };

    /**
     * 将图片文件夹列表显示到界面
     */
    private void data2View() {
        // The adapter copies the entries into its own list, so later changes to mImageFloders do
        // not reach it.
        mFEAdapter = new FEAdapter(this, mImageFloders);
        mLVFileList.setAdapter(mFEAdapter);
    }

    /**
     * 获取图片
     *
     * @param folder
     * @return
     */
    private List<ImageFile> getImages(ImageFile folder) {
        List<String> fileNameList = null;
        // Lists the folder on disk again with the same extension filter; if the directory cannot
        // be read, list() returns null and the result is an empty list.
        String[] fileNames = new File(folder.dir).list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.toLowerCase().endsWith(".jpg") || filename.toLowerCase().endsWith(".png") || filename.toLowerCase().endsWith(".jpeg") || filename.toLowerCase().endsWith(".bmp")) {
                    return true;

                }
                return false;
            }
        });
        if (fileNames != null) {
            fileNameList = Arrays.asList(fileNames);
        }

        List<ImageFile> files = new ArrayList<ImageFile>();
        if (fileNameList != null) {
            for (String s : fileNameList) {
                ImageFile f = new ImageFile();
                f.count = 0;
                f.dir = folder.dir;
                // Full file path built from the folder path plus the file name.
                f.firstImagePath = folder.dir + File.separator + s;
                f.name = s;
                files.add(f);
            }
            // All entries here have count 0, so the sort is purely by name.
            Collections.sort(files, comparatorPic);
        }

        return files;
    }

    /**
     * 进入下一个档案夹
     *
     * @param f
     */
    private void enterFolder(ImageFile f) {
        // The path label and back button are updated before the list contents change.
        setFilePath(f);

        mFEAdapter.setFiles(getImages(f));
        mFEAdapter.notifyDataSetChanged();
    }

    /**
     * 设置档案路径
     *
     * @param f
     */
    private void setFilePath(ImageFile f) {
        mTVFilePath.setText(f.dir);
        mIVBackBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 适配器
     */
    public class FEAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * The adapter's own list; setFiles clears it and copies into it, so it never shares the
         * caller's list.
         */
        private List<ImageFile> mImageFileList;

        public FEAdapter(Context context, List<ImageFile> imageFileList) {
            this.mContext = context;
            this.mImageFileList = new ArrayList<ImageFile>();

            if (imageFileList != null && !imageFileList.isEmpty()) {
                this.mImageFileList.addAll(imageFileList);
            }

        }

        public void setFiles(List<ImageFile> imageFileList) {
            if (mImageFileList == null) {
                mImageFileList = new ArrayList<ImageFile>();
            } else {
                mImageFileList.clear();
            }

            if (imageFileList != null && !imageFileList.isEmpty()) {
                mImageFileList.addAll(imageFileList);
            }
        }

        @Override
        public int getCount() {
            return mImageFileList.size();
        }

        @Override
        public ImageFile getItem(int position) {
            // Returns null for an empty list or an out-of-range position instead of throwing.
            if (mImageFileList == null || mImageFileList.isEmpty() || position < 0 || position >= mImageFileList.size()) {
                return null;
            }
            return mImageFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (mImageFileList == null || mImageFileList.isEmpty()) return 0;

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled; the ViewHolder caches child views in the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_dc_pic_explorer_item, parent, false);

                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_file_type);
                holder.name = (TextView) convertView.findViewById(R.id.tv_file_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ImageFile fileInfo = mImageFileList.get(position);

            if (fileInfo == null) return convertView;

            // Folders get a fixed folder icon, and images show their own file as a thumbnail
            // through ImageLoader.
            if (fileInfo.count > 0) {
                holder.icon.setImageResource(R.drawable.vconf_share_folder_icon);
            } else {
                ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(fileInfo.firstImagePath, holder.icon);
            }
            holder.name.setText(fileInfo.name);
            return convertView;
        }

        private final class ViewHolder {
            private ImageView icon;
            private TextView name;
        }
    }
}
