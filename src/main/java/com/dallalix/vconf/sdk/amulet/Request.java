/*
 * Represents one outgoing call and tracks the responses it expects. The constructor converts user
 * arguments into native ones using descriptors from magicBook, then builds parallel response
 * sequences, each with a cursor in nextRspCoordinate. send() arms a request-level timeout on the
 * shared main-looper handler and starts the leading responses. It then posts crystalBall.chant to
 * sendHandler and reports the outcome back on the main looper. tryConsume() matches incoming
 * scenes against each sequence's next expected responses and advances or drops cursors. State
 * moves from IDLE or SUSPENDED to WAITING, and then to FINISHED, CANCELED or TIMEOUT.
 */
package com.dallalix.vconf.sdk.amulet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.utils.json.Kson;
import com.dallalix.vconf.sdk.utils.lang.PrimitiveTypeHelper;
import com.dallalix.vconf.sdk.utils.lang.StringHelper;
import com.dallalix.vconf.sdk.utils.lang.ThrowableHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

class Request<T extends Enum<T>>{
    static final int TIMEOUT = 1;

    /**
     * One handler shared by all requests. Each TIMEOUT message carries its request as obj, so
     * removeMessages(TIMEOUT, this) drops only this request's pending timeout.
     */
    static final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMEOUT:
                    ((Request) msg.obj).dealWithTimeout(true);
                    break;
            }
        }
    };

    static int count = 0;

    final int sid;
    private final ICrystalBall crystalBall;
    private final IMagicBook magicBook;
    private final Class<T> enumT;
    final Session s;
    final String sn;
    final String reqId;
    final String ownerModule;
    final int delay;
    final Object[] paras;
    final IRspProcessor<T> rspProcessor;
    final String nativeMethodName;
    final String nativeMethodOwner;
    final Object[] nativeParas;
    final Class<?>[] nativeParaTypes;
    final int timeout;
    /**
     * Each inner list is an independent sequence of expected responses. nextRspCoordinate holds
     * one (sequence index, column) cursor per live sequence. The column is the next expected
     * response, and a column equal to the sequence size means that sequence is exhausted.
     */
    final List<List<Response>> rspSeqList;
    final List<Pair<Integer, Integer>> nextRspCoordinate;
    boolean ignoreGlobalBan;
    boolean ignoreModuleBan;
    State state;
    TimeoutListener timeoutListener;
    /**
     * The looper on which chant runs. Tasks are posted with this request as token so cancel() and
     * finish() can remove them.
     */
    private final Handler sendHandler;

    public Request(ICrystalBall crystalBall, IMagicBook magicBook, Class<T> enumT, Session session,
                   String sn, T reqId, int delay, Object[] paras, IRspProcessor<T> rspProcessor,
                   TimeoutListener timeoutListener, boolean ignoreGlobalBan, boolean ignoreModuleBan,
                   Handler sendHandler) {
        this.enumT = enumT;
        count ++;
        this.crystalBall = crystalBall;
        this.magicBook = magicBook;
        this.s = session;
        this.sid = session.id;
        this.sn = sn;
        this.reqId = reqId.name();
        this.ownerModule = magicBook.name();
        this.delay = delay;
        this.paras = paras;
        this.rspProcessor = rspProcessor;
        this.nativeMethodName = magicBook.nativeMethodName(this.reqId);
        this.nativeMethodOwner = magicBook.nativeMethodOwner(this.reqId);
        // Throws a RuntimeException on a count or type mismatch, so a malformed call fails at
        // construction, before anything is sent.
        this.nativeParas = convertUserPara2NativePara(this.reqId, paras);
        this.nativeParaTypes = magicBook.nativeParaClasses(this.reqId);
        // Converts the magicBook value to milliseconds, so 5 becomes 5000. The cast applies before
        // the multiplication. A value of zero or less disables the request-level timeout in
        // send().
        this.timeout = (int) (magicBook.timeout(this.reqId)) * 1000;
        this.rspSeqList = buildResponseSeqList(magicBook.rspSeqList(this.reqId));
        this.nextRspCoordinate = new ArrayList<>();
        // Every cursor starts at column 0. Each response shares rspTimeoutListener, so a timeout
        // on any single response times out the whole request.
        for (int i = 0; i < rspSeqList.size(); i++) {
            nextRspCoordinate.add(new Pair(i, 0));
            List<Response> seq = rspSeqList.get(i);
            for (Response rsp : seq) {
                rsp.setTimeoutListener(rspTimeoutListener);
            }
        }
        this.timeoutListener = timeoutListener;
        this.ignoreGlobalBan = ignoreGlobalBan;
        this.ignoreModuleBan = ignoreModuleBan;
        this.state = State.IDLE;
        this.sendHandler = sendHandler;
    }

    boolean isIdle(){
        return state == State.IDLE;
    }

    boolean isEnd(){
        return isFinished() || isTimeout() || isCanceled();
    }

    boolean isFinished(){
        return state == State.FINISHED;
    }

    boolean isTimeout(){
        return state == State.TIMEOUT;
    }

    boolean isCanceled(){
        return state == State.CANCELED;
    }

    boolean isSuspended(){
        return state == State.SUSPENDED;
    }

    /**
     * True only when every response from each cursor onward reports complete. With no sequences,
     * or with all cursors past their ends, it returns true.
     */
    boolean isComplete(){
        for (Pair<Integer, Integer> p : nextRspCoordinate) {
            List<Response> seq = rspSeqList.get(p.first);
            for (int i = p.second; i < seq.size(); i++) {
                if (!seq.get(i).isComplete()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only an IDLE request can be suspended; other states ignore the call. send() still accepts a
     * SUSPENDED request.
     */
    void suspend(){
        if (state == State.IDLE) {
            KLog.rp(2, PromptUtils.requestSuspended(this));
            state = State.SUSPENDED;
        }
    }

    /**
     * Works from any state. It removes the queued send task and the pending timeout, then cancels
     * the response at each cursor that has not already ended.
     */
    void cancel(){
        KLog.rp(2, PromptUtils.requestCanceled(this));
        state = State.CANCELED;
        sendHandler.removeCallbacksAndMessages(this);
        handler.removeMessages(TIMEOUT, this);
        cancelResponses();
    }

    /**
     * A cursor at or past the sequence size has no current response, so it is skipped.
     */
    private void cancelResponses(){
        for (Pair<Integer, Integer> p : nextRspCoordinate) {
            if (p.second >= rspSeqList.get(p.first).size())
                continue;
            Response rsp = rspSeqList.get(p.first).get(p.second);
            if (!rsp.isEnd()) {
                rsp.cancel();
            }
        }
    }

    /**
     * Mirrors cancel(), but ends the current responses with finish() and logs nothing.
     */
    void finish(){
        state = State.FINISHED;
        sendHandler.removeCallbacksAndMessages(this);
        handler.removeMessages(TIMEOUT, this);
        finishResponses();
    }

    private void finishResponses(){
        for (Pair<Integer, Integer> p : nextRspCoordinate) {
            if (p.second >= rspSeqList.get(p.first).size())
                continue;
            Response rsp = rspSeqList.get(p.first).get(p.second);
            if (!rsp.isEnd()) {
                rsp.finish();
            }
        }
    }

    /**
     * Collects the current expected response of each unexhausted sequence; dealWithTimeout uses it
     * for logging.
     */
    private List<Response> nexResponses(){
        List<Response> rspList = new ArrayList<>();
        for (Pair<Integer, Integer> p : nextRspCoordinate) {
            if (p.second >= rspSeqList.get(p.first).size())
                continue;
            rspList.add(rspSeqList.get(p.first).get(p.second));
        }
        return rspList;
    }

    private Response nexResponseAfter(Response rsp) {
        for (List<Response> seq : rspSeqList) {
            for (int i = 0; i < seq.size(); i++) {
                if (rsp == seq.get(i)) {
                    if (i + 1 < seq.size())
                        return seq.get(i + 1);
                    else
                        return null;
                }
            }
        }
        return null;
    }

    /**
     * Rejected unless IDLE or SUSPENDED. Because state becomes WAITING below, a second send() on
     * the same request is ignored.
     */
    void send(SentListener sentListener) {
        if (state != State.IDLE && state != State.SUSPENDED) {
            KLog.rp(4, "(%s, %s) invalid state %s", sn, reqId, state);
            return;
        }

        KLog.rp(2, PromptUtils.request(this));

        // The timeout is armed before chant is posted, so time spent queued on sendHandler counts
        // against it.
        if (timeout > 0) {
            Message message = Message.obtain();
            message.what = TIMEOUT;
            message.obj = this;
            handler.sendMessageDelayed(message, timeout);
        }

        state = State.WAITING;
        // Starts responses from each cursor onward and stops after the first one that is not
        // complete. Example: if the first response already counts as complete and the second does
        // not, both are started and the third waits.
        if (!nextRspCoordinate.isEmpty()) {
            for (Pair<Integer, Integer> p : nextRspCoordinate) {
                List<Response> seq = rspSeqList.get(p.first);
                for (int i = p.second; i < seq.size(); i++) {
                    Response rsp = seq.get(i);
                    rsp.start();
                    if (!rsp.isComplete())
                        break;
                }
            }
        }

        // Posted under this request as token, so finishing or cancelling it removes only its own send task.
        sendHandler.postAtTime(() -> {
            // Measures how long chant takes, for logging only.
            long st = System.currentTimeMillis();
            crystalBall.chant(Request.this);
            KLog.p("%s cost time: %sms", nativeMethodName, System.currentTimeMillis() - st);

            // Result handling is posted to the main looper so state checks run on the same thread
            // that delivers timeouts.
            handler.post(() -> {
                // If the request was cancelled while chant ran, sentListener still fires, but
                // onReqSent is skipped.
                if (state == State.CANCELED) {
                    KLog.p(3, "request(%s, %s) has canceled", sn, reqId);
                    sentListener.onSent();
                    return ;
                } else {
                    Object outputPara = null;
                    // The output slot holds the native object created in the constructor. Its
                    // toString text is parsed by Kson into the matching user class. An index
                    // outside the user classes means there is no output parameter.
                    int outputParaIndex = magicBook.outputParaIndex(reqId);
                    final Class<?>[] paraClasses = magicBook.userParaClasses(reqId);
                    if (outputParaIndex >= 0 && outputParaIndex < paraClasses.length) {
                        final String outputParaStr = nativeParas[outputParaIndex].toString();
                        outputPara = Kson.fromJson(outputParaStr, paraClasses[outputParaIndex]);
                    }
                    boolean hasResponse = !rspSeqList.isEmpty();
                    // With no expected responses, the request finishes as soon as it is sent and
                    // its timeout is removed. This happens only if it is still WAITING, so an
                    // earlier timeout is not overwritten.
                    if (state == State.WAITING && !hasResponse) {
                        state = State.FINISHED;
                        handler.removeMessages(TIMEOUT, this);
                    }
                    if (outputPara != null) {
                        KLog.rp(2, PromptUtils.outputParameter(this, Kson.toJson(outputPara)));
                    } else if (!hasResponse) {
                        KLog.rp(2, PromptUtils.noResponse(this));
                    }
                    if (rspProcessor != null)
                        rspProcessor.onReqSent(sid, sn, outputPara);
                    sentListener.onSent();
                    return;
                }
            });
        }, this, SystemClock.uptimeMillis());
    }

    /**
     * Returns false unless WAITING. magicBook maps the scene name to candidate response ids, and
     * the scene JSON is decoded into each id's class. A decode failure throws instead of skipping
     * that id.
     */
    boolean tryConsume(ICrystalBall.Scene scene){
        if (state != State.WAITING)
            return false;

        final String sceneName = scene.name;
        final String json = scene.content;
        Set<String> sceneRspSet = magicBook.rspSet(sceneName);
        if (sceneRspSet.isEmpty())
            return false;

        final boolean[] consumed = {false};
        for (String rspId : sceneRspSet) {
            Class<?> rspClass = magicBook.rspClass(rspId);
            if (rspClass == null) {
                KLog.p(4, "rspClass for %s is null", rspId);
                continue;
            }

            Object rsp;
            try {
                rsp = Kson.fromJson(json, rspClass);
            } catch (Exception e) {
                throw new RuntimeException(String.format("convert json to object failed, json=%s, class=%s",json,rspClass));
            }
            final Object finalRsp = rsp;

            // Scans each sequence from its cursor. A non-matching response that is already
            // complete can be stepped over, but the first incomplete non-match stops the scan.
            // Example: for [A, B] with cursor 0 and A complete, id B matches at (seq, 1).
            List<Pair<Integer, Integer>> matchList = new ArrayList<>();
            for (Pair<Integer, Integer> p : nextRspCoordinate) {
                List<Response> seq = rspSeqList.get(p.first);
                for (int col = p.second; col < seq.size(); col++) {
                    Response rspToMatch = seq.get(col);
                    boolean match = rspToMatch.tryMatch(rspId);
                    if (match) {
                        matchList.add(new Pair(p.first, col));
                        break;
                    } else {
                        if (!rspToMatch.isComplete())
                            break;
                    }
                }
            }
            if (matchList.isEmpty())
                continue;

            KLog.rp(2, PromptUtils.response(this, rspId, sceneName, Kson.toJson(finalRsp),
                    String.valueOf(scene.hashCode())));

            // Preset to true and passed as an array so onRsp can set consumed[0] to false to
            // reject the scene. In that case the next candidate id is tried.
            consumed[0] = true;
            if (rspProcessor != null) {
                // Enum.valueOf throws IllegalArgumentException if rspId is not a constant of
                // enumT.
                T t = Enum.valueOf(enumT, rspId);
                rspProcessor.onRsp(sid, sn, t, finalRsp, consumed);
            }

            if (!consumed[0])
                continue;

            // Rechecked because onRsp may have cancelled or otherwise ended the request.
            if (state == State.WAITING) {

                // In each matched sequence, responses stepped over between the cursor and the
                // match are finished, and the matched one gets confirmMatch().
                for (Pair<Integer, Integer> matchedRsp : matchList) {
                    for (Pair<Integer, Integer> coord : nextRspCoordinate) {
                        if (matchedRsp.first.equals(coord.first)) {
                            List<Response> seq = rspSeqList.get(matchedRsp.first);
                            for (int i = coord.second; i <= matchedRsp.second; i++) {
                                Response response = seq.get(i);
                                if (i == matchedRsp.second) {
                                    response.confirmMatch();
                                } else {
                                    response.finish();
                                }
                            }
                            break;
                        }
                    }
                }

                // Sequences that did not match are abandoned: their started, unended responses
                // from the cursor on are cancelled.
                for (Pair<Integer, Integer> coord : nextRspCoordinate) {
                    boolean matched = false;
                    for (Pair<Integer, Integer> matchedRsp : matchList) {
                        if (matchedRsp.first.equals(coord.first)) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched)
                        continue;
                    List<Response> seq = rspSeqList.get(coord.first);
                    for (int i = coord.second; i < seq.size(); i++) {
                        Response response = seq.get(i);
                        if (!response.isIdle() && !response.isEnd())
                            response.cancel();
                    }
                }

                // Cursors are rebuilt from matched sequences only, so unmatched sequences drop out
                // of later matching and out of isComplete().
                nextRspCoordinate.clear();
                boolean finish = false;
                for (Pair<Integer, Integer> matchedRsp : matchList) {
                    List<Response> seq = rspSeqList.get(matchedRsp.first);
                    Response matchedResponse = seq.get(matchedRsp.second);

                    int nextCol = matchedRsp.second + 1;
                    // A matched response that ended moves its cursor one column on and starts the
                    // next idle response. Example: sequence size 2 and match at column 1 gives
                    // nextCol 2, which equals the size, so the request finishes.
                    if (matchedResponse.isEnd()) {
                        nextRspCoordinate.add(new Pair(matchedRsp.first, nextCol));
                        if (nextCol < seq.size()) {
                            Response next = seq.get(nextCol);
                            if (next.isIdle())
                                next.start();
                        }
                        if (nextCol == seq.size())
                            finish = true;
                        continue;
                    }

                    // A matched response that is still open but complete lets later responses
                    // start early while each is complete. The cursor stays on the matched
                    // response, and nextCol is used only for starting.
                    if (matchedResponse.isComplete()) {
                        while (nextCol < seq.size()) {
                            Response next = seq.get(nextCol);
                            if (next.isIdle())
                                next.start();
                            if (next.isComplete()) {
                                nextCol++;
                            } else {
                                break;
                            }
                        }
                    }
                    nextRspCoordinate.add(new Pair(matchedRsp.first, matchedRsp.second));
                }

                if (finish) {
                    state = State.FINISHED;
                    handler.removeMessages(TIMEOUT, this);
                }

            }

            // Once an id has been consumed, no other candidate id is tried for this scene.
            break;
        }

        return consumed[0];
    }

    /**
     * A single response timing out removes the request-level timeout first, so dealWithTimeout
     * runs once, with isReqTimeout false.
     */
    Response.TimeoutListener rspTimeoutListener = new Response.TimeoutListener() {
        @Override
        public void onTimeout(Response response) {
            handler.removeMessages(TIMEOUT, Request.this);
            dealWithTimeout(false);
        }
    };

    /**
     * Called with true from the shared handler and with false from a response timeout. It marks
     * the request TIMEOUT and cancels its current responses before notifying rspProcessor and then
     * timeoutListener.
     */
    private void dealWithTimeout(boolean isReqTimeout) {
        state = State.TIMEOUT;
        cancelResponses();
        KLog.rp(2, PromptUtils.requestTimeout(Request.this, isReqTimeout, nexResponses().toString()));
        if (rspProcessor != null)
            rspProcessor.onTimeout(sid, sn);
        if (timeoutListener != null)
            timeoutListener.onTimeout(Request.this);
    }

    /**
     * A numeric entry sets the timeout of the entry after it, so ["3", "X"] yields X with timeout
     * 3; a failed parse leaves 0. Between an unordered-begin and an unordered-end marker,
     * responses are gathered into one Response.Unordered. That group takes the begin marker's
     * timeout and the end marker's own timeout; the markers themselves add no entry.
     */
    private List<List<Response>> buildResponseSeqList(List<List<String>> literalRspSeqList) {
        List<List<Response>> rspSeqList = new ArrayList<>();
        for (int i = 0; i < literalRspSeqList.size(); i++) {
            List<String> literalRspSeq =  literalRspSeqList.get(i);
            List<Response> rspSeq = new ArrayList<>();
            List<Response> unordered = null;
            int unorderedTimeout = 0;
            String unorderedKey = null;
            for (int j = 0; j < literalRspSeq.size(); j++) {
                int timeout = 0;
                String r = literalRspSeq.get(j);
                try {
                    timeout = Integer.parseInt(r);
                } catch (Exception ignore) {
                }
                if (timeout > 0) {
                    j++;
                    r = literalRspSeq.get(j);
                }
                Response rsp = null;
                if (magicBook.isGreedy(r)) {
                    rsp = new Response.Greedy(r, magicBook.desugar(r), timeout);
                } else if (magicBook.isWeakGreedy(r)) {
                    rsp = new Response.WeakGreedy(r, magicBook.desugar(r), timeout);
                } else if (magicBook.isOptional(r)) {
                    rsp = new Response.Optional(r, magicBook.desugar(r), timeout);
                } else if (magicBook.isUnorderedBegin(r)) {
                    // The column index is appended so that two unordered groups with the same
                    // marker text still get different keys.
                    unorderedKey = r + j;
                    unorderedTimeout = timeout;
                    unordered = new ArrayList<>();
                } else if (magicBook.isUnorderedEnd(r)) {
                    rsp = new Response.Unordered(unorderedKey, unorderedTimeout, unordered, timeout);
                    unordered = null;
                    unorderedKey = null;
                } else {
                    rsp = new Response.Normal(r, magicBook.desugar(r), timeout);
                }
                if (rsp != null) {
                    if (unordered != null)
                        unordered.add(rsp);
                    else
                        rspSeq.add(rsp);
                }
            }
            rspSeqList.add(rspSeq);
        }
        return rspSeqList;
    }

    /**
     * Callers omit the output parameter. Example: with 3 classes and output index 1, the caller
     * passes 2 values and a null is inserted at index 1 so positions line up. User and native
     * class arrays must have equal length.
     */
    private Object[] convertUserPara2NativePara(String reqId, Object[] userParas) {
        Class[] userParaClasses = magicBook.userParaClasses(reqId);
        Class[] nativeParaClasses = magicBook.nativeParaClasses(reqId);
        if (userParaClasses.length != nativeParaClasses.length)
            throw new RuntimeException(String.format("reqId %s: userParaClasses.length(%s) != " +
                            "nativeParaClasses.length(%s)",
                    reqId, userParaClasses.length, nativeParaClasses.length));

        int outputParaIndex = magicBook.outputParaIndex(reqId);
        boolean hasOutputPara = outputParaIndex >= 0 && outputParaIndex < userParaClasses.length;

        int userParaNum = hasOutputPara ? userParaClasses.length - 1 : userParaClasses.length;
        if (userParaNum != userParas.length) {
            throw new RuntimeException(String.format("reqId %s: invalid user para num, expect %s but got %s",
                    reqId, userParaNum, userParas.length));
        }

        if (hasOutputPara) {
            List<Object> paraList = new ArrayList<>();
            Collections.addAll(paraList, userParas);
            paraList.add(outputParaIndex, null);
            userParas = paraList.toArray();
        }

        // 检查参数类型
        for (int i = 0; i < userParaClasses.length; i++) {
            // The output slot holds the inserted null placeholder, so it is not type-checked.
            if (i == outputParaIndex)
                continue;
            Class pc = userParaClasses[i];
            Object para = userParas[i];
            // Null is allowed only for non-primitive user classes.
            if (para == null) {
                if (pc.isPrimitive())
                    throw new RuntimeException(String.format("invalid user para for %s, " +
                            "expect %s but got null", reqId, pc));
            } else {
                Class pt = userParas[i].getClass();

                // Accepts an exact class, a subtype, or the boxed wrapper of a primitive class;
                // anything else throws.
                if (pt != pc && !pc.isAssignableFrom(pt)) {
                    if (pc.isPrimitive() && pt == PrimitiveTypeHelper.getWrapperClass(pc)) {
                        // boxed value for a primitive parameter is accepted
                    } else {
                        throw new RuntimeException(String.format("invalid user para type for %s, " +
                                "expect %s but got %s", reqId, pc, pt));
                    }
                }
            }
        }

        // 填充native参数
        final Object[] nativeMethodParas = new Object[nativeParaClasses.length];
        for (int i = 0; i < nativeMethodParas.length; i++) {
            Object userPara = userParas[i];
            Class npc = nativeParaClasses[i];
            // The output slot gets a new instance from the no-arg constructor, made accessible
            // even if it is not public. Any reflection failure is logged and rethrown as a
            // RuntimeException.
            if (i == outputParaIndex) {
                try {
                    Constructor ctor = npc.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    nativeMethodParas[i] = ctor.newInstance();
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                    final String errMsg = String.format("try construct output para %s failed!", npc);
                    KLog.p(4, errMsg + "\n" + ThrowableHelper.toString(e));
                    throw new RuntimeException(errMsg);
                }
            } else {
                // A null user value becomes the primitive default, a string-compatible value built
                // from an empty string, or null.
                if (userPara == null) {
                    nativeMethodParas[i] = npc.isPrimitive() ?
                            PrimitiveTypeHelper.getDefaultValue(npc) :
                            StringHelper.isStringCompatible(npc) ?
                                    StringHelper.convert2CompatibleType(npc, "") : null;
                } else if (userPara.getClass() == npc || npc.isAssignableFrom(userPara.getClass())) {
                    nativeMethodParas[i] = userPara;
                } else if (StringHelper.isStringCompatible(npc)) {
                    if (StringHelper.isStringCompatible(userPara.getClass())) {
                        nativeMethodParas[i] = StringHelper.convert2CompatibleType(npc, userPara);
                    } else {
                        nativeMethodParas[i] = StringHelper.convert2CompatibleType(npc,
                                Kson.toJson(userPara));
                    }
                } else if (npc.isPrimitive()) {
                    if (userPara.getClass() == PrimitiveTypeHelper.getWrapperClass(npc)) {
                        nativeMethodParas[i] = userPara;
                    } else if (userPara.getClass().isEnum() && npc == int.class) {
                        nativeMethodParas[i] = Integer.valueOf(Kson.toJson(userPara));
                    } else {
                        throw new ClassCastException("trying to convert user para to native method para failed: "
                                + String.valueOf(userPara.getClass()) + " can not cast to " + npc);
                    }
                } else {
                    throw new ClassCastException("trying to convert user para to native method para failed: "
                            + String.valueOf(userPara.getClass()) + " can not cast to " + npc);
                }
            }
        }

        return nativeMethodParas;
    }

    /**
     * Called once the send attempt has been handled on the main looper, including when the request
     * was cancelled meanwhile.
     */
    interface SentListener {
        void onSent();
    }

    /**
     * Notified after rspProcessor when the request, or any one of its responses, times out.
     */
    interface TimeoutListener {
        void onTimeout(Request request);
    }

    /**
     * Lifecycle of a request. Only IDLE and SUSPENDED may send, WAITING is the only state that
     * consumes scenes, and CANCELED, TIMEOUT and FINISHED make isEnd() true.
     */
    enum State {
        IDLE,
        SUSPENDED,
        WAITING,
        CANCELED,
        TIMEOUT,
        FINISHED
    }

}
