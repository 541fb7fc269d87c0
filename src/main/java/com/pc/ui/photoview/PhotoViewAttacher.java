/*
 * Attaches to an ImageView, switches it to matrix scaling and draws the picture through two
 * matrices: a base matrix fitting the drawable into the padded view by the chosen scale type, and
 * a supplementary matrix holding zoom and pan. Each touch goes first to a scale detector when
 * zooming is on, then to a gesture detector, and their callbacks change the supplementary matrix
 * before apply draws the base followed by the supplementary. A layout size change refits the base
 * and resets the zoom. After cleanup, apply and updateBaseMatrix return without doing anything.
 */
package com.pc.ui.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView's picture zoomable: pinch to zoom, double tap to zoom in or back, drag to
 * move when zoomed; a single tap goes to the view tap listener. The picture is first fitted by
 * the scale type.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	public interface OnViewTapListener {
		/** the picture's view was tapped at x, y */
		void onViewTap(View view, float x, float y);
	}

	/**
	 * Zoom ranges from 1, the fitted picture, to MAX_SCALE times the fitted size.
	 */
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private ImageView mImageView;
	private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
	private final Matrix mBaseMatrix = new Matrix();
	/**
	 * Changed only by scaling and translation, so its MSCALE_X entry is the current zoom.
	 */
	private final Matrix mSuppMatrix = new Matrix();
	/**
	 * Reused on every apply instead of allocating a new matrix.
	 */
	private final Matrix mDrawMatrix = new Matrix();
	private OnViewTapListener mTapListener;
	private boolean mZoomable = true;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		// setImageMatrix only takes effect under MATRIX scaling, which is why the requested fit is
		// kept separately in mScaleType.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = getScale();
				// At scale 2.5 a factor of 1.5 would give 3.75, so the factor becomes 1.2 and
				// lands on 3; at 1.2 a factor of 0.5 becomes about 0.833 and lands on 1.
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				} else if (scale * factor < 1f) {
					factor = 1f / scale;
				}
				// Scaling about the focus point keeps the spot between the fingers in place.
				mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mTapListener != null && mImageView != null) {
					mTapListener.onViewTap(mImageView, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (!mZoomable) {
					return false;
				}
				// A double tap toggles the zoom: when zoomed it returns to the fit, otherwise it
				// zooms 2x about the tap point, and setScale drops any earlier pan.
				if (getScale() > 1f) {
					mSuppMatrix.reset();
				} else {
					mSuppMatrix.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				apply();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getScale() > 1f) {
					// The scroll distances are the previous position minus the current one, so
					// they are negated to move the picture with the finger; panning works only
					// while zoomed.
					mSuppMatrix.postTranslate(-distanceX, -distanceY);
					apply();
				}
				return true;
			}
		});
		// If the view has no size yet, this only resets the matrices, and the first layout change
		// fits the picture.
		updateBaseMatrix();
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		// MATRIX is the attacher's own scale type on the view, so it and null are ignored.
		if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX) {
			mScaleType = scaleType;
			updateBaseMatrix();
		}
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mTapListener = listener;
	}

	public boolean canZoom() {
		return mZoomable;
	}

	/** turns zooming on or off; turning it off shows the fitted picture again */
	public void setZoomable(boolean zoomable) {
		mZoomable = zoomable;
		if (!zoomable) {
			mSuppMatrix.reset();
			apply();
		}
	}

	/** detaches from the ImageView */
	public void cleanup() {
		if (mImageView != null) {
			mImageView.setOnTouchListener(null);
			mImageView.removeOnLayoutChangeListener(this);
		}
		mImageView = null;
		mTapListener = null;
	}

	private float getScale() {
		float[] v = new float[9];
		mSuppMatrix.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	private void updateBaseMatrix() {
		if (mImageView == null) {
			return;
		}
		Drawable d = mImageView.getDrawable();
		// The fit uses the content area inside the padding.
		int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
		int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
		mBaseMatrix.reset();
		// A missing drawable or a zero size leaves the base matrix as identity.
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, vw, vh);
			Matrix.ScaleToFit fit;
			// FIT_START, FIT_END and FIT_XY map to their ScaleToFit values, and every other type,
			// CENTER_CROP included, falls back to CENTER.
			switch (mScaleType) {
				case FIT_START:
					fit = Matrix.ScaleToFit.START;
					break;
				case FIT_END:
					fit = Matrix.ScaleToFit.END;
					break;
				case FIT_XY:
					fit = Matrix.ScaleToFit.FILL;
					break;
				default:
					fit = Matrix.ScaleToFit.CENTER;
					break;
			}
			// A 1000x500 drawable in a 500x500 area with CENTER is scaled by 0.5 to 500x250 and
			// moved down 125 px.
			mBaseMatrix.setRectToRect(src, dst, fit);
		}
		// The zoom is reset so that an old zoom is not applied to the new fit.
		mSuppMatrix.reset();
		apply();
	}

	private void apply() {
		if (mImageView == null) {
			return;
		}
		mDrawMatrix.set(mBaseMatrix);
		// The base is applied first and the supplementary after it, so zoom and pan act in view
		// coordinates on the fitted picture.
		mDrawMatrix.postConcat(mSuppMatrix);
		mImageView.setImageMatrix(mDrawMatrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With zooming off, pinches are skipped, but the gesture detector still receives every
		// event so taps are still reported; onDoubleTap checks mZoomable itself.
		if (mZoomable) {
			mScaleDetector.onTouchEvent(event);
		}
		mGestureDetector.onTouchEvent(event);
		// Every touch is consumed, so the ImageView's own touch handling never sees it.
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// The base is refitted only when the width or height changes, so a move without a resize
		// keeps the current zoom.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			updateBaseMatrix();
		}
	}
}
