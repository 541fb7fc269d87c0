/*
 * Static facade over the KdVideoCaptureImp singleton. create() must run first, because it stores
 * the instance in m_cCapImp; before that, each other method except testCall returns -1, or simply
 * returns in the case of setCameraOrient. Once the instance is stored, calls are forwarded to it
 * and return 0, except getCameraCount, which returns the implementation's count. The 0 only means
 * a call was forwarded, since the forwarded methods return void.
 */
package com.dallalix.kdvmediasdk.capture;

import android.util.Log;

import com.dallalix.kdvmediasdk.utils.VideoCaptureParam;

public class KdVideoCapture {
        private static final String TAG = "KDV_CAPTURE";
        /**
         * Set once by create() and never cleared, so after destroy() later calls still reach the
         * same instance instead of returning -1.
         */
        private static KdVideoCaptureImp m_cCapImp;

        public static int create() {
                Log.i(TAG, "Enter VideoCapture create");
                // The instance is stored even if opening the camera then fails, so a failed
                // create() still enables the other methods.
                m_cCapImp = KdVideoCaptureImp.getInstance();
                // The status code from KdVideoCaptureImp.create() is passed on to the caller.
                return m_cCapImp.create();
        }

        public static int destroy() {
                if ( null == m_cCapImp ) {
                        return -1;
                }
                // Returns 0 whether or not a camera was open.
                m_cCapImp.destroy();
                return 0;
        }

        public static int startCap(VideoCaptureParam cCapParam) {
                if ( null == m_cCapImp ) {
                        return -1;
                }
                m_cCapImp.startCap( cCapParam );
                return 0;
        }

        /***
         * jni调用的接口
         * @param nWidth
         * @param nHeight
         * @return
         */
        public static int startCap(int nWidth, int nHeight)
        {
                if ( null == m_cCapImp ) {
                        return -1;
                }
                // Uses the surface holder stored by the parameter-based startCap. Without one, the
                // implementation returns silently while this still reports 0.
                m_cCapImp.startCap(nWidth, nHeight);
                return 0;
        }

        public static int stopCap()
        {
                if ( null == m_cCapImp ) {
                        return -1;
                }
                m_cCapImp.stopCap();
                return 0;
        }

        public static int switchCamera()
        {
                if ( null == m_cCapImp ) {
                        return -1;
                }
                m_cCapImp.switchCamera();
                return 0;
        }

        public static int getCameraCount()
        {
                if ( null == m_cCapImp ) {
                        return -1;
                }
                // Returns the count recorded by the implementation's last create(), not a fresh
                // query.
                return m_cCapImp.getCameraCount();
        }

        public static int getCameraId() {

                if ( null == m_cCapImp ) {
                        return -1;
                }

                // Returns 0 once create() has run, without asking the implementation which camera
                // is open.
                return 0;

        }

        /***
         * 设置摄像头显示方向
         * @param nOritent
         */
        public static void setCameraOrient( int nOritent )
        {
                if ( null == m_cCapImp ) {
                        return ;
                }
                // Has no effect if the implementation has no open camera.
                m_cCapImp.setCameraOrient( nOritent );
        }

        /***
         * 软硬编码设置
         * @param bHardEncFlag
         * @return
         */
        public static int setEncMode( boolean bHardEncFlag)
        {
                if ( null == m_cCapImp ) {
                        return -1;
                }
                // Only stores the flag, which the implementation exposes through getHardEncFlag.
                m_cCapImp.setEncMode( bHardEncFlag );
                return 0;
        }

        public static int testCall()
        {
                // Does nothing with capture state. It logs and returns 0.
                Log.i(TAG, "native call java capture suc" );
                return 0;
        }
}
