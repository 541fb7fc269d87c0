/*
 * A started service that, on each start request, either opens an image chooser or launches a
 * camera capture on the current foreground activity, depending on an integer type in the intent.
 * startPictureService packs the type and an image name into the intent, and onStart reads them
 * back through PIC_TYPE and IMAGE_PATH. The service is moved to the foreground in onCreate and
 * leaves it in onUnbind. stopService stops it through the caller's activity.
 */
package com.dallalix.truetouch.services;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseService;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.toast.PcToastUtil;

//调用系统相机拍照或选择图片Service
public class PictureService extends TTBaseService {
    /**
     * Request code handed to the image chooser helper; the camera path uses REQUEST_CAMERA, so the
     * two stay distinct.
     */
    public static final int REQUEST_IMAGE = 6401;
    public static final int REQUEST_CAMERA = 6402;

    /**
     * A type of 0 opens the chooser and 1 the camera; onStart does nothing for any other value,
     * and imageName is only read for type 1.
     */
    public static void startPictureService(Activity currActivity, int type,String imageName){
        Intent intent = new Intent();
        intent.setClass(currActivity, PictureService.class);
        intent.putExtra("type",type);
        intent.putExtra("imagePath",imageName);
        currActivity.startService(intent);
    }

    /**
     * A null activity is ignored, because there is no context to build the intent from.
     */
    public static void stopService(Activity currActivity){
        if (null ==  currActivity) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(currActivity, PictureService.class);
        currActivity.stopService(intent);
    }


    /**
     * These keys must stay equal to the literal extras "type" and "imagePath" written in
     * startPictureService, or onStart will read the defaults.
     */
    private static final String PIC_TYPE = "type";
    private static final String IMAGE_PATH = "imagePath";
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per service instance, so the service is in the foreground before the first
        // onStart.
        startForeground(0, new Notification());
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The system may redeliver a start with a null intent; there is then no type to act on.
        if (intent == null) return;
        // A missing extra defaults to 0, so a bare start opens the image chooser.
        int type = intent.getIntExtra(PIC_TYPE,0);
        switch (type) {
            case 0:
                AppUtil.chooserPics(AppGlobal.currActivity(), REQUEST_IMAGE);
                break;
            case 1:
                // The camera needs usable external storage; without it only a toast is shown and
                // no capture starts.
                if(PcSDcardUtil.isCanUseSD() == false) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.sdcard_unavail);
                } else {
                    String imageName = intent.getStringExtra(IMAGE_PATH);
                    // The shared global flag is set before the camera is launched, so it already
                    // holds while the capture runs.
                    TruetouchGlobal.isTakingPic = true;
                    // The output file is named from the camera directory plus imageName and
                    // exposed through the app's file provider authority.
                    AppUtil.takePicture(AppGlobal.currActivity(), TruetouchApplication.getFileProviderName(AppGlobal.currActivity()), TTPathManager.getCameraDir(), imageName, REQUEST_CAMERA);
                }
                break;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Passing true also removes the foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            this.stopForeground(true);
        }

        return super.onUnbind(intent);
    }
}
