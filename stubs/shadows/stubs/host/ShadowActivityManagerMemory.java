/*
 * Robolectric host stand-in: Robolectric's ActivityManager has no per-process memory data and
 * getProcessMemoryInfo() returns null, where Android returns one Debug.MemoryInfo per pid. This
 * shadow keeps Robolectric's ShadowActivityManager and answers getProcessMemoryInfo() with one
 * (empty) MemoryInfo per pid, as the platform does for processes it has no figures for.
 */
package stubs.host;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowActivityManagerMemory extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
        }
        return infos;
    }
}
