/*
 * Shows a list of photo items in a swipeable pager, along with a page counter, a title and a
 * scrollable description read from annotated fields of each item, plus header and footer bars that
 * can be toggled with slide animations. onCreate wires up the views, the pager listener, the
 * adapter and the animations before it calls the subclass's onInit hook; setAdapter later supplies
 * the items. The adapter asks for image loading and releasing by path, and both go to the
 * subclass's abstract methods. Each page change also releases images three pages away from the new
 * page. The touch listener and AnimListener share the bar state held in isShowTitle.
 */
package com.bramerel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.app.annotation.AnnotationFieldHelp;
import com.app.annotation.FieldHelp;
import com.bramerel.adapter.PricuterBrowserAdapter;
import com.bramerel.view.EventViewPager;

import java.util.HashMap;
import java.util.List;

public abstract class PhotoBrowserBaseActivity<T> extends Activity {

	// 底部显示
	protected LinearLayout llbottominfo;
	// 头部布局控件
	protected LinearLayout llheadcontrol;
	// 底部布局控件
	protected LinearLayout llbottomcontrol;
	// 触摸的控件
	protected RelativeLayout onTouchLayout;
	protected LinearLayout llBottomLayout;
	// 中间区域
	protected RelativeLayout rlCententContent;
	
	

	// 控制图片浏览的ViewPager
	protected EventViewPager prictureBrowseViewPager;
	// 加载图片适配器
	private PricuterBrowserAdapter pricuterBrowserAdapter;
	// 头部隐藏动画
	private Animation animTopOut;
	// 底部隐藏动画
	private Animation animbottomOut;
	// 头部显示动画
	private Animation animTopIn;
	// 底部显示动画
	private Animation animBottomIn;
	// 标题当前状态默认显示
	private boolean isShowTitle = true;
	// 标记是否是使用动画进行显示和隐藏
	private boolean hasAnimTitle = false;

	/**
	 * Description text, which can be scrolled by touch and is also driven by the scroller below.
	 */
	private TextView tvPageContent;
	private TextView tvPageNum;
	private TextView tvPagetitle;

	/**
	 * Shared by the description view and the runnable posted in setShowNum.
	 */
	private Scroller scroller;

	// 字段关系框格式
	private HashMap<String, String> fieldMap;

	/**
	 * The adapter's lifecycle listener calls this to put the image at imagePath into view.
	 */
	protected abstract void loadImageBitmap(String imagePath, ImageView view);

	// 回收Bitmap
	protected abstract void recycleBitmap(String imagePath);

	// 初始化时调用
	protected abstract void onInit();
	
	 
	
	/**
	 * Subclass hooks, forwarded from the pager listener after the base class has updated its own
	 * state.
	 */
	protected abstract void onPageSelected(int position); 
	
	protected abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	
	protected abstract void onPageScrollStateChanged(int state);
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_browse_activity);

		// Widgets, adapter and animations must exist before the subclass hook runs, so onInit can
		// use them and call setAdapter.
		initWidget();
		// 初始化的时候调用
		onInit();
	}

	/**
	 * 初始化控件
	 */
	private void initWidget() {
		llbottominfo = (LinearLayout) findViewById(R.id.llbottominfo);
		llheadcontrol = (LinearLayout) findViewById(R.id.llheadcontrol);
		llbottomcontrol = (LinearLayout) findViewById(R.id.llbottomcontrol);
		onTouchLayout = (RelativeLayout) findViewById(R.id.onTouchLayout);
		llBottomLayout = (LinearLayout) findViewById(R.id.llBottomLayout);
		rlCententContent = (RelativeLayout) findViewById(R.id.rlCententContent);
		prictureBrowseViewPager = (EventViewPager) findViewById(R.id.prictureBrowseViewPager);
		onTouchLayout.setVisibility(View.VISIBLE);

		prictureBrowseViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Counter and texts are updated first, then the subclass hook runs, and
						// then distant pages are released.
						setShowNum(position);
						onTouchLayout.setVisibility(View.VISIBLE);
						PhotoBrowserBaseActivity.this.onPageSelected(position);
						// This calls the int overload, not the abstract String one; the int
						// overload decides which image paths around the new page to release.
						recycleBitmap(position);
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						onTouchLayout.setVisibility(View.VISIBLE);
						PhotoBrowserBaseActivity.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
					}

					@Override
					public void onPageScrollStateChanged(int state) { 	onTouchLayout.setVisibility(View.VISIBLE);
						PhotoBrowserBaseActivity.this.onPageScrollStateChanged(state);

					}
				});
		// 图片浏览的适配器加载 他会控制图片的加载
		pricuterBrowserAdapter = new PricuterBrowserAdapter<T>(this);
		// 监听图片的点击事件
		pricuterBrowserAdapter
				.setTouchImageViewListener(new com.bramerel.adapter.PricuterBrowserAdapter.TouchImageViewListener() {

					@Override
					public void onTouchLisener() {
						// Nothing toggles until setHasAnimTitle(true) has been called. isShowTitle
						// flips before the animation starts, so AnimListener sees the new state.
						if (hasAnimTitle == true) {
							isShowTitle = !isShowTitle;
							if (isShowTitle == false) {
								// The bars stay visible while the out animation plays;
								// AnimListener sets them GONE when it ends.
								if (llheadcontrol != null)
									llheadcontrol.startAnimation(animTopOut);
								llBottomLayout.startAnimation(animbottomOut);
							} else {
								if (llheadcontrol != null)
									llheadcontrol.startAnimation(animTopIn);
								llBottomLayout.startAnimation(animBottomIn);
							}
						}

					}
				});

		// 加载图片处理
		pricuterBrowserAdapter
				.setLifecycleListener(new PricuterBrowserAdapter.ILifecycleListener() {

					@Override
					public void loadImage(String imagePath, ImageView view) {
						loadImageBitmap(imagePath, view);
					}

					@Override
					public void cycleBitmap(String imagePath) {
						recycleBitmap(imagePath);
					}
				});
		// The adapter has no data yet; setAdapter fills it later.
		prictureBrowseViewPager.setAdapter(pricuterBrowserAdapter);

		// All four animations use the same AnimListener logic, which reacts to isShowTitle rather
		// than to which animation fired.
		animTopOut = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
		animTopOut.setAnimationListener(new AnimListener());

		animbottomOut = AnimationUtils
				.loadAnimation(this, R.anim.push_bottom_out);
		animbottomOut.setAnimationListener(new AnimListener());

		animTopIn = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
		animTopIn.setAnimationListener(new AnimListener());

		animBottomIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		animBottomIn.setAnimationListener(new AnimListener());

		// 设置图片页面的控件
		tvPageContent = (TextView) findViewById(R.id.tvPageContent);
		tvPageContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		scroller = new Scroller(this);
		tvPageContent.setScroller(scroller);
		tvPageNum = (TextView) findViewById(R.id.tvPageNum);
		tvPagetitle = (TextView) findViewById(R.id.tvPagetitle);

	}

	// 回收废弃的图片
	public void recycleBitmap(int pageIndex) {
		// Left side: when the current page is 5, page 2 is released unless page 3, 4 or 5 shows
		// the same image path.
		if (pageIndex > 2) {
			// Here stopIndex names the page to release. The scan covers pageIndex-2 up to
			// pageIndex because isRecycle's upper bound is exclusive.
			int stopIndex = pageIndex - 3;
			String recycleimagePath = isRecycle(stopIndex, stopIndex + 1, pageIndex + 1);
			if (!TextUtils.isEmpty(recycleimagePath)) {
				// 在它的左边扫描是否有和它一样的图回收
				pricuterBrowserAdapter.recycleAdapterBitmap(recycleimagePath);
			}
		}
		// Right side: page+3 is released unless the current page or page+1 shares its path.
		if (pageIndex + 3 < pricuterBrowserAdapter.getCount()) {
			// This only runs when page+3 exists, so nothing is released on the right for the last
			// three pages.
			int recycleIndex = pageIndex + 3;
			String recycleimagePath = isRecycle(recycleIndex, pageIndex,
					recycleIndex - 1);
			if (!TextUtils.isEmpty(recycleimagePath)) {
				// 在其右边扫描是否有和他一样的图回收
				pricuterBrowserAdapter.recycleAdapterBitmap(recycleimagePath);
			}
		}
	}

	/**
	 * 
	 * @param recycleIndex
	 *            要回收的位置
	 * @param startIndex
	 *            开始扫描的位置
	 * @param stopIndex
	 *            结束位置
	 * @return 可回收的图片路径，区间内仍有相同图片时返回空串
	 */
	public String isRecycle(int recycleIndex, int startIndex, int stopIndex) {

		// The key is the SERVER_DOMAIN field name set in setAdapter, so pages are compared by the
		// value of that field.
		String fieldKey = pricuterBrowserAdapter.getFieldKey();
		Object object = pricuterBrowserAdapter.getItem(recycleIndex);
		String recycleimagePath = FieldHelp.getValueByField(object, fieldKey);
		// startIndex is inclusive and stopIndex is exclusive. For example, isRecycle(2, 3, 6)
		// compares page 2 with pages 3, 4 and 5 and returns "" at the first match.
		for (int i = startIndex; i < stopIndex; i++) {
			Object objectIndex = pricuterBrowserAdapter.getItem(i);
			String imagePathIndex = FieldHelp
					.getValueByField(objectIndex, fieldKey);
			if (recycleimagePath.equals(imagePathIndex)) {
				recycleimagePath = "";
				break;
			}

		}
		return recycleimagePath;
	}

	/**
	 * 设置显示图片的页数和信息
	 * 
	 * @param position
	 *            位置
	 */
	private void setShowNum(int position) {

		// A count of zero, as before setAdapter, leaves every text untouched.
		int count = pricuterBrowserAdapter.getCount();
		if (count > 0) {
			// Any exception from the lookups is caught, so the page change carries on; texts not
			// yet set keep their earlier values.
			try {
				// For example, position 0 of 8 pages shows 1/8.
				tvPageNum.setText((position + 1) + "/" + count);
				Object object = pricuterBrowserAdapter.getItem(position);
				if (object != null) {
					// 标题
					String title = FieldHelp.getValueByField(object,
							fieldMap.get("PIC_NAME"));
					tvPagetitle.setText(title);
					// 图片简介
					String intro = FieldHelp.getValueByField(object,
							fieldMap.get("PIC_MEMO"));
					// Eight HTML non-breaking spaces indent the first line of the description.
					tvPageContent.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
							+ intro));
					tvPageContent.post(new Runnable() {
						@Override
						public void run() {
							scroller.startScroll(0, scroller.getCurrY(), 0,
									scroller.getCurrY());
						}
					});

				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 设置图片数据
	 */
	protected void setAdapter(List<T> alPhotos) {
		// A null or empty list changes nothing, and the pager keeps any earlier data.
		if (alPhotos != null && alPhotos.size() > 0) {
			onTouchLayout.setVisibility(View.VISIBLE);
			prictureBrowseViewPager.setVisibility(View.VISIBLE);
			// Field names come from the annotations on the first item's class, so every item is
			// read with that class's mapping.
			fieldMap = AnnotationFieldHelp.getFieldByAnnotation(alPhotos.get(0)
					.getClass());
			// 设置服务地址
			pricuterBrowserAdapter.setFieldKey(fieldMap.get("SERVER_DOMAIN"));
			// The texts for page 0 are filled directly afterward by setShowNum(0) rather than by
			// the page listener.
			pricuterBrowserAdapter.setData(alPhotos);
			// 显示viewpager的页面
			setShowNum(0);
			llBottomLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The no-argument overload releases every image the adapter holds.
		pricuterBrowserAdapter.recycleAdapterBitmap();
	}

	
	
	
	/**
	 * 供子类继承头部视图
	 */
	protected void addViewheadview(View view) {
		// Added views span the full width and take their own height.
		llheadcontrol.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 供子类继承脚部视图
	 */
	protected void addViewfootview(View view) {
		llbottomcontrol.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The centre area becomes visible on first use, and each call adds another child.
	 */
	protected void addContentExternalView(View view) {
		rlCententContent.setVisibility(View.VISIBLE);
		rlCententContent.addView(view);
	}

	/**
	 * 拿到图片实体数据
	 * 
	 * @param pos
	 * @return
	 */
	protected PhotoEntity getPhotoEntity(int pos) {
		// Items of another type, or any exception from getItem, give null.
		try {
			return (PhotoEntity) pricuterBrowserAdapter.getItem(pos);
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Callbacks read isShowTitle at the moment they run, so one listener type serves both the show
	 * and the hide animations.
	 */
	public class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// The bars are removed from layout only when an animation ends with isShowTitle false.
			if (isShowTitle == false) {
				if (llheadcontrol != null )
					llheadcontrol.setVisibility(View.GONE);
				llBottomLayout.setVisibility(View.GONE);
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
			// The bars become visible as a show animation starts, so they slide in instead of
			// appearing after it.
			if (isShowTitle == true) { 
				if (llheadcontrol != null)
					llheadcontrol.setVisibility(View.VISIBLE);
				llBottomLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * The default is false, which leaves the bars fixed on screen.
	 */
	public void setHasAnimTitle(boolean hasAnimTitle) {
		this.hasAnimTitle = hasAnimTitle;
	}
	
	// 显示图片方法
		public void showImage(String imgPath) {
			// Looks up the placeholder and the image view by the tags imgPath + "_default" and
			// imgPath + "_img"; if either view is missing, it is skipped.
			View defaultImg = (ImageView) prictureBrowseViewPager
					.findViewWithTag(imgPath + "_default");
			View ivPicBrowser = prictureBrowseViewPager
					.findViewWithTag(imgPath + "_img");
			if (defaultImg != null)
				defaultImg.setVisibility(View.GONE);
			if (ivPicBrowser != null)
				ivPicBrowser.setVisibility(View.VISIBLE);
		}
		
}
