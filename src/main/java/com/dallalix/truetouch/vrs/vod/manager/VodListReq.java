/*
 * Sends paged program-list queries to the on-demand library and pairs each answer with its caller.
 * req starts the query on a new thread, queues a record holding an id, a callback and a 5-second
 * timeout task, and returns the id. rsp gives each incoming list to the oldest queued record, so
 * answers must come back in request order. Responses and timeouts both run on the main looper and
 * share the queue.
 */
package com.dallalix.truetouch.vrs.vod.manager;

import android.os.Handler;
import android.os.Looper;

import com.dallalix.kdv.mt.mtapi.bean.TVodGetPrgsReq;
import com.dallalix.kdv.mt.mtapi.bean.TVodPrgBaseInfo;
import com.dallalix.kdv.mt.mtapi.manager.VodLibCtrl;
import com.dallalix.vconf.sdk.log.KLog;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

/**
 * 点播列表节目信息请求
 */
public class VodListReq {

    private static final int REQ_TIMEOUT = 5000;
    /** 点播每页节目上限 */
    private static final int VOD_COUNT_PER_PAGE = 8;

    private static class Bean<T> {
        private int reqId;
        private Callback<T> callback;
        private Runnable timeoutRunnable;
    }

    public interface Callback<T> {
        void onSuccess(T resp);
        default void onFailed(int errCode, Object obj) {};
        default void onTimeout() {};
    }

    private static final Handler taskHandler = new Handler(Looper.getMainLooper());

    private static int count = 0;

    /**
     * Outstanding requests in FIFO order; rsp always takes the head, so a record's position, not
     * its id, decides which caller gets a response.
     */
    private static final Queue<Bean<List<TVodPrgBaseInfo>>> queue = new ArrayDeque<>();

    public static int req(final int dirID, final int start, final String strKey, Callback<List<TVodPrgBaseInfo>> callback){
        Thread thread = new Thread(){
            @Override
            public void run() {
                VodLibCtrl.vodVrsGetPrgsInfoCmd(new TVodGetPrgsReq(dirID, VOD_COUNT_PER_PAGE, start, strKey, 2, 0, 0));
            }
        };
        thread.start();
        Bean<List<TVodPrgBaseInfo>> bean = new Bean<>();
        // Ids start at 1 and restart from 1 after shutdown resets the counter.
        bean.reqId = ++count;
        bean.callback = callback;
        bean.timeoutRunnable = () -> {
            Bean<List<TVodPrgBaseInfo>> head;
            // Cancelled records at the head have lost their own timeout task, so they are dropped
            // here first. Example: with queue [A cancelled, B], when B times out, A is polled, B
            // is removed, and B gets onTimeout.
            while ((head = queue.peek()) != null && head != bean && head.callback == null) {
                queue.poll();
            }
            // remove returns false when rsp has already consumed this record, so nothing is
            // reported.
            Bean<List<TVodPrgBaseInfo>> failed = queue.remove(bean) ? bean : null;
            if (failed == null) {
                KLog.p(4, "VodListReq timeout ||<---");
                return;
            }

            KLog.p(2, "VodListReq(%s) timeout %s<---", failed.reqId, failed.callback == null ? "|" : "");
            if (failed.callback != null) {
                failed.callback.onTimeout();
            }
        };
        taskHandler.postDelayed(bean.timeoutRunnable, REQ_TIMEOUT);
        KLog.p(2, "VodListReq(%s) req --->", bean.reqId);
        queue.offer(bean);
        return bean.reqId;
    }

    public static void rsp(List<TVodPrgBaseInfo> resp){
        taskHandler.post(() -> {
            // A cancelled head still consumes the response, silently, so the next request is not
            // handed an answer meant for an earlier one.
            Bean<List<TVodPrgBaseInfo>> success = queue.poll();
            if (success == null) {
                KLog.p(4, "VodListReq rsp ||<---");
                return;
            }

            KLog.p(2, "VodListReq(%s) rsp %s<---", success.reqId, success.callback == null ? "|" : "");
            if (success.callback != null) {
                taskHandler.removeCallbacks(success.timeoutRunnable);
                success.callback.onSuccess(resp);
            }
        });
    }

    /**
     * The callback is cleared rather than the record removed, so the record keeps its place and
     * absorbs its own late response.
     */
    public static void cancelReq(int reqId){
        KLog.p(2, "VodListReq(%s) cancelReq --->|", reqId);
        for (Bean<List<TVodPrgBaseInfo>> bean : queue) {
            if (bean.reqId == reqId) {
                taskHandler.removeCallbacks(bean.timeoutRunnable);
                bean.callback = null;
            }
        }
    }

    public static void shutdown(){
        KLog.p(2, "VodListReq shutdown --->||");
        taskHandler.removeCallbacksAndMessages(null);
        queue.clear();
        count = 0;
    }
}
