package com.dallalix.truetouch.vconf.webrtc;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager.Conferee;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager.Display;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager.TextDecoration;
import com.dallalix.vconf.sdk.webrtc.bean.BookConf;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfoDetail;
import java.util.ArrayList;
import java.util.List;

public class WebRtcSurfaceManager {
    TruetouchApplication application = TruetouchApplication.getApplication();
    /**
     * Listener lists are plain ArrayLists, so adds and removes go through the main looper and run
     * on one thread.
     */
    private Handler webRtcHandler = new Handler(Looper.getMainLooper());
    private int scene = 0;

    private @Nullable WebRtcConfInfo webRtcConfInfo;
    private @Nullable Conferee attentionConferee;
    /**
     * 当前全屏
     */
    private @Nullable Conferee fullScreenConferee;
    /**
     * 当前小画面
     */
    private @Nullable Conferee smallScreenConferee;
    private @Nullable Conferee lastTopPriorityConferee;

    private Display recShareDisplay;
    private boolean screenSharing;

    private List<OnWebRtcConfereesUpdateListener> onWebRtcConfereesUpdateListeners = new ArrayList<>();
    private List<OnWebRtcSelfIDListener> onWebRtcSelfIDListeners = new ArrayList<>();
    private List<OnWebRtcCloudRecordListener> onWebRtcCloudRecordListeners = new ArrayList<>();

    WebRtcManager webRtcManager = WebRtcManager.getInstance(application);
    List<OnWebRtcBookConfListener> onWebRtcBookConfListeners = new ArrayList<>();
    List<OnWebRtcSendShareListener> onWebRtcSendShareListeners = new ArrayList<>();
    private @Nullable OnWebRtcAttentionListener onWebRtcAttentionListener;
    private @Nullable OnWebRtcRecShareDisplayListener onWebRtcRecShareDisplayListener;
    private final List<OnWebRtcConfListener> onWebRtcConfListeners = new ArrayList<>();

    interface ConfSessionRListener extends IResultListener {
        @Override
        default LifecycleOwner getLifecycleOwner() {
            // Results built from this interface report the current conference session as their
            // lifecycle owner, so each callback is bound to that session rather than to the
            // caller.
            return WebRtcSurfaceManager.getInstance().confSession;
        }
    }

    public interface OnWebRtcSendShareListener {
        void onStartSuccessed();
        default void onStopSuccessed(){}
        default void onStartTimeOut(){}
        default void onStartFailed(){}
    }

    public void addOnWebRtcSendShareListener(OnWebRtcSendShareListener l) {
        KLog.tp("WebRtcTest", 1, "addOnWebRtcSendShareListener: " + l, new Object[0]);
        if (isMainThread()) {
            if (l != null) {
                onWebRtcSendShareListeners.add(l);
                // A listener added while sharing is already running gets onStartSuccessed at once,
                // so late subscribers do not miss the current state.
                if (screenSharing) {
                    l.onStartSuccessed();
                }
            }
        } else {
            // Off the main thread the add is posted, so the listener is not in the list yet when
            // this method returns.
            webRtcHandler.post(() -> {
                if (l != null) {
                    onWebRtcSendShareListeners.add(l);
                    if (screenSharing) {
                        l.onStartSuccessed();
                    }
                }
            });
        }
    }

    public void removeOnWebRtcSendShareListener(OnWebRtcSendShareListener l) {
        KLog.tp("WebRtcTest", 1, "removeOnWebRtcSendShareListener: " + l, new Object[0]);
        if (isMainThread()) {
            if (l != null) {
                onWebRtcSendShareListeners.remove(l);
            }
        } else {
            webRtcHandler.post(() -> {
                if (l != null) {
                    onWebRtcSendShareListeners.remove(l);
                }
            });
        }
    }

    public interface OnWebRtcCloudRecordListener {
        default void onPause() {}
        default void onStart(long time) {}
        default void onPause(long time) {}
        default void onUpdate(long time) {}
        default void onStop() {}
    }

    public void addOnWebRtcCloudRecordListener(OnWebRtcCloudRecordListener l) {
        KLog.tp("WebRtcTest", 2, "addOnWebRtcCloudRecordListener: " + l, new Object[0]);
        postToMainThread(() -> {
            if (l != null) {
                onWebRtcCloudRecordListeners.add(l);
            }
        });
    }

    public void releaseOnWebRtcCloudRecordListener(OnWebRtcCloudRecordListener l) {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcCloudRecordListener： " + l, new Object[0]);
        postToMainThread(() -> {
            if (l != null) {
                onWebRtcCloudRecordListeners.remove(l);
            }
        });
    }

    public interface OnWebRtcBookConfListener {
        default void onBookList(List<BookConf> bookConfList) {}
        default void onBook(BookConfInfoDetail bookConfInfoDetail) { }
        default void onMeetingList(List<BookConf> bookConfList) {}
        default void onFail(int reason) { }
    }

    public void addOnWebRtcBookConfListener(OnWebRtcBookConfListener l) {
        KLog.tp("WebRtcTest", 2, "setOnWebRtcBookConfListener: " + l, new Object[0]);
        postToMainThread(() -> {
            if (l != null) {
                onWebRtcBookConfListeners.add(l);
            }
        });
    }

    public void releaseOnWebRtcBookConfListener(OnWebRtcBookConfListener l) {
        KLog.tp("WebRtcTest", 2, "releaseOnWebRtcBookConfListener", new Object[0]);
        postToMainThread(() -> {
            if (l != null) {
                onWebRtcBookConfListeners.remove(l);
            }
        });
    }

    public interface OnWebRtcRecShareDisplayListener {
        void onReceiveShare(Display display);
    }

    private void setRecShareDisplay(final Conferee recShareConferee) {
        // A null conferee gives a null display, which listeners receive to stop showing the share.
        Display display = null;
        if (recShareConferee != null) {
            display = webRtcManager.createDisplay(Display.Type.FULLSCREEN);
            display.setConferee(recShareConferee);
        }
        recShareDisplay = display;
        if (onWebRtcRecShareDisplayListener != null) {
            onWebRtcRecShareDisplayListener.onReceiveShare(recShareDisplay);
        }
    }

    public interface OnWebRtcConfereesUpdateListener {
        default void onConfereesUpdate(List<Conferee> myConferees) { }
        default void onConfereesNotJoin() { }
        default void onConfereesCallFail(String e164) {}
        default void onConfereeJoin(Conferee conferee) { }
        default void onConfereeLeft(Conferee conferee) { }
        default void onConfereesWithViewersSize(int viewerSize) { }
        default void onConfereesWithApplyToSpeakSize(int applyToSpeakSize) { }
        default void onConfereeMuteStateChanged(Conferee conferee) { }
        default void updateTotalSize(int confereesSize) { }
    }

    public interface OnWebRtcConfListener {
        default void onCreate() { }
        default void onDestroy() { }
    }

    public void addOnWebRtcConfListener(OnWebRtcConfListener l) {
        KLog.tp("WebRtcTest", 1, "addOnWebRtcConfListener: " + l, new Object[0]);
        postToMainThread(() -> {
            if (l != null) {
                onWebRtcConfListeners.add(l);
                // A listener added during a running conference gets onCreate right away, as if it
                // had been there from the start.
                if (isConfing()) {
                    l.onCreate();
                }
            }
        });
    }

    public void removeOnWebRtcConfListener(OnWebRtcConfListener l) {
        KLog.tp("WebRtcTest", 1, "removeOnWebRtcConfListener: " + l, new Object[0]);
        if (isMainThread()) {
            if (l != null) {
                onWebRtcConfListeners.remove(l);
            }
        } else {
            webRtcHandler.post(() -> {
                if (l != null) {
                    onWebRtcConfListeners.remove(l);
                }
            });
        }
    }

    /**
     * @brief 添加显示logo
     */
    private void addDisplayLogo(Conferee conferee) {
        if (null == conferee) {
            return;
        }
        // A conferee that already has a text decoration under its own id is left alone, so
        // repeated calls do not stack labels.
        if (null != conferee.getTextDeco(conferee.getId())) {
            return;
        }
        if (conferee.isScenesCompositedConferee()) {        // 跳过多画面合成
            return;
        }
        // Rounds to the nearest integer: 8415 / 16.0 = 525.94, plus 0.5, truncated to 526.
        int marginLeft = (int) (8415 / 16.0F + 0.5F);

        String info = "";

        if (conferee.isVirtualAssStreamConferee()) {
            // The virtual assist stream label names the sharing terminal; if no sender is found,
            // it falls back to the stream's own name.
            Conferee sender = findAssStreamSender(true);
            if (null == sender) {
                info = getTerminalName(conferee);
            } else {
                info = application.getString(R.string.skywalker_logo_share,getTerminalName(sender));
            }
        }else{
            info = getTerminalName(conferee);
        }
        TextDecoration textDecoration =
                new TextDecoration(conferee.getId(),
                        info,
                        24,
                        0xFFFFFFFF,
                        935,
                        marginLeft,
                        conferee.isVirtualAssStreamConferee() ? 6 : 30,
                        8,
                        2,
                        Integer.MIN_VALUE,
                        true);
        // Portrait layout mirrors the landscape one, with a smaller offset for the assist stream
        // (9 vs 54, as 6 vs 30 above).
        textDecoration.setPortraitMetrics(36, 1080, 1920, conferee.isVirtualAssStreamConferee()? 9 : 54, 6, 2);
        textDecoration.setLabel(true);
        conferee.addText(textDecoration);
        KLog.tp("WebRtcTest", 2, "addDisplayLogo==" + conferee.getId() + "==" + VConferenceManager.mIsLogoVisible + " --> WebRtcSDK", new Object[0]);
        // Visibility follows the global logo flag at the moment of adding; later changes to the
        // flag are not applied here.
        conferee.setDecoEnable(conferee.getId(), VConferenceManager.mIsLogoVisible);
    }

    public Conferee findAssStreamSender(boolean excludeMyself) {
        return webRtcManager.findAssStreamSender(true);
    }

    /**
     * 依次取别名、邮箱名、E164号作为终端名称
     */
    public static String getTerminalName(Conferee conferee) {
        if (null == conferee) {
            return "";
        }
        // For the local terminal, alias and email come from this manager's fields, not from the
        // conferee object.
        String alias = conferee.isMyself() ? getInstance().alias : conferee.getAlias();
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        String email = conferee.isMyself() ? getInstance().email : conferee.getEmail();
        if (!TextUtils.isEmpty(email)) {
            // Only the part before the first '@' is used; an email without '@' is returned whole.
            return email.contains("@") ? email.substring(0, email.indexOf("@")) : email;
        }
        String e164 = conferee.getE164();
        if (!TextUtils.isEmpty(e164)) {
            return e164;
        }
        // Returns an empty string, never null, when alias, email and E164 are all empty.
        return "";
    }

    public void smallScreenConferee2Attention() {
        postToMainThread(() -> {
            // Scene 0 promotes the small view to full screen with attention; scenes 1, 3 and 4
            // swap the two views; any other scene does nothing.
            switch (scene) {
                case 0:
                    if (smallScreenConferee != null) {
                        setFullScreenAttentionConferee(smallScreenConferee);
                    }
                    break;
                case 1:
                case 3:
                case 4:
                    setFullSmallScreen(smallScreenConferee, fullScreenConferee);
                    break;
            }
        });
    }

    /**
     * @brief  设置全屏显示空间和主流会场
     */
    public void setFullScreenAttentionConferee(final Conferee conferee) {
        postToMainThread(() -> {
            // Switching needs both a full and a small view; with only one there is nothing to
            // swap.
            if (fullScreenConferee == null || smallScreenConferee == null) {
                return;
            }

            // Scene 2 never changes the full-screen conferee from here.
            if (scene == 2) {
                return;
            }

            // 空会场、本地会场
            if(null == conferee || conferee.isMyself()){
                return;
            }

            // Attention is cleared for the assist stream and in scenes 1, 3 and 4, but the display
            // is still refreshed.
            if (conferee.isVirtualAssStreamConferee()
                    || scene == 1
                    || scene == 3
                    || scene == 4) {
                setAttentionConferee(null); // 不能关注辅流会场和全屏辅流的滤掉
            } else {
                setAttentionConferee(conferee);
            }

            displayConfereesByScene(1);
        });
    }

    private void setAttentionConferee(Conferee conferee) {
        this.attentionConferee = conferee;
    }

    private void setScene(int scene){
        // Setting the same scene keeps attention; any real scene change always drops it.
        if (this.scene == scene) {
            return;
        }

        this.scene = scene;
        setAttentionConferee(null);
    }

    /**
     * @brief  带关注标记切换主流全屏视频会场
     */
    public void toggleFullScreenAttention() {
        postToMainThread(() -> {
            if (fullScreenConferee == null || smallScreenConferee == null) {
                if (onWebRtcAttentionListener != null) {
                    onWebRtcAttentionListener.onFullScreenAttention(false,false);
                }
                return;
            }
            // Identity comparison: tapping the same conferee again cancels attention.
            if(fullScreenConferee == attentionConferee){    // 取消关注
                setAttentionConferee(null);
                displayConfereesByScene(1);
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_no_attent_tip));
            }else{  // 带关注标记切换主流全屏视频会场
                // Attention can only be set in scene 0, on a remote, non-assist-stream conferee;
                // otherwise nothing happens and no toast is shown.
                if (!fullScreenConferee.isMyself()
                        && !fullScreenConferee.isVirtualAssStreamConferee()
                        && scene == 0) {
                    setAttentionConferee(fullScreenConferee);
                    if (onWebRtcAttentionListener != null) {
                        onWebRtcAttentionListener.onFullScreenAttention(true, true);
                    }
                    WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_attented_tip));
                }
            }
        });
    }

    private void showFullScreenAttention(){
        if (onWebRtcAttentionListener == null) {
            return;
        }
        if (fullScreenConferee == null || smallScreenConferee == null) {
            onWebRtcAttentionListener.onFullScreenAttention(false,false);
        }else {
            if (!fullScreenConferee.isMyself()
                    && !fullScreenConferee.isVirtualAssStreamConferee()
                    && scene == 0) {
                // The first flag shows the attention control; the second tells whether the current
                // full-screen conferee is the attended one.
                onWebRtcAttentionListener.onFullScreenAttention(true, fullScreenConferee == attentionConferee);
            } else {
                onWebRtcAttentionListener.onFullScreenAttention(false, false);
            }
        }
    }

    /**
     * @brief  获取终端速率
     */
    public int getTerminalBitrate(){
        KLog.tp("WebRtcTest", 2, "getTerminalBitrate==" + (webRtcConfInfo==null?"null":webRtcConfInfo.terminalBitrate) + " <-- WebRtcSDK", new Object[0]);
        // Returns -1 when no conference info is present.
        return webRtcConfInfo==null? -1 : webRtcConfInfo.terminalBitrate;
    }

    private void initConfAllDecorations(Context context, Conferee conferee){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and drops alpha, which halves the memory of these
        // decoration bitmaps.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // 音频入会装饰
        setAudioTerminalDecoration(conferee,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.skywalker_conf_audio_join, options),
                context.getResources().getColor(R.color.skywalker_black_1A));

        // 电话接入装饰
        setDialInConfereeDecoration(conferee,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.skywalker_conf_dial_join, options),
                context.getResources().getColor(R.color.skywalker_black_1A));

        // 发送辅流装饰
        setSendingAssStreamDecoration(conferee, BitmapFactory.decodeResource(context.getResources(),R.drawable.skywalker_share_down, options));

        // 通话中装饰
        setPhoningDecoration(conferee,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.skywalker_conf_phoning, options),
                context.getResources().getColor(R.color.skywalker_black_1A));

        // 异步获取头像
        PortraitIconAsyncTask.execute(conferee, bitmap -> {
            // 关闭摄像头装饰
            setCameraDisabledDecoration(conferee, bitmap,
                    TruetouchApplication.getContext().getResources().getColor(R.color.skywalker_black_1A));
        });
    }

    private static void setAudioTerminalDecoration(Conferee conferee, Bitmap src, int bkgColor){
        // All full-frame decorations are drawn at a fixed 1920x1080 with the given background
        // color.
        conferee.setAudioConfereeDecoration(src, 1920, 1080, bkgColor);
    }
    private static void setDialInConfereeDecoration(Conferee conferee, Bitmap src, int bkgColor){
        conferee.setDialInConfereeDecoration(src, 1920, 1080, bkgColor);
    }
    private static void setCameraDisabledDecoration(Conferee conferee, Bitmap src, int bkgColor){
        conferee.setCameraDisabledDecoration(src, 1920, 1080, bkgColor);
    }
    private static void setSendingAssStreamDecoration(Conferee conferee, Bitmap src){
        conferee.setSendingAssStreamDecoration(src);
    }
    private static void setRecvingAssStreamDecoration(Conferee conferee, Bitmap src, int bkgColor){
        conferee.setRecvingAssStreamDecoration(src, 1920, 1080, bkgColor);
    }
    private static void setPhoningDecoration(Conferee conferee, Bitmap src, int bkgColor){
        conferee.setPhoningDeco(src, 1920, 1080, bkgColor);
    }
    private static void setVoiceActivatedDecoration(int strokeWidth, int color){
        Conferee.setVoiceActivatedDecoration(strokeWidth, color);
    }

    /**
     * @return 判断当前应用是否WebRtc专业版
     */
    public static boolean isWebRtcPro() {
        return TruetouchApplication.getApplication().isWebRtcApp();
    }

    /**
     * @return 判断当前会议类型是否WebRtc会议
     */
    public static boolean isWebRtcConf() {
        // A WebRtc conference is taken to mean the app is the WebRtc build; no per-conference
        // check is made.
        return isWebRtcPro();
    }

    /**判断当前线程是否为主线程*/
    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void changePresenter(String e164, String userName){
        // Presenter changes always run on the main thread; off-thread calls are posted.
        if (isMainThread()) {
            changePresenterRaw(e164, userName);
        } else {
            webRtcHandler.post(() -> changePresenterRaw(e164, userName));
        }
    }

    private void changePresenterRaw(String e164, String userName){
        // Does nothing, with no message, unless the local terminal is the presenter.
        if (!selfIsPresenter()) {   //非主席无需转让
            return;
        }

        webRtcManager.changePresenter(e164, new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                displayConfereesByScene(2);  // 重新显示画面
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_transfer_manage_success));
                Conferee myself = webRtcManager.findMyself();
                // After a handover the local role changed, so self-ID listeners are told again.
                for (OnWebRtcSelfIDListener l : onWebRtcSelfIDListeners) {
                    onSelfIDNtf(myself, l);
                }
            }

            @Override
            public void onTimeout() {
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_transfer_manage_fail));
            }

            @Override
            public void onFailed(int errorCode, Object errorData) {
                // Only error code 120 shows a message; other failures stay silent.
                if(errorCode == 120){
                    WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_transfer_manage_no_conferee, userName));
                }
            }
        });
    }

    public void instructToQuitConf(Conferee conferee) {
        if (null == conferee) {
            return;
        }
        // Always posted, even from the main thread, so the kick-out runs after work already
        // queued.
        webRtcHandler.post(() -> webRtcManager.kickOut(conferee.getE164(), new ConfSessionRListener() {
            @Override
            public void onSuccess(Object data) {
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_we_said_goodbye, conferee.getAlias()));
            }

            @Override
            public void onTimeout() {
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_make_you_quit_failed));
            }

            @Override
            public void onFailed(int errorCode, Object errorData) {
                WebRtcToast.getInstance(application).centerShow(application.getString(R.string.skywalker_make_you_quit_failed));
            }
        }));
    }

    /**
     * 会议中有人退出会议、离线等
     */
    final void confereeLeftRefresh(Conferee conferee) {
        if (null == conferee) {
            return;
        }

        // References to the leaving conferee are cleared before redrawing, so the layout does not
        // pick it again.
        if (conferee == lastTopPriorityConferee) {
            lastTopPriorityConferee = null;
        }
        if (conferee == attentionConferee) {
            setAttentionConferee(null);
        }
        // The assist stream conferee leaving means sharing has ended.
        if (conferee.isVirtualAssStreamConferee()) {
            assStreamStop();
        }
        displayConfereesByScene(3);

        // 通知与会者离开
        for (OnWebRtcConfereesUpdateListener l : onWebRtcConfereesUpdateListeners) {
            // 超大型会议时，不通知与会者离开
            if (!webRtcConfInfo.isHyperscale()) {
                l.onConfereeLeft(conferee);
            }
        }
        pushConfereesUpdate();
        pushConfereesWithViewersSize();
    }

    public interface OnWebRtcAttentionListener{
        default void onFullScreenAttention(boolean show, boolean attention) { }
    }
    public interface OnWebRtcSelfIDListener{
        void onID(int selfId);
    }
}
