/*
 * Singleton capture engine on Android's legacy Camera API. create() opens camera 0 and records the
 * supported preview sizes and the camera count. startCap(param) stores the size, encoder flag and
 * surface holder and registers itself as the holder's callback, so that surfaceCreated later calls
 * sendPreviewData. sendPreviewData configures an NV21 preview at the stored size and installs a
 * frame callback. While m_bStartCap is true, that callback converts each frame in place to NV12
 * and hands it to m_vidCapDataCb. The int startCap and switchCamera both close the camera, reopen
 * it, and restart the preview on the stored holder. stopCap only clears the flag.
 */
package com.dallalix.kdvmediasdk.capture;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dallalix.kdvmediasdk.utils.VideoCaptureDataCallback;
import com.dallalix.kdvmediasdk.utils.VideoCaptureParam;
import com.dallalix.kdvmediasdk.utils.VideoSize;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class KdVideoCaptureImp implements SurfaceHolder.Callback {

        private final String TAG = "KdVideoCaptureImp";
        private final String RAW_YUV = "/sdcard/kdData/raw.yuv";
        private final String CVT_YUV = "/sdcard/kdData/convert.yuv";
        private final String ROTATE_YUV = "/sdcard/kdData/rotate.yuv";

        private final int MAX_CAM_NUM = 2;
        private final int MAX_CAP_WIDTH = 1920;
        private final int MAX_CAP_HEIGHT = 1080;
        /**
         * 1920 * 1080 * 3 / 2 = 3110400 bytes, the size of one 4:2:0 frame at the largest capture
         * size.
         */
        private final int MAX_CAP_YUV_LENGTH = MAX_CAP_WIDTH * MAX_CAP_HEIGHT * 3 / 2;

        private int m_nCapWidth;
        private int m_nCapHeight;
        private int m_nCamNums;
        /**
         * Counts frames that pass the m_bStartCap gate, including ones later dropped by the size
         * check. It is never reset.
         */
        private int m_nCapFrameId;
        /**
         * Starts true. It is overwritten by startCap(param) and setEncMode and read only through
         * getHardEncFlag.
         */
        private boolean m_bHardEncFlag = true;
        private boolean m_bStartCap = false;
        /**
         * Its parity picks the camera id for reopening. After three switches, for example, 3 % 2
         * opens camera 1.
         */
        private int m_nSwitchCamSum;

        private Camera m_cCamera;
        private Camera.Parameters m_params;
        private List<Camera.Size> m_previewSizes;
        private SurfaceHolder m_holder;

        /**
         * volatile so that a thread passing the unlocked check in getInstance sees a fully
         * constructed object.
         */
        private static volatile KdVideoCaptureImp m_cCaptureImp = null;
        /**
         * Rebuilt on each create() from the camera's supported preview sizes.
         */
        private Vector<VideoSize> m_cCameraSize;

        private VideoCaptureDataCallback m_vidCapDataCb;

        private KdVideoCaptureImp ()
        {
                Log.v(TAG, "Capture constructed function");
        }

        /***
         * 获取实例
         * @return
         */
        public static KdVideoCaptureImp getInstance()
        {
                // The outer check skips locking once the instance exists. The inner check, under
                // the class lock, stops two racing threads from each constructing one.
                if ( null == m_cCaptureImp ) {
                        synchronized ( KdVideoCaptureImp.class ) {
                                if ( null == m_cCaptureImp ) {
                                        m_cCaptureImp = new KdVideoCaptureImp();
                                }
                        }
                }

                return m_cCaptureImp;
        }

        /***
         * 初始化并获取分辨率
         * @return
         */
        public synchronized int create()
        {
                try {
                        // Always opens camera id 0, whatever m_nSwitchCamSum holds. The results
                        // are 1 if opening throws, 2 if it yields null, 3 if reading parameters
                        // fails, and 0 on success.
                        m_cCamera = Camera.open( 0 );
                } catch (Exception e) {
                        Log.e(TAG, "Open camera failed");
                        e.printStackTrace();
                        return 1;
                }
                if ( null == m_cCamera ) {
                        Log.e(TAG, "m_cCamera is null");
                        return 2;
                }
                try {
                        m_params = m_cCamera.getParameters();

                        m_previewSizes = m_params.getSupportedPreviewSizes();
                } catch (Exception e) {
                        e.printStackTrace();
                        return 3;
                }
                m_cCameraSize = new Vector<VideoSize>();
                // Copies each Camera.Size into a VideoSize, so callers get plain width and height
                // pairs.
                for (int i = 0; i < m_previewSizes.size(); i++)
                {
                        VideoSize videoSize = new VideoSize();
                        Camera.Size previewSizesArray = m_previewSizes.get(i);
                        videoSize.m_nWidth = previewSizesArray.width;
                        videoSize.m_nHeight = previewSizesArray.height;
                        m_cCameraSize.add(videoSize);
                        Log.i("cap PreviewSize", previewSizesArray.width + " x " + previewSizesArray.height );
                }
                // switchCamera reads this count to refuse switching when only one camera exists.
                m_nCamNums = Camera.getNumberOfCameras();

                return 0;
        }

        public void destroy()
        {
                // The camera is released first, and then this object is removed from the holder,
                // so later surface events no longer reach it.
                DestroyCamera();
                if ( null != m_holder ) {
                        m_holder.removeCallback(this);
                        m_holder = null;
                }
        }

        public synchronized void startCap(VideoCaptureParam cVidCapParam)
        {
                // A zero width, height or frame rate, or a null holder, rejects the request with
                // nothing stored. nMaxFPS is checked but not kept.
                if ( 0 == cVidCapParam.nWidth || 0 == cVidCapParam.nHeight
                                || 0 == cVidCapParam.nMaxFPS || null == cVidCapParam.cSurfaceHolder ) {
                        Log.e(TAG, "Capture param error");
                        return ;
                }
                // Requires a successful create(); otherwise nothing is stored and capture does not
                // start.
                if ( null == m_cCamera ) {
                        Log.e(TAG, "m_cCamera is null");
                        return ;
                }
                m_nCapWidth = cVidCapParam.nWidth;
                m_nCapHeight = cVidCapParam.nHeight;
                m_bHardEncFlag = cVidCapParam.bHardEncFlag;
                m_holder = cVidCapParam.cSurfaceHolder;
                // Preview is not started here. It begins when the holder reports surfaceCreated.
                m_holder.addCallback(this);
                m_bStartCap = true;
        }

        /***
         * jni调用的接口
         * @param nWidth
         * @param nHeight
         */
        public void startCap(int nWidth, int nHeight)
        {
                Log.i(TAG, "C++ call start cap, w:" + nWidth + ", h:" + nHeight);
                // Needs the holder stored by an earlier startCap(param); without it, the new size
                // is not even recorded.
                if (null == m_holder ) {
                        return ;
                }
                m_nCapWidth = nWidth;
                m_nCapHeight = nHeight;
                // The camera is closed and reopened so the new size is applied from a fresh
                // parameter set. It reopens the camera last chosen by switchCamera().
                DestroyCamera();
                try {
                        // If opening throws, m_cCamera is already null from DestroyCamera, so the
                        // check below catches the failure.
                        m_cCamera = Camera.open( m_nSwitchCamSum % 2 );
                } catch (Exception e) {
                        Log.e(TAG, "Open camera failed");
                        e.printStackTrace();
                }
                if ( null == m_cCamera ) {
                        Log.e(TAG, "m_cCamera is null");
                        return ;
                }
                m_params = m_cCamera.getParameters();
                // Applies the new m_nCapWidth and m_nCapHeight along with NV21 and restarts the
                // preview.
                sendPreviewData( m_holder );
                m_bStartCap = true;
        }

        public synchronized void stopCap()
        {
                // The preview and its callback keep running and the camera stays open. Frames are
                // simply discarded at the callback's gate.
                m_bStartCap = false;
        }

        public void setVideoCaptureDataCallback(VideoCaptureDataCallback cCb)
        {
                m_vidCapDataCb = cCb;
        }


        public void switchCamera()
        {
                // With no open camera or a single camera, the counter is left unchanged, so the
                // next reopen uses the same id.
                if (( null == m_cCamera ) || ( 1 == m_nCamNums) ) {
                        return ;
                }
                // Incremented before reopening, so the parity flips, for example from camera 0 to
                // camera 1.
                m_nSwitchCamSum++;
                // Only logs which ids face front or back. The id opened below depends solely on
                // the counter's parity.
                for (int i = 0; i < m_nCamNums; i++) {
                        Camera.CameraInfo cInfo = new Camera.CameraInfo();
                        Camera.getCameraInfo(i, cInfo);
                        Log.d(TAG, "cInfo.facing : " + cInfo.facing);
                        if (cInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                Log.d(TAG, "index : " + i + " ,FRONT CAM");
                        }
                        if (cInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                Log.d(TAG, "index : " + i + " ,BACK CAM");
                        }
                }

                DestroyCamera();
                m_cCamera = Camera.open(m_nSwitchCamSum % 2);
                if ( null == m_cCamera ) {
                        Log.e(TAG, "switchCamera, open camera failed");
                        return ;
                }
                m_params = m_cCamera.getParameters();
                // Restarts the preview on the stored holder with the current capture size.
                sendPreviewData(m_holder);
        }

        public int getCameraCount()
        {
                // 0 until create() has run.
                return m_nCamNums;
        }

        public void setEncMode(boolean bHardEnc)
        {
                m_bHardEncFlag = bHardEnc;
        }

        public void setCameraOrient( int nOritent )
        {
                if ( null == m_cCamera ) {
                        return ;
                }
                // Rotates only the on-screen preview. The bytes delivered to onPreviewFrame keep
                // the sensor orientation.
                m_cCamera.setDisplayOrientation( nOritent );
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
                // Starts the preview only once the surface exists, because setPreviewDisplay needs
                // a ready surface.
                sendPreviewData( holder );
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
                // Size changes are only logged. The preview keeps the size set in sendPreviewData.
                Log.d(TAG, "Enter surfaceChanged, i : " + i + ", i1: " + i1 + ", i2: " + i2);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
                Log.i(TAG, "Enter surfaceDestroy");
        }

        private void DestroyCamera() {
                if ( null == m_cCamera ) {
                        return ;
                }
                // The frame callback is detached before stopping and releasing, so no frame is
                // delivered against a released camera.
                m_cCamera.setPreviewCallback(null);
                m_cCamera.stopPreview();
                m_cCamera.release();
                // Nulled so that every null check in this class treats the camera as closed.
                m_cCamera = null;
        }

        private synchronized void sendPreviewData( SurfaceHolder holder )
        {
                // Both must come from the same open camera. create(), startCap(int,int) and
                // switchCamera each refresh m_params after opening.
                if (( null == m_cCamera ) || ( null == m_params ) ) {
                        Log.e(TAG, "m_cCamera: " + m_cCamera
                                + ", m_param: " + m_params);
                        return ;
                }
                try {
                        // If the camera rejects this size, setParameters throws, and the catch
                        // below returns without a running preview.
                        m_params.setPreviewSize(m_nCapWidth, m_nCapHeight);
                        // NV21 is required by the in-place chroma swap in the frame callback.
                        m_params.setPreviewFormat( ImageFormat.NV21 );
                        m_cCamera.setParameters( m_params );
                        m_cCamera.setPreviewDisplay(holder);
                        m_cCamera.startPreview();
                        m_cCamera.setPreviewCallback(new Camera.PreviewCallback() {

                                @Override
                                public void onPreviewFrame(byte[] yuvData, Camera camera) {
                                        // Frames arriving before startCap or after stopCap are
                                        // dropped here, although the preview keeps running.
                                        if ( !m_bStartCap ) {
                                                return ;
                                        }
                                        m_nCapFrameId++;

                                        //nv21 to nv12
                                        int nSwapIdx;
                                        // NV21 stores chroma after the Y plane as V,U pairs, and
                                        // swapping each pair gives NV12's U,V order. For 640x480
                                        // the chroma spans bytes 307200 to 460799, which is 76800
                                        // swaps. A frame whose buffer is smaller than
                                        // m_nCapWidth x m_nCapHeight requires is dropped.
                                        int nYSize = m_nCapWidth * m_nCapHeight;
                                        if ( yuvData.length < nYSize * 3 / 2 ) {
                                                return ;
                                        }
                                        for ( nSwapIdx = nYSize; nSwapIdx < (nYSize * 3 / 2); nSwapIdx += 2 ) {
                                                byte bSwapData = yuvData[nSwapIdx];
                                                yuvData[nSwapIdx] = yuvData[nSwapIdx + 1];
                                                yuvData[nSwapIdx + 1] = bSwapData;
                                        }
                                        if ( null != m_vidCapDataCb ) {
                                                // The callback receives the same array that was
                                                // swapped in place, not a copy.
                                                m_vidCapDataCb.videoCaptureDataAchieve( yuvData );
                                        } else {
                                                Log.v(TAG, "yuv callback is null");
                                        }
                                }
                        });
                } catch (Exception e) {
                        // Any failure while configuring or starting the preview is only printed,
                        // and the camera is left as it was.
                        e.printStackTrace();
                        return ;
                }
        }

        // 测试用方法：保存yuv数据
        private void save(byte[] data, int offset, int length, String filePath, boolean append) {
                // Opens the file to append or to truncate, according to append, then writes length
                // bytes from offset. Errors are printed, not thrown, and the stream is flushed and
                // closed in finally.
                FileOutputStream outputStream = null;
                try {
                        outputStream = new FileOutputStream(filePath, append);
                        outputStream.write(data, offset, length);
                } catch (FileNotFoundException e) {
                        e.printStackTrace();
                } catch (IOException e) {
                        e.printStackTrace();
                } finally {
                        if (outputStream != null) {
                                try {
                                        outputStream.flush();
                                        outputStream.close();
                                } catch (IOException e) {
                                        e.printStackTrace();
                                }
                        }
                }
        }

        /**
         * Rotates a 4:2:0 semi-planar frame by 90 degrees clockwise into a new width * height * 3
         * / 2 array. Output row j is source column j read from the bottom row up, so for 4x2 the Y
         * plane begins with source indices 4, 0, 5, 1.
         */
        private byte[] rotateYuv90(byte[] yuv420sp, int width, int height)
        {
                byte[] yuv = new byte[width * height * 3 / 2];
                int  i = 0;
                int k = 0;
                for(int j = 0; j < width; j++) {
                        for(i = height-1; i >= 0; i--) {
                                yuv[k++] = yuv420sp[width * i + j];
                        }
                }

                // UV 平面从末尾倒序填充
                k = width * height * 3 / 2 - 1;
                // Walks chroma pairs from the rightmost source column leftward and fills the
                // output from its last byte backward. Each pair keeps its two bytes in their
                // original order.
                for(int j = width - 1; j > 0; j-=2) {
                        for (i = 0; i < height/2; i++) {
                                yuv[k--] = yuv420sp[width * height + width * i + j];
                                yuv[k--] = yuv420sp[width * height + width * i + j - 1];
                        }
                }

                return yuv;
        }

        public boolean getHardEncFlag()
        {
                // Returns the last value set by startCap(param) or setEncMode, or true if neither
                // has been called.
                return m_bHardEncFlag;
        }
}
