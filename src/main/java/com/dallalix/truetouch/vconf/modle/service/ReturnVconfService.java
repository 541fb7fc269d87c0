/*
 * Shows a floating banner over other apps that leads back to an ongoing session. onCreate picks
 * one of three layouts by checking, in order, whether a live broadcast is running, then whether
 * on-demand video is playing, and otherwise uses the conference layout; it then attaches that view
 * through the window manager. Each later start of the service only asks the existing view to
 * refresh its text. onDestroy shows the current activity's top frame again, releases the
 * conference view's surface, and detaches the banner. The view type chosen in onCreate stays fixed
 * while the service lives.
 */
package com.dallalix.truetouch.vconf.modle.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TTBaseService;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.widget.ReturnToVconf;
import com.dallalix.truetouch.vconf.widget.ReturnToVlive;
import com.dallalix.truetouch.vconf.widget.ReturnToVvod;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;

/**
 * Description : 回到会议服务，不依赖会议window窗口
 */
public class ReturnVconfService extends TTBaseService {
    private boolean isLive;
    private boolean isVod;

    private RelativeLayout mView;

    // 存放悬浮显示的位置坐标参数
    private WindowManager mWm = null;
    private WindowManager.LayoutParams mWmParams = null;

    // 悬浮参数
    private float mTouchStartX;
    private float mTouchStartY;
    private float mX;
    private float mY;

    @Override
    public void onCreate() {
        super.onCreate();
        // Live is tested before on-demand video, so if both report active, the live layout is
        // used.
        isLive = LiveManager.isLiving();
        isVod = VodManager.isVoding();
        if (isLive) {
            mView = (ReturnToVlive) LayoutInflater.from(this).inflate(R.layout.return_to_live, null);
        } else if (isVod) {
            mView = (ReturnToVvod) LayoutInflater.from(this).inflate(R.layout.return_to_vod, null);
        } else {
            // Each cast must match the root class of its layout; a mismatch throws
            // ClassCastException here.
            mView = (ReturnToVconf) LayoutInflater.from(this).inflate(R.layout.skywalker_return2conf, null);
        }
        createView();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onCreate runs once per service instance, so a repeated startService reaches only this
        // refresh and never rebuilds the view.
        if (null != mView) {
            if (mView instanceof ReturnToVlive) {
                ((ReturnToVlive) mView).refeshViewText();
            } else if (mView instanceof ReturnToVconf) {
                ((ReturnToVconf) mView).refeshViews();
            } else if (mView instanceof ReturnToVvod) {
                ((ReturnToVvod) mView).refeshViewText();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void createView() {
        // 获取系统变量参数
        mWm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // 设置悬浮窗口属性
        WindowManager.LayoutParams mWmParams = new WindowManager.LayoutParams();
        // Android O and later no longer allow TYPE_PHONE for app overlays and require
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWmParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWmParams.type = LayoutParams.TYPE_PHONE;
        }

        // Not focusable, so keys and input focus stay with the window underneath and the banner
        // does not capture the back key.
        mWmParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        // With left and top gravity, x and y are offsets from the top-left corner, so 0 and 0 pin
        // the banner to the top edge at full width.
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWmParams.x = 0;
        mWmParams.y = 0;
        mWmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A format with alpha lets transparent parts of the layout show what lies beneath.
        mWmParams.format = PixelFormat.RGBA_8888;

        mWm.addView(mView, mWmParams);
    }

    private void updateViewPosition() {
        // 更新浮动窗口位置参数
        mWmParams.x = (int) (mX - mTouchStartX);
        mWmParams.y = (int) (mY - mTouchStartY);
        mWm.updateViewLayout(mView, mWmParams); // 刷新显示
    }

    @Override
    public void onDestroy() {
        // mWm is set only in createView, so a null value means nothing was added and there is
        // nothing to remove.
        if (null != mWm) {
            // 若悬浮窗口被删除，还将重新显示工具栏窗口
            TTBaseActivity ttBaseActivity = AppGlobal.currActivity();
            if (null != ttBaseActivity) {
                ttBaseActivity.visibilityframeTop(false);
            }

            // Only the conference variant holds a surface view, and it is released before its
            // window is removed.
            if (null != mView && mView instanceof ReturnToVconf) {
                ((ReturnToVconf) mView).removeSurfaceView();
            }
            mWm.removeView(mView);
            mTouchStartX = mTouchStartY = mX = mY = 0;
        }
        super.onDestroy();
    }

}
