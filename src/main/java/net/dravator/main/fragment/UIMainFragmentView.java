/*
 * Content area of the main screen. It finds its children in onFinishInflate, so it must be
 * inflated from a layout holding tvTitle, btnRight and btnBack. Its context must be the
 * FragmentHomeActivity, whose menus the title buttons open and whose fragment manager swaps pages.
 * currentFragment records the shown page, and initHomePage acts only while it is null.
 */
package net.dravator.main.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.sxj.activity.R;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.common.TemplateTypes;

/**
 * 主框架的内容区：标题栏（左按钮打开栏目菜单，右按钮打开用户菜单）和其下的栏目页面。
 */
public class UIMainFragmentView extends LinearLayout {

	private TextView tvTitle;
	private View btnRight;
	private Fragment currentFragment;

	public UIMainFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnRight = findViewById(R.id.btnRight);
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHome().menu.showMenu();
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHome().showSecondaryMenu();
			}
		});
	}

	private FragmentHomeActivity getHome() {
		return (FragmentHomeActivity) getContext();
	}

	/** 换成栏目的页面 */
	public void changeFragment(ShowLinkedModel model) {
		// Builds the page with template type 2, the same call the menu uses to decide which
		// columns to list.
		currentFragment = TemplateTypes.skipToTemplate(getContext(), model, 2);
		// Replaces whatever is in mainFragmentContent with no back stack entry, so Back does not
		// return to the previous column.
		getHome().getSupportFragmentManager().beginTransaction()
				.replace(R.id.mainFragmentContent, currentFragment).commit();
	}

	/**
	 * Marks a page as shown so initHomePage leaves it in place; passing null lets initHomePage
	 * show the home page again.
	 */
	public void setCurrentFragment(Fragment fragment) {
		currentFragment = fragment;
	}

	/** 还没有页面时显示首页：菜单选中的栏目（栏目载入后是第一个） */
	public void initHomePage() {
		if (currentFragment == null && getHome().itemModel != null) {
			changeFragment(getHome().itemModel);
			// The right button is enabled here, once a home page is shown.
			btnRight.setEnabled(true);
		}
	}

	public View getBtnRight() {
		return btnRight;
	}

	/** 标题显示图片（标志）而不是文字 */
	public void setTitle(int resId) {
		// The text is cleared so that only the left drawable shows; setPageTitle undoes this.
		tvTitle.setText(null);
		tvTitle.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	public void setPageTitle(String title) {
		tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		tvTitle.setText(title);
	}
}
