/*
 * Shows the about screen with a back-only title bar and the installed versionName after the prefix
 * 版本.
 */
package net.dravator.sxj.activity;

import android.os.Bundle;
import android.widget.TextView;

import net.dravator.sxj.common.PackageUtil;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		// Must follow setContentView, since showLeftButton looks up the title views in that
		// layout.
		showLeftButton("关于", R.xml.white_back_click);
		((TextView) findViewById(R.id.tvAppVer)).setText("版本 " + PackageUtil.getPackageInfo().versionName);
	}
}
