/*
 * Makes a TextView that can hide itself. setVisibilityWithAnim shows it, optionally sliding in
 * from a configured edge, and queues a message that slides or snaps it out after visibleDuration
 * milliseconds. A swipe toward the configured edge of more than ten pixels dismisses it at once.
 * Exit slides go through AnimationController, and two listeners finish them by setting INVISIBLE
 * or GONE. mSlidingOut links these paths: it marks an exit slide in progress, so a show request
 * can interrupt the slide and the end callback then leaves the view alone.
 */
package com.ui.plus;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dallalix.truetouch.sky.R;
import com.pc.ui.animations.AnimationController;
import com.pc.ui.animations.InterpolatedTimeListener;

import java.lang.ref.WeakReference;

public class AutoHideTextView extends TextView {

    private static final int AUTO_HIDE_WHAT = 0;

    /**
     * Minimum movement in pixels, from ACTION_DOWN to the release in the view's own coordinates,
     * for a swipe to dismiss.
     */
    private static final int EFFECTIVE_DISTANCE = 10;

    private int visibleDuration;

    private float mTouchX;

    private float mTouchY;

    private EmSlideDirection mEmSlideDirection;

    private CustomHandler mCustomHandler = new CustomHandler(this);

    private AnimationController animationController = new AnimationController();

    /**
     * True from the start of an exit slide until its end callback; setVisibilityWithAnim clears it
     * to cancel the final visibility change.
     */
    private boolean mSlidingOut;

    /**
     * Passed to every slideFadeOut call, but it ignores the progress it receives.
     */
    private InterpolatedTimeListener mITListener = new InterpolatedTimeListener() {

        @Override
        public void interpolatedTime(float interpolatedTime) {

        }

    };

    /**
     * Finishes INVISIBLE hides; only setVisibilityWithAnim(INVISIBLE) uses it.
     */
    private Animation.AnimationListener mAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            mSlidingOut = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Skipped when a show request cleared the flag mid-slide, so the view is not hidden
            // again after being brought back.
            if(mSlidingOut) {
                mSlidingOut = false;
                setVisibilityNormal(View.INVISIBLE);
            }
        }
    };

    /**
     * Finishes GONE hides: swipe dismissal, setVisibilityWithAnim(GONE) and the auto-hide timer.
     */
    private Animation.AnimationListener mAnimListener2 = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            mSlidingOut = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if(mSlidingOut) {
                mSlidingOut = false;
                setVisibilityNormal(View.GONE);
            }
        }
    };

    /**
     * Field initializers run after the superclass constructor, so getResources is already usable
     * here.
     */
    private final int ANIM_TIME = getResources().getInteger(R.integer.config_shortAnimTime);

    public AutoHideTextView(Context context, AttributeSet attrs) {
        // Attributes are read after delegating.
        // The default direction 4 maps to null, which means no slide animation.
        this(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoHideTextView);
        int duration = typedArray.getInteger(R.styleable.AutoHideTextView_visibleDuration, 0);
        int direction = typedArray.getInteger(R.styleable.AutoHideTextView_slideDirection, 4);

        setVisibleDuration(duration);
        setSlideDirection(EmSlideDirection.getEmSlideDirection(direction));

        typedArray.recycle();
    }

    public AutoHideTextView(Context context) {
        this(context, null);
    }

    public AutoHideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mTouchX = event.getX();
                mTouchY = event.getY();
                break;
            }
            // A cancel is treated like a release, so an interrupted gesture still dismisses if it
            // moved far enough.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                final float x = event.getX();
                final float y = event.getY();
                float dx = x - mTouchX;
                float dy = y - mTouchY;

                // Only movement toward the configured edge counts. For example, with SCREEN_LEFT a
                // press at x=50 released at x=35 gives dx=-15, which is past -10, so the view
                // slides out and ends GONE; the other axis is ignored.
                if(mEmSlideDirection == EmSlideDirection.SCREEN_LEFT && dx < -EFFECTIVE_DISTANCE) {
                    // Dropping the queued hide keeps the timer from starting a second exit slide.
                    mCustomHandler.removeCallbacksAndMessages(null);
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            true, false, false, false, mITListener, mAnimListener2);
                }
                else if(mEmSlideDirection == EmSlideDirection.SCREEN_TOP && dy < -EFFECTIVE_DISTANCE) {
                    mCustomHandler.removeCallbacksAndMessages(null);
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            false, true, false, false, mITListener, mAnimListener2);
                }
                else if(mEmSlideDirection == EmSlideDirection.SCREEN_RIGHT && dx > EFFECTIVE_DISTANCE) {
                    mCustomHandler.removeCallbacksAndMessages(null);
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            false, false, true, false, mITListener, mAnimListener2);
                }
                else if(mEmSlideDirection == EmSlideDirection.SCREEN_BOTTOM && dy > EFFECTIVE_DISTANCE) {
                    mCustomHandler.removeCallbacksAndMessages(null);
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            false, false, false, true, mITListener, mAnimListener2);
                }

                break;
            }
        }

        // Consuming every event keeps ACTION_UP and ACTION_CANCEL coming to this view after
        // ACTION_DOWN.
        return true;
    }

    /**
     * VISIBLE animates only when visibleDuration > 0; otherwise it falls through to a plain
     * change. The slide-in runs only if the view is not already visible or is still sliding out.
     * The hide timer restarts either way, so repeated calls extend the display time.
     */
    public void setVisibilityWithAnim(int visibility) {
        mCustomHandler.removeCallbacksAndMessages(null);

        if(visibility == View.VISIBLE && visibleDuration > 0) {
            if(getVisibility() != View.VISIBLE || mSlidingOut) {
                mSlidingOut = false;
                // With no direction the view is shown without animation; the hide timer below is
                // still queued.
                if(mEmSlideDirection == null) {
                    setVisibilityNormal(View.VISIBLE);
                }
                else if(mEmSlideDirection == EmSlideDirection.SCREEN_LEFT) {
                    animationController.slideFadeIn(this, ANIM_TIME, 0,
                            true, false, false, false);
                }
                else if(mEmSlideDirection == EmSlideDirection.SCREEN_TOP) {
                    animationController.slideFadeIn(this, ANIM_TIME, 0,
                            false, true, false, false);
                }
                else if(mEmSlideDirection == EmSlideDirection.SCREEN_RIGHT) {
                    animationController.slideFadeIn(this, ANIM_TIME, 0,
                            false, false, true, false);
                }
                else if(mEmSlideDirection == EmSlideDirection.SCREEN_BOTTOM) {
                    animationController.slideFadeIn(this, ANIM_TIME, 0,
                            false, false, false, true);
                }
            }

            mCustomHandler.sendEmptyMessageDelayed(AUTO_HIDE_WHAT, visibleDuration);
        }
        else if(visibility == View.INVISIBLE && getVisibility() == View.VISIBLE && mEmSlideDirection != null) {
            // Hides animate only when the view is currently VISIBLE and a direction is set;
            // otherwise they fall through to the plain change at the end.
            switch (mEmSlideDirection) {
                case SCREEN_LEFT:
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            true, false, false, false,
                            mITListener, mAnimListener);
                    break;
                case SCREEN_TOP:
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            false, true, false, false,
                            mITListener, mAnimListener);
                    break;
                case SCREEN_RIGHT:
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            false, false, true, false,
                            mITListener, mAnimListener);
                    break;
                case SCREEN_BOTTOM:
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            false, false, false, true,
                            mITListener, mAnimListener);
                    break;
            }
        }
        else if(visibility == View.GONE && getVisibility() == View.VISIBLE && mEmSlideDirection != null) {
            // Same slides as the INVISIBLE branch, but mAnimListener2 ends them with GONE.
            switch (mEmSlideDirection) {
                case SCREEN_LEFT:
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            true, false, false, false,
                            mITListener, mAnimListener2);
                    break;
                case SCREEN_TOP:
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            false, true, false, false,
                            mITListener, mAnimListener2);
                    break;
                case SCREEN_RIGHT:
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            false, false, true, false,
                            mITListener, mAnimListener2);
                    break;
                case SCREEN_BOTTOM:
                    animationController.slideFadeOut(this, ANIM_TIME, 0,
                            false, false, false, true,
                            mITListener, mAnimListener2);
                    break;
            }
        }
        else {
            // Reached for VISIBLE with no positive duration, for hides with no direction or on a
            // view that is not VISIBLE, and for any other value.
            setVisibilityNormal(visibility);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // A direct call cancels any pending auto-hide, so a visibility set by outside code is not
        // later overridden by the timer.
        mCustomHandler.removeCallbacksAndMessages(null);

        super.setVisibility(visibility);
    }

    /**
     * Bypasses the override so the end callbacks and the timer change visibility without clearing
     * the handler's queue.
     */
    private void setVisibilityNormal(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Milliseconds before auto-hide; zero or less disables both the timer and the slide-in.
     * Returns this for chaining.
     */
    public AutoHideTextView setVisibleDuration(int visibleDuration) {
        this.visibleDuration = visibleDuration;

        return this;
    }

    /**
     * null means plain show and hide, with no slides and no swipe dismissal.
     */
    public AutoHideTextView setSlideDirection(EmSlideDirection emSlideDirection) {
        this.mEmSlideDirection = emSlideDirection;

        return this;
    }

    /**
     * Holds the view weakly so a queued hide does not keep a discarded view reachable.
     */
    private static class CustomHandler extends Handler {

        private WeakReference<AutoHideTextView> wrf;

        private CustomHandler(AutoHideTextView f){
            this.wrf = new WeakReference<AutoHideTextView>(f);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTO_HIDE_WHAT: {
                    AutoHideTextView ahtv = wrf.get();
                    // The hide runs only if the view is still VISIBLE; a view hidden in the
                    // meantime is left as it is. The result is GONE, either set at once without a
                    // direction or reached by a slide finished by mAnimListener2.
                    if(ahtv != null && ahtv.getVisibility() == View.VISIBLE) {
                        if(ahtv.mEmSlideDirection == null) {
                            ahtv.setVisibilityNormal(View.GONE);
                        }
                        else {
                            switch (ahtv.mEmSlideDirection) {
                                case SCREEN_LEFT:
                                    ahtv.animationController.slideFadeOut(ahtv, ahtv.ANIM_TIME, 0,
                                            true, false, false, false,
                                            ahtv.mITListener, ahtv.mAnimListener2);
                                    break;
                                case SCREEN_TOP:
                                    ahtv.animationController.slideFadeOut(ahtv, ahtv.ANIM_TIME, 0,
                                            false, true, false, false,
                                            ahtv.mITListener, ahtv.mAnimListener2);
                                    break;
                                case SCREEN_RIGHT:
                                    ahtv.animationController.slideFadeOut(ahtv, ahtv.ANIM_TIME, 0,
                                            false, false, true, false,
                                            ahtv.mITListener, ahtv.mAnimListener2);
                                    break;
                                case SCREEN_BOTTOM:
                                    ahtv.animationController.slideFadeOut(ahtv, ahtv.ANIM_TIME, 0,
                                            false, false, false, true,
                                            ahtv.mITListener, ahtv.mAnimListener2);
                                    break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    public enum EmSlideDirection {
        //左上右下
        SCREEN_LEFT,
        SCREEN_TOP,
        SCREEN_RIGHT,
        SCREEN_BOTTOM;

        /**
         * Maps the slideDirection attribute in declaration order, from 0 for SCREEN_LEFT to 3 for
         * SCREEN_BOTTOM; any other integer gives null.
         */
        private static EmSlideDirection getEmSlideDirection(int direction) {
            switch (direction) {
                case 0:
                    return SCREEN_LEFT;
                case 1:
                    return SCREEN_TOP;
                case 2:
                    return SCREEN_RIGHT;
                case 3:
                    return SCREEN_BOTTOM;
            }

            return null;
        }
    }

}
