package com.dallalix.truetouch.app;

import java.util.LinkedList;

/**
 * 对象池：getObject() takes an idle object out of the pool; in grow mode an empty pool creates a
 * new instance of the pooled class (public no-argument constructor), otherwise it gives null.
 * size() is the number of idle objects held.
 */
public class KDObjectPool {

    private final Class<?> mClass;
    private final LinkedList<Object> mPool = new LinkedList<Object>();
    private boolean mIsGrowMode;

    public KDObjectPool(Class<?> cls) {
        mClass = cls;
    }

    public synchronized void setIsGrowMode(boolean isGrowMode) {
        mIsGrowMode = isGrowMode;
    }

    public synchronized Object getObject() throws Exception {
        if (!mPool.isEmpty()) {
            return mPool.removeFirst();
        }
        if (!mIsGrowMode) {
            return null;
        }
        return mClass.getDeclaredConstructor().newInstance();
    }

    public synchronized void returnObject(Object obj) {
        addObject(obj);
    }

    public synchronized void addObject(Object obj) {
        if (null != obj && mClass.isInstance(obj)) {
            mPool.add(obj);
        }
    }

    public synchronized void delObject(Object obj) {
        mPool.remove(obj);
    }

    public synchronized void delAllObject() {
        mPool.clear();
    }

    public synchronized int size() {
        return mPool.size();
    }
}
