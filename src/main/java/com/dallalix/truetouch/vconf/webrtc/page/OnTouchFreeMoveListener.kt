/*
 * Lets a view be dragged freely by touch while keeping it inside a rectangle set through
 * setBorder. On down, onTouch records the rounded raw touch point. Each move event goes through
 * moveView, which shifts the view by the finger's movement since the last event and then moves the
 * start point to the current position. On up, the event is consumed only if a drag happened. Until
 * setBorder supplies valid borders they stay at -1, and moveView moves nothing. Once the view has
 * been dragged, a later border change animates it to stay inside the new rectangle, and restore
 * clears the translation again.
 */
package com.dallalix.truetouch.vconf.webrtc.page

import android.view.MotionEvent
import android.view.View
import com.dallalix.vconf.sdk.log.KLog
import kotlin.math.hypot

/**
 * 触摸view自由移动
 */
class OnTouchFreeMoveListener(private val view: View) : View.OnTouchListener {

    companion object {
        /**
         * Because moveView returns only when the distance is <= 0, any nonzero movement starts a
         * drag.
         */
        private const val MIN_DRAG = 0.0 // 滑动距离过阈值后才开始滑动
    }

    /**
     * Set by the first real drag and cleared only by restore; setBorder adjusts the view's
     * position only while this is true.
     */
    var touchMoved = false // 是否移动过
        private set

    private var startX = 0
    private var startY = 0

    /**
     * Last position actually applied by a drag, in view x/y coordinates; setBorder moves back to
     * it when a border change makes room for it again.
     */
    private var touchX = 0f
    private var touchY = 0f

    private var leftBorder = -1
    private var topBorder = -1
    private var rightBorder = -1
    private var bottomBorder = -1

    private var isMoveMode = false

    /**
     * 设置布局可见区域边界
     */
    fun setBorder(leftBorder: Int, topBorder: Int, rightBorder: Int, bottomBorder: Int) {
        KLog.p(2, "$leftBorder==$topBorder==$rightBorder==$bottomBorder")
        // Negative left/top or an inverted rectangle is ignored, so the previous borders stay in
        // force.
        if (leftBorder < 0 || topBorder < 0 || leftBorder > rightBorder || topBorder > bottomBorder)
            return

        if (leftBorder == this.leftBorder && topBorder == this.topBorder &&
            rightBorder == this.rightBorder && bottomBorder == this.bottomBorder
        ) {
            KLog.p(2, "same border!")
            return
        }

        if (touchMoved) {
            var x = view.x
            var y = view.y
            // When the left border moves right past the view's left edge, the view shifts by the
            // same amount: old left 0, new left 100 and view.x 50 give x = 150. Otherwise, if the
            // old border excluded touchX and the new one admits it again, the view returns to
            // touchX.
            if (leftBorder > this.leftBorder && leftBorder > view.x) {
                x += (leftBorder - this.leftBorder).toFloat()
            } else if (leftBorder <= touchX && touchX < this.leftBorder) {
                x = touchX
            }

            // Works like the left edge, but subtracts when the right border shrinks; it adds onto
            // any x already changed above.
            if (rightBorder < this.rightBorder && rightBorder < (view.x + view.width)) {
                x += (rightBorder - this.rightBorder).toFloat()
            } else if (rightBorder >= (touchX + view.width) && (touchX + view.width) > this.rightBorder) {
                x = touchX
            }

            if (topBorder > this.topBorder && topBorder > view.y) {
                y += topBorder - this.topBorder
            } else if (topBorder <= touchY && touchY < this.topBorder) {
                y = touchY
            }

            if (bottomBorder < this.bottomBorder && bottomBorder < (view.y + view.height)) {
                y += bottomBorder - this.bottomBorder
            } else if (bottomBorder >= (touchY + view.height) && (touchY + view.height) > this.bottomBorder) {
                y = touchY
            }

            // The position is animated over 200 ms, and only if one of the axes changed.
            if (x != view.x || y != view.y)
                view.animate()
                    .x(x)
                    .y(y)
                    .setDuration(200)
                    .start()
        }

        // The new borders are stored only after the adjustment, because the checks above compare
        // against the old ones.
        this.leftBorder = leftBorder
        this.topBorder = topBorder
        this.rightBorder = rightBorder
        this.bottomBorder = bottomBorder
    }

    /**
     * 触摸事件
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A null event matches no branch and returns false.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 禁止父容器拦截触摸事件
                v?.parent?.requestDisallowInterceptTouchEvent(true)
                isMoveMode = false
                // Adding .5 before toInt rounds positive raw coordinates to the nearest pixel.
                startX = (event.rawX + .5).toInt()
                startY = (event.rawY + .5).toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                moveView(v, event, this)
            }

            // Returning true on up after a drag keeps the view's own touch handling from treating
            // the drag as a tap; a tap without movement still falls through.
            MotionEvent.ACTION_UP -> {
                if (isMoveMode) {
                    isMoveMode = false
                    return true
                }
            }
        }
        return false
    }

    private fun moveView(view: View?, event: MotionEvent, listener: OnTouchFreeMoveListener) {
        // 禁止父容器拦截触摸事件
        view?.parent?.requestDisallowInterceptTouchEvent(true)

        // Movement is measured since the previous event, not since down, because the start point
        // is reset at the end of each call.
        val moveX = (event.rawX + .5).toInt() - listener.startX
        val moveY = (event.rawY + .5).toInt() - listener.startY

        val drag = hypot(moveX.toDouble(), moveY.toDouble())
        if (drag <= MIN_DRAG) return
        if (!listener.touchMoved) listener.touchMoved = true
        listener.isMoveMode = true

        // The current position is rounded and the finger delta is added: view.x 10.3 and moveX 5
        // give x = 15.
        val x = view?.x?.let { it + .5f }?.toInt()?.let { x: Int -> x + moveX }
        val y = view?.y?.let { it + .5f }?.toInt()?.let { y: Int -> y + moveY }
        val width = view?.width
        val height = view?.height

        // A leftBorder of -1 means no borders have been set, so horizontal dragging stays off.
        if (x != null && listener.leftBorder >= 0) {
            // The move is applied only if the whole view fits between left and right. Otherwise x
            // stays put for this event, and because the start point still advances, that part of
            // the movement is not made up later.
            if ((x >= listener.leftBorder) &&
                (width != null) &&
                (listener.leftBorder + width <= listener.rightBorder) &&
                (x + width <= listener.rightBorder)
            ) {
                listener.touchX = x.toFloat()
                view?.x = listener.touchX
            }
        }
        if (y != null && listener.topBorder >= 0) {
            if ((y >= listener.topBorder) &&
                (height != null) &&
                (listener.topBorder + height <= listener.bottomBorder) &&
                (y + height <= listener.bottomBorder)
            ) {
                listener.touchY = y.toFloat()
                view?.y = listener.touchY
            }
        }

        // Moving the start point to the current position keeps each delta incremental.
        listener.startX = (event.rawX + .5f).toInt()
        listener.startY = (event.rawY + .5f).toInt()
    }


    /**
     * 指定view位置复原
     */
    fun restore() {
        // Only the translations are reset, so the view returns to its layout position; the stored
        // borders are kept.
        touchMoved = false
        view.translationX = 0F
        view.translationY = 0F
        touchX = 0f
        touchY = 0f
    }
}
