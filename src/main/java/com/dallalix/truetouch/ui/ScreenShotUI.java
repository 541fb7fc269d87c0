/*
 * Loads an image whose path arrives in the intent and shows it in an ImageView that the user can
 * drag, pinch-zoom and turn by 90 degrees. Then it crops a square from the window's drawing cache
 * and uploads that square as the user's portrait. initExtras decodes and scales the bitmap into
 * mBmp. initComponentValue sizes the framing panels at first draw and centers the image. onTouch
 * and rotateImage share mMatrix and mSavedMatrix and apply them to the view. done saves the crop
 * and starts an upload, which the flag mIsBeingupdate keeps to one at a time until a result, the
 * timer or a cancelled dialog clears it.
 */
package com.dallalix.truetouch.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.imgs.BitmapUtil;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.network.NetWorkUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ScreenShotUI extends TTActivity implements View.OnTouchListener,View.OnClickListener {
	/**
	 * tag.
	 */
	private final String TAG = "ScreenShot";
	/**
	 * bitmap.
	 */
	private Bitmap mBmp;
	/**
	 * ImageView showing bitmap.
	 */
	private ImageView mView;
	/**
	 * ImageView showing Rotate.
	 */
	private ImageView mRotateButton;
	/**
	 * ImageView save Image.
	 */
	private ImageView mSaveImage;
	/**
	 * LinearLayout top and left.
	 */
	private LinearLayout mTopOrLeftLL;
	/**
	 * LinearLayout bottom and right.
	 */
	private LinearLayout mBootomOrRightLL;
	/**
	 * 矩阵.
	 */
	private Matrix mMatrix = new Matrix();
	/**
	 * matrix.
	 */
	private Matrix mSavedMatrix = new Matrix();

	// We can be in one of these 3 states
	/**
	 * none.
	 */
	private final int NONE = 0;
	/**
	 * drag.
	 */
	private final int DRAG = 1;
	/**
	 * zoom.
	 */
	private final int ZOOM = 2;
	/**
	 * mode.
	 */
	private int mMode = NONE;

	/**
	 * 起始点
	 */
	private PointF mStartPoint = new PointF();
	
	/**
	 * 中点
	 */
	private PointF mMidPoint = new PointF();
	
	/**
	 * 之前的距离
	 */
	private float m_fOldDist = 1f;
	
	/**
	 * 屏幕宽高
	 */
	private int[] wh;
	
	/**
	 * Taken from terminalWH in initExtras; takeScreenShot swaps the two in place so that width is
	 * the longer side in landscape and the shorter side in portrait.
	 */
	private int mDisplayWidth, mDisplayHeight;
	
	
	/**
	 * isLandscape is read once in onCreate; hasMeasured makes the pre-draw sizing run only on the
	 * first frame.
	 */
	private boolean isLandscape, hasMeasured = false;
	
	/**
	 * The R.id.ll panel; its height is taken off the window height when centering, rotating and
	 * cropping.
	 */
	private View mTopPanelLinear;
	/**
	 * 最大放大倍数
	 * */
	private float mZoomMax = 3.0f;
	/**
	 * 最小缩小倍数
	 * */
	private float mZoomMin = 0.3f;
	/**
	 * 图像原始方向.
	 * */
	private String orientation;
	/**
	 * 修改头像Action或选取头像Action.
	 * */
	public static final String TAKEPICTURE_ACTION_OR_CHOOSE_ACTION = AppGlobal.createAction("takePhoto_or_choosePhoto");
	/**
	 * Extra key for the file path, read in initExtras only when the action matches
	 * TAKEPICTURE_ACTION_OR_CHOOSE_ACTION.
	 */
	public static final String IMAGEPATH = "imagePath";
	@IocView(id = R.id.tv_topbar_left)
	private TextView  mTvCancel;
	@IocView(id = R.id.tv_topbar_center)
	private TextView  mTvTitle;
	@IocView(id = R.id.tv_topbar_right)
	private TextView  mTvSave;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screenshot_main);
		
		isLandscape = TerminalUtils.isOrientationLandscape(this);
		// initExtras fills wh, the display size and mBmp, which initComponentValue and the touch
		// code read afterwards.
		initExtras();
		onViewCreated();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void initExtras() {
		super.initExtras();
		
		wh = TerminalUtils.terminalWH(this);
		mDisplayWidth = wh[0];
		mDisplayHeight = wh[1];
		
		Bitmap bitmap = null;
		
		Intent intent = getIntent();
		String action = intent.getAction();
		// A missing action, another action or unreadable options all leave bitmap null, which
		// leads to the toast and finish below.
		if (!StringUtils.isNull(action)) {
			if (TAKEPICTURE_ACTION_OR_CHOOSE_ACTION.equals(action)) {
				String imagepath = intent.getStringExtra(IMAGEPATH);
				BitmapFactory.Options ops = BitmapUtil.getOptionsByPath(imagepath);
				if (null != ops) {
					orientation = ImageUtil.getOrientationByPath(imagepath);
					bitmap = BitmapUtil.getBitmapByPath(getApplicationContext(), imagepath, ops);
				}else {
					bitmap = null;
				}
			}else {
				bitmap = null;
			}
		}else {
			bitmap = null;
		}
		
		if (null != bitmap) {
			int statusBarHeight = TerminalUtils.getStatusBarHeight(this);
			int ab = (int) getResources().getDimension(R.dimen.abc_action_bar_default_height);
			int ab_spaceH = (int) getResources().getDimension(R.dimen.action_bar_default_topspaceH);
			// Height left for the image below the status bar, the action bar and its top space.
			int h = mDisplayHeight - statusBarHeight - ab_spaceH - ab;
			// Scales uniformly by the smaller ratio whenever either side is smaller than the area;
			// e.g. a 2000x1000 bitmap on 1080 width and h 1600 gives ratios 0.54 and 1.6, so 0.54
			// yields 1080x540. If both sides are larger, no scaling is done.
			if (bitmap.getWidth() < mDisplayWidth || bitmap.getHeight() < h) {
				Matrix matrix = new Matrix();
				float widthScale = mDisplayWidth/(float)bitmap.getWidth();
				float heighScale = h/(float)bitmap.getHeight();
				if (widthScale > heighScale) {
					widthScale = heighScale;
				}
				matrix.postScale(widthScale, widthScale);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			this.mBmp = bitmap;
		}else {
			// error
			showShortToast(R.string.skywalker_picture_error);
			// mBmp stays null here, and the later code checks it before use.
			finish();
		}
	}
	
	@Override
	protected void onViewCreated() {
		AppGlobal.updateConfiguration4Language(this);
		super.onViewCreated();
		findViewById(R.id.ll).setBackgroundColor(getResources().getColor(R.color.white));
	}
	
	@Override
	public void findViews() {
		mTopPanelLinear = findViewById(R.id.ll);
		mView = (ImageView) findViewById(R.id.imageView);
		mRotateButton = (ImageView) findViewById(R.id.rotate_image);
		mSaveImage = (ImageView) findViewById(R.id.image_view_save);
		mTopOrLeftLL = (LinearLayout) findViewById(R.id.top_or_left_linear);
		mBootomOrRightLL = (LinearLayout) findViewById(R.id.bottom_or_right_linear);
	}

	@Override
	public void initComponentValue() {
		mTvCancel.setText(R.string.truetouch_libs_cancel);
		mTvTitle.setText(R.string.skywalker_shot_picture);
		mTvSave.setText(R.string.truetouch_libs_ok);
		// Screen height without the status bar; the panel height is subtracted once it has been
		// measured.
		final int windowsHeight = wh[1] - TerminalUtils.getStatusBarHeight(this);
		mTopPanelLinear.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				// onPreDraw fires before every frame, so the flag limits the sizing to the first
				// pass, when ll has a measured height; returning true lets drawing go on.
				if (!hasMeasured) {
					int topPanelHeight = mTopPanelLinear.getMeasuredHeight();
					hasMeasured = true;
					// Landscape makes the save area a square as wide as the free height and splits
					// the leftover width between the side panels. Portrait makes it a square as
					// tall as the screen width and splits the leftover height; e.g.
					// (1840-160-1080)/2 = 300 px each.
					if (isLandscape) {
						mSaveImage.setMinimumWidth(windowsHeight - topPanelHeight);
						mTopOrLeftLL.setMinimumWidth((mDisplayWidth-(windowsHeight - topPanelHeight))/2);
						mBootomOrRightLL.setMinimumWidth((mDisplayWidth-(windowsHeight - topPanelHeight))/2);
					}else {
						mSaveImage.setMinimumHeight(mDisplayWidth);
						mTopOrLeftLL.setMinimumHeight((windowsHeight - topPanelHeight-mDisplayWidth)/2);
						mBootomOrRightLL.setMinimumHeight((windowsHeight - topPanelHeight-mDisplayWidth)/2);
					}
					if (null != mBmp) {
						// Moves the bitmap's center to the center of the area below the panel.
						// This runs at the first draw, after the orientation fix below has
						// replaced mBmp, so the rotated size is used.
						mMatrix.postTranslate(mDisplayWidth/2.0f-mBmp.getWidth()/2.0f, (windowsHeight - topPanelHeight)/2.0f-mBmp.getHeight()/2.0f);
						mView.setImageMatrix(mMatrix);
					}
				}
				return true;
			}
		});
		if (null != mView) {
			if (null != mBmp) {
				// Turns the bitmap upright using the orientation read from the file; if that gives
				// null, the original is shown.
				Bitmap newBitmap = ImageUtil.rotateImage(orientation, mBmp);
				if (null != newBitmap) {
					mBmp = newBitmap;
					mView.setImageBitmap(newBitmap);
				}else {
					mView.setImageBitmap(mBmp);
				}
			}
		}
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mView.setOnTouchListener(this);
		mRotateButton.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		mTvSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (null == v) {
			return;
		}
		switch (v.getId()) {
		case R.id.rotate_image: // 旋 转
			rotateImage();
			break;
		case R.id.tv_topbar_left://取消
			ScreenShotUI.this.finish(true);
			break;
		case R.id.tv_topbar_right://保存
			done();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 标记是否已有触摸或旋转操作（为false时旋转前先确定旋转中心）.
	 */
	private boolean isClickRotate = false;
	
	private float oldScale = 1f;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView imageView = (ImageView)v;
		// Any touch marks that mMidPoint is set, so rotateImage keeps the last pinch midpoint
		// rather than resetting it to the center.
		isClickRotate = true;
		
		// handle touch events here
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: // 有手指按下
			// Moves rebuild the matrix from this saved copy plus the total offset from
			// mStartPoint, so deltas do not pile up between events.
			mSavedMatrix.set(mMatrix);
			mStartPoint.set(event.getX(), event.getY());
			mMode = DRAG;
			break;
		case MotionEvent.ACTION_UP: // 当屏幕上已经没有触点（finger)
		// Lifting either finger ends the gesture, so dragging also stops until the next
		// ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP: // 当触点离开屏幕，但是屏幕上还有触点(finger)
			mMode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == DRAG) { 
				mMatrix.set(mSavedMatrix);
				mMatrix.postTranslate(event.getX() - mStartPoint.x, event.getY() - mStartPoint.y); // 利用矩阵平移图像
			} else if (mMode == ZOOM) {	// pinch zooming
				float m_fNewDist = spacing(event);
				// Spacings of 10 px or less are ignored, since a tiny divisor would make the ratio
				// jump.
				if (m_fNewDist > 10f) {
					// Ratio against the spacing at ACTION_POINTER_DOWN, applied to the saved
					// matrix; e.g. 200 px growing to 300 px gives 1.5.
					float scale = m_fNewDist/m_fOldDist;
					mMatrix.set(mSavedMatrix);
                    
					float[] values = new float[9];  
					
					// Reads the scale from the view's current matrix, that is, the frame shown
					// before this event.
					imageView.getImageMatrix().getValues(values);  
					
			        float mX = values[Matrix.MSCALE_X];  
			           
			        // Scaling is allowed inside the 0.3 to 3 range, at or above the maximum only
			        // when shrinking, and at or below the minimum only when growing.
			        if ((((mX < mZoomMax) && (mX > mZoomMin))) || ((mX >= mZoomMax) && (scale < 1f)) || ((mX <= mZoomMin) && (scale > 1f))) {
			        	
			        	mMatrix.postScale(scale, scale,mMidPoint.x, mMidPoint.y);//这里注意的是 scale为相对于上次缩放的缩放比例。
			        	oldScale = scale;
			        }else {
					    // If no scale has been accepted since the second finger went down, the
					    // event is consumed without updating the view.
					    if (oldScale==1){
					        return true;
						}else {
							// Otherwise the last accepted ratio is applied again, holding the zoom
							// at that level instead of following the fingers.
							if ((mX >= mZoomMax) && (scale >= 1f)) {
								scale = oldScale;
					        	mMatrix.postScale(scale, scale,mMidPoint.x, mMidPoint.y);
					        	
					        }else if ((mX <= mZoomMin) && (scale <= 1f)) {
					        	scale = oldScale;
					        	mMatrix.postScale(scale, scale,mMidPoint.x, mMidPoint.y);
					        	
					        }
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Records the baseline spacing and resets oldScale; ZOOM starts only when the fingers
			// are more than 10 px apart.
			m_fOldDist = spacing(event);
			oldScale = 1f;
			if (m_fOldDist > 10f) {
				mSavedMatrix.set(mMatrix);
				midPoint(mMidPoint, event);
				mMode = ZOOM;
			}
			break;
		}
		// Runs after every event handled above, except the early return in ZOOM.
		imageView.setImageMatrix(mMatrix);// 显示新的缩放图像
		return true;
	}
	
	/**
	 * 完成截取并返回数据
	 */
	private void done() {
		//检测网络是否可用
		boolean b = NetWorkUtils.isAvailable(getApplicationContext());
		// The network is checked first, so nothing is cropped or saved while offline.
		if(!b){
			pupErrorDialog(R.string.skywalker_error_network_fail);
			return;
		}
		Bitmap bitmap = takeScreenShot();
		if (null == bitmap) {
			pupErrorDialog(R.string.skywalker_cut_head_fail);
			return;
		}
		// File name from createMoidPortrait inside the head directory.
		String filepath = TTPathManager.getHeadDir()+TruetouchApplication.getApplication().createMoidPortrait();
		if (!StringUtils.isNull(filepath)) {// 保存头像
			ImageUtil.saveImage4Rounded2AbsPath(bitmap, filepath, 0);
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		long length = 0;
		if ((w > 0) && (h > 0) && (!StringUtils.isNull(filepath))) {
			File file = new File(filepath);
			// The file is written before this check, so its absence is reported as unavailable
			// storage.
			if (file.exists()) {
				length = file.length();
				// Limit is 15*1024*1024 = 15,728,640 bytes.
				if (length > 15 * 1024 * 1024) {// 15M
					pupErrorDialog(R.string.skywalker_upload_head_max);
					return;
				}else {
					updatePortrait(w, h, (int) length, filepath);
				}
			}else {
				//sdcard不可用
				pupErrorDialog(R.string.skywalker_sdcard_unavail);
			}
		}else {
			pupErrorDialog(R.string.skywalker_cut_head_fail);
		}
	}
	
	/**
	 * 超时Timer.
	 * */
	private Timer mTimer;
	/**
	 * Does nothing when no timer is set; it is called both from the UI and from the timer's own
	 * thread.
	 */
	private void cancelTimer() {
		if (null == mTimer) {
			return ;
		}
		mTimer.cancel();
		mTimer = null;
	}
	private void updatePortrait(final int w, final int h, final int length, final String filepath) {
		// Ignores a second save while an upload is still pending.
		if (mIsBeingupdate) {
			return;
		}
		cancelTimer();
		mTimer = new Timer();
		// Fires after 24*60*60*1000 = 86,400,000 ms and reports a timeout only if the upload is
		// still pending.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				cancelTimer();
				if (!mIsBeingupdate) {
					return;
				}
				updatePortraitSuccessOrFailed(false, getString(R.string.skywalker_update_head_timeout));
			}
		}, 24*60*60*1000);
		// Cancelling the waiting dialog stops the timer and clears the flag, so a later result is
		// ignored.
		pupWaitingDialog(R.string.skywalker_uploading_head, true,new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelTimer();
				mIsBeingupdate = false;
				dismissAllDialogFragment();
			}
		});
		// The flag is set before the requests go out, and the portrait directory is sent before
		// the modify request.
		mIsBeingupdate = true;
		RmtContactLibCtrl.setPortraitPathCmd(TTPathManager.getHeadDir());
		RmtContactLibCtrl.motifyUserPortraitReq(w, h, length, filepath);
	}
	/**
	 * 是否正在更新
	 * */
	private boolean mIsBeingupdate;
	/**
	 * Ignored unless an upload is pending, so late or repeated results have no effect; success
	 * returns RESULT_OK, and failure shows a dialog with a default message when none is given.
	 */
	public void updatePortraitSuccessOrFailed(boolean success, String failedMsg) {
		if (!mIsBeingupdate) {
			return;
		}
		mIsBeingupdate = false;
		cancelTimer();
		if (success) {// 通知用户返回成功
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}else {//上传失败
			if (TextUtils.isEmpty(failedMsg)) {
				failedMsg = getString(R.string.skywalker_upload_head_failed);
			}
			pupSingleBtnDialog(getString(R.string.truetouch_libs_note),failedMsg);
		}
	}
	
	/**
	 * 截取屏幕
	 */
	private Bitmap takeScreenShot() {
		// View是你需要截图的View
		View view = this.getWindow().getDecorView();
		// The cache is destroyed on every path out of this method, including the null returns.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();
		// 获取状态栏高度
		int statusBarHeight = TerminalUtils.getStatusBarHeight(this);
		// Falls back to the top of the visible frame when the reported status bar height is 0.
		if (statusBarHeight == 0) {
			Rect frame = new Rect();
			view.getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}
		int mTopPanelHeight = 0;
		if (mTopPanelLinear!=null) {
			mTopPanelHeight = mTopPanelLinear.getHeight();
		}
		Bitmap b = null;
		if (isLandscape) {
			if (mDisplayWidth < mDisplayHeight) {
				int width = mDisplayHeight;
				mDisplayHeight = mDisplayWidth;
				mDisplayWidth = width;
			}
			// Square side is the height below status bar and panel, centered across the width;
			// e.g. 1920x1080 with 60 and 120 gives h 180, side 900, x (1920-900)/2 = 510.
			int h = statusBarHeight+mTopPanelHeight;
			int w = (mDisplayWidth-(mDisplayHeight - h))/2;
			if (b1 == null) {
				view.destroyDrawingCache();
				return null;
			}
			// If the offsets are out of range, b stays null and done reports a crop failure.
			if ((h >= 0) && (w > 0)) {
				b = Bitmap.createBitmap(b1, w, h, mDisplayHeight-h, mDisplayHeight-h);
			}
			
		}else {
			if (mDisplayHeight < mDisplayWidth) {
				int height = mDisplayWidth;
				mDisplayWidth = mDisplayHeight;
				mDisplayHeight = height;
			}
			// Centers a width-sized square, shifted down by half of status bar plus panel; e.g.
			// 1080x1920 with 60 and 120 gives y 960-540+30+60 = 510.
			int y = mDisplayHeight/2-mDisplayWidth/2+statusBarHeight/2+mTopPanelHeight/2;
			if (b1 == null) {
				view.destroyDrawingCache();
				return null;
			}
			if (y >= 0) {
				b = Bitmap.createBitmap(b1, 0, y, mDisplayWidth, mDisplayWidth);
			}
		}
		view.destroyDrawingCache();
		return b;
	}

	/** 
	 * 旋转图片 
	 */  
	private void rotateImage() {
		// Without any earlier touch, the pivot is the center of the area below the status bar and
		// panel.
		if (!isClickRotate) {
			isClickRotate = true;
			mMidPoint.x = mDisplayWidth/2;
			mMidPoint.y = (mDisplayHeight - TerminalUtils.getStatusBarHeight(this)-mTopPanelLinear.getHeight())/2;
		}
		mSavedMatrix.set(mMatrix);
		float px = mMidPoint.x;
		float py = mMidPoint.y;
		
		mMatrix.set(mSavedMatrix);
		// Each click adds a further 90 degrees about the pivot on top of any drag and zoom.
		mMatrix.postRotate(90, px, py);// 旋转图片  
		
		mView.setImageMatrix(mMatrix);// 显示新的缩放图像
	} 
	
	// Determine the space between the first two fingers
	private float spacing(MotionEvent event) {
		// Uses only pointers 0 and 1, so any third finger is ignored.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}

	// Calculate the mid point of the first two fingers
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	@Override
	protected void onDestroy() {
		// Stops a pending timeout so it cannot fire after the activity is gone, then frees the
		// bitmap.
		cancelTimer();
		if (mBmp != null && !mBmp.isRecycled()) {
			mBmp.recycle();
		}
		super.onDestroy();
	}
}
