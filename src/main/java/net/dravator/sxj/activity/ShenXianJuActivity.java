/*
 * Screen for one show: reads an id and title from the intent extras, requests
 * "General/GetShowById" through ShowLinkedModelAction, and fills SxjAdapter with the returned
 * items. An ImageSwitcher header above the list cycles through five landscape drawables, each time
 * using the next out-animation from a shared list. A Handler re-posts mLandscapeRunable to drive
 * the cycle; onPause and onDestroy remove it, onResume restarts it, and a successful load restarts
 * it from the current image. Landscape bitmaps are decoded as RGB_565 and cached through weak
 * references keyed by resource id.
 */
package net.dravator.sxj.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.R;
import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.ShowLinkedModelAction;
import net.dravator.sxj.adapter.SxjAdapter;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.common.ScreenUitl;
import net.dravator.sxj.common.TemplateTypes;

/**
 * 神仙居
 * Landa_animation
 *
 */
public class ShenXianJuActivity extends BaseActivity implements ViewSwitcher.ViewFactory,
		View.OnClickListener
{
	private static final String tag = "ShenXianJuActivity";
	private Bundle extras;
	private String id;
	private String title;
	


	private SxjAdapter sxjAdapter;
	private ShowLinkedModelAction itemsAction;

	private Handler handler;
	/**
	 * Default only; initData replaces it with the sum of the move and gone animation durations.
	 */
	private int MSG_SWITCH_DELAY = 5000;
	private View vLandscapeContainer = null;// 图片容器
	private ImageSwitcher ImageSwitch = null;
	/**
	 * Index into landscapeRes of the image currently shown; it wraps to 0 after the last entry.
	 */
	private int iCurLandscapeBitmap = 0;// 当前显示的图片资源
	private int iLandScapeWidth = 0;
	private int iLandScapeHeight = 0;
	/**
	 * Margins, replaced from resources in initData, by which the landscape views are sized larger
	 * than the screen.
	 */
	private int SPACE_WIDTH = 120;
	private int SPACE_HEIGHT = 80;

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, WeakReference<Bitmap>> mImageCache = new HashMap<Integer, WeakReference<Bitmap>>();
	private int iCurAnimIndex = 0;
	private View landScapelayout;

	private int[] animArray = new int[] { R.anim.home_switch_out_radom1,
			R.anim.home_switch_out_radom2, R.anim.home_switch_out_radom3,
			R.anim.home_switch_out_radom4 };

	private int[] landscapeRes = new int[] { R.drawable.landscape_00,
			R.drawable.landscape_01, R.drawable.landscape_02,
			R.drawable.landscape_03, R.drawable.landscape_04 };

	/**
	 * Static, so it is shared by all instances; initData clears and refills it, so a newer
	 * instance replaces the animations the older one uses.
	 */
	public static ArrayList<Animation> mAnimationList = new ArrayList<Animation>();

	private Runnable mLandscapeRunable = new Runnable()
	{

		@Override
		public void run()
		{
			// The in-animation is set once on the first run, while the out-animation changes on
			// every tick.
			if (ImageSwitch.getInAnimation() == null)
			{
				ImageSwitch.setInAnimation(ShenXianJuActivity.this,
						R.anim.home_switch_in);
			}
			ImageSwitch.setOutAnimation(getNextAnimation());
			showNextLandscape();
			// Re-posting itself keeps the cycle going until removeCallbacks is called.
			handler.postDelayed(mLandscapeRunable, MSG_SWITCH_DELAY);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shen_xian_ju_layout);
		extras = getIntent().getExtras();
		// Without extras both values become empty strings; with extras, a missing key gives null
		// from getString.
		id = extras == null ? "" : extras.getString("id");
		title = extras == null ? "" : extras.getString("title");
		showLeftButton(title,R.xml.back_wihte_click);
		handler = new Handler();
		sxjAdapter = new SxjAdapter(this);
		initXListView();
		initNotDataView();
		initData();
		initView();
		setAdater(sxjAdapter);
		loadData(sxjAdapter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(mLandscapeRunable);
	}

	private void initData(){
		mAnimationList.clear();
		for (int i = 0; i < animArray.length; i++)
		{
			mAnimationList
					.add(AnimationUtils.loadAnimation(this, animArray[i]));
		}
		MSG_SWITCH_DELAY = getResources().getInteger(
				R.integer.home_anim_duration_move)
				+ getResources().getInteger(R.integer.home_anim_duration_gone);
		SPACE_WIDTH = getResources().getInteger(R.integer.home_anim_move_x);
		SPACE_HEIGHT = getResources().getInteger(R.integer.home_anim_move_y);

		int screenWidth = ScreenUitl.getScreenSize(this).width();
		// For example, with a 720-pixel-wide screen and margins of 120 and 80, the width is
		// 120*2+720 = 960 and the height is 720*2/3+80*2 = 480+160 = 640.
		iLandScapeWidth = SPACE_WIDTH * 2 + screenWidth;
		iLandScapeHeight = screenWidth * 2 / 3 + SPACE_HEIGHT * 2;
		
		itemsAction = new ShowLinkedModelAction(this);
		itemsAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = itemsAction.getData();
				if(object != null){
					List<ShowLinkedModel> allItem = (ArrayList<ShowLinkedModel>) object;
					// A null or empty list returns early, leaving the adapter, the no-data view
					// and the animation as they were.
					if(allItem == null || allItem.size() ==0){
						return;
					}
					sxjAdapter.clear();
					sxjAdapter.addList(allItem, true);
					// After the first non-empty load, pull-to-refresh is turned off and the header
					// animation is restarted from the current image.
					getListView().setPullRefreshEnable(false);
					uiNotDataView.gone();
					startLandscapeAnim();
				}else if(hasData(sxjAdapter)){
					uiNotDataView.show();
				}
			}
		});
	}
	@Override
	public void onLoadData() {
		HashMap<String,Object> requestParams = new HashMap<String,Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", id);
		requestParams.put("needimg", "1");
		itemsAction.setRequestParams(requestParams);
		itemsAction.execute(true);
	}
	
	private void initView()
	{

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		landScapelayout = layoutInflater.inflate(
				R.layout.landa_animation_layout, null);
		vLandscapeContainer = landScapelayout
				.findViewById(R.id.home_landscape_container);
		ImageSwitch = (ImageSwitcher) landScapelayout.findViewById(R.id.iv_home_landscape);
		// The header container is 3/5 of the screen width high, e.g. 432 pixels on a 720-pixel
		// screen.
		vLandscapeContainer.getLayoutParams().height = ScreenUitl.getScreenSize(this).width()*3/5;
		ImageSwitch.setFactory(this);
		getListView().addHeaderView(landScapelayout);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 1 is the carousel header and is ignored; data rows are offset by 2, so
				// position 2 maps to adapter item 0.
				if (position == 1)
				{// 滚动轮播图
					return;
				}
				if(sxjAdapter.getItem(position-2) == null){
					return ;
				}
				ShowLinkedModel showModel = (ShowLinkedModel) sxjAdapter.getItem(position-2);
				TemplateTypes.skipToTemplate(ShenXianJuActivity.this, showModel,1);
			}
		});
		showLoadMore(false);
	}
	private Animation getNextAnimation()
	{
		// Wraps the index before reading, so with four animations the calls return indices 0, 1,
		// 2, 3, 0, and so on; with an empty list a single animation is loaded instead.
		if (iCurAnimIndex >= mAnimationList.size())
		{
			iCurAnimIndex = 0;
		}
		Animation anim;
		if (mAnimationList.size() != 0)
		{
			anim = mAnimationList.get(iCurAnimIndex);
		} else
		{
			anim = AnimationUtils.loadAnimation(this,
					R.anim.home_switch_out_radom2);
		}
		iCurAnimIndex++;
		return anim;
	}

	private void startLandscapeAnim()
	{
		// Shows the current image at once, then removes any pending run so only one cycle is
		// scheduled, with the first switch after 500 ms.
		ImageSwitch.setImageDrawable(new BitmapDrawable(
				loadBitmapImage(landscapeRes[iCurLandscapeBitmap])));
		handler.removeCallbacks(mLandscapeRunable);
		handler.postDelayed(mLandscapeRunable, 500);
	}

	private void showNextLandscape()
	{
		// Advances with wraparound: after index 4 the next image is index 0.
		iCurLandscapeBitmap++;
		if (iCurLandscapeBitmap >= landscapeRes.length)
		{
			iCurLandscapeBitmap = 0;
		}
		ImageSwitch.setImageDrawable(new BitmapDrawable(
				loadBitmapImage(landscapeRes[iCurLandscapeBitmap])));
	}

	@Override
	public View makeView()
	{
		ImageView ivView = new ImageView(this);
		ivView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Each view is the landscape size plus one more margin, e.g. 960+120 = 1080 by 640+80 =
		// 720, centered and stretched by FIT_XY.
		ivView.setLayoutParams(new ImageSwitcher.LayoutParams(iLandScapeWidth
				+ SPACE_WIDTH, iLandScapeHeight + SPACE_HEIGHT,
				Gravity.CENTER));
		return ivView;
	}

	@Override
	protected void onPause()
	{
		handler.removeCallbacks(mLandscapeRunable);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// Removing first prevents two copies of the runnable from being posted; the cycle restarts
		// 1 second after resuming.
		handler.removeCallbacks(mLandscapeRunable);
		handler.postDelayed(mLandscapeRunable, 1000);
		super.onResume();
	}

	public Bitmap loadBitmapImage(int iResourceId)
	{
		Bitmap bitmap;
		// 从图片缓存池中读取
		if (mImageCache.containsKey(iResourceId))
		{
			WeakReference<Bitmap> weakReference = mImageCache
					.get(iResourceId);
			bitmap = weakReference.get();
			if (null != bitmap)
			{
				return bitmap;
			}
		}
		// 从资源解码图片
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel with no alpha, half the memory of the default
		// ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeResource(getResources(), iResourceId,
				options);
		// 加入到内存缓存中
		mImageCache.put(iResourceId, new WeakReference<Bitmap>(bitmap));

		return bitmap;
	}

	@Override
	public void onClick(View v) {
		
	}
}
