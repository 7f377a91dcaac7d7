// Stands in for AndBase's SlidingFragmentActivity (its copy of jfeinstein's SlidingMenu library):
// a FragmentActivity whose window holds a SlidingMenu; the content and the menu layouts go into its
// layers, so fragment containers in the menus are found like any view of the screen.
package com.ab.view.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		// Nothing checks that setBehindContentView was called; the real activity throws
		// IllegalStateException in onPostCreate when either view is missing.
		super.setContentView(slidingMenu);
	}

	/** the content layer, above the menus */
	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(layoutResID);
	}

	/** the left menu */
	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(layoutResID);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void showSecondaryMenu() {
		slidingMenu.showSecondaryMenu();
	}
}
