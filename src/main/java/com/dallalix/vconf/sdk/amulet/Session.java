/*
 * Describes one interface call: a process-wide increasing id, a name, a command tag, the owning
 * module, parameters and a result listener, plus empty Runnable queues created per outcome. The
 * fields stay mutable for package code.
 */
package com.dallalix.vconf.sdk.amulet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 会话即调用接口，
 */
class Session {
    final int id;
    final String name;
    final Type type;
    final String ownerModule;
    final Object[] paras;
    int reqCount;
    IResultListener resultListener;
    final String tag;
    final List<Object> extParas = new ArrayList<>();

    boolean autoFinish;
    boolean cancelable = true;

    private static int count;

    /**
     *
     * @param name
     * 接口名
     * @param cmd
     * 请求操作
     * @param ownerModule
     * 所属模块
     */
    Session(String name, String cmd, Type type, String ownerModule, IResultListener resultListener, Object... paras) {
        // Ids start at 1 and increase for the life of the process.
        this.id = ++count;
        this.name = name;
        this.type = type;
        this.tag = cmd;
        this.ownerModule = ownerModule;
        this.resultListener = resultListener;

        tasks = new LinkedList<>();

        successTasks = new LinkedList<>();
        failedTasks = new LinkedList<>();
        timeoutTasks = new LinkedList<>();

        appendedSuccessTasks = new LinkedList<>();
        appendedTasks = new LinkedList<>();
        appendedFailedTasks = new LinkedList<>();
        appendedTimeoutTasks = new LinkedList<>();

        this.paras = paras;

        // Both autoFinish and cancelable default to true.
        autoFinish = true;
    }

    Session(String name, String cmd, String ownerModule, IResultListener resultListener, Object... paras) {
        // Defaults the type to Normal.
        this(name, cmd, Type.Normal, ownerModule, resultListener, paras);
    }

    /**
     * @return
     * 当前最大id的位数
     */
    static int idWidth(){
        // Digit count of the latest id handed out; for example, a count of 123 gives 3.
        return String.valueOf(count).length();
    }

    void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    LinkedList<Runnable> tasks;

    LinkedList<Runnable> successTasks, failedTasks, timeoutTasks;

    LinkedList<Runnable> appendedTasks, appendedSuccessTasks, appendedFailedTasks, appendedTimeoutTasks;

    enum Type{
        Normal,
        Inner,
    }
}
