/*
 * Tracks whether an expected reply string has arrived, through the states IDLE, MATCHING and then
 * FINISHED, TIMEOUT or CANCELED. start() arms a delayed TIMEOUT message on a shared main-looper
 * handler. tryMatch() only tests a reply, and the caller then commits the hit with confirmMatch(),
 * which cancels the pending timeout. When a timeout message fires, the handler calls
 * dealWithTimeout(), which sets TIMEOUT and notifies the listener. Subclasses change the
 * completion rule: Greedy keeps matching and restarts its timer on each hit, and Unordered waits
 * for a group of child responses in any order, with an optional tail timeout.
 */
package com.dallalix.vconf.sdk.amulet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Base for one awaited reply; the static handler field is shared by every instance and subclass.
 */
abstract class Response {

    /**
     * 响应触发超时
     * */
    final static int TIMEOUT = 1;

    /**
     * 尾超时,某些应用场景下，
     * 收到了符合预期的响应并不算真正意义上的响应完成，某些响应可能需要等待更多的响应，
     * 这种情况下就需要在等待超时上启用此超时
     * */
    final static int TAIL_TIMEOUT = 2;


    final String name;
    /**
     * Expected reply, compared by exact string equality.
     */
    final String rsp;
    /**
     * Delay in milliseconds passed to sendMessageDelayed; zero or a negative value arms no
     * timeout.
     */
    final int timeout;
    State state;

    /**
     * For children of an Unordered, the Unordered constructor replaces this with the group's
     * listener.
     */
    TimeoutListener timeoutListener;

    Response(String name, String rsp, int timeout) {
        this.name = name;
        this.rsp = rsp;
        this.timeout = timeout;
        this.state = State.IDLE;
    }

    public String toString() {
        return String.format("%s(%s, complete=%s)", name, state, isComplete());
    }

    boolean isIdle(){
        return state == State.IDLE;
    }

    /**
     * 是否结束
     */
    boolean isEnd(){
        // Terminal states only; IDLE and MATCHING are not ended.
        return state == State.FINISHED || state == State.TIMEOUT || state == State.CANCELED;
    }

    boolean isComplete(){
        return state == State.FINISHED;
    }

    /**
     * 开始监听
     */
    void start(){
        // Only an IDLE response may start, so a response cannot be restarted after it ends.
        if(state != State.IDLE)
            throw new RuntimeException(
                    String.format("Response %s start failed: invalid state %s ", name, state));
        state = State.MATCHING;

        if(timeout > 0) {
            Message msg = Message.obtain();
            msg.what = TIMEOUT;
            // The message's obj is this response, so removeMessages(TIMEOUT, this) removes only
            // this response's timeout.
            msg.obj = this;
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    protected void dealWithTimeout(){
        state = State.TIMEOUT;
        if(timeoutListener != null)
            timeoutListener.onTimeout(this);
    }

    /**
     * 处于匹配中状态时尝试匹配
     * @return
     * 是否命中
     */
    boolean tryMatch(String rsp){
        // Returns false instead of throwing, so a reply can be offered to responses that are not
        // listening.
        if(state != State.MATCHING)
            return false;
        return this.rsp.equals(rsp);
    }

    /**
     * 命中确认
     */
    void confirmMatch(){
        if(state != State.MATCHING)
            throw new RuntimeException(
                    String.format("Response %s confirm match failed: invalid state %s", name, state));
        state = State.FINISHED;

        // Without this removal the pending message would later overwrite FINISHED with TIMEOUT and
        // fire the listener.
        handler.removeMessages(TIMEOUT, this);
    }

    /**
     * 主动取消监听
     */
    void cancel(){
        // No state check, so this also overwrites FINISHED or TIMEOUT.
        state = State.CANCELED;
        handler.removeMessages(TIMEOUT, this);
    }

    /**
     * 主动完成
     */
    void finish(){
        // Forces FINISHED whether or not anything matched.
        state = State.FINISHED;
        handler.removeMessages(TIMEOUT, this);
    }

    /**
     * A single handler on the main looper, so dealWithTimeout and the listeners always run on the
     * main thread; messages are told apart by what and by the Response in obj.
     */
    protected final static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMEOUT:
                    // Drops the other kind of pending timeout for the same response so it cannot
                    // time out twice.
                    handler.removeMessages(TAIL_TIMEOUT, msg.obj);
                    ((Response) msg.obj).dealWithTimeout();
                    break;
                case TAIL_TIMEOUT:
                    handler.removeMessages(TIMEOUT, msg.obj);
                    ((Response) msg.obj).dealWithTimeout();
                    break;
            }
        }
    };

    void setTimeoutListener(TimeoutListener listener) {
        this.timeoutListener = listener;
    }

    interface TimeoutListener{
        void onTimeout(Response response);
    }

    /**
     * 需应答一次且仅一次
     */
    static class Normal extends Response{

        /**
         * Matches once: after confirmMatch the state is FINISHED, so later tryMatch calls return
         * false.
         */
        Normal(String name, String rsp, int timeout) {
            super(name, rsp, timeout);
        }
    }

    /**
     * 需应答+不需应答
     */
    static final class Optional extends Normal{

        Optional(String name, String rsp,int timeout) {
            super(name, rsp, timeout);
        }

        @Override
        boolean isComplete() {
            // Counts as complete even when never matched, so an Unordered group does not wait for
            // it to be satisfied.
            return true;
        }
    }

    /**
     * n次(n >= 0)，取决于 {@link #confirmMatch()} 调用次数
     */
    static class Greedy extends Response{
        /**
         * Number of confirmed matches; it is the only thing that makes a Greedy complete.
         */
        int matchedCount;

        Greedy(String name, String rsp, int timeout) {
            super(name, rsp, timeout);
        }

        @Override
        void confirmMatch() {
            if(state != State.MATCHING)
                throw new RuntimeException(
                        String.format("Response %s confirm match failed: invalid state %s", name, state));

            // The state stays MATCHING and the timer is restarted, so the timeout measures silence
            // since the last hit. Example: with timeout 3000, hits at 1000 and 2500 move the
            // timeout to 5500.
            handler.removeMessages(Response.TIMEOUT, this);

            if(timeout > 0) {
                Message msg = Message.obtain();
                msg.what = TIMEOUT;
                msg.obj = this;
                handler.sendMessageDelayed(msg, timeout);
            }
            ++matchedCount;
        }

        @Override
        boolean isComplete() {
            // Complete after one hit even though the state still ends only by timeout, cancel or
            // finish.
            return matchedCount > 0;
        }

        @Override
        public String toString() {
            return String.format("%s(%s, complete=%s, matchedCount=%s)", name, state, isComplete(), matchedCount);
        }
    }

    /**
     * n次(n >= 0)，取决于 {@link #confirmMatch()}调用次数
     * 不同于{@link Greedy}, {@code isComplete()}始终为true
     */
    static class WeakGreedy extends Greedy{

        WeakGreedy(String name, String rsp, int timeout) {
            super(name, rsp, timeout);
        }

        @Override
        boolean isComplete() {
            // Complete even with zero matches.
            return true;
        }
    }

    static final class Unordered extends Response {

        List<Response> subResponses;
        /**
         * Set by tryMatch to the first child in list order that matches; confirmMatch reads it.
         */
        Response matched;

        int tailTimeout;

        Unordered(String name, int timeout, List<Response> responses, int tailTimeout){
            // No rsp of its own; tryMatch is overridden to ask the children.
            super(name, null, timeout);
            this.tailTimeout = tailTimeout;
            subResponses = responses;
            for (Response r: subResponses) {
                r.setTimeoutListener(subRspsTimeoutListener);
            }
        }

        void start(){
            if(state != State.IDLE)
                throw new RuntimeException(
                        String.format("Response %s start failed: invalid state %s", name, state));

            // The group's own timeout runs alongside any timeouts the children arm.
            if(timeout > 0) {
                Message msg = Message.obtain();
                msg.what = TIMEOUT;
                msg.obj = this;
                handler.sendMessageDelayed(msg, timeout);
            }

            state = State.MATCHING;
            // A child that is not IDLE throws here, after the group is already MATCHING.
            for (Response r: subResponses) {
                r.start();
            }
        }

        @Override
        boolean tryMatch(String rsp) {
            if(state != State.MATCHING)
                return false;
            // Reset first so that a failed try leaves no stale child from an earlier call.
            matched = null;
            for (Response r: subResponses) {
                if(r.tryMatch(rsp)){
                    matched = r;
                    break;
                }
            }
            return matched != null;
        }

        @Override
        void confirmMatch() {
            if(state != State.MATCHING)
                throw new RuntimeException(
                        String.format("Response %s confirm match failed: invalid state %s", name, state));
            // Relies on the preceding tryMatch having returned true; otherwise matched is null or
            // stale.
            matched.confirmMatch();

            /*判断是否所有的响应都完成了*/
            state = State.FINISHED;
            for (Response r: subResponses) {
                if(!r.isEnd()) {
                    state = State.MATCHING;
                    break;
                }
            }
            // FINISHED only if every child has ended; Greedy children stay MATCHING, so a group
            // that contains one cannot finish by matching alone.
            if(state == State.FINISHED){
                handler.removeMessages(TIMEOUT, this);
            }
            //全部完成，且有尾超时，启动尾超时
            else if(isComplete() && tailTimeout > 0){
                // Reached when every child is complete but some are still open. Each further hit
                // restarts the tail timer. Example: Normal A and Greedy B with tailTimeout 500:
                // confirming A arms nothing, confirming B arms 500 ms, and another B hit resets it
                // to 500 ms.
                handler.removeMessages(TAIL_TIMEOUT, this);
                Message msg = Message.obtain();
                msg.what = TAIL_TIMEOUT;
                msg.obj = this;
                handler.sendMessageDelayed(msg, tailTimeout);
            }
        }

        @Override
        boolean isComplete() {
            // True for an empty child list.
            boolean complete = true;
            for (Response response : subResponses) {
                if(!response.isComplete()) {
                    complete = false;
                    break;
                }
            }
            return complete;
        }

        @Override
        void cancel() {
            // Only open children are cancelled, so finished children keep FINISHED.
            for (Response r: subResponses) {
                if(!r.isEnd()){
                    r.cancel();
                }
            }
            state = State.CANCELED;

            handler.removeMessages(TAIL_TIMEOUT, this);
            handler.removeMessages(TIMEOUT, this);
        }

        @Override
        void finish() {
            for (Response r: subResponses) {
                if(!r.isEnd()){
                    r.finish();
                }
            }
            state = State.FINISHED;
            handler.removeMessages(TIMEOUT, this);
            handler.removeMessages(TAIL_TIMEOUT, this);
        }

        @Override
        protected void dealWithTimeout() {
            // Open children are cancelled rather than timed out, which removes their own timeouts
            // without calling their listener; only the group listener fires.
            for (Response r: subResponses) {
                if(!r.isEnd()) {
                    r.cancel();
                }
            }
            state = State.TIMEOUT;
            if(timeoutListener != null)
                timeoutListener.onTimeout(this);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (Response response: subResponses) {
                sb.append(response);
                sb.append("\n");
            }
            return String.format("%s(%s, complete=%s, subResponses=\n%s)", name, state, isComplete(), sb.toString());
        }

        /**
         * Any child's timeout ends the whole group; the group's pending messages are removed first
         * so it is not timed out again.
         */
        TimeoutListener subRspsTimeoutListener = rsp -> {
            handler.removeMessages(TIMEOUT, this);
            handler.removeMessages(TAIL_TIMEOUT, this);
            dealWithTimeout();
        };
    }

    enum State {
        IDLE,
        MATCHING,
        TIMEOUT,
        CANCELED,
        FINISHED,
    }
}
