/*
 * Base for modules that send requests and receive responses and notifications through the shared
 * CrystalBall. Each subclass picks its module by the enum type argument. The constructor uses
 * reflection to load a MagicBook$$Impl from that enum's package, then registers two observers: one
 * offers each incoming scene to pending requests, the other turns notifications into onNtf calls
 * keyed by enum constant. Requests belong to sessions, which carry a result listener and task
 * lists that run before and after the result callbacks; reportSuccess, reportFailed and
 * reportTimeout end a session. Sends can be delayed on the main handler or suspended by global or
 * module bans, and lifting a ban re-sends suspended requests; most entry points must be called on
 * the main thread.
 */
package com.dallalix.vconf.sdk.amulet;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.utils.function.BiConsumer;
import com.dallalix.vconf.sdk.utils.function.Consumer;
import com.dallalix.vconf.sdk.utils.function.PentaConsumer;
import com.dallalix.vconf.sdk.utils.function.QuadraConsumer;
import com.dallalix.vconf.sdk.utils.function.TriConsumer;
import com.dallalix.vconf.sdk.utils.json.Kson;
import com.dallalix.vconf.sdk.utils.lang.ThrowableHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * T is read from getGenericSuperclass in the constructor, so a subclass has to extend Caster
 * directly with a concrete enum argument, or the cast to ParameterizedType and the read of its
 * first argument will not give T.
 */
@SuppressWarnings("unused")
public abstract class Caster<T extends Enum<T>> {

    /**
     * One background thread is shared by every Caster; each instance wraps its looper in
     * reqHandler and passes it to every Request it builds.
     */
    private static final HandlerThread reqThread;    //完成请求的线程
    /**
     * Message code for delayed sends on the main handler; cancelReq, finishReq and cancelSession
     * also use it with the request object to drop a pending delayed send.
     */
    private static final int DELAY_SEND = 1;    //外逻辑请求延迟发送
    /**
     * Process-wide names of loaded magic books; the constructor throws when a second instance
     * brings a book name that is already here.
     */
    private static final Set<String> loadedMagicBooks = new HashSet<>();
    /**
     * When true, req suspends every new request whose ignoreGlobalBan is false; disableReqGlobally
     * is the only place that writes it.
     */
    private static boolean reqGloballyDisabled;  //停止外逻辑请求

    static{
        KLog.rp("%s (%s, %s) initialized!", "amulet", "18.0.4", "2023-06-30 10:28");
        // Started once during class initialization, so its looper already exists when any instance
        // builds reqHandler.
        reqThread = new HandlerThread("reqThr", 10);
        reqThread.start();
    }

    /**
     * The sessions, requests and listener sets are plain LinkedHashSets with no locking, so the
     * public and protected entry points call this to keep all access on the main thread.
     */
    private static void checkIsOnMainThread(){
        if(Thread.currentThread() != Looper.getMainLooper().getThread()){
            throw new IllegalStateException("Not on main thread!");
        }
    }


    /**
     * Live sessions in creation order; a session leaves this set when it is reported or canceled.
     */
    private final Set<Session> sessions = new LinkedHashSet<>();
    /**
     * Requests not yet ended or removed, kept in insertion order because the sight observer offers
     * each scene to them in this order and stops at the first one that consumes it.
     */
    private final Set<Request<T>> requests = new LinkedHashSet<>();
    /**
     * Notification listeners; removal and lookup compare by identity, not equals.
     */
    private final Set<INtfListener> ntfListeners = new LinkedHashSet<>();
    /**
     * Runs delayed sends on the main looper after their delay, then applies the same end check
     * that an immediate send in req uses.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){  //用来延迟发送
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == DELAY_SEND) {
                // The cast holds because only req posts DELAY_SEND, and it always sets a Request
                // as obj.
                Request<T> request = (Request<T>) msg.obj;
                // If the request has already ended when the send callback runs, it is cleared from
                // requests and may auto-finish its session.
                request.send(() -> {
                    if(request.isEnd()){
                        dealWithAftermath(request);
                    }
                });
            }
        }
    };
    /**
     * Request work is handed to the shared background thread through this handler, while the state
     * sets stay on the main thread.
     */
    private final Handler reqHandler = new Handler(Caster.reqThread.getLooper());

    /**
     * Shared observer that ties listener removal to an Android lifecycle, for listeners it can
     * observe.
     */
    private final ListenerLifecycleObserver listenerLifecycleObserver = ListenerLifecycleObserver.getInstance();
    /**
     * Each handler casts the listener to ILifecycleOwner and calls delListener only when the event
     * matches the one it returns from destroyWhenLifecycleOwner. For example, a listener returning
     * ON_STOP survives ON_PAUSE and is removed, as both result and notification listener, on
     * ON_STOP.
     */
    private final ListenerLifecycleObserver.Callback ListenerLifecycleObserverCb = new ListenerLifecycleObserver.Callback(){
        @Override
        public void onListenerResumed(Object l) {
            if(((ILifecycleOwner)l).destroyWhenLifecycleOwner() == Lifecycle.Event.ON_RESUME)
                delListener(l);
        }

        @Override
        public void onListenerPause(Object l) {
            if(((ILifecycleOwner)l).destroyWhenLifecycleOwner() == Lifecycle.Event.ON_PAUSE)
                delListener(l);
        }

        @Override
        public void onListenerStop(Object l) {
            if(((ILifecycleOwner)l).destroyWhenLifecycleOwner() == Lifecycle.Event.ON_STOP)
                delListener(l);
        }

        @Override
        public void onListenerDestroy(Object l) {
            if(((ILifecycleOwner)l).destroyWhenLifecycleOwner() == Lifecycle.Event.ON_DESTROY)
                delListener(l);
        }
    };



    /**
     * Loaded reflectively in the constructor; it maps notification names to listener notification
     * names and classes and supplies the module name used in logs.
     */
    private IMagicBook magicBook;
    private ICrystalBall crystalBall;
    /**
     * The enum class T, used by Enum.valueOf when dispatching notifications and passed to every
     * Request.
     */
    private final Class<T> enumT;
    /**
     * Module-level ban; when true, new requests without ignoreModuleBan are suspended until
     * disableReq(false).
     */
    private boolean reqDisabled;


    /**
     * Loads and registers the magic book, logs the module build info, and subscribes to
     * CrystalBall. It throws RuntimeException when no magic book can be loaded or when its name is
     * already loaded.
     */
    @SuppressWarnings("unchecked")
    protected Caster(){

        // Index 0 is T from the direct superclass declaration, for example Caster<MyEnum> gives
        // MyEnum.class.
        enumT = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        try {
            // The enum's package is treated as the module package; any package containing the base
            // package name resolves to the base BuildConfig instead of its own.
            String moduleName = enumT.getPackage().getName();
            Class<?> buildConfigClass = moduleName.contains("com.dallalix.vconf.sdk.base") ?
                    Class.forName("com.dallalix.vconf.sdk.base.BuildConfig") :
                    Class.forName(moduleName + ".BuildConfig");
            // The three fields are static, so the object passed to get is ignored. A missing
            // BuildConfig or field throws before the book is loaded, which leaves magicBook null
            // and triggers the throw below.
            KLog.rp("%s (%s, %s) initialized!",
                    buildConfigClass.getField("MODULE_NAME").get(this),
                    buildConfigClass.getField("VERSION").get(this),
                    buildConfigClass.getField("TIMESTAMP").get(this)
            );
            // The implementation class must sit in the same package as the enum; setAccessible
            // lets a non-public no-arg constructor be used.
            Class<?> magicBookImplClass = Class.forName(moduleName + ".MagicBook$$Impl");
            Constructor<?> constructor = magicBookImplClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            magicBook = (IMagicBook) constructor.newInstance();
            String magic = magicBook.name();
            // Set.add returns false for a name already present, so a second instance of the same
            // module fails here. This RuntimeException is not in the catch list and propagates out
            // of the constructor.
            if(!loadedMagicBooks.add(magic))
            {
                String errMsg = String.format("magic book %s has loaded already!", magic);
                KLog.p(4, errMsg);
                throw new RuntimeException(errMsg);
            }

        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException |
                 InvocationTargetException | InstantiationException | NoSuchFieldException e) {
            // Reflection failures are only logged here; the null check that follows turns them
            // into a RuntimeException.
            KLog.p(4, ThrowableHelper.toString(e));
        }
        if(magicBook == null){
            String errMsg = String.format("%s no magic book!?", this);
            KLog.p(4, errMsg);
            throw new RuntimeException(errMsg);
        }

        // Response observer: it offers a scene to pending requests and returns true once one of
        // them consumes it.
        ICrystalBall.IObserver observerSight = new ICrystalBall.IObserver() {

            // Buffer reused across calls, so the loop sees a stable snapshot even if
            // dealWithAftermath removes from requests.
            final Set<Request<T>> requestsCopy = new LinkedHashSet<>();

            @Override
            public boolean inSight(ICrystalBall.Scene scene) {
                requestsCopy.clear();
                requestsCopy.addAll(requests); //遍历副本，避免遍历过程中修改requests
                boolean suberized = false;
                Iterator<Request<T>> iterator = requestsCopy.iterator();
                while (iterator.hasNext()){
                    Request<T> request = iterator.next();
                    // The assignment is intended: the first request to consume the scene wins and
                    // the loop breaks. For example, with two pending requests waiting on the same
                    // response, only the one added earlier receives it.
                    if(suberized = request.tryConsume(scene)){
                        if(request.isEnd()){
                            dealWithAftermath(request);
                        }
                        break;
                    }
                }
                return suberized;
            }
        };

        // Notification observer: it returns false when the magic book maps the scene name to no
        // listener notification names, and true once at least one name has been dispatched.
        ICrystalBall.IObserver observerNtf = scene -> {
            String ntfName = scene.name;
            String ntfJson = scene.content;
            Set<String> listenerNtfNames = magicBook.ntfSet(ntfName);
            if (listenerNtfNames.isEmpty())
                return false;

            boolean cut = false;
            for(String listenerNtfName : listenerNtfNames){  //一个通知可能对应多个ntf名称，逐一处理
                Class<?> ntfClass = magicBook.ntfClass(listenerNtfName);
                Object ntfObj;
                // An unmapped class is logged and skipped, so the other names mapped to the same
                // scene are still dispatched.
                if(ntfClass == null){
                    KLog.p(4, "ntfClass for %s is null", listenerNtfName);
                    continue;
                }
                try {
                    ntfObj = Kson.fromJson(ntfJson, ntfClass);
                }catch (Exception e){
                    KLog.p(4, "convert json to object failed, json=%s, class=%s", ntfJson, ntfClass);
                    // The parse error is rethrown, which aborts dispatch for any names that remain
                    // for this scene.
                    throw e;
                }
                // The scene's hashCode is logged so this line can be matched with other log lines
                // about the same scene.
                KLog.rp(2, PromptUtils.notification(magicBook.name(), listenerNtfName, ntfName, Kson.toJson(ntfObj), String.valueOf(scene.hashCode())));
                // Enum.valueOf throws IllegalArgumentException when the listener notification name
                // is not a constant of T.
                onNtf(Enum.valueOf(enumT, listenerNtfName), ntfObj);
                cut = true;
            }
            return cut;
        };
        crystalBall = CrystalBall.instance();
        crystalBall.addObserver(observerSight, true);
        crystalBall.addObserver(observerNtf, false);
        // casters is declared further down, but as a static field it is set during class
        // initialization, before any constructor runs.
        casters.add(this);
    }


    /**************************************************************/
    ////////////////////////////Session/////////////////////////////
    /**************************************************************/
    protected int createSession(String name, String tag, IResultListener l, Object ...paras){
        // Normal sessions carry a result listener and parameters; the returned id is the key for
        // every other session call.
        return doCreateSession(name, tag, Session.Type.Normal, l, paras);
    }

    protected int createSession(String name, IResultListener l, Object ...paras){
        return doCreateSession(name, "", Session.Type.Normal, l, paras);
    }

    protected int createSession(IResultListener l, Object ...paras){
        // The session is named after the method found at depth 3 of the current stack trace.
        String name = Thread.currentThread().getStackTrace()[3].getMethodName();
        return doCreateSession(name, "", Session.Type.Normal, l, paras);
    }


    /**
     * Inner sessions made by these overloads have no result listener, so their end is only visible
     * through tasks.
     */
    protected int createInnerSession(String name, String tag){
        return doCreateSession(name, tag, Session.Type.Inner, null);
    }

    protected int createInnerSession(String name){
        return doCreateSession(name, "", Session.Type.Inner, null);
    }

    protected int createInnerSession(String name, String tag, IResultListener l, Object ...paras){
        return doCreateSession(name, tag, Session.Type.Inner, l, paras);
    }


    /**
     * Registers the session, then starts lifecycle tracking for its result listener, if it has
     * one, so that an owner event can remove it.
     */
    private int doCreateSession(String name, String tag, Session.Type type, IResultListener l, Object ...paras){
        checkIsOnMainThread();
        Session session = new Session(name, tag, type, magicBook.name(), l, paras);
        sessions.add(session);
        KLog.rp(2, PromptUtils.sessionStarted(session));
        if(session.resultListener != null) //尝试跟随列表生命周期
            listenerLifecycleObserver.tryObserve(session.resultListener, ListenerLifecycleObserverCb);
        return session.id;

    }

    /**
     * Insert tasks run before the result callbacks on success, failure and timeout alike; an
     * unknown sid or a null runnable is ignored.
     */
    protected void insertTask(int sid, Runnable r) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        if(r != null)
            session.tasks.add(r);
    }

    /**
     * Runs before the callbacks, and only when the session is reported as a success.
     */
    protected void insertSuccessTask(int sid, Runnable r) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        if(r != null)
            session.successTasks.add(r);
    }

    protected void insertFailedTask(int sid, Runnable r) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        if(r != null)
            session.failedTasks.add(r);
    }

    protected void insertTimeoutTask(int sid, Runnable r) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        if(r != null)
            session.timeoutTasks.add(r);
    }
    /**
     * The same runnable goes into both lists. A session ends at its first report, which runs only
     * one outcome's list, so the runnable runs once.
     */
    protected void insertFailedOrTimeoutTask(int sid, Runnable r) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        if(r != null) {
            session.failedTasks.add(r);
            session.timeoutTasks.add(r);
        }
    }

    /**
     * Append tasks run after the result callbacks, on every outcome, last added first.
     */
    protected void appendTask(int sid, Runnable r) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        if(r != null)
            session.appendedTasks.add(r);
    }

    protected void appendSuccessTask(int sid, Runnable r) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        if(r != null)
            session.appendedSuccessTasks.add(r);
    }

    protected void appendFailedTask(int sid, Runnable r) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        if(r != null)
            session.appendedFailedTasks.add(r);
    }

    protected void appendTimeoutTask(int sid, Runnable r) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        if(r != null)
            session.appendedTimeoutTasks.add(r);
    }

    protected void appendFailedOrTimeoutTask(int sid, Runnable r) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        if(r != null) {
            session.appendedFailedTasks.add(r);
            session.appendedTimeoutTasks.add(r);
        }
    }

    /**
     * With autoFinish on, dealWithAftermath reports success or timeout by itself once the
     * session's last request ends.
     */
    protected void setAutoFinish(int sid, boolean autoFinish) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return;
        }
        session.autoFinish = autoFinish;
    }

    /**
     * Linear scan; it returns null for an unknown id and for a session that has already been
     * reported or canceled.
     */
    private Session getSession(int sid) {
        for (Session session : sessions) {
            if (session.id == sid)
                return session;
        }
        return null;
    }


    private Set<Session> getSessionsByName(String name) {
        Set<Session> sessionsOfName = new LinkedHashSet<>();
        for (Session session : sessions) {
            if (name.equals(session.name))
                sessionsOfName.add(session);
        }
        return sessionsOfName;
    }

    private Set<Session> getSessionsByTag(String tag) {
        Set<Session> sessionsTagged = new LinkedHashSet<>();
        for (Session session : sessions) {
            if (tag.equals(session.tag))
                sessionsTagged.add(session);
        }
        return sessionsTagged;
    }

    /**
     * Returns a new set, so callers can remove from requests while walking the result.
     */
    private Set<Request<T>> getRequests(int sid){
        Set<Request<T>> reqs = new LinkedHashSet<>();
        for (Request<T> request : requests){
            if(request.sid == sid)
                reqs.add(request);
        }
        return reqs;
    }

    private Request<T> getRequest(String sn){
        for (Request<T> request : requests){
            if(sn.equals(request.sn)) {
                return request;
            }
        }
        return null;
    }


    /**************************************************************/
    ///////////////////////////Request//////////////////////////////
    /**************************************************************/
    protected String req(T any, IRspProcessor<T> rspProcessor, Object ...paras){
        // Creates an inner session named after the method found at depth 3 of the stack, so the
        // first request of it gets serial number sid.1.
        String sessionName = Thread.currentThread().getStackTrace()[3].getMethodName();
        return req(false, false, createInnerSession(sessionName), any, 0, rspProcessor, paras);
    }

    protected String req(int sid, T any, IRspProcessor<T> rspProcessor, Object ...paras){
        return req(false, false, sid, any, 0, rspProcessor, paras);
    }

    protected String req(int sid, T any, int delaySend, IRspProcessor<T> rspProcessor, Object ...paras){
        return req(false, false, sid, any, delaySend, rspProcessor, paras);
    }

    /**
     * Builds the request, records it, then either suspends it under a ban, sends it at once, or
     * posts it for delayed sending. It returns the serial number, or an empty string when the
     * session is unknown.
     */
    protected String req(boolean ignoreGlobalBan, boolean ignoreModuleBan, int sid, T any, int delaySend, IRspProcessor<T> rspProcessor, Object ...paras){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with id %s", sid);
            return "";
        }
        // The serial number is the session id, a dot, and the incremented per-session count; for
        // example, the third request of session 7 gets "7.3". The last lambda lets the request
        // clean itself up when it ends asynchronously.
        Request<T> request = new Request<>(crystalBall, magicBook, enumT, session, session.id+"."+ ++session.reqCount,
                any, delaySend, paras, rspProcessor, (deadRequest) -> {
                    dealWithAftermath(deadRequest);
        }, ignoreGlobalBan, ignoreModuleBan, reqHandler);
        // Added before the ban check, so a suspended request stays in requests where driveReqs can
        // find it later.
        requests.add(request);
        // && binds tighter than ||. For example, with the global ban on and ignoreGlobalBan true
        // while the module ban is off, the request is sent.
        if(reqGloballyDisabled && !ignoreGlobalBan || reqDisabled && !ignoreModuleBan){
            request.suspend();
            return request.sn;
        }
        // Delay is in milliseconds; 0 sends immediately on this thread.
        if(request.delay == 0) {
            request.send(() -> {
                if(request.isEnd()){
                    dealWithAftermath(request);
                }
            });
        }else{
            Message msg = Message.obtain();
            msg.what = DELAY_SEND;
            msg.obj = request;
            handler.sendMessageDelayed(msg, request.delay);
        }
        return request.sn;
    }

    /**
     * Drops the ended request. When its session auto-finishes and has no request left, it reports
     * success if the last request finished or timeout if it timed out; any other end state reports
     * nothing.
     */
    private void dealWithAftermath(Request<T> deadRequest){
        requests.remove(deadRequest);
        Session session = getSession(deadRequest.sid);
        if(session != null && session.autoFinish && getRequests(session.id).isEmpty()){ /*该会话下所有已发出请求已执行结束*/
            if(deadRequest.isFinished()){ /*上一条请求执行完成*/
                reportSuccess(session.id, null);
            }else if(deadRequest.isTimeout()){ /*上一条请求超时*/
                reportTimeout(session.id);
            }
        }
    }


    /**
     * An idle request is still waiting for its delayed message, so removing the message is enough
     * to stop it. This path does not call dealWithAftermath, so it never triggers auto-finish.
     */
    protected void cancelReq(String sn){
        checkIsOnMainThread();
        Request<T> request = getRequest(sn);
        if(request != null){
            if(request.isIdle()){
                handler.removeMessages(DELAY_SEND, request);
            }else{
                if(!request.isEnd())
                    request.cancel();
            }
            requests.remove(request);
        }else{
            KLog.p(4, "no request with sn %s", sn);
        }
    }

    /**
     * Same as cancelReq, but a started request is finished instead of canceled.
     */
    protected void finishReq(String sn){
        checkIsOnMainThread();
        Request<T> request = getRequest(sn);
        if(request != null){
            if(request.isIdle()){
                handler.removeMessages(DELAY_SEND, request);
            }else{
                if(!request.isEnd())
                    request.finish();
            }
            requests.remove(request);
        }else{
            KLog.p(4, "no request with sn %s", sn);
        }
    }

    /**
     * Returns false for an unknown sn, and also for one already removed after ending, finishing or
     * canceling.
     */
    protected boolean isReqComplete(String sn){
        checkIsOnMainThread();
        Request<T> request = getRequest(sn);
        if(request == null){
            KLog.p(4, "no request with sn %s", sn);
            return false;
        }
        return request.isComplete();
    }

    protected boolean isReqEnd(String sn){
        checkIsOnMainThread();
        Request<T> request = getRequest(sn);
        if(request == null){
            KLog.p(4, "no request with sn %s", sn);
            return false;
        }
        return request.isEnd();
    }

    /**************************************************************/
    ////////////////////////Session+Request/////////////////////////
    /**************************************************************/

    protected void cancelSession(int sid) {
        // The main-thread check happens in the private overload, which also skips sessions that
        // are not cancelable.
        Session session = getSession(sid);
        if (session != null)
            cancelSession(session);
        else
            KLog.p(4, "no session with id %s", sid);
    }


    /**
     * Every session whose name equals the argument is canceled, in creation order.
     */
    protected void cancelSessionByName(String name) {
        Set<Session> sessionsOfName = getSessionsByName(name);
        if (!sessionsOfName.isEmpty()) {
            Iterator<Session> iterator = sessionsOfName.iterator();
            while (iterator.hasNext()) {
                cancelSession(iterator.next());
            }
        } else {
            KLog.p(4, "no session with name %s", name);
        }
    }

    /**
     * Matches tag by equals, so "" hits every session created without a tag.
     */
    protected void cancelSessionByTag(String tag) {
        Set<Session> sessionsTagged = getSessionsByTag(tag);
        if (!sessionsTagged.isEmpty()) {
            Iterator<Session> iterator = sessionsTagged.iterator();
            while (iterator.hasNext())
                cancelSession(iterator.next());
        } else {
            KLog.p(4, "no session with tag %s", tag);
        }
    }

    protected void cancelAllSessions() {
        // Walks a copy because cancelSession removes each session from sessions.
        Set<Session> sessionsCopy = new LinkedHashSet<>(sessions);
        Iterator<Session> copyIterator = sessionsCopy.iterator();
        while (copyIterator.hasNext()) {
            cancelSession(copyIterator.next());
        }
    }

    /**
     * An unknown sid is ignored silently.
     */
    protected void setSessionCancelable(int sid, boolean cancelable) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if (session != null)
            session.setCancelable(cancelable);
    }

    /**
     * Cancels the session's live requests and drops the session without calling its result
     * listener or running any of its tasks.
     */
    private void cancelSession(Session session) {
        checkIsOnMainThread();
        if(!session.cancelable){
            KLog.p(3, "session(%s, %s) is not cancelable!", session.id, session.name);
            return;
        }
        KLog.rp(2, PromptUtils.sessionCanceled(session));
        for(Request<T> request : getRequests(session.id)) {
            if (request.isIdle()) {
                handler.removeMessages(DELAY_SEND, request);
            } else {
                if (!request.isEnd())
                    request.cancel();
            }
        }
        // The session is removed before unobserving, so containsResultListener no longer counts
        // this session when deciding whether to stop lifecycle tracking.
        sessions.remove(session);
        tryUnobserveListener(session.resultListener);
    }

    /**************************************************************/
    ////////////////////////////Listener////////////////////////////
    /**************************************************************/
    protected void onNtf(T any, Object ntfEntity) {

    }

    /**
     * Adds listeners without a lifecycle owner.
     */
    public void addNtfListener(INtfListener... listeners){
        addNtfListener(null, listeners);
    }

    /**
     * Nulls are skipped and duplicates are only logged; each new listener is offered to lifecycle
     * tracking with the given owner.
     */
    public void addNtfListener(LifecycleOwner lifecycleOwner, INtfListener... listeners){
        checkIsOnMainThread();
        for(INtfListener listener : listeners) {
            if(listener == null)
                continue;
            if (!ntfListeners.contains(listener)) {
                KLog.rp(2, PromptUtils.ntfListenerAdded(magicBook.name(), listener));
                ntfListeners.add(listener);
                //尝试跟随列表生命周期
                listenerLifecycleObserver.tryObserve(lifecycleOwner, listener, ListenerLifecycleObserverCb);
            } else {
                KLog.p(4, "ntfListener %s has already added", listener);
            }
        }
    }

    /**
     * Compares by identity and breaks right after the remove, so the set is not iterated further
     * once it has changed.
     */
    public void delNtfListener(Object... listeners){
        checkIsOnMainThread();
        for(Object listener : listeners){
            for(INtfListener ntfListener : ntfListeners) {
                if (ntfListener == listener) {
                    ntfListeners.remove(ntfListener);
                    KLog.rp(2, PromptUtils.ntfListenerRemoved(magicBook.name(), listener));
                    break;
                }
            }
        }
        //尝试跟随列表生命周期
        tryUnobserveListener(listeners);
    }

    /**
     * Clears the listener from every session holding it; those sessions go on, but their results
     * are no longer delivered.
     */
    public void delResultListener(Object... listeners){
        checkIsOnMainThread();
        for(Object listener : listeners){
            if(listener == null)
                continue;
            for(Session session : sessions){
                if(listener == session.resultListener){
                    KLog.rp(2, "deleted result listener %s of session(id=%s, name=%s)",
                            session.resultListener, session.id, session.name);
                    session.resultListener = null;
                }
            }
        }
        //尝试跟随列表生命周期
        tryUnobserveListener(listeners);
    }

    /**
     * One object can be both a result listener and a notification listener, so both removals are
     * applied.
     */
    public void delListener(Object... listeners){
        delResultListener(listeners);
        delNtfListener(listeners);
    }

    /**
     * Lifecycle tracking stops only when the object is no longer held as a notification listener
     * or as any session's result listener.
     */
    private void tryUnobserveListener(Object... listeners){
        for(Object listener : listeners){
            if(!containsListener(listener))
                listenerLifecycleObserver.unobserve(listener);
        }
    }

    private boolean containsListener(Object listener){
        return containsNtfListener(listener) || containsResultListener(listener);
    }

    private boolean containsResultListener(Object listening){
        for(Session session : sessions){
            if(listening == session.resultListener){
                return true;
            }
        }
        return false;
    }

    private boolean containsNtfListener(Object listening){
        for(INtfListener ntfListener : ntfListeners) {
            if (ntfListener == listening) {
                return true;
            }
        }
        return false;
    }

    /**
     * Progress does not end the session; it is only logged and forwarded.
     */
    protected void reportProgress(int sid, Object progressEntity){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with sid=%s", sid);
            return;
        }
        IResultListener resultListener = session.resultListener;
        KLog.rp(2, PromptUtils.sessionProgress(session, progressEntity));
        if(resultListener != null)
            resultListener.onProgress(progressEntity);
    }

    /**
     * Order: insert tasks, then success tasks, both last added first; finish the remaining
     * requests; remove the session; onArrive(true) and onSuccess; then appended and appended
     * success tasks. For example, insertTask A then B runs B before A.
     */
    protected void reportSuccess(int sid, Object successEntity){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with sid=%s", sid);
            return;
        }
        /** insert的任务，在回调结果之前执行 */
        Iterator<Runnable> iterator;
        // 后加入的任务先执行
        iterator = session.tasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();
        // 后加入的任务先执行
        iterator = session.successTasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();

        // The requests are removed from the set before being finished, so looking them up by sn
        // afterwards finds nothing.
        Set<Request<T>> reqs = getRequests(sid);
        requests.removeAll(reqs);
        for (Request<T> request : reqs) {
            if(!request.isEnd())
                request.finish();
        }
        IResultListener resultListener = session.resultListener;
        // The session is removed before the callbacks, so a listener that reports on the same sid
        // again only gets the no-session log.
        sessions.remove(session);
        if(resultListener != null)
            tryUnobserveListener(resultListener); //尝试跟随列表生命周期

        KLog.rp(2, PromptUtils.sessionSuccess(session, successEntity));
        if(resultListener != null) {
            resultListener.onArrive(true);
            resultListener.onSuccess(successEntity);
        }

        /** append的任务，在回调结果之后执行 */
        // 后加入的任务先执行
        iterator = session.appendedTasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();
        // 后加入的任务先执行
        iterator = session.appendedSuccessTasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();
    }

    /**
     * Reports failure with a null reason.
     */
    protected void reportFailed(int sid, int failCode){
        reportFailed(sid, failCode, null);
    }

    /**
     * Same sequence as reportSuccess, using failedTasks and appendedFailedTasks, with
     * onArrive(false) followed by onFailed.
     */
    protected void reportFailed(int sid, int failCode, Object failReason) {
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with sid=%s", sid);
            return;
        }
        /** insert的任务，在回调结果之前执行 */
        Iterator<Runnable> iterator;
        // 后加入的任务先执行
        iterator = session.tasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();
        // 后加入的任务先执行
        iterator = session.failedTasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();

        Set<Request<T>> reqs = getRequests(sid);
        requests.removeAll(reqs);
        for (Request<T> request : reqs) {
            if(!request.isEnd())
                request.finish();
        }
        IResultListener resultListener = session.resultListener;
        sessions.remove(session);
        if(resultListener != null)
            tryUnobserveListener(resultListener);//尝试跟随列表生命周期

        KLog.rp(2, PromptUtils.sessionFailed(session, failCode, failReason));
        if(resultListener != null) {
            resultListener.onArrive(false);
            resultListener.onFailed(failCode, failReason);
        }

        /** append的任务，在回调结果之后执行 */
        // 后加入的任务先执行
        iterator = session.appendedTasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();
        // 后加入的任务先执行
        iterator = session.appendedFailedTasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();
    }

    /**
     * Same sequence as reportSuccess, using timeoutTasks and appendedTimeoutTasks, with
     * onArrive(false) followed by onTimeout.
     */
    protected void reportTimeout(int sid){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session == null){
            KLog.p(4, "no session with sid=%s", sid);
            return;
        }
        /** insert的任务，在回调结果之前执行 */
        Iterator<Runnable> iterator;
        // 后加入的任务先执行
        iterator = session.tasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();
        // 后加入的任务先执行
        iterator = session.timeoutTasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();

        Set<Request<T>> reqs = getRequests(sid);
        requests.removeAll(reqs);
        for (Request<T> request : reqs) {
            if(!request.isEnd())
                request.finish();
        }
        IResultListener resultListener = session.resultListener;
        sessions.remove(session);
        if(resultListener != null)
            tryUnobserveListener(resultListener);//尝试跟随列表生命周期

        KLog.rp(2, PromptUtils.sessionTimeout(session));
        if(resultListener != null) {
            resultListener.onArrive(false);
            resultListener.onTimeout();
        }

        /** append的任务，在回调结果之后执行 */
        // 后加入的任务先执行
        iterator = session.appendedTasks.descendingIterator();
        while (iterator.hasNext()) iterator.next().run();
        // 后加入的任务先执行
        iterator = session.appendedTimeoutTasks.descendingIterator();
        while (iterator.hasNext()){
            Runnable runnable = iterator.next();
            runnable.run();
        }
    }

    /**
     * Replaces the listener of a live session; an unknown sid is ignored.
     */
    protected void setResultListener(int sid, IResultListener resultListener){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session != null) {
            KLog.rp(3, "change result listener of session(id=%s, name=%s) from %s to %s",
                    session.id, session.name, session.resultListener, resultListener);
            session.resultListener = resultListener;
        }
    }

    protected IResultListener getResultListener(int sid){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session != null) {
            return session.resultListener;
        }
        return null;
    }

    protected Object[] getParas(int sid){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session != null) {
            return session.paras;
        }
        return null;
    }

    /**
     * An index outside the parameter array throws ArrayIndexOutOfBoundsException; an unknown sid
     * returns null.
     */
    protected Object getPara(int sid, int index){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session != null) {
            return session.paras[index];
        }
        return null;
    }

    /**
     * Extra parameters are appended after any added earlier, so getExtPara indexes count across
     * all calls.
     */
    protected void addExtParas(int sid, Object ... extParas){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session != null) {
            session.extParas.addAll(Arrays.asList(extParas));
        }
    }

    protected List<Object> getExtParas(int sid){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session != null) {
            return session.extParas;
        }
        return null;
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException; an unknown sid returns null.
     */
    protected Object getExtPara(int sid, int index){
        checkIsOnMainThread();
        Session session = getSession(sid);
        if(session != null) {
            return session.extParas.get(index);
        }
        return null;
    }

    /**
     * Passes each notification listener assignable to listenerClass to the consumer; when none
     * match, it logs at level 3 with a null listener instead.
     */
    protected <U extends INtfListener> void reportNtf(
            Class<U> listenerClass, Consumer<U> ntfEntityConsumer, String listenerNtfName){
        checkIsOnMainThread();
        Set<U> ntfListeners = getNtfListeners(listenerClass);
        if(!ntfListeners.isEmpty()) {
            for (U ntfListener : ntfListeners) {
                KLog.rp(2, PromptUtils.reportNtf(magicBook.name(), listenerClass.getSimpleName() + "#" + listenerNtfName, ntfListener));
                ntfEntityConsumer.accept(ntfListener);
            }
        }else{
            KLog.rp(3, PromptUtils.reportNtf(magicBook.name(), listenerClass.getSimpleName() + "#" + listenerNtfName, null));
        }
    }

    /**
     * Same as the one-argument form, with one value passed along to each listener.
     */
    protected <U extends INtfListener, V> void reportNtf(
            Class<U> listenerClass, BiConsumer<U, V> ntfEntityConsumer, String listenerNtfName, V v){
        checkIsOnMainThread();
        Set<U> ntfListeners = getNtfListeners(listenerClass);
        if(!ntfListeners.isEmpty()) {
            for (U ntfListener : ntfListeners) {
                KLog.rp(2, PromptUtils.reportNtf(magicBook.name(), listenerClass.getSimpleName() + "#" + listenerNtfName, ntfListener, v));
                ntfEntityConsumer.accept(ntfListener, v);
            }
        }else{
            KLog.rp(3, PromptUtils.reportNtf(magicBook.name(), listenerClass.getSimpleName() + "#" + listenerNtfName, null, v));
        }
    }

    /**
     * Same dispatch with two values.
     */
    protected <U extends INtfListener, V, W> void reportNtf(
            Class<U> listenerClass, TriConsumer<U, V, W> ntfEntityConsumer, String listenerNtfName, V v, W w){
        checkIsOnMainThread();
        Set<U> ntfListeners = getNtfListeners(listenerClass);
        if(!ntfListeners.isEmpty()) {
            for (U ntfListener : ntfListeners) {
                KLog.rp(2, PromptUtils.reportNtf(magicBook.name(), listenerClass.getSimpleName() + "#" + listenerNtfName, ntfListener, v, w));
                ntfEntityConsumer.accept(ntfListener, v, w);
            }
        }else{
            KLog.rp(3, PromptUtils.reportNtf(magicBook.name(), listenerClass.getSimpleName() + "#" + listenerNtfName, null, v, w));
        }
    }

    /**
     * Same dispatch with three values.
     */
    protected <U extends INtfListener, V, W, X> void reportNtf(
            Class<U> listenerClass, QuadraConsumer<U, V, W, X> ntfEntityConsumer, String listenerNtfName, V v, W w, X x){
        checkIsOnMainThread();
        Set<U> ntfListeners = getNtfListeners(listenerClass);
        if(!ntfListeners.isEmpty()) {
            for (U ntfListener : ntfListeners) {
                KLog.rp(2, PromptUtils.reportNtf(magicBook.name(), listenerClass.getSimpleName() + "#" + listenerNtfName, ntfListener, v, w, x));
                ntfEntityConsumer.accept(ntfListener, v, w, x);
            }
        }else{
            KLog.rp(3, PromptUtils.reportNtf(magicBook.name(), listenerClass.getSimpleName() + "#" + listenerNtfName, null, v, w, x));
        }
    }

    /**
     * Same dispatch with four values.
     */
    protected <U extends INtfListener, V, W, X, Y> void reportNtf(
            Class<U> listenerClass, PentaConsumer<U, V, W, X, Y> ntfEntityConsumer, String listenerNtfName, V v, W w, X x, Y y){
        checkIsOnMainThread();
        Set<U> ntfListeners = getNtfListeners(listenerClass);
        if(!ntfListeners.isEmpty()) {
            for (U ntfListener : ntfListeners) {
                KLog.rp(2, PromptUtils.reportNtf(magicBook.name(), listenerClass.getSimpleName() + "#" + listenerNtfName, ntfListener, v, w, x, y));
                ntfEntityConsumer.accept(ntfListener, v, w, x, y);
            }
        }else{
            KLog.rp(3, PromptUtils.reportNtf(magicBook.name(), listenerClass.getSimpleName() + "#" + listenerNtfName, null, v, w, x, y));
        }
    }

    /**
     * isAssignableFrom matches the class itself as well as its subclasses and implementors,
     * keeping listener order.
     */
    private <U extends INtfListener> Set<U> getNtfListeners(Class<U> listenerClass){
        Set<U> specifiedClassListeners = new LinkedHashSet<>();
        for (INtfListener ntfListener : ntfListeners){
            if(listenerClass.isAssignableFrom(ntfListener.getClass())) {
                specifiedClassListeners.add((U) ntfListener);
            }
        }
        return specifiedClassListeners;
    }

    /**
     * Every Caster constructed in the process, so that lifting the global ban can drive each one's
     * suspended requests.
     */
    private static final Set<Caster<?>> casters = new LinkedHashSet<>();

    /**************************************************************/
    ////////////////////////////globalBan////////////////////////////
    /**************************************************************/
    protected static void disableReqGlobally(boolean disable){
        // Setting the ban affects only later req calls; requests already sent go on running.
        checkIsOnMainThread();
        // Setting the flag to the value it already has does nothing.
        if(reqGloballyDisabled == disable)
            return;
        KLog.rp(3, PromptUtils.globalBan(disable));
        reqGloballyDisabled = disable;
        // Lifting the ban re-drives the suspended requests of every registered Caster.
        if(!disable){
            for(Caster<?> caster : casters)
                caster.driveReqs();
        }
    }
    /**
     * Module-level version of the global ban; lifting it re-drives only this instance's requests.
     */
    protected void disableReq(boolean disable){
        checkIsOnMainThread();
        if(reqDisabled == disable)
            return;
        KLog.rp(3, PromptUtils.moduleBan(magicBook.name(), disable));
        reqDisabled = disable;
        if(!disable)
            driveReqs();
    }
    /**
     * Re-sends each suspended request whose bans no longer apply. For example, with the global ban
     * lifted but the module ban still on, a request without ignoreModuleBan stays suspended.
     */
    private void driveReqs(){
        for (Request<T> request : requests) {
            boolean valid = !(reqGloballyDisabled && !request.ignoreGlobalBan || reqDisabled && !request.ignoreModuleBan);
            if (valid && request.isSuspended()) {
                request.send(() -> {
                    if (request.isEnd())
                        dealWithAftermath(request);
                });
            }
        }
    }

}
