/*
 * Stand-in for the device's process memory accounting: Robolectric's ActivityManager answers
 * getProcessMemoryInfo with null, which the log's statistics printer reads. Each pid gets an
 * (empty) Debug.MemoryInfo, as the platform gives for a process it knows.
 */
package stubs.device;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowMemoryActivityManager extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
        }
        return infos;
    }
}
