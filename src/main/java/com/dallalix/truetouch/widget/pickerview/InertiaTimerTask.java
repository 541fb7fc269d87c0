/*
 * Each run is one tick of a fling on a WheelView. It shifts the wheel's total scroll by a share of
 * the current velocity and holds non-looping wheels at their ends. It then decays the velocity and
 * posts a redraw. Once the speed is small, it cancels the scheduled task and posts a settle
 * message instead.
 */
package com.dallalix.truetouch.widget.pickerview;

import java.util.TimerTask;

/**
 *  Using inertia when scrolling
 */
public final class InertiaTimerTask extends TimerTask {
	private float mCurrentVelocityY;
	private final float mFirstVelocityY;
	private final WheelView mWheelView;
	
	public InertiaTimerTask(WheelView wheelView, float initialVelocityY){
		super();
		this.mWheelView = wheelView;
		this.mFirstVelocityY = initialVelocityY;
		// Integer.MAX_VALUE marks that the first run has not yet set the starting speed.
		this.mCurrentVelocityY = Integer.MAX_VALUE;
    }
	
    @Override
    public final void run(){
    	if(mCurrentVelocityY == Integer.MAX_VALUE){
    		if(Math.abs(mFirstVelocityY) > 2000F){
    			// Speeds are capped at ±2000, so -3500 starts at -2000.
    			mCurrentVelocityY = mFirstVelocityY>0 ? 2000F : -2000F;
    		}else{
    			mCurrentVelocityY = mFirstVelocityY;
    		}
    	}
    	if(Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
			mWheelView.cancelFuture();
			mWheelView.getHandler().sendEmptyMessage(WheelView.MSG_SETTLE);
			return;
		}

		// A velocity of 2000 lowers the total scroll by 20 this tick.
		final int delta = (int) (mCurrentVelocityY / 100F);
		mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - delta);
		// adjusting -- judge the top and the bottom
		if (!mWheelView.isLoop()) {  // If it is loop, you can keep rotating
			float itemHeight = mWheelView.getItemHeight();
			float top = (-mWheelView.getInitPosition()) * itemHeight;
			float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
			// Within a quarter item of an edge, that edge moves to the scroll before this tick, so
			// the check below pins the wheel there.
			if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
				top = mWheelView.getTotalScrollY() + delta;
			} else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
				bottom = mWheelView.getTotalScrollY() + delta;
			}

			if (mWheelView.getTotalScrollY() <= top) {
				// 40 decays to 20 at the end of this run, so the next run settles.
				mCurrentVelocityY = 40F;  // bounce back from the top
				mWheelView.setTotalScrollY((int) top);
			} else if (mWheelView.getTotalScrollY() >= bottom) {
				mWheelView.setTotalScrollY((int) bottom);
				mCurrentVelocityY = -40F;  // bounce back from the bottom
			}
		}
		// slow down towards zero
		if (mCurrentVelocityY < 0.0F) {
			// From 2000, steps of 20 move the wheel for 99 runs and settle it on the 100th.
			mCurrentVelocityY += 20F;
		} else {
			mCurrentVelocityY -= 20F;
		}
		mWheelView.getHandler().sendEmptyMessage(WheelView.MSG_INVALIDATE);
    }
    
}
