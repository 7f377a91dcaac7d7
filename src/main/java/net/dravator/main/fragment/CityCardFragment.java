/*
 * Shows a module's image news as a cover-flow carousel of cards, each a picture above a three-line
 * caption, and opens a photo browser when a card is tapped. The mid and type arguments travel in
 * the Bundle and are read back in onCreateView. onViewCreated then measures the card width, wires
 * the adapter and listeners, and fires one request. If that request yields a non-empty
 * NewsPicList, it replaces the adapter's cards. The static width is set before any card view is
 * built and is read by CustomViewGroup's constructor, which receives only a Context.
 */
package net.dravator.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.dravator.main.application.UIMainApplication;
import net.dravator.main.view.citycard.FancyCoverFlow;
import net.dravator.main.view.citycard.FancyCoverFlowAdapter;
import net.dravator.sxj.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.bean.NewsPicList;
import net.dravator.temp.bean.NewsPicModel;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.fragment.BaseFragment;

/**
 * @Description 城市名片
 */
public class CityCardFragment extends BaseFragment {
	private String mid;
	private String type;

	public CityCardFragment() {
	}

	/**
	 * Arguments are kept in a Bundle, so the system can recreate the fragment through its
	 * no-argument constructor.
	 */
	public CityCardFragment(String mid, String type) {
		Bundle args = new Bundle();
		args.putString("mid", mid);
		args.putString("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mid = getArguments().getString("mid");
		type = getArguments().getString("type");
		return inflater.inflate(R.layout.fragment_citycard, null);
	}

	private RequestAction action;
	private ViewGroupExampleAdapter adapter;
	/**
	 * Card width in pixels, shared by every instance because it is static; each onViewCreated
	 * overwrites it.
	 */
	private static int width = 0;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Cards are 200 px narrower than the width the application reports; for example, 720 gives
		// 520-pixel cards.
		width = UIMainApplication.getInstance().getWight() - 200;
		FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) view
				.findViewById(R.id.fancyCoverFlow);
		adapter = new ViewGroupExampleAdapter();
		fancyCoverFlow.setAdapter(adapter);
		fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped card's news id, up count and title go to the photo browser as
				// strings, with hasCol set to true.
				NewsPicModel picModel = (NewsPicModel) adapter.getItem(position);
				Bundle b = new Bundle();
				b.putString("themeId",
						picModel.getNewsId() + "");
				b.putString("up", picModel.getUpNum()
						+ "");
				b.putString("title",
						picModel.getTitle());
				b.putBoolean("hasCol", true);
				SubjectPhotoBrowserActivity.launcher(getActivity(),
						SubjectPhotoBrowserActivity.class, b);
			}
		});
		fancyCoverFlow
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		action = new RequestAction(getActivity());
		action.setIndepenAnalysis(new RequestAction.IndepenAnalysis() {

			@Override
			public Object parseData(String jsonResult) {
				System.out.println(jsonResult);
				return null;
			}
		});
		action.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = action.getData();
				// Only a non-empty NewsPicList replaces the cards; any other result, or an empty
				// list, leaves the current cards in place.
				if (object != null && object instanceof NewsPicList) {
					NewsPicList list = (NewsPicList) object;
					if (list.getData() != null && list.getData().size() > 0) {
						adapter.setData(list.getData());
					}
				}
			}
		});
		// Requests News/GetImageList for this module id and type, with NewsPicList as the target
		// class for the response.
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", "News/GetImageList");
		para.getPara().put("mid", mid);
		para.getPara().put("moduleType", type);
		para.setTargetClass(NewsPicList.class);
		action.setRequestpPara(para);
		action.execute(true);
	}

	/**
	 * A simple view group that hosts two views, an image above a text,
	 * created programmatically and added to the group.
	 */
	private static class CustomViewGroup extends LinearLayout {

		private TextView textView;
		private ImageView imageView;

		private CustomViewGroup(Context context) {
			super(context);
			setOrientation(VERTICAL);

			this.textView = new TextView(context);
			this.imageView = new ImageView(context);

			// Set layout params
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, width * 7 / 5);
			// The image box is width wide and 7/5 as tall, sitting 60 px below the top of the
			// card; a width of 520 gives a 520 × 728 image.
			params.setMargins(0, 60, 0, 0);
			this.imageView.setBackgroundColor(Color.parseColor("#ff0000"));
			this.imageView.setLayoutParams(params);
			this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			// The caption box is 0.4 × width tall, 208 px for a width of 520, and setLines(3)
			// fixes it at three lines of 16sp text.
			params = new LinearLayout.LayoutParams(width, (int) (width * 0.4));
			this.textView.setLayoutParams(params);
			this.textView.setTextSize(16f);
			this.textView.setTextColor(Color.parseColor("#ffffff"));
			this.textView.setLines(3);
			this.textView.setFocusable(false);
			addView(this.imageView);
			addView(this.textView);
		}

		private TextView getTextView() {
			return this.textView;
		}

		private ImageView getImageView() {
			return this.imageView;
		}

	}

	private class ViewGroupExampleAdapter extends FancyCoverFlowAdapter {

		// =============================================================================
		// Private members
		// =============================================================================

		private ArrayList<NewsPicModel> cardList = new ArrayList<NewsPicModel>();

		/**
		 * Replaces the cards with the given list and refreshes the view.
		 */
		public void setData(ArrayList<NewsPicModel> list) {
			// Copies the elements into the adapter's own list, so adding to or removing from the
			// caller's list later doesn't change the cards until setData is called again.
			this.cardList.clear();
			this.cardList.addAll(list);
			notifyDataSetChanged();
		}

		// =============================================================================
		// Implemented methods
		// =============================================================================

		@Override
		public int getCount() {
			return this.cardList.size();
		}

		@Override
		public NewsPicModel getItem(int i) {
			// An index past the end is clamped to the last card; with 3 cards, i = 5 returns card
			// 2.
			if (i >= cardList.size()) {
				i = cardList.size() - 1;
			}
			return this.cardList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getCoverFlowItem(int i, View reusableView, ViewGroup viewGroup) {
			CustomViewGroup customViewGroup = null;
			// A recycled view is taken to be a CustomViewGroup, since this adapter builds no other
			// view type.
			if (reusableView != null) {
				customViewGroup = (CustomViewGroup) reusableView;
			} else {
				customViewGroup = new CustomViewGroup(viewGroup.getContext());
				// New cards are width wide and fill the cover flow's height.
				customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(width,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			NewsPicModel model = getItem(i);
			// Without images the default image replaces the one a recycled view still shows.
			if (model.getImgList() != null && model.getImgList().size() > 0) {
				ImageLoaderUtil.display(customViewGroup.getImageView(), (String) model.getImgList().get(0),
						R.drawable.home_big_bg);
			} else {
				customViewGroup.getImageView().setImageResource(R.drawable.home_big_bg);
			}
			customViewGroup.getTextView().setText("简介：\n" + model.getTitle());
			return customViewGroup;
		}

	}
}
