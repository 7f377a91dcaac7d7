// Stands in for AndBase's SlidingMenu (its copy of jfeinstein's SlidingMenu): a small working
// replacement. The content layer slides aside to show the menu behind it: the behind view on the
// left, the secondary view on the right.
package com.ab.view.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Opens a menu by animating the content frame's translationX by the view width less the behind
 * offset: rightward for the behind frame, leftward for the secondary one. Both menu frames stay
 * fixed underneath, showing names the open frame, and the shadow is drawn at the moved edge. The
 * library also scrolls the menu itself as it opens, which this stub does not.
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int DURATION = 250;
	// 边缘滑动区域宽度(dp)
	private static final int MARGIN_DP = 48;

	private FrameLayout behind;
	private FrameLayout secondary;
	private FrameLayout above;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	/** the open menu: behind, secondary, or null */
	private View showing;
	private float downX, downY;
	private boolean dragging;
	private OnCloseListener closeListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		secondary = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(INVISIBLE);
		secondary.setVisibility(INVISIBLE);
		addView(behind);
		addView(secondary);
		addView(above);
	}

	private void inflate(FrameLayout frame, int layoutId) {
		frame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, frame, true);
	}

	public void setContent(int layoutId) {
		inflate(above, layoutId);
	}

	public void setMenu(int layoutId) {
		inflate(behind, layoutId);
	}

	public void setSecondaryMenu(int layoutId) {
		inflate(secondary, layoutId);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	/** the part of the content left in sight while a menu is open */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** cosmetic: the menus are drawn without fading */
	public void setFadeDegree(float f) {
	}

	public void setOnCloseListener(OnCloseListener l) {
		closeListener = l;
	}

	public void setOnClosedListener(OnClosedListener l) {
		closedListener = l;
	}

	public boolean isMenuShowing() {
		return showing != null;
	}

	/** opens the left menu, or the right one when only that side is enabled */
	public void showMenu() {
		open(mode == RIGHT ? secondary : behind);
	}

	public void showSecondaryMenu() {
		open(secondary);
	}

	public void showContent() {
		if (showing == null) {
			return;
		}
		final View menu = showing;
		showing = null;
		if (closeListener != null) {
			closeListener.onClose();
		}
		above.animate().translationX(0).setDuration(DURATION)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						if (showing == null) {
							menu.setVisibility(INVISIBLE);
							if (closedListener != null) {
								closedListener.onClosed();
							}
						}
					}
				});
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void open(View menu) {
		if (showing == menu) {
			return;
		}
		showing = menu;
		(menu == behind ? secondary : behind).setVisibility(INVISIBLE);
		menu.setVisibility(VISIBLE);
		float x = getMenuWidth();
		above.animate().translationX(menu == behind ? x : -x).setDuration(DURATION);
	}

	private int getMenuWidth() {
		return getWidth() - behindOffset;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mw = getMeasuredWidth() - behindOffset, h = getMeasuredHeight();
		measureMenu(behind, mw, h);
		measureMenu(secondary, mw, h);
	}

	private void measureMenu(View menu, int w, int h) {
		menu.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t, mw = w - behindOffset;
		behind.layout(0, 0, mw, h);
		secondary.layout(w - mw, 0, w, h);
		above.layout(0, 0, w, h);
		if (changed && showing != null) {
			above.setTranslationX(showing == behind ? mw : -mw);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 内容层边缘的阴影
		float x = above.getTranslationX();
		if (shadow != null && x != 0) {
			int edge = (int) (x > 0 ? x - shadowWidth : getWidth() + x);
			shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
			shadow.draw(canvas);
		}
	}

	/** A tap on the uncovered content closes the open menu; a sideways swipe opens one. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			float x = above.getTranslationX();
			return showing != null && downX >= x && downX <= getWidth() + x;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (showing == null && Math.abs(dx) > slop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& canSwipe(dx > 0)) {
				// Once the swipe passes the slop, the menu opens in full with the timed animation;
				// the content does not follow the finger as it does in the library.
				dragging = true;
				open(dx > 0 ? behind : secondary);
				return true;
			}
			break;
		}
		return false;
	}

	private boolean canSwipe(boolean toRight) {
		if (touchModeAbove == TOUCHMODE_NONE
				|| (toRight ? mode == RIGHT : mode == LEFT)) {
			return false;
		}
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
		return toRight ? downX < margin : downX > getWidth() - margin;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && !dragging) {
			showContent();
		}
		return true;
	}

	public interface OnCloseListener {
		void onClose();
	}

	public interface OnClosedListener {
		void onClosed();
	}
}
