/*
 * Keeps an ImageView in matrix mode and draws it through baseMatrix, which fits the drawable
 * centered in the view, followed by suppMatrix, which holds the user's zoom and pan. onTouch feeds
 * every event to a scale detector and a gesture detector, whose callbacks edit suppMatrix. Each
 * edit goes through apply, which clamps the pan and pushes the combined matrix to the view. update
 * resets the zoom when the drawable or size changes. A scale of 1 in suppMatrix means the fitted
 * size.
 */
package com.bramerel.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片缩放：图片先完整居中显示，双指或双击放大，放大后可拖动，单击交给 OnViewTapListener
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	private static final float MAX_SCALE = 3f;

	private ImageView imageView;
	// 适应控件的矩阵
	private Matrix baseMatrix = new Matrix();
	// 用户缩放和拖动的矩阵
	private Matrix suppMatrix = new Matrix();
	/**
	 * Scratch matrix holding base then supp; it is rebuilt on each apply and handed to the view.
	 */
	private Matrix drawMatrix = new Matrix();
	/**
	 * Reused buffer for reading suppMatrix entries in getScale.
	 */
	private float[] values = new float[9];
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;
	private OnViewTapListener onViewTapListener;

	public PhotoViewAttacher(ImageView view) {
		imageView = view;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector go on to see the scrolls and taps of
				// the gesture.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (onViewTapListener != null) {
					onViewTapListener.onViewTap(imageView, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// 在原大小和两倍之间切换
				if (getScale() > 1f) {
					suppMatrix.reset();
				} else {
					// From the fitted size, zoom 2x around the tap point; apply then recenters the
					// image or clamps its edges.
					suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
				}
				apply();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// At the fitted size the whole image is visible, so there is nothing to drag and
				// the moves are left alone.
				if (getScale() > 1f) {
					suppMatrix.postTranslate(-distanceX, -distanceY);
					apply();
				}
				return true;
			}
		});
		scaleGestureDetector = new ScaleGestureDetector(view.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						// Clamps the step so the total stays within 1 to MAX_SCALE. At scale 2.5 a
						// factor of 1.5 is cut to 3 / 2.5 = 1.2. At scale 1 a factor of 0.8 is
						// raised to 1 / 1 = 1.
						float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
						suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						apply();
						return true;
					}
				});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 放大时由图片处理拖动，ViewPager 不翻页
		if (v.getParent() != null) {
			// Re-evaluated on every event, so once the image is zoomed the parent cannot
			// intercept, and a pager does not turn while the image is dragged.
			v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
		}
		// Both detectors see every event; returning true keeps the later events of the gesture
		// coming here.
		scaleGestureDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
		this.onViewTapListener = onViewTapListener;
	}

	/**
	 * 图片或控件大小改变后重新适应控件，缩放复原
	 */
	public void update() {
		Drawable d = imageView.getDrawable();
		int w = imageView.getWidth();
		int h = imageView.getHeight();
		// Without a drawable, a measured size or intrinsic dimensions there is nothing to fit.
		if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		suppMatrix.reset();
		apply();
	}

	private float getScale() {
		suppMatrix.getValues(values);
		// suppMatrix only ever gets equal x and y scales plus translations, so its x scale is the
		// zoom relative to the fitted size.
		return values[Matrix.MSCALE_X];
	}

	/**
	 * 限制拖动范围：图片比控件大时不露出边外，比控件小时居中
	 */
	private void apply() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return;
		}
		// The first pass maps the drawable bounds through the current matrices to see where the
		// image would land.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		// The correction is added to suppMatrix itself, so the clamp carries into the next
		// gesture; the draw matrix is then rebuilt with it.
		suppMatrix.postTranslate(offset(rect.left, rect.right, imageView.getWidth()),
				offset(rect.top, rect.bottom, imageView.getHeight()));
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	private float offset(float start, float end, int size) {
		if (end - start <= size) {
			// If it fits, center it. An image spanning 0 to 400 in a 600 wide view moves by (600 -
			// 400) / 2 - 0 = 100.
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			// The image is larger than the view but leaves a gap at its left or top, so it moves
			// back to 0.
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
