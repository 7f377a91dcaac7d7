/*
 * Shows the home screen as a list of mixed rows. Each HomeEntity's key picks a row type: a block
 * of up to three news items, an advert slide, or a "more" bar. getItemViewType maps the key to a
 * type. getView inflates that type's layout the first time, caches its views in a ViewHolder, then
 * binds the entity's data list. Clicks go through ItemClickListener, which carries a key of the
 * same kind and leads to a news detail, a template, video playback or the activity's menu. addList
 * and clear do not notify the list, so callers must call notifyDataSetChanged themselves.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.dangzeng.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.bean.HomeEntity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.VideoPlayerHelper;

/**
 * 主页 Adapter
 */
public class HomeAdapter extends BaseAdapter {

    /**
     * View type of the "more" bar; unlike the other three types it is public.
     */
    public static final int NEWS_MORE_TYPE = 3;

    /**
     * Stays null until the first addList; the count and item getters treat null as an empty list.
     */
    private ArrayList<Object> alObjects;

    private LayoutInflater mInflater;
    /**
     * Together with NEWS_MORE_TYPE these are 0 to 3, all below the 6 that getViewTypeCount
     * reports, as the list view requires.
     */
    private final int NEWS_TXT_TYPE = 0, NEWS_VIDEO_TYPE = 1, NEWS_ADV_TYPE = 2;
    private FragmentHomeActivity activity;

    public HomeAdapter(FragmentHomeActivity activity) {
        super();
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    /**
     * Appends without notifyDataSetChanged; the caller must refresh the list.
     */
    public void addList(ArrayList<Object> alObject) {
        if (alObjects == null) {
            alObjects = new ArrayList<Object>();
        }
        alObjects.addAll(alObject);
    }

    /**
     * Empties the list but keeps it allocated, and does not refresh the view.
     */
    public void clear() {
        if (alObjects != null) {
            alObjects.clear();
        }
    }

    @Override
    public int getCount() {
        return alObjects == null ? 0 : alObjects.size();
    }

    /**
     * Gives the same value as getCount.
     */
    public int getSize() {
        return alObjects == null ? 0 : alObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check: an index past the list makes ArrayList throw.
        return alObjects == null ? null : alObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Server keys 50001, 50003 and 50006 map to view types 0, 2 and 3. Any other key, and any
     * non-HomeEntity item, gets the text type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = NEWS_TXT_TYPE;
        Object o = getItem(position);
        if (o instanceof HomeEntity) {
            HomeEntity homeEntity = (HomeEntity) o;
            int key = homeEntity.getKey();
            switch (key) {
                case 50001:// 3条news
                    type = NEWS_TXT_TYPE;
                    break;
                case 50003: // 首页幻灯片
                    type = NEWS_ADV_TYPE;
                    break;
                case 50006:// 更多
                    type = NEWS_MORE_TYPE;
                    break;
                default:
                    // An unmapped key such as 50002 is shown as a text row, a type below
                    // getViewTypeCount() with a layout of its own.
                    type = NEWS_TXT_TYPE;
                    break;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // The list keeps one recycle pool per type, and every type returned must be below this
        // count.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // 优化
        ViewHolder holder = null;
        // getItemViewType gives only types with a case in the switch below.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case NEWS_TXT_TYPE:
                    // Inflated with no parent; the list view sets the layout params when it adds
                    // the row.
                    convertView = mInflater.inflate(R.layout.home_news_txt_layout, null);
                    // 每个新闻子的布局
                    holder.ivNewsImgArr[0] = (ImageView) convertView.findViewById(R.id.ivNewsImgOne);
                    // 视频播放按钮图标
                    holder.videoPlayArr[0] = (ImageView) convertView.findViewById(R.id.videoPlayOne);
                    holder.tvNewsTxtArr[0] = (TextView) convertView.findViewById(R.id.tvNewsTxtOne);
                    holder.tvNewsSummaryArr[0] = (TextView) convertView.findViewById(R.id.tvNewssummaryOne);
                    holder.llNewsLayoutArr[0] = convertView.findViewById(R.id.llNewsLayoutOne);
                    holder.ivNewsImgArr[1] = (ImageView) convertView.findViewById(R.id.ivNewsImgTwo);
                    holder.videoPlayArr[1] = (ImageView) convertView.findViewById(R.id.videoPlayTwo);
                    holder.tvNewsTxtArr[1] = (TextView) convertView.findViewById(R.id.tvNewsTxtTwo);
                    holder.tvNewsSummaryArr[1] = (TextView) convertView.findViewById(R.id.tvNewssummaryTwo);
                    holder.llNewsLayoutArr[1] = convertView.findViewById(R.id.llNewsLayoutTwo);
                    holder.ivNewsImgArr[2] = (ImageView) convertView.findViewById(R.id.ivNewsImgThree);
                    holder.videoPlayArr[2] = (ImageView) convertView.findViewById(R.id.videoPlayThree);
                    holder.tvNewsTxtArr[2] = (TextView) convertView.findViewById(R.id.tvNewsTxtThree);
                    holder.tvNewsSummaryArr[2] = (TextView) convertView.findViewById(R.id.tvNewssummaryThree);
                    holder.llNewsLayoutArr[2] = convertView.findViewById(R.id.llNewsLayoutThree);
                    holder.tvNewsMarkArr[0] = (TextView) convertView.findViewById(R.id.tvNewsTagOne);
                    holder.tvNewsMarkArr[1] = (TextView) convertView.findViewById(R.id.tvNewsTagTwo);
                    holder.tvNewsMarkArr[2] = (TextView) convertView.findViewById(R.id.tvNewsTagThree);

                    break;
                case NEWS_ADV_TYPE:
                    convertView = mInflater.inflate(R.layout.home_advert_layout, null);
                    // 首页幻灯
                    holder.ivAdvertImg = (ImageView) convertView.findViewById(R.id.ivAdvertImg);
                    holder.tvBigAdvertTxtNewsTitle = (TextView) convertView.findViewById(R.id.tvBigAdvertTxtNewsTitle);
                    holder.ibtnAdvert = (ImageButton) convertView.findViewById(R.id.ibtnAdvert);
                    holder.advertframeLayout = (FrameLayout) convertView.findViewById(R.id.advertframeLayout);// Advert

                    break;
                case NEWS_MORE_TYPE:
                    convertView = mInflater.inflate(R.layout.more_column_bar_layout, null);
                    // 栏目更多
                    holder.frameMoreColumn = (FrameLayout) convertView.findViewById(R.id.frameMoreColumn);
                    break;
                default:
                    break;
            }
            // Recycled views are only handed back for the same view type, so the cached holder
            // always has the fields that type needs.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case NEWS_TXT_TYPE: {
                HomeEntity homeEntity = (HomeEntity) getItem(position);
                // For a text row the data is expected to hold NewsModel items, one for each of the
                // three slots.
                List<Object> entity = homeEntity.getData();
                if (entity != null) {
                    // A fourth item would index past the three-slot arrays, and a non-NewsModel
                    // item would fail the cast; either exception is caught, ending the binding at
                    // that point.
                    try {
                        int size = entity.size();
                        int i = 0;
                        for (; i < size; i++) {
                            NewsModel itemEntityNews = (NewsModel) entity.get(i);
                            // A recycled row may have this slot hidden from an earlier bind, so it
                            // is shown again each time.
                            holder.llNewsLayoutArr[i].setVisibility(View.VISIBLE);
                            holder.llNewsLayoutArr[i]
                                    .setOnClickListener(new ItemClickListener(50001, itemEntityNews));
                            String imgUrlOne = itemEntityNews.getImgUrl();
                            int newTypeOne = itemEntityNews.getNewsType();
                            String descriptionOne = itemEntityNews.getDescription();

                            // The image's parent container is hidden, not only the image, so an
                            // item with no URL takes up no image space.
                            if (TextUtils.isEmpty(imgUrlOne)) {
                                ((View) holder.ivNewsImgArr[i].getParent()).setVisibility(View.GONE);
                            } else {
                                ((View) holder.ivNewsImgArr[i].getParent()).setVisibility(View.VISIBLE);
                                ImageLoaderUtil.display(holder.ivNewsImgArr[i], imgUrlOne);
                            }
                            if (newTypeOne == 100002) { //如果为视频新闻类型就显示播放图标,否则隐藏
                                holder.videoPlayArr[i].setVisibility(View.VISIBLE);
                            } else {
                                holder.videoPlayArr[i].setVisibility(View.GONE);
                            }
                            // 设置摘要显示与否
                            if (!TextUtils.isEmpty(descriptionOne)) {
                                holder.tvNewsSummaryArr[i].setVisibility(View.VISIBLE);
                                holder.tvNewsSummaryArr[i].setText(descriptionOne);
                                // With a summary the title is kept to one line; without one the
                                // title may wrap into the freed space.
                                holder.tvNewsTxtArr[i].setSingleLine(true);
                            } else {
                                holder.tvNewsSummaryArr[i].setVisibility(View.GONE);
                                holder.tvNewsTxtArr[i].setSingleLine(false);
                            }
                            if (!TextUtils.isEmpty(itemEntityNews.getNewsTag())) {
                                holder.tvNewsMarkArr[i].setText(itemEntityNews.getNewsTag());
                                holder.tvNewsMarkArr[i].setVisibility(View.VISIBLE);
                            } else {
                                holder.tvNewsMarkArr[i].setVisibility(View.GONE);
                            }
                            holder.tvNewsTxtArr[i].setText(itemEntityNews.getTitle());
                        }
                        // i carries on from the item count, so with 2 items only slot 2 is hidden
                        // and with 3 none are.
                        for (; i < 3; i++) {
                            holder.llNewsLayoutArr[i].setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            }
                break;
            case NEWS_ADV_TYPE:
                HomeEntity hentity = (HomeEntity) getItem(position);
                ArrayList<Object> homeItemEntity = hentity.getData();
                // A null or empty data list hides the whole advert frame.
                if (homeItemEntity != null && homeItemEntity.size() > 0) {
                    holder.advertframeLayout.setVisibility(View.VISIBLE);
                    try {
                        if (holder.advertframeLayout != null) {
                            // Only the first entry of the data list is shown.
                            ShowLinkedModel homeItemEntityAdv = (ShowLinkedModel) homeItemEntity.get(0);
                            holder.ibtnAdvert.setOnClickListener(new ItemClickListener(50003,
                                    homeItemEntityAdv));
                            // R.drawable.home_big_bg 背景图片默认
                            ImageLoaderUtil.display(holder.ivAdvertImg, homeItemEntityAdv.getImgUrl(),
                                    net.dravator.sxj.activity.R.drawable.home_big_bg);
                            holder.tvBigAdvertTxtNewsTitle.setText(homeItemEntityAdv.getTitle());
                        }
                    } catch (Exception e) {
                    }
                } else
                    holder.advertframeLayout.setVisibility(View.GONE);
                break;

            // The more bar has no data to bind; only its click listener is set.
            case NEWS_MORE_TYPE:// 更多类型
                // 点击更多，显示边栏
                if (holder.frameMoreColumn != null)
                    holder.frameMoreColumn.setOnClickListener(new ItemClickListener(50006, null));
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     *  所有类型的 元件 视图holder容器
     */
    public static class ViewHolder {
        /**
         * Every array is indexed by slot position 0 to 2 within a three-news row.
         */
        ImageView[][] atlasImg = new ImageView[3][3];// 增加一个视图集合容器
        TextView[] tvTitleArr = new TextView[3];
        ImageView[] ivNewsImgArr = new ImageView[3]; // 每个新闻子的布局
        ImageView[] videoPlayArr = new ImageView[3]; // 视频播放
        TextView[] tvNewsTxtArr = new TextView[3];
        TextView[] tvNewsSummaryArr = new TextView[3];
        TextView[] tvNewsMarkArr = new TextView[3];
        View[] llNewsLayoutArr = new View[3]; // newsLayout

        /**
         * Advert-row views; they stay null in holders built for other types.
         */
        FrameLayout advertframeLayout;
        ImageButton ibtnAdvert;
        ImageView ivAdvertImg;
        TextView tvBigAdvertTxtNewsTitle;
        FrameLayout frameMoreColumn;// 栏目更多
    }

    /**
     * Click handler whose key uses the same values as HomeEntity keys and picks the action; for
     * 50006 the entity may be null.
     */
    public class ItemClickListener implements View.OnClickListener {

        private Object homeItemEntity;
        private int key;

        public ItemClickListener(int key, Object homeItemEntity) {
            this.homeItemEntity = homeItemEntity;
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            switch (key) {
                case 50001:
                    // The instanceof check also skips a null entity, so a click on it does
                    // nothing.
                    if (homeItemEntity instanceof NewsModel) {
                        NewsModel newsModle = (NewsModel) homeItemEntity;
                        TemplateLogic.skipToDetail(activity, newsModle);
                    }

                    break;
                // Plays the NewsModel's video URL through VideoPlayerHelper, with the activity as
                // the host.
                case 50002:
                    if (homeItemEntity instanceof NewsModel) {
                        NewsModel videoModel = (NewsModel) homeItemEntity;
                        VideoPlayerHelper.palyVideo(videoModel.getVideoUrl(), activity, null);
                    }
                    break;
                case 50003: // 首页幻灯
                    if (homeItemEntity instanceof ShowLinkedModel) {
                        ShowLinkedModel showModel = (ShowLinkedModel) homeItemEntity;
                        TemplateLogic.skipToTemplate(activity, showModel, 1);
                    }
                    break;
                case 50006:
                    // Opens the side menu held by the hosting activity.
                    activity.menu.showMenu();
                    break;
                default:

                    break;
            }
        }
    }
}
