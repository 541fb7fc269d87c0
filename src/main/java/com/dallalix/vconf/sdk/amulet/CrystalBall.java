package com.dallalix.vconf.sdk.amulet;

import android.os.Handler;
import android.os.Looper;

import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.utils.lang.ThrowableHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The bridge to the native library: {@link #chant} calls a request's native method (a static method
 * of a {@code *Ctrl} class, found by name), and {@link #onAppear} takes each message the library
 * sends back and shows it, on the main thread, to the observers (Casters) in turn.
 */
public final class CrystalBall implements ICrystalBall {

    private static final CrystalBall instance = new CrystalBall();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IObserver> priorityObservers = new ArrayList<>();
    private final List<IObserver> observers = new ArrayList<>();

    private CrystalBall() {
    }

    public static CrystalBall instance() {
        return instance;
    }

    @Override
    public void chant(Request<?> request) {
        try {
            Method method = Class.forName(request.nativeMethodOwner)
                    .getDeclaredMethod(request.nativeMethodName, request.nativeParaTypes);
            method.setAccessible(true);
            method.invoke(null, request.nativeParas);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            KLog.p(4, "native method %s.%s not found: %s", request.nativeMethodOwner, request.nativeMethodName,
                    ThrowableHelper.toString(e));
        } catch (InvocationTargetException e) {
            KLog.p(4, "native method %s.%s failed: %s", request.nativeMethodOwner, request.nativeMethodName,
                    ThrowableHelper.toString(e.getCause()));
        }
    }

    @Override
    public void addObserver(IObserver observer, boolean priority) {
        synchronized (this) {
            List<IObserver> list = priority ? priorityObservers : observers;
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    /**
     * A message of the native library, by its event name and JSON body; may be called on any thread.
     */
    public void onAppear(String name, String content) {
        Scene scene = new Scene(name, content);
        mainHandler.post(() -> show(scene));
    }

    private void show(Scene scene) {
        List<IObserver> all;
        synchronized (this) {
            all = new ArrayList<>(priorityObservers);
            all.addAll(observers);
        }
        for (IObserver observer : all) {
            if (observer.inSight(scene)) {
                return;
            }
        }
    }
}
