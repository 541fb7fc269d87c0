/*
 * Shows one chat image full screen, lets the user zoom and change its scale type, and copies the
 * file into the camera directory on request. The path arrives in the Intent extra "extraKey" and
 * is kept in mImagePath. initComponentValue decodes the image, scaling it down when it is larger
 * than the screen. It then wraps the view in a PhotoViewAttacher, which the options menu, the tap
 * listener and onDestroy all reuse. Save asks for storage permission, copies the file on a worker
 * thread and posts the outcome to mhaHandler, which shows a toast and starts a media scan.
 */
package com.dallalix.truetouch.chat.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.settings.modle.ImTerminalType;
import com.dallalix.truetouch.sky.R;
import com.pc.ui.photoview.PhotoViewAttacher;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.file.FileUtil;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.imgs.BitmapUtil;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;

/**
 * 聊天图片保存的界面
 */
public class ChatImageSaveUI extends TTActivity implements View.OnClickListener {
	// 保存图片标识 : 0-保存失败 1-保存成功
	private static final int markFailure = 0;
	/**
	 * These are the msg.what codes that mhaHandler switches on; a success message also carries the
	 * new file name in msg.obj.
	 */
	private static final int markSuccessful = 1;

	private String mImagePath;

	private ConstraintLayout mTitleLayout;
	private TextView mTvBack;
	private TextView mTvSavePic;
	private TextView mTvTitle;

	private ImageView mImageView;
	private Bitmap mBitmap;
	/**
	 * Created in initComponentValue; onPrepareOptionsMenu, onOptionsItemSelected and onDestroy use
	 * it without a null check, so they rely on that setup having run.
	 */
	private PhotoViewAttacher mPhotoViewAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		onViewCreated();
	}

	@Override
	protected void onViewCreated() {
		// Extras are read first so mImagePath is already set when super.onViewCreated runs;
		// initComponentValue decodes from that path.
		initExtras();
		super.onViewCreated();
	}

	@Override
	public void initExtras() {
		super.initExtras();
		Intent intent = getIntent();
		if (intent != null) {
			mImagePath = intent.getStringExtra("extraKey");
		}
	}

	@Override
	public void findViews() {
		mImageView = (ImageView) findViewById(R.id.iv_photo);

		mTitleLayout = (ConstraintLayout) findViewById(R.id.chat_bottom_layouts);
		mTvBack = findViewById(R.id.tv_topbar_left);
		mTvSavePic = findViewById(R.id.tv_topbar_right);
		mTvTitle = findViewById(R.id.tv_topbar_center);
	}

	@Override
	public void initComponentValue() {
		mTvTitle.setText(R.string.skywalker_view_image);
		mTvBack.setText(R.string.skywalker_back);
		mTvSavePic.setText(R.string.skywalker_save);

		int screenWidth = TerminalUtils.terminalW(getApplicationContext());
		int screenHeight = TerminalUtils.terminalH(getApplicationContext());
		BitmapFactory.Options options = BitmapUtil.getOptionsByPath(mImagePath);

		// 判断图片大小，超过屏幕大小对图片进行压缩
		if (options.outWidth > options.outHeight && options.outWidth <= screenWidth) {
			mBitmap = ImageUtil.decodeFile(mImagePath);
		} else if (options.outHeight >= options.outWidth && options.outHeight <= screenHeight) {
			mBitmap = ImageUtil.decodeFile(mImagePath);
		} else {
			mBitmap = ImageUtil.getScaledBitmap(mImagePath, screenWidth, screenHeight);
		}

		// A failed decode leaves mBitmap null, so the placeholder icon is shown instead.
		if (null != mBitmap) {
			mImageView.setImageBitmap(mBitmap);
		} else {
			mImageView.setImageResource(R.drawable.chat_pic_failed_icon);
			// 共享的图片比较特殊，当前filepath保存格式为：OTHERPREFIX %ChannelID%
			// 当共享图片按预览方式保存的时候，filepath按OTHERPREFIX %ChannelID%格式存储，标识其为Pad或者Pc共享图片，预览方式保存时对其进行识别
			// 如果filepath不包含OTHERPREFIX,则正常处理。
			if (mImagePath.indexOf("OTHERPREFIX") != -1) {
				// OTHERPREFIX is 11 characters long, so substring(11) is the text after it when
				// the path begins with it; OTHERPREFIX2 gives 2, and text that is not a number
				// falls back to the UNKNOWN ordinal.
				int chnID = StringUtils.str2Int(mImagePath.substring(11),
						ImTerminalType.UNKNOWN.ordinal());
				// TRUE_LINK picks the PC message and TRUE_TOUCH_PAD the pad message; any other
				// channel, UNKNOWN included, gets the combined one.
				int stringId = (chnID == ImTerminalType.TRUE_LINK.ordinal()) ? R.string.preview_on_pc
						: ((chnID == ImTerminalType.TRUE_TOUCH_PAD.ordinal()) ? R.string.preview_on_ipad
								: R.string.preview_on_pc_ipad);
				showShortToast(stringId);
			}
		}

		// The attacher is made after the view has its content, decoded image or placeholder, and
		// keeps FIT_CENTER until the menu changes it.
		mPhotoViewAttacher = new PhotoViewAttacher(mImageView);
		mPhotoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mPhotoViewAttacher.setOnViewTapListener(new ViewTapListener());
	}

	@Override
	public void registerListeners() {
		mTvBack.setOnClickListener(this);
		mTvSavePic.setOnClickListener(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem zoomToggle = menu.findItem(R.id.menu_zoom_toggle);
		// The item title names the action a tap will take, which is the opposite of the current
		// zoom state.
		zoomToggle.setTitle(mPhotoViewAttacher.canZoom() ? R.string.menu_zoom_disable : R.string.menu_zoom_enable);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_zoom_toggle:
			// Each handled branch returns true; items not matched here go to super.
			mPhotoViewAttacher.setZoomable(!mPhotoViewAttacher.canZoom());
			return true;
		case R.id.menu_scale_fit_center:
			mPhotoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return true;
		case R.id.menu_scale_fit_start:
			mPhotoViewAttacher.setScaleType(ImageView.ScaleType.FIT_START);
			return true;
		case R.id.menu_scale_fit_end:
			mPhotoViewAttacher.setScaleType(ImageView.ScaleType.FIT_END);
			return true;
		case R.id.menu_scale_fit_xy:
			mPhotoViewAttacher.setScaleType(ImageView.ScaleType.FIT_XY);
			return true;
		case R.id.menu_scale_scale_center:
			mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER);
			return true;
		case R.id.menu_scale_scale_center_crop:
			mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return true;
		case R.id.menu_scale_scale_center_inside:
			mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		if (null == v) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_topbar_left:
			finish();
			break;
		case R.id.tv_topbar_right:
			// The file at the original path is copied, not the decoded bitmap, so the saved image
			// keeps its full size.
			savePicImage(mImagePath);
			break;
		}
	}

	/**
	 * The no-argument Handler is built during activity construction, so it is bound to the main
	 * thread and its toasts run there even when the copy thread posts to it.
	 */
	private Handler mhaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case markFailure:
				PcToastUtil.Instance().showCustomShortToast(R.string.save_pic_failed);
				break;
			case markSuccessful:
				PcToastUtil.Instance()
						.showCustomShortToast(getResources().getString(R.string.save_pic_success) + TTPathManager.getCameraDir());
				// From KitKat on, only the copied file is scanned, by path; on older versions
				// ACTION_MEDIA_MOUNTED is broadcast for the whole external storage.
				if (hasKitkat()) {
					MediaScannerConnection.scanFile(ChatImageSaveUI.this,
							new String[] { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + (String) msg.obj },
							null, null);
				} else {
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				}

				break;
			}
		}
	};

	/**
	 * KITKAT is API level 19.
	 */
	public static boolean hasKitkat() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return true;
		}
		return false;
	}

	// 保存图片
	private void savePicImage(final String mImagePath) {
		// 在SD卡获取权限
		TTPermissionApply.applyStorage(this, new TTPermissionApply.PermissionApply() {
			@Override
			public void isPermission(boolean permission) {
				// A refusal ends the save with no toast; a null path or an unusable SD card also
				// ends it silently.
				if (!permission) {
					return;
				}
				String path = mImagePath;
				if (path != null && PcSDcardUtil.isCanUseSD()) {
					// The copy runs off the main thread, and its result comes back only through
					// mhaHandler messages.
					new Thread() {
						@Override
						public void run() {
							String rootName = TruetouchApplication.getApplication().getApprootDirName() + "_";
							// The name includes the current millisecond time, so repeated saves do
							// not overwrite each other. It is carried in the message,
							// so the handler reads this save's name.
							final String fileName = rootName + System.currentTimeMillis() + ".jpg";
							if (FileUtil.copyFileByName(mImagePath, fileName, TTPathManager.getCameraDir())) {
								String newDir = TTPathManager.getCameraDir() + File.separator + fileName;
								// The new file is sent to the media scanner here, before the
								// success message sets off the handler's own scan.
								scanPhoto(newDir);
								mhaHandler.sendMessage(mhaHandler.obtainMessage(markSuccessful, fileName));
							} else {
								mhaHandler.sendEmptyMessage(markFailure);
							}
						}
					}.start();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases the attacher as the activity is destroyed; this assumes initComponentValue
		// created it.
		mPhotoViewAttacher.cleanup();
		super.onDestroy();
	}

	/**
	 * 扫描图片
	 */
	private void scanPhoto(String address) {
		// Turns the path into a file Uri and broadcasts a scan request so the media store picks up
		// the new file.
		final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		final File file = new File(address);
		final Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	private class ViewTapListener implements PhotoViewAttacher.OnViewTapListener {
		@Override
		public void onViewTap(View view, float x, float y) {
			// Each tap toggles the title bar between VISIBLE and GONE, giving a full-screen view
			// of the image.
			if (mTitleLayout.getVisibility() == View.VISIBLE) {
				mTitleLayout.setVisibility(View.GONE);
			} else {
				mTitleLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
