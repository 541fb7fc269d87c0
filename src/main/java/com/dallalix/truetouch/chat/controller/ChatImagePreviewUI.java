/*
 * Prepares a chosen or captured picture for sending and shows it for confirmation. An AsyncTask
 * decodes the path passed in "imagePath", rotates and recompresses it into a temp_-prefixed file
 * in the picture directory, then displays a screen-sized bitmap with pinch zoom. mSendPath,
 * written by the task, is the file the Send button returns as "sendPath". Back returns
 * RESULT_CANCELED and deletes that prepared copy. Source files in the camera directory are removed
 * once a copy exists, unless their name contains an underscore.
 */
package com.dallalix.truetouch.chat.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.ui.photoview.PhotoViewAttacher;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.file.FileUtil;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.network.NetWorkUtils;

import java.io.File;

/**
 * 聊天 - 图片预览
 */
public class ChatImagePreviewUI extends TTActivity {

    /**
     * Saved files are named with this prefix plus the current millis, e.g. temp_1700000000000.jpg.
     */
    public static final int COMPRESS_ROTATE_IMAGE = 0x11;
    public static final String TMEP_HEAD = "temp_";
    public static final String IMAGE_PATH_KEY = "imagePath";
    public static final String RIGHT_BTN_TEXT_KEY = "rightBtnText";
    private final String TAG = "CompressImage";

    /**
     * Passed with MAXSIZE as the limits to ImageUtil.getImageByRule; 1024 * 300 is 307200.
     */
    private final int MINLENTH = 1024 * 300;
    private final int MAXSIZE = 2048;
    /**
     * JPEG quality 90 on Wi-Fi and 80 on other networks.
     */
    private final int QUALITY_WIFI = 90;
    private final int QUALITY_MNC = 80;

    private PhotoViewAttacher mAttacher;
    private ImageView mImageView;

    private TextView mTvBack;
    private TextView mTvTitle;
    private TextView mTvSend;

    /**
     * Set on the background thread by CompressImageTask; until then it is null.
     */
    private String mSendPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_image_preview);

        onViewCreated();

        // The task starts right after view setup; a missing path makes it return null, which shows
        // the failure toast and closes the screen.
        new CompressImageTask().execute(getIntent().getStringExtra(IMAGE_PATH_KEY));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish(R.anim.fast_fade_in, R.anim.fast_fade_out);

        // 删除curr相机拍摄的。
        delFileInCameraDir(mSendPath, !TextUtils.equals(mSendPath, getIntent().getStringExtra(IMAGE_PATH_KEY)));
    }

    /**
     * Forced mode deletes unconditionally. Otherwise only files under the camera directory are
     * deleted, and only if the name has no underscore: IMG123.jpg is deleted, IMG_123.jpg is kept.
     */
    private void delFileInCameraDir(String srcPath, boolean isForce) {
        if (isForce) {
            new File(srcPath).delete();
        } else {
            if (srcPath.startsWith(TTPathManager.getCameraDir())) {
                File file = new File(srcPath);
                if (file.getName().contains("_")) {
                    return;
                }
                file.delete();
            }
        }
    }

    @Override
    public void findViews() {
        mImageView = (ImageView) findViewById(R.id.preview_image);
        mTvBack = (TextView) findViewById(R.id.tv_topbar_left);
        mTvTitle = (TextView) findViewById(R.id.tv_topbar_center);
        mTvSend = (TextView) findViewById(R.id.tv_topbar_right);
    }

    @Override
    public void initComponentValue() {
        mTvBack.setText(R.string.skywalker_back);
        mTvTitle.setText(R.string.skywalker_preview);

        String text = getIntent().getStringExtra(RIGHT_BTN_TEXT_KEY);
        mTvSend.setText(TextUtils.isEmpty(text) ? getString(R.string.skywalker_send) : text);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();

        mTvBack.setOnClickListener(v -> onBackPressed());
        mTvSend.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("sendPath", mSendPath);
            setResult(RESULT_OK, intent);
            finish(R.anim.fast_fade_in, R.anim.fast_fade_out);
        });
    }

    private class CompressImageTask extends AsyncTask<String, String, Bitmap> {
        @Override
        protected void onPreExecute() {
            // The loading dialog is tracked under TAG so closeCurrDialogFragment in onPostExecute
            // can remove it.
            DialogFragment dialogFragment = PcDialogFragmentUtilV4.loadDialog(getSupportFragmentManager().beginTransaction(), TAG, getString(R.string.reading));
            setDialogFragment(dialogFragment, TAG, true);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                String srcPath = strings[0];
                if (StringUtils.isNull(srcPath)) {
                    return null;
                }

                String destPath = TTPathManager.getPiccountDir();

                String imgName = TMEP_HEAD + System.currentTimeMillis() + ".jpg";

                String orientationByPath = ImageUtil.getOrientationByPath(srcPath);
                boolean isWifi = NetWorkUtils.isWiFi(ChatImagePreviewUI.this);
                Bitmap bitmap = ImageUtil.getImageByRule(srcPath, MAXSIZE, MINLENTH);

                int screenWidth = TerminalUtils.terminalW(getApplicationContext());
                int screenHeight = TerminalUtils.terminalH(getApplicationContext());

                // When no bitmap is produced, the original file is copied byte for byte. If that
                // copy fails the source itself is sent.
                if (null == bitmap) {
                    // 原图文件复制过去。
                    if (FileUtil.copyFileByName(srcPath, imgName, destPath)) {
                        delFileInCameraDir(srcPath, false);
                        mSendPath = destPath + imgName;
                    } else {
                        mSendPath = srcPath;
                    }
                } else {
                    // Orientation is read from the path before decoding, so the re-encoded JPEG
                    // keeps the picture upright.
                    bitmap = ImageUtil.rotateImage(orientationByPath, bitmap);

                    if (ImageUtil.saveImage(bitmap, imgName, destPath, isWifi ? QUALITY_WIFI : QUALITY_MNC)) {
                        delFileInCameraDir(srcPath, false);
                        mSendPath = destPath + imgName;
                    } else {// 保存出错
                        mSendPath = srcPath;
                    }

                    if (bitmap != null) {
                        // A bitmap reaching the screen width or height is recycled and the saved
                        // file is decoded again at screen size. On a 1080x1920 screen a 2048x1536
                        // result is recycled, while an 800x600 one is shown directly.
                        if (bitmap.getWidth() >= screenWidth || bitmap.getHeight() >= screenHeight) {
                            bitmap.recycle();
                        } else {
                            return bitmap;
                        }
                    }
                }
                return ImageUtil.ShrinkBitmap(mSendPath, screenWidth, screenHeight);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
                // The attacher adds zoom and pan to the preview, with CENTER_INSIDE fitting the
                // whole image on screen.
                mAttacher = new PhotoViewAttacher(mImageView);
                mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                showShortToast(getString(R.string.load_pic_failed) + "\nPATH:" + mSendPath);
                finish();
            }

            // Runs on both branches so the loading dialog never outlives the task.
            closeCurrDialogFragment();
        }
    }

}
