/*
 * Shows one content fragment in the left_menu_frame container and reports resume and pause to
 * AnalyticsAgent. The fragment is chosen from the ShowLinkedModel passed in the launching intent's
 * "data" extra. Without that extra, an empty Fragment is shown and no back button or title is set.
 */
package net.dravator.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.dravator.dangzeng.R;
import net.dravator.sxj.activity.BaseActivity;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.common.TemplateTypes;
import net.dravator.sxj.fragment.WapFragment;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class FragmentActivity extends BaseActivity
{

    private Bundle bundle;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the base class finds its title views.
        setContentView(R.layout.theme_shoot_detail_layout);
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        ShowLinkedModel info = null;
        if (bundle != null) {
            info = (ShowLinkedModel) bundle.getSerializable("data");
        }
        // A null info leads to a plain Fragment, which is never a WapFragment, so the getTitle
        // call in the branch below only runs with a non-null info.
        if (info != null) {
            showLeftButton(info.getTitle(), net.dravator.sxj.activity.R.xml.white_back_click);
            fragment = createFragment(info);
        } else {
            fragment = new Fragment();
        }
        if (fragment instanceof WapFragment) {
            // For a WapFragment the back button is set again with the detail style, and the title
            // bar gets dark text on white.
            showLeftButton(info.getTitle(), net.dravator.sxj.activity.R.xml.detail_back_click);
            setTitleTextColor(Color.parseColor("#121212"));
            setTitleBackgroundColor(getResources().getColor(net.dravator.sxj.activity.R.color.white));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();
    }

    public Fragment createFragment(ShowLinkedModel info) {
        // The value 2 is passed on unchanged to TemplateTypes.skipToTemplate.
        return TemplateTypes.skipToTemplate(this, info, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
