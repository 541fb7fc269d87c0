/*
 * Returns a version string produced by native code, which needs its native library loaded before
 * the first call.
 */
package org.webrtc;

public class Version {
    public Version() {
    }

    public static String loadWebRTCVersionInRegister() {
        return nativeLoadWebRTCVersionInRegister();
    }

    private static native String nativeLoadWebRTCVersionInRegister();
}
