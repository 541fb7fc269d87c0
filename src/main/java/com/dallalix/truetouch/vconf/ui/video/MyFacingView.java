/*
 * Shows a camera preview on its own surface: the holder callback opens a camera when the surface
 * is created, binds it to the holder, turns it to the display rotation and starts the preview,
 * then frees it when the surface is destroyed. A front camera is preferred, otherwise camera 0.
 * mCamera and mCameraId are the shared state: a null mCamera means nothing is open, and
 * adjustCameraDisplayOrientation and releaseCameraDevice then do nothing. removeCallback stops
 * later surface events from opening the camera again.
 */
package com.dallalix.truetouch.vconf.ui.video;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallalix.vconf.sdk.log.KLog;

import java.io.IOException;

/**
 * Local camera preview (front camera) shown while a call rings or a conference is joined.
 */
@SuppressWarnings("deprecation")
public class MyFacingView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;
    /**
     * -1 means no camera chosen; once set, the id is kept.
     */
    private int mCameraId = -1;

    public MyFacingView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            adjustCameraDisplayOrientation();
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            KLog.p(3, "start preview failed: %s", e.getMessage());
            releaseCameraDevice();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCameraDevice();
    }

    private void openCamera() {
        // Guards against opening a second time when the surface is created again while a camera is
        // still open.
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraId = i;
                break;
            }
        }
        // With no front camera the first camera is used; with zero cameras the id stays -1 and
        // nothing is opened.
        if (mCameraId < 0 && count > 0) {
            mCameraId = 0;
        }
        if (mCameraId < 0) {
            return;
        }
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            KLog.p(3, "open camera failed: %s", e.getMessage());
            // Left null so surfaceCreated sees the failure and returns.
            mCamera = null;
        }
    }

    /** Turns the preview to the screen rotation. */
    public void adjustCameraDisplayOrientation() {
        // The display rotation is read through the Activity; with another context type the preview
        // orientation is left as it is.
        if (mCamera == null || !(getContext() instanceof Activity)) {
            return;
        }
        int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera mirrors, so its angle is negated. Example: sensor 270, display 90
            // gives (360 - 360 % 360) % 360 = 0; a back camera with sensor 90 at display 0 gives
            // 90.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        mCamera.setDisplayOrientation(result);
    }

    /** Stops the preview and frees the camera. */
    public void releaseCameraDevice() {
        if (mCamera == null) {
            return;
        }
        try {
            // stopPreview can throw if the preview never started; the exception is caught so
            // release still runs.
            mCamera.stopPreview();
        } catch (RuntimeException ignored) {
            // already stopped
        }
        mCamera.release();
        // Reset so openCamera can open a camera again and other calls see that none is held.
        mCamera = null;
    }

    /** Detaches from the surface and frees the camera. */
    public void removeCallback() {
        // The callback is removed before the camera is released, so no later surface event reopens
        // it.
        getHolder().removeCallback(this);
        releaseCameraDevice();
    }
}
