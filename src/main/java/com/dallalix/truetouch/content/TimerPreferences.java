/*
 * Records millisecond timestamps under string keys and answers whether the time since each stored
 * stamp exceeds a validity period. The file name is the MD5 of the package name plus "timer".
 * Writers stamp one key, an array or a list with the current time. Readers compute now minus the
 * stored stamp, using a caller-chosen defaultTime for missing keys. getOverTimeMoids and
 * getOverTimeJids also look up keys converted through Jid2MoidManager and return the converted
 * values.
 */
package com.dallalix.truetouch.content;

import android.content.Context;

import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.preferences.PcAbsPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 计时记录管理类
 * 
 * 
 */
public class TimerPreferences extends PcAbsPreferences {

    public TimerPreferences() {
        this(TTBaseApplicationImpl.getContext());
    }

    /**
     * Hashing the package name with "timer" gives a file name that differs from the other
     * preference files here and stays the same across launches of the same package.
     */
    public TimerPreferences(Context context) {
        super(context, PcMd5.MD5(context.getPackageName() + "timer"));
    }

    /**
     * 存储键值对
     * 
     * @param key
     * @param value
     */
    public void put(final String key, final long value) {
        putValue(key, value);
    }

    /**
     * 存储当前时间
     * 
     * @param key
     */
    public void put(final String key) {
        // A single key resolves to this overload rather than the varargs one, so it goes through
        // putValue instead of the shared editor.
        put(key, System.currentTimeMillis());
    }

    /**
     * 遍历存储当前时间
     * 
     * @param keyArray
     */
    public void put(final String... keyArray) {
        if (keyArray == null || keyArray.length == 0) {
            return;
        }
        // Opens the inherited editor once and commits once for the whole batch; null or empty keys
        // are skipped, and each key gets its own currentTimeMillis reading, so stamps written in
        // one call can differ slightly.
        openEditor();
        if (mEditor == null) {
            return;
        }
        for (final String key : keyArray) {
            if (key == null || key.length() == 0) {
                continue;
            }
            mEditor.putLong(key, System.currentTimeMillis());
        }
        commit();
    }

    /**
     * 遍历存储当前时间
     * 
     * @param keyList
     */
    public void put(final List<String> keyList) {
        // Same batch write as the array form, for callers that hold a List.
        if (keyList == null || keyList.isEmpty()) {
            return;
        }
        openEditor();
        if (mEditor == null) {
            return;
        }
        for (final String key : keyList) {
            if (key == null || key.length() == 0) {
                continue;
            }
            mEditor.putLong(key, System.currentTimeMillis());
        }
        commit();
    }

    /**
     * 获取键值
     * 
     * @param key
     * @param defaultValue
     * @return
     */
    public long get(final String key, final long defaultValue) {
        return getLong(key, defaultValue);
    }

    /**
     * 获取键值,如果没有获取到返回当前时间
     * 
     * @param key
     * @return
     */
    public long get(final String key) {
        // A missing key returns the current time, so elapsed-time checks built on this overload
        // treat unrecorded keys as just stamped.
        return get(key, System.currentTimeMillis());
    }

    /**
     * 查询超出validityPeriod的key List。 beyondDate 即为 get(key,defaultTime)与当前时间的差值
     * 
     * @param keyList
     *            key的集合，这些都是或者是moid 或者是 jid
     * @param validityPeriod
     *            时间区间
     * @param defaultTime
     *            没有记录时使用的时间
     * @return
     */
    public List<String> getOverTimeKeys(final List<String> keyList, final long validityPeriod,
            final long defaultTime) {
        // Example: stamp 1000, now 5000 and validityPeriod 3000 give 4000 > 3000, so the key is
        // listed; with defaultTime 0 missing keys count as over time for any period below now,
        // while defaultTime equal to now keeps them out.
        List<String> beyondKeyList = new ArrayList<String>();
        if (keyList == null || keyList.isEmpty() || mPreferences == null) {
            return beyondKeyList;
        }
        for (final String key : keyList) {
            if (key == null || "".equals(key)) {
                continue;
            }
            long tmp = mPreferences.getLong(key, defaultTime);
            long beyondDate = System.currentTimeMillis() - tmp;
            if (beyondDate > validityPeriod) {
                beyondKeyList.add(key);

            }
        }
        return beyondKeyList;
    }

    /**
     * 查询超出validityPeriod的key，并以moid返回。 beyondDate 即为 get(key,defaultTime)与当前时间的差值
     * 
     * @param keyList
     *            key的集合，这些都是jid
     * @param validityPeriod
     *            时间区间
     * @param defaultTime
     *            没有记录时使用的时间
     * @return
     */
    public List<String> getOverTimeMoids(final List<String> keyList, final long validityPeriod,
            final long defaultTime) {
        List<String> beyondKeyList = new ArrayList<String>();
        if (keyList == null || keyList.isEmpty() || mPreferences == null) {
            return beyondKeyList;
        }
        for (final String key : keyList) {
            if (key == null || "".equals(key)) {
                continue;
            }
            // jid holds whatever jid2Moid returns for key; the stamp is read under the original
            // key when it exists, otherwise under the converted value, and the converted value is
            // what goes into the result.
            String jid = Jid2MoidManager.jid2Moid(key);
            long tmp = (mPreferences.contains(key) ? mPreferences.getLong(key, defaultTime)
                    : mPreferences.getLong(jid, defaultTime));
            long beyondDate = System.currentTimeMillis() - tmp;
            if (beyondDate > validityPeriod) {
                beyondKeyList.add(jid);

            }
        }
        return beyondKeyList;
    }

    /**
     * 查询超出validityPeriod的key，并以jid返回。 beyondDate 即为 get(key,defaultTime)与当前时间的差值
     * 
     * @param keyList
     *            key的集合，这些都是moid
     * @param validityPeriod
     *            时间区间
     * @param defaultTime
     *            没有记录时使用的时间
     * @return
     */
    public List<String> getOverTimeJids(final List<String> keyList, final long validityPeriod, final long defaultTime) {
        List<String> beyondKeyList = new ArrayList<String>();
        if (keyList == null || keyList.isEmpty() || mPreferences == null) {
            return beyondKeyList;
        }
        for (final String key : keyList) {
            if (key == null || "".equals(key)) {
                continue;
            }
            // Mirrors getOverTimeMoids using moid2Jid: each key is looked up first as given, then
            // under the converted value, and converted values are returned.
            String jid = Jid2MoidManager.moid2Jid(key);
            long tmp = (mPreferences.contains(key) ? mPreferences.getLong(key, defaultTime)
                    : mPreferences.getLong(jid, defaultTime));
            long beyondDate = System.currentTimeMillis() - tmp;
            if (beyondDate > validityPeriod) {
                beyondKeyList.add(jid);

            }
        }
        return beyondKeyList;
    }

    /**
     * 查询在validityPeriod期内的key List。 beyondDate 即为 get(key,defaultTime)与当前时间的差值
     * 
     * @param keyList
     *            key的集合，这些都是或者是moid 或者是 jid
     * @param validityPeriod
     *            时间区间
     * @param defaultTime
     *            没有记录时使用的时间
     * @return
     */
    public List<String> getNonOverTimeKeys(final List<String> keyList, final long validityPeriod,
            final long defaultTime) {
        List<String> beyondKeyList = new ArrayList<String>();
        if (keyList == null || keyList.isEmpty() || mPreferences == null) {
            return beyondKeyList;
        }
        for (final String key : keyList) {
            if (key == null || "".equals(key)) {
                continue;
            }
            long tmp = mPreferences.getLong(key, defaultTime);
            long beyondDate = System.currentTimeMillis() - tmp;
            // The test is the complement of getOverTimeKeys, so an elapsed time exactly equal to
            // validityPeriod counts as within it; for the same keys, defaults and clock readings,
            // each key lands in exactly one of the two lists.
            if (beyondDate <= validityPeriod) {
                beyondKeyList.add(key);

            }
        }
        return beyondKeyList;
    }


    /**
     * 查询此key对应的时间是否超出validityPeriod
     * 
     * @param key
     * @param validityPeriod
     *            时间区间
     * @param defaultTime
     *            没有记录时使用的时间
     * @return
     */
    public boolean isOverTime(final String key, final long validityPeriod, final long defaultTime) {
        // Same strict comparison as getOverTimeKeys, applied to one key.
        long beyondDate = System.currentTimeMillis() - get(key, defaultTime);
        if (beyondDate > validityPeriod) {
            return true;
        }
        return false;
    }

    /**
     * 查询此key对应的时间是否超出validityPeriod，没有记录时按当前时间计算
     * 
     * @param key
     * @param validityPeriod 时间区间
     * @return
     */
    public boolean isOverTime(final String key, final long validityPeriod) {
        // The left currentTimeMillis is read before the default inside get, so a missing key gives
        // an elapsed time of zero or less and returns false for any non-negative validityPeriod.
        long beyondDate = System.currentTimeMillis() - get(key, System.currentTimeMillis());
        if (beyondDate > validityPeriod) {
            return true;
        }
        return false;
    }
}
