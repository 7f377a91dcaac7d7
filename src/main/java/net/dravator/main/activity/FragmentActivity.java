package net.dravator.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.dravator.dangzeng.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.temp.media.MediaEntity;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class FragmentActivity extends BaseActivity
{

    private Bundle bundle;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and initView so the base class finds its title
        // views.
        setContentView(R.layout.theme_shoot_detail_layout);
        super.onCreate(savedInstanceState);
        super.initView();
        bundle = getIntent().getExtras();
        ShowLinkedModel info = null;
        if (bundle != null) {
            // The "data" extra is cast to ShowLinkedModel; a value of another type throws
            // ClassCastException.
            info = (ShowLinkedModel) bundle.getSerializable("data");
        }
        if (info != null) {
            showLeftButton(info.getTitle(), net.dravator.sxj.activity.R.xml.white_back_click);
            fragment = createFragment(info);
        } else {
            // Without a model an empty Fragment is shown, so the transaction below always has
            // something to add.
            fragment = new Fragment();
        }
        // Only reached with a non-null info, since an empty Fragment is never a WapFragment; this
        // overrides the back button set above with a dark style on a white title bar.
        if (fragment instanceof WapFragment) {
            showLeftButton(info.getTitle(), net.dravator.sxj.activity.R.xml.detail_back_click);
            setTitleTextColor(Color.parseColor("#121212"));
            setTitleBackgroundColor(getResources().getColor(net.dravator.sxj.activity.R.color.white));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();
    }

    public Fragment createFragment(ShowLinkedModel info) {
        // The value 2 is passed on unchanged to TemplateLogic.skipToTemplate.
        return TemplateLogic.skipToTemplate(this, info, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
        if (fragment != null && fragment instanceof ListWithAdvFragment) {
            // This calls the fragment's onResume directly in addition to the one the framework
            // makes.
            fragment.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null && fragment instanceof SayingFragment) {
            SayingFragment sayingFragment = (SayingFragment) fragment;
            // A picked image or video is handed back to the fragment only when its media helper
            // exists; otherwise the result is ignored.
            if (sayingFragment.getSysMedia != null) {
                //从系统获得的uri，就是选中的图片或是视频
                MediaEntity mediaEntity = sayingFragment.getSysMedia.onActivityResult(requestCode, resultCode, data);
                sayingFragment.pickUpMedia(mediaEntity);
                sayingFragment.getMediaChoiceView().hiden();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fragment != null && fragment instanceof ListWithAdvFragment) {
            fragment.onPause();
        }
        AnalyticsAgent.onPause(this);
    }
}
