/*
 * Hosts one conferee's WebRTC video view inside a FrameLayout, stacked under a gray cover, a
 * centered progress image and a name-and-microphone logo label. setContent stores the conferee.
 * Once the layout is attached, setDisplayProxy takes a display from the static pool shared by
 * every instance (or creates one), wraps it in a DisplayProxy and inserts it as child 0. Detaching
 * from the window, or clearing the conferee, detaches the display and offers it back to the pool.
 * The pool must first be opened with switchWebRtcDisplayPoll(true), otherwise no display is ever
 * bound. DisplayProxy watches for the first video frame and runs main-thread timers that decide
 * when the progress image and cover are hidden.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Iterables;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.modle.CustomOnTouchExpandListener;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 视频会议中与渲染可视化组件相关的容器封装
 * 封装 WebRtcManager.Display 实现，取消对WebRtcManager.Display的直接引用
 * 并提供Logo展示、展示优先级调整等功能封装
 */
public class VideoLayout extends FrameLayout {

    /**
     * Delay between attaching and running mR, which binds the display and refreshes the logo;
     * onDetachedFromWindow cancels it, so a quick attach and detach binds nothing.
     */
    private static final int SAFE_DELAY_MILLIS = 80;
    private static final int DETACHED_DELAY_MILLIS = 1000;
    /**
     * The display view is always inserted and removed at this child index, which keeps it beneath
     * the cover, progress and logo views added in the constructor; removeDisplayProxy relies on
     * the display being at this position whenever a proxy is held.
     */
    private static final int DISPLAY_INDEX = 0;
    /**
     * Main-looper handler shared by all instances; it only posts mR here.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Idle displays shared by every VideoLayout, reused in FIFO order; null means pooling is
     * switched off, so pollWebRtcDisplay yields nothing and recycled displays are cleared but not
     * kept.
     */
    private static Queue<WebRtcManager.Display> displayPoll;
    private String logTag;

    private View mVDisplayCover;
    private ImageView mIvProgress;
    private TextView mTvLogo;
    private DisplayProxy mDisplayProxy;
    /**
     * Display type, top flag, enable flag and visibility are remembered here so setDisplayProxy
     * can reapply them to whichever proxy is bound next.
     */
    private WebRtcManager.Display.Type mDisplayType;
    private WebRtcManager.Conferee mConferee;
    private boolean mOnTopOverOthers;
    /**
     * Starts false, so a display bound before any setEnable(true) call is disabled and has a
     * transparent surface holder.
     */
    private boolean mDisplayEnable;
    private int mDisplayVisibility;

    // 触摸事件处理融合
    private View.OnTouchListener mOnTouchListener;

    public VideoLayout(Context context) {
        this(context, null);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three overlay views must be created before the attributes are parsed, because the logo
     * gravity and margin setters read mTvLogo's layout params; their add order makes the logo the
     * topmost child.
     */
    public VideoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDisplayCoverView(context);
        initProgressView(context);
        initLogoView(context);

        // Parse attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoLayout);
        // The integer attribute is mapped by setDisplayType(int): 1 gives MAIN, 2 gives
        // FULLSCREEN, and 0 or any other value gives THUMBNAIL.
        setDisplayType(a.getInteger(R.styleable.VideoLayout_displayType, 0));
        // The default of -1 makes setLogoLayoutGravity return early, leaving the logo's gravity
        // unchanged.
        setLogoLayoutGravity(a.getInt(R.styleable.VideoLayout_logoGravity, -1));
        setLogoMargin(
                a.getDimensionPixelSize(R.styleable.VideoLayout_logoMarginStart, 0),
                a.getDimensionPixelSize(R.styleable.VideoLayout_logoMarginTop, 0),
                a.getDimensionPixelSize(R.styleable.VideoLayout_logoMarginEnd, 0),
                a.getDimensionPixelSize(R.styleable.VideoLayout_logoMarginBottom, 0)
        );
        a.recycle();

        // The visibility of the layout needs to be set to initialize here.
        setVisibility(getVisibility());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        KLog.p("conferee: " + (mConferee == null ? null : mConferee.getId()) + "==" + (mDisplayProxy == null ? null : mDisplayProxy.id()) + "==" + mDisplayEnable);
        // Binding is deferred because setDisplayProxy does nothing while the view is not attached;
        // mR retries it after SAFE_DELAY_MILLIS.
        HANDLER.postDelayed(mR, SAFE_DELAY_MILLIS);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass; setTouchListenerParamWithJudge only pushes new values when
        // the display view or the bounds have changed.
        setTouchListenerParamWithJudge();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KLog.p("conferee: " + (mConferee == null ? null : mConferee.getId()) + "==" + (mDisplayProxy == null ? null : mDisplayProxy.id()) + "==" + mDisplayEnable);
        // The pending bind is cancelled first. The display is then detached and offered back to
        // the pool, so a detached layout never holds a display, while mConferee is kept so a later
        // attach rebinds it through mR.
        HANDLER.removeCallbacks(mR);
        recycleWebRtcDisplay(removeDisplayProxy());
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        // Kept so the custom touch helpers can reach the listener; a CustomOnTouchExpandListener
        // immediately receives the current display view and bounds.
        mOnTouchListener = l;
        setTouchListenerParam();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        KLog.p("conferee: " + (mConferee == null ? null : mConferee.getId()) + "==" + (mDisplayProxy == null ? null : mDisplayProxy.id()) + "==" + visibility + "==" + mDisplayVisibility);
        // Recorded so setDisplayProxy can reapply it to a proxy bound later, as well as forwarded
        // to the current one.
        mDisplayVisibility = visibility;
        if (null != mDisplayProxy) {
            mDisplayProxy.setVisibility(visibility);
        }
    }

    /**
     * 显示对象的类型
     * 
     * @param type
     */
    public void setDisplayType(WebRtcManager.Display.Type type) {
        // Only affects the next bind; a display that is already bound keeps its type.
        mDisplayType = type;
    }

    /**
     * 设置logo布局的起始位置
     * 
     * @param layoutGravity
     */
    public void setLogoLayoutGravity(int layoutGravity) {
        if (layoutGravity < 0) {
            return;
        }
        ViewGroup.LayoutParams lps = mTvLogo.getLayoutParams();
        // Only FrameLayout.LayoutParams carry a gravity; params of any other kind are left as they
        // are.
        if (lps instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams flLps = (FrameLayout.LayoutParams) lps;
            flLps.gravity = layoutGravity;
            // The params are set again so the logo is laid out anew with the changed gravity.
            mTvLogo.setLayoutParams(lps);
        }
    }

    /**
     * 设置logo的位置边距
     * 
     * @param start
     * @param top
     * @param end
     * @param bottom 
     */
    public void setLogoMargin(int start, int top, int end, int bottom) {
        ViewGroup.LayoutParams lps = mTvLogo.getLayoutParams();
        if (lps instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flLps = (FrameLayout.LayoutParams) lps;
            flLps.setMarginStart(start);
            flLps.topMargin = top;
            flLps.setMarginEnd(end);
            flLps.bottomMargin = bottom;
            mTvLogo.setLayoutParams(lps);
        }
    }

    /**
     * 设置内容
     * 1. 如果新旧内容的会场是同一个，无额外操作
     * 2. 如果新内容的会场为空，则需要解绑旧内容的displayProxy与会场关系
     * 3. 其它情况，获取新内容会场的displayProxy并与之绑定
     * 
     * @param conferee
     */
    public void setContent(WebRtcManager.Conferee conferee) {
        // Compares identity: a different Conferee object with the same id still causes a rebind.
        if (mConferee == conferee){
            return;
        }
        mConferee = conferee;
        // A null conferee releases the current display at once; a non-null one is bound now if
        // attached, or later by mR when the layout is attached.
        setDisplayProxy();
        updateLogo();
    }

    /**
     * 接收指定“会场-display”的内容
     * 接收后将指定布局的内容置空
     *
     * @param layout
     */
    public void moveContentFrom(VideoLayout layout){
        // Moving from itself would detach and then clear its own content, so it returns early.
        if (this == layout){
            return;
        }
        mConferee = layout.mConferee;
        layout.mConferee = null;
        // The source's proxy keeps its conferee and timers; setDisplayProxy first recycles this
        // layout's own display. This path binds even when this layout is not attached.
        setDisplayProxy(layout.removeDisplayProxy());
        updateLogo();
        // The source now has a null conferee, so its logo is hidden.
        layout.updateLogo();
    }

    /**
     * 内容互换
     *
     * @param layout
     */
    public void swapContent(VideoLayout layout) {
        WebRtcManager.Conferee temp = mConferee;
        mConferee = layout.mConferee;
        layout.mConferee = temp;
        // Both proxies are detached before either is rebound, so the recycle step inside
        // setDisplayProxy finds nothing and neither display returns to the pool.
        DisplayProxy proxy = removeDisplayProxy();
        setDisplayProxy(layout.removeDisplayProxy());
        layout.setDisplayProxy(proxy);
        updateLogo();
        layout.updateLogo();
    }

    /**
     * 设置长按监听
     * 
     * @param l 
     */
    public void setOnLongClickListener(final OnLongClickListener l) {
        // Wraps the conferee-aware listener in View's listener; the conferee is read when the
        // click happens, and the event is reported as consumed even when l is null.
        setOnLongClickListener(v -> {
            if (l != null) {
                l.onLongClick(mConferee);
            }
            return true;
        });
    }

    /**
     * 设置是否固定最顶层显示
     *
     * @param bOnTop
     */
    public void setOnTopOverOthers(boolean bOnTop) {
        mOnTopOverOthers = bOnTop;
        // Only a true value is forwarded to the current display; the stored flag is reapplied to
        // each proxy in setDisplayProxy.
        if (mDisplayProxy != null && bOnTop){
            mDisplayProxy.setOnTopOverOtherDisplays(bOnTop);
        }
    }

    /**
     * 听声显示
     *
     * @param statistics
     */
    public void onStatisticsUpdate(Statistics statistics) {
        // For no conferee or a muted one, the logo icon is left as it is.
        if (mConferee != null && !mConferee.isMuted()) {
            // Takes the first non-null entry whose confereeId equals the bound conferee's id, or
            // null when there is none.
            Statistics.ConfereeRelated confereeRelated = Iterables.find(statistics.confereeRelated, r -> r != null && r.confereeId.equals(mConferee.getId()), null);
            if (confereeRelated != null && confereeRelated.audioInfo != null) {
                Statistics.AudioInfo audioInfo = confereeRelated.audioInfo;
                Drawable drawable = getResources().getDrawable(R.drawable.skywalker_logo_recording_drawable);
                mTvLogo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // The drawable is loaded fresh on each update and its level grows with audioLevel
                // from a base of 3500; for example, an audioLevel of 10 gives 3500 + 540 = 4040.
                drawable.setLevel(3500 + audioInfo.audioLevel * 54);
            }
        }
    }

    /**
     * 会场静音状态变化时更新logo图标
     *
     * @param conferee
     */
    public void onConfereeMuteStateChanged(WebRtcManager.Conferee conferee) {
        // Reacts only when the identical conferee object is bound here; it switches between the
        // muted and unmuted icons.
        if (mConferee == conferee) {
            mTvLogo.setCompoundDrawablesWithIntrinsicBounds(mConferee.isMuted() ?
                            R.drawable.skywalker_logo_record_off : R.drawable.skywalker_logo_record_on, 0, 0, 0);
        }
    }

    public void setEnable(boolean enable) {
        KLog.p("conferee: " + (mConferee == null ? null : mConferee.getId()) + "==" + (mDisplayProxy == null ? null : mDisplayProxy.id()) + "==" + enable + "==" + mDisplayEnable);
        // Remembered for future binds; a disabled display gets a transparent surface holder and an
        // enabled one an opaque holder.
        mDisplayEnable = enable;
        if (null != mDisplayProxy) {
            mDisplayProxy.setEnable(enable);
            mDisplayProxy.setHolderFormat(!enable);
        }
    }

    private void initDisplayCoverView(Context context) {
        // A full-size gray cover that stays visible until a first frame has been shown, and again
        // whenever the display is removed or its conferee changes.
        mVDisplayCover = new View(context);
        mVDisplayCover.setClickable(false);
        mVDisplayCover.setFocusable(false);
        mVDisplayCover.setBackgroundColor(getResources().getColor(R.color.skywalker_gray_24));
        setDisplayCoverVisible(true);
        // The -1 values stand for MATCH_PARENT in both width and height.
        addView(mVDisplayCover, -1, -1);
    }

    private void setDisplayCoverVisible(boolean visible) {
        mVDisplayCover.setVisibility(visible ? VISIBLE : GONE);
    }

    private void initProgressView(Context context) {
        mIvProgress = new ImageView(context);
        mIvProgress.setContentDescription(null);
        mIvProgress.setClickable(false);
        mIvProgress.setFocusable(false);
        mIvProgress.setVisibility(GONE);
        // Wrap-content and centered; it stays hidden until setProgressVisible(true).
        addView(mIvProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void setProgressVisible(boolean visible) {
        if (visible) {
            ViewGroup.LayoutParams ivLps = mIvProgress.getLayoutParams();
            // The static picture is scaled by the layout's shorter side relative to 1080. For
            // example, a 1920x540 layout gives 0.5, and a 400x300 bitmap becomes 200x150, rounded
            // by the +0.5. The bitmap is decoded only to measure it, and an unmeasured layout of
            // size 0 gives size 0.
            if (mConferee != null && mConferee.isVirtualAssStreamConferee()) {
                //1080 是材质的尺寸
                float value = 1.0f * Math.min(getWidth(), getHeight()) / 1080;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.skywalker_rec_dual_static_pic,options);
                ivLps.width = (int)(bitmap.getWidth() * value + 0.5f);
                ivLps.height = (int)(bitmap.getHeight() * value + 0.5f);
                mIvProgress.setLayoutParams(ivLps);
                mIvProgress.setImageResource(R.drawable.skywalker_rec_dual_static_pic);
            } else {
                // Any other conferee gets the loading image at its own size, with its animation
                // started when it is an AnimationDrawable.
                ivLps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ivLps.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mIvProgress.setLayoutParams(ivLps);
                mIvProgress.setImageResource(R.drawable.skywalker_loading);
                Drawable d = mIvProgress.getDrawable();
                if (d instanceof AnimationDrawable){
                    ((AnimationDrawable)d).start();
                }
            }
        }
        mIvProgress.setVisibility(visible ? VISIBLE : GONE);
    }

    private void initLogoView(Context context) {
        // A single-line, end-ellipsized label with its icon on the left; it stays hidden until
        // updateLogo finds a conferee to show.
        mTvLogo = new TextView(context);
        mTvLogo.setIncludeFontPadding(false);
        mTvLogo.setSingleLine();
        mTvLogo.setEllipsize(TextUtils.TruncateAt.END);
        mTvLogo.setBackgroundColor(getResources().getColor(R.color.skywalker_black_00_50));
        mTvLogo.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.skywalker_4dp));
        mTvLogo.setGravity(Gravity.CENTER_VERTICAL);
        mTvLogo.setPadding(getResources().getDimensionPixelSize(R.dimen.skywalker_3dp),
                getResources().getDimensionPixelSize(R.dimen.skywalker_2_5dp),
                getResources().getDimensionPixelSize(R.dimen.skywalker_4dp),
                getResources().getDimensionPixelSize(R.dimen.skywalker_2dp));
        mTvLogo.setTextColor(getResources().getColor(R.color.skywalker_white_E5));
        // With no unit argument, the size is taken as 12 sp.
        mTvLogo.setTextSize(12);
        mTvLogo.setVisibility(GONE);
        addView(mTvLogo, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 根据属性值设置display的类型
     *
     * @param type
     */
    private void setDisplayType(int type) {
        // Maps the styleable integer to a display type; see the constructor for the mapping.
        switch (type) {
            case 1:
                setDisplayType(WebRtcManager.Display.Type.MAIN);
                break;
            case 2:
                setDisplayType(WebRtcManager.Display.Type.FULLSCREEN);
                break;
            default:
                setDisplayType(WebRtcManager.Display.Type.THUMBNAIL);
        }
    }

    /**
     * 获取与会场进行绑定
     */
    private void setDisplayProxy() {
        // With no conferee, the display is released even while detached.
        if (mConferee == null) {
            recycleWebRtcDisplay(removeDisplayProxy());
            return;
        }

        // While detached, only mConferee is stored; mR binds it after attach.
        if (!isAttachedToWindow()) {
            return;
        }

        KLog.p("conferee: " + (mConferee == null ? null : mConferee.getId()) + "==" + (mDisplayProxy == null ? null : mDisplayProxy.id()) + "==" + mDisplayEnable);
        // When no proxy is held, setConferee runs before the proxy is bound, so the five-second
        // timeout is already pending and setVideoLayout shows the progress image and cover.
        if (mDisplayProxy == null) {
            DisplayProxy displayProxy = pollWebRtcDisplay(mDisplayType);
            // The proxy is null when pooling is off or creation failed; the layout then keeps its
            // cover and shows no video.
            if (displayProxy != null) {
                displayProxy.setConferee(mConferee);
            }
            setDisplayProxy(displayProxy);
        } else {
            // The held display is reused; its conferee is swapped and the touch helper is told to
            // restore its state.
            mDisplayProxy.setConferee(mConferee);
            setTouchListenerRestore();
        }
    }

    /**
     * 设置 DisplayProxy
     *
     * @param displayProxy
     */
    private void setDisplayProxy(DisplayProxy displayProxy) {
        // Any display already held is recycled before the new one is adopted, so a layout holds at
        // most one display.
        recycleWebRtcDisplay(removeDisplayProxy());
        mDisplayProxy = displayProxy;
        if (null != mDisplayProxy) {
            mDisplayProxy.setVideoLayout(this);

            mDisplayProxy.setType(mDisplayType);
            // Inserted beneath the overlays; addView gives the child FrameLayout params, which
            // setCenter's cast needs.
            addView(mDisplayProxy.mDisplay, DISPLAY_INDEX);
            setCenter(mDisplayProxy.mDisplay);
            // Reapplies the remembered top flag, enable flag and visibility to the new display;
            // the setVisibility call also reapplies it to this layout.
            setOnTopOverOthers(mOnTopOverOthers);
            setEnable(mDisplayEnable);
            setVisibility(mDisplayVisibility);
        }
    }

    private DisplayProxy removeDisplayProxy() {
        // Resets the overlays to progress hidden and cover shown. The detached proxy is handed to
        // the caller, which must either recycle it or bind it elsewhere.
        setProgressVisible(false);
        setDisplayCoverVisible(true);
        DisplayProxy displayProxy = mDisplayProxy;
        if (displayProxy != null) {
            removeViewAt(DISPLAY_INDEX);
            displayProxy.setVideoLayout(null);
            mDisplayProxy = null;
        }
        return displayProxy;
    }

    /**
     * 位置或显示对象变化时更新触摸监听参数
     */
    private void setTouchListenerParamWithJudge() {
        // Only the custom expand listener needs the operated view and bounds; other listeners are
        // ignored.
        if (!(mOnTouchListener instanceof CustomOnTouchExpandListener))
            return;
        CustomOnTouchExpandListener.LtrbPos pos = new CustomOnTouchExpandListener.LtrbPos(getLeft(), getTop(), getRight(), getBottom());
        // Skips the update when the listener already holds the same display view, or null when no
        // proxy is bound, together with equal bounds.
        if (mDisplayProxy == null?(((CustomOnTouchExpandListener)mOnTouchListener).getOperView() == null && pos.equals(((CustomOnTouchExpandListener)mOnTouchListener).getBoundary())):(mDisplayProxy.mDisplay == ((CustomOnTouchExpandListener)mOnTouchListener).getOperView() && pos.equals(((CustomOnTouchExpandListener)mOnTouchListener).getBoundary())))
            return;
        ((CustomOnTouchExpandListener) mOnTouchListener).setOperView(mDisplayProxy == null ? null : mDisplayProxy.mDisplay, pos);
    }

    private void setTouchListenerParam() {
        if (!(mOnTouchListener instanceof CustomOnTouchExpandListener))
            return;
        ((CustomOnTouchExpandListener) mOnTouchListener).setOperView(mDisplayProxy == null ? null : mDisplayProxy.mDisplay, new CustomOnTouchExpandListener.LtrbPos(getLeft(), getTop(), getRight(), getBottom()));
    }

    private void setTouchListenerRestore() {
        if (!(mOnTouchListener instanceof CustomOnTouchExpandListener))
            return;
        ((CustomOnTouchExpandListener) mOnTouchListener).restore();
    }

    private void updateLogo() {
        // Hidden when there is no conferee or the conferee is a composited scene.
        if (mConferee == null || mConferee.isScenesCompositedConferee()) {
            mTvLogo.setVisibility(GONE);
        } else {
            WebRtcSurfaceManager manager = WebRtcSurfaceManager.getInstance();
            String text;
            int drawableResId;
            if (mConferee.isVirtualAssStreamConferee()) {
                drawableResId = R.drawable.skywalker_logo_assstream;

                // When a sender is found, the text is the share string carrying the sender's name;
                // otherwise it is the conferee's own terminal name.
                WebRtcManager.Conferee sender = manager.findAssStreamSender(true);
                text = sender == null ? WebRtcSurfaceManager.getTerminalName(mConferee) : getResources().getString(R.string.skywalker_logo_share, WebRtcSurfaceManager.getTerminalName(sender));
            } else {
                text = WebRtcSurfaceManager.getTerminalName(mConferee);
                // Regular conferees show their name with the muted or unmuted icon.
                drawableResId = mConferee.isMuted() ? R.drawable.skywalker_logo_record_off : R.drawable.skywalker_logo_record_on;
            }

            mTvLogo.setText(text);
            mTvLogo.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
            mTvLogo.setVisibility(VISIBLE);
        }
    }
    
    private static void setCenter(View view){
        // The cast assumes the view was added to this FrameLayout.
        FrameLayout.LayoutParams displayLps = (LayoutParams) view.getLayoutParams();
        displayLps.gravity = Gravity.CENTER;
        view.setLayoutParams(displayLps);
    }

    // display开关
    public static void switchWebRtcDisplayPoll(boolean open){
        // Opening creates an empty pool once, and repeat calls keep the pool already open. Closing
        // releases every display through the manager and drops the pool, so displays recycled
        // later are cleared but discarded.
        if (open) {
            if (displayPoll == null) {
                displayPoll = new LinkedList<>();
            }
        } else {
            if (displayPoll != null) {
                WebRtcSurfaceManager.getInstance().releaseAllDisplay();
                displayPoll.clear();
                displayPoll = null;
            }
        }
    }

    // 返回的display为有效的或新创建的。有效意味着在 displayPoll 中存在
    private static DisplayProxy pollWebRtcDisplay(WebRtcManager.Display.Type displayType) {
        if (displayPoll == null) {
            return null;
        }

        // A pooled display is reused and retyped; only when the pool is empty is a new one
        // requested.
        WebRtcManager.Display display = displayPoll.poll();
        if (display == null) {
            display = WebRtcSurfaceManager.getInstance().createDisplay(null, displayType);
            if (null == display) {
                return null;
            }
        } else {
            display.setType(displayType);
        }

        // Each call builds a fresh proxy, which registers its own first-frame listener.
        return new DisplayProxy(display);
    }

    // 回收显示对象
    private static void recycleWebRtcDisplay(DisplayProxy displayProxy) {
        if (displayProxy == null) {
            return;
        }
        // Clearing detaches the listener, cancels both timers and clears the display's content
        // before it is pooled.
        displayProxy.clear();
        if (displayPoll != null) {
            displayPoll.offer(displayProxy.mDisplay);
        }
    }

    /**
     * 监听渲染对象
     */
    private static class DisplayProxy {

        /**
         * Main-looper handler for the progress timeout and the delayed reveal.
         */
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());
        /**
         * How long the progress image stays up while no first frame arrives.
         */
        private static final int PROGRESS_TIMEOUT_MILLIS = 5 * 1000;
        /**
         * How long the cover stays after the first frame before it is hidden.
         */
        private static final int DISPLAY_VISIBLE_DELAY_MILLIS = 500;

        private final WebRtcManager.Display mDisplay;
        /**
         * The layout currently showing this display; it is null while the display is unbound or
         * pooled, and every callback checks it before touching the overlays.
         */
        private VideoLayout mVl;
        private Runnable mRProgressTimeout;
        private Runnable mRDisplayVisible;
        /**
         * True once a first frame arrived for the current conferee; it is reset when the conferee
         * changes and when the timeout fires.
         */
        private boolean mFrameComed;
        private WebRtcManager.Display.Listener mListener;

        private DisplayProxy(WebRtcManager.Display d) {
            mDisplay = d;
            addDisplayListener();
        }

        private void clear() {
            mVl = null;
            removeDisplayListener();
            removeProgressTimeoutRunnable();
            removeDisplayVisibleRunnable();
            mDisplay.clear();
        }

        /**
         * Syncs the new layout's overlays to this proxy's state. Progress shows while either timer
         * is pending, and the cover also shows until a frame has arrived. For example, a frame
         * that came over 500 ms ago hides both, while a timeout with no frame hides only the
         * progress image.
         */
        private void setVideoLayout(VideoLayout videoLayout) {
            mVl = videoLayout;
            if (mVl != null) {
                mVl.setProgressVisible(mRProgressTimeout != null || mRDisplayVisible != null);
                mVl.setDisplayCoverVisible(mRProgressTimeout != null || mRDisplayVisible != null || !mFrameComed);
            }
        }

        private String id() {
            return mDisplay.id();
        }

        private void setOnTopOverOtherDisplays(boolean bOnTop) {
            mDisplay.setOnTopOverOtherDisplays(bOnTop);
        }

        private void setHolderFormat(boolean transparent){
            // Disabled displays get a transparent holder and enabled ones an opaque holder; see
            // setEnable in the layout.
            mDisplay.getHolder().setFormat(transparent ? PixelFormat.TRANSPARENT : PixelFormat.OPAQUE);
        }

        private void setEnable(boolean enable) {
            mDisplay.setEnable(enable);
        }

        private void setVisibility(int visibility) {
            mDisplay.setVisibility(visibility);
        }

        private void setConferee(WebRtcManager.Conferee conferee) {
            // Returns early for the same conferee, so its running timers and frame flag are kept.
            if (conferee == mDisplay.getConferee()) {
                return;
            }
            mFrameComed = false;
            removeDisplayVisibleRunnable();
            removeProgressTimeoutRunnable();
            if (conferee != null) {
                // Only a real conferee starts the timeout; a null one leaves both timers
                // cancelled.
                addProgressTimeoutRunnable();
            }
            if (mVl != null) {
                mVl.setProgressVisible(conferee != null);
                mVl.setDisplayCoverVisible(true);
            }
            mDisplay.setConferee(conferee);
        }

        private void setType(WebRtcManager.Display.Type type) {
            mDisplay.setType(type);
        }

        // 检测视频首帧到来并在首帧到来后取消隐藏展示掩护（切换会场的时候封面需要展示出来）
        private void addDisplayListener() {
            // On the first frame, the timeout is cancelled and the cover is hidden only after
            // DISPLAY_VISIBLE_DELAY_MILLIS.
            mListener = () -> {
                KLog.p("Display " + mDisplay.id() + " (conferee " + (mDisplay.getConferee() == null ? null : mDisplay.getConferee().getId()) + ") first frame has arrived");
                mFrameComed = true;

                //唤醒显示延迟操作
                removeProgressTimeoutRunnable();
                addDisplayVisibleRunnable();
            };
            mDisplay.addListener(mListener);
        }

        private void removeDisplayListener() {
            if (mListener != null) {
                mDisplay.delListener(mListener);
                mListener = null;
            }
        }

        // 超时后如果仍未收到视频首帧则隐藏加载进度
        private void addProgressTimeoutRunnable() {
            // After five seconds without a frame, the progress image is hidden but the cover
            // stays, because mFrameComed is false.
            mRProgressTimeout = () -> {
                mRProgressTimeout = null;
                mFrameComed = false;
                if (mVl != null){
                    mVl.setProgressVisible(false);
                }
            };
            HANDLER.postDelayed(mRProgressTimeout, PROGRESS_TIMEOUT_MILLIS);
        }

        private void removeProgressTimeoutRunnable() {
            if (mRProgressTimeout != null) {
                HANDLER.removeCallbacks(mRProgressTimeout);
                mRProgressTimeout = null;
            }
        }

        private void addDisplayVisibleRunnable() {
            // Hides both overlays after the delay, provided a layout is still attached to this
            // proxy.
            mRDisplayVisible = () -> {
                mRDisplayVisible = null;
                if (mVl != null) {
                    mVl.setProgressVisible(false);
                    mVl.setDisplayCoverVisible(false);
                }
            };
            HANDLER.postDelayed(mRDisplayVisible, DISPLAY_VISIBLE_DELAY_MILLIS);
        }

        private void removeDisplayVisibleRunnable() {
            if (mRDisplayVisible != null) {
                HANDLER.removeCallbacks(mRDisplayVisible);
                mRDisplayVisible = null;
            }
        }
    }

    /**
     * Runs on the main thread SAFE_DELAY_MILLIS after attach; it binds a display for the stored
     * conferee and refreshes the logo.
     */
    private final Runnable mR = () -> {
        KLog.p("conferee: " + (mConferee == null ? null : mConferee.getId()) + "==" + (mDisplayProxy == null ? null : mDisplayProxy.id()) + "==" + mDisplayEnable);
        setDisplayProxy();
        updateLogo();
    };

    /**
     * Long-click callback that receives the conferee bound at click time, which may be null.
     */
    public interface OnLongClickListener {
        void onLongClick(WebRtcManager.Conferee conferee);
    }

    public void setLogTag(String tag){
        logTag = tag;
    }
}
