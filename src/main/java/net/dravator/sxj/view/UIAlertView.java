/*
 * Overlay that shows either an icon or a spinner above a line of text on a translucent dark
 * background. show displays an icon message and schedules hiden after 1.5 s. showProgress shows a
 * spinner with no timer, so it stays until another call replaces it or hiden is called. Every show
 * call first cancels any pending hide, so a newer message gets its full time. hiden fades out a
 * visible overlay, hides it and calls the listener's stopAnim.
 */
package net.dravator.sxj.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示框：图标加文字，显示一会儿后淡出并回调stopAnim；showProgress的提示一直显示，直到被替换或hiden。
 */
public class UIAlertView extends LinearLayout {

	private static final int SHOW_TIME = 1500;

	private ImageView ivIcon;
	private ProgressBar pbProgress;
	private TextView tvText;
	private IAnimListener animListener;
	/**
	 * Created on the thread that builds the view, so the delayed hide runs on that thread's
	 * looper.
	 */
	private Handler handler = new Handler();
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hiden();
		}
	};

	public UIAlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.parseColor("#CC000000"));
		// Converts 16 dp to pixels: 32 px at density 2.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		ivIcon = new ImageView(context);
		addView(ivIcon);
		pbProgress = new ProgressBar(context);
		addView(pbProgress);
		tvText = new TextView(context);
		tvText.setTextColor(Color.WHITE);
		tvText.setGravity(Gravity.CENTER);
		addView(tvText);
		setVisibility(View.GONE);
	}

	public void setAnimListener(IAnimListener animListener) {
		this.animListener = animListener;
	}

	public void show(int iconRes, int strRes) {
		show(iconRes, getContext().getString(strRes));
	}

	public void show(int iconRes, String str) {
		// Without this, a message shown 1 s after another would vanish after 0.5 s, when the
		// earlier timer fires.
		handler.removeCallbacks(hideRunnable);
		ivIcon.setImageResource(iconRes);
		ivIcon.setVisibility(View.VISIBLE);
		pbProgress.setVisibility(View.GONE);
		tvText.setText(str);
		setVisibility(View.VISIBLE);
		handler.postDelayed(hideRunnable, SHOW_TIME);
	}

	public void showProgress(int strRes) {
		handler.removeCallbacks(hideRunnable);
		ivIcon.setVisibility(View.GONE);
		pbProgress.setVisibility(View.VISIBLE);
		tvText.setText(strRes);
		setVisibility(View.VISIBLE);
	}

	/**
	 * 淡出隐藏，然后回调stopAnim
	 */
	public void hiden() {
		handler.removeCallbacks(hideRunnable);
		if (getVisibility() == View.VISIBLE) {
			startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
		}
		// The overlay is set to GONE even when it already is, and stopAnim runs in that case too,
		// so every hiden call notifies the listener.
		setVisibility(View.GONE);
		if (animListener != null) {
			animListener.stopAnim();
		}
	}

	public interface IAnimListener {
		public void stopAnim();
	}
}
