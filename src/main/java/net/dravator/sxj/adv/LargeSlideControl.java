/*
 * A FrameLayout that stacks a ViewPager and a bottom title bar. Until execute delivers data, the
 * pager has no adapter, and any views added to it are laid out full size as placeholders. execute
 * runs doInBackground on a new thread, then on the main thread swaps in an AdvAdapter over a copy
 * of the list. executeStartPlay and executeStopPlay start and cancel a self-reposting task that
 * advances one page every PLAY_DELAY milliseconds.
 */
package net.dravator.sxj.adv;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.help.ImageLoaderUtil;

/**
 * 首页大图轮播: 数据由监听者在后台取得, 每页一张图, 底部显示标题, 自动翻页, 点击回调位置
 */
public class LargeSlideControl extends FrameLayout {
	/** 自动翻页间隔 */
	private static final int PLAY_DELAY = 4000;

	private ViewPager viewPager;
	private TextView tvTitle;
	private List<Object> alAdvertinfos;
	private CallBackRequestWebDataListener requestWebDataListener;
	private CallBackViewPagerOnclickListener viewPagerOnclickListener;
	/**
	 * Created with the view, so it posts to the thread that built the control; both the data swap
	 * and the auto-play task run there.
	 */
	private Handler handler = new Handler();
	/**
	 * Guards executeStartPlay so repeated calls do not queue a second copy of playTask, which
	 * would double the paging speed.
	 */
	private boolean playing;

	public LargeSlideControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context) {
			@Override
			protected void onLayout(boolean changed, int l, int t, int r, int b) {
				super.onLayout(changed, l, t, r, b);
				// ViewPager only places adapter pages: views added before the data arrive fill it
				if (getAdapter() == null) {
					for (int i = 0; i < getChildCount(); i++) {
						getChildAt(i).layout(0, 0, r - l, b - t);
					}
				}
			}
		};
		addView(viewPager);
		tvTitle = new TextView(context);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setBackgroundColor(0x88000000);
		tvTitle.setSingleLine(true);
		tvTitle.setPadding(12, 8, 12, 8);
		tvTitle.setVisibility(View.GONE);
		addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public List<Object> getAlAdvertinfos() {
		return alAdvertinfos;
	}

	public void setCallBackRequestWebDataListener(CallBackRequestWebDataListener listener) {
		this.requestWebDataListener = listener;
	}

	public void setViewPagerOnclickListener(CallBackViewPagerOnclickListener listener) {
		this.viewPagerOnclickListener = listener;
	}

	/** 后台取数据, 取到后在主线程换掉占位页 */
	public void execute() {
		new Thread() {
			@Override
			public void run() {
				// Runs off the main thread; requestWebDataListener must be set before execute
				// because it is used here without a null check.
				final List<?> data = requestWebDataListener.doInBackground();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 没有数据时保留占位图
						if (data != null && data.size() > 0) {
							// The list is copied, so later changes to the listener's list do not
							// change what the adapter counts.
							alAdvertinfos = new ArrayList<Object>(data);
							viewPager.removeAllViews();
							viewPager.setAdapter(new AdvAdapter());
							showTitle(0);
						}
						// Called whether or not data arrived, so the caller can end its loading
						// state in either case.
						requestWebDataListener.onPostExecute();
					}
				});
			}
		}.start();
	}

	private void showTitle(int position) {
		tvTitle.setText(((ShowLinkedModel) alAdvertinfos.get(position)).getTitle());
		tvTitle.setVisibility(View.VISIBLE);
	}

	private Runnable playTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = viewPager.getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// With 3 pages, current page 2 gives (2 + 1) % 3 = 0, which wraps back to the
				// first page.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1)
						% adapter.getCount());
			}
			// Reposts itself even when there is nothing to advance, so paging starts once data
			// arrives; only executeStopPlay ends it.
			handler.postDelayed(this, PLAY_DELAY);
		}
	};

	public void executeStartPlay() {
		if (!playing) {
			playing = true;
			handler.postDelayed(playTask, PLAY_DELAY);
		}
	}

	public void executeStopPlay() {
		playing = false;
		handler.removeCallbacks(playTask);
	}

	private class AdvAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return alAdvertinfos.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setBackgroundResource(R.drawable.home_big_bg);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoaderUtil.display(imageView,
					((ShowLinkedModel) alAdvertinfos.get(position)).getImgUrl());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPagerOnclickListener != null) {
						viewPagerOnclickListener.callback(position);
					}
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are built per position and dropped when the pager discards them; the returned
			// ImageView itself is the key that isViewFromObject compares by identity.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/** 请求轮播数据: doInBackground 在子线程, onPostExecute 在主线程 */
	public interface CallBackRequestWebDataListener {
		List<?> doInBackground();

		void onPostExecute();
	}

	public interface CallBackViewPagerOnclickListener {
		void callback(int position);
	}
}
