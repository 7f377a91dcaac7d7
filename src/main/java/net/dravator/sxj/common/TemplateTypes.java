/*
 * Maps a module's show type code, a numeric string, to the screen that displays it. skipToTemplate
 * builds a Bundle with the module's id and title, then for each known type either returns a list
 * Fragment for embedding (flag other than 1) or launches an Activity with extra keys such as
 * action, mid or type (flag 1). Any path that does not return early ends at a plain Fragment,
 * including after an Activity launch. skipToDetail instead picks a detail Activity from a news
 * item's integer module type.
 */
package net.dravator.sxj.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.dravator.sxj.activity.ConvenienceActivity;
import net.dravator.sxj.activity.CustomShootActivity;
import net.dravator.sxj.activity.ImageTextActivity;
import net.dravator.sxj.activity.NearbyActivity;
import net.dravator.sxj.activity.NewsContentActivity;
import net.dravator.sxj.activity.NewsDetailActivity;
import net.dravator.sxj.activity.NewsGroupActivity;
import net.dravator.sxj.activity.PicListActivity;
import net.dravator.sxj.activity.ScenicSpotActivity;
import net.dravator.sxj.activity.ShenXianJuActivity;
import net.dravator.sxj.activity.ShootDetailActivity;
import net.dravator.sxj.activity.TitickActivity;
import net.dravator.sxj.activity.VideoGroupActivity;
import net.dravator.sxj.activity.WangShiGroupActivity;
import net.dravator.sxj.activity.WapDetailActivity;
import net.dravator.sxj.bean.NewsModel;
import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.fragment.BigImgAndTitleFragment;
import net.dravator.sxj.fragment.BigImgNoTitleFragment;
import net.dravator.sxj.fragment.PaikeFragment;
import net.dravator.sxj.fragment.TxtNewsFragment;
import net.dravator.sxj.fragment.VideoNewsFragment;
import net.dravator.sxj.fragment.WapFragment;

/**
 * 
 *模板类型 
 */
public class TemplateTypes {

	// 资讯新闻
	public static final String NewTemplateOne = "10001"; // 纯文字列表
	public static final String NewTemplateTwo = "10002"; // 文字+图片列表
	public static final String NewTemplateThree = "10003"; // 大图+内容列表
	public static final String NewTemplateFour = "10004"; // 女性记录_美丽直播
	public static final String NewTemplateFive = "10005"; // 有奖竞猜

	//详细新闻
	public static final String DetailTemplateOne = "11001"; // 文字新闻详情
	public static final String DetailTemplateTwo = "11002"; // 富文本新闻详情
	public static final String DetailTemplateThree = "11003"; // 相关主题新闻
	public static final String DetailTemplateFour = "11004"; // 外部链接
	//视频新闻
	public static final String VideoTemplate = "12001";
	// 拍客
	public static final String ImageTemplate = "13001";
	// 神仙居
	public static final String TourTemplate = "14001";
	// 新闻集群
	public static final String GroupTemplate = "15001";
	//网事集群
	public static final String WangShiTemplate = "16001";
	// 便民服务
	public static final String ConvenTemplate = "17001";
	// 周边吃喝玩乐
	public static final String SurroundTemplate = "18001";
	//市县域专题    图片列表
	public static final String TypesTemplateOne ="19001";
	//市县域专题    农家乐
	public static final String TypesTemplateTwo ="19002";
	
	
	/**
	 * 第二级分支开始
	 * @param context
	 * @param info 模块信息
	 * @param flag 1 时启动页面，否则返回对应的 Fragment
	 * @return
	 */
	public static Fragment skipToTemplate(Context context, ShowLinkedModel info,
			int flag) {
		// Bundle shared by all branches; the linked data id becomes text by string concatenation,
		// so 42 is stored as "42", and branches add their own keys before launching.
		Bundle bd = new Bundle();
		bd.putString("id", info.getLinkedDataId()+"");
		bd.putString("title", info.getTitle());
		// Each comparison calls equals on the constant, so a null type matches no branch and falls
		// through to the plain Fragment.
		String type = info.getShowModuleType();
		if (NewTemplateOne.equals(type)) {// 文字新闻列表
			// Type 10001 has only a fragment form; with flag 1 nothing is launched and the plain
			// Fragment is returned.
			if (flag != 1) {
				return new TxtNewsFragment(
						false,info.getLinkedDataId()+"", "News/getnewslist");
			}
		} else if (NewTemplateTwo.equals(type)) {// 文字图片新闻列表
			if (flag != 1) {
				return new TxtNewsFragment(
						false,info.getLinkedDataId()+"", "News/getnewslist");
			} else {
				// ImageTextActivity reads the id under "mid", the same key skipToDetail uses for
				// it.
				bd.putString("mid", info.getLinkedDataId()+"");
				ImageTextActivity.launcher(context, ImageTextActivity.class, bd);
			}
		} else if (NewTemplateThree.equals(type)) {// 内容详情列表
			if (flag != 1) {
				return new BigImgAndTitleFragment(info.getLinkedDataId()+"", "News/getnewslist");
			} else {
				// "action" carries the request path the screen loads from; type 19002 reuses this
				// Activity and fragment with a different path.
				bd.putString("action", "News/getnewslist");
				ScenicSpotActivity.launcher(context, ScenicSpotActivity.class,
						bd);
			}
		} else if (NewTemplateFour.equals(type)) {// 女性记录
			if (flag != 1) {
				// The second argument "0" here and "1" under 19001 select between uses of the same
				// screen; the launch path passes the same value under "type".
				return new BigImgNoTitleFragment(info.getLinkedDataId()+"", "0");
			} else {
				bd.putString("type", "0");
				PicListActivity.launcher(context, PicListActivity.class, bd);
			}
		} else if (NewTemplateFive.equals(type)) {// 有奖竞猜
			// Types 10005, 11001 to 11003 and 14001 to 18001 have no fragment form, so with flag
			// other than 1 they yield the plain Fragment.
			if (flag == 1) {
				TitickActivity.launcher(context, TitickActivity.class, bd);
			}
		} else if (DetailTemplateOne.equals(type)) {// 详情
			if (flag == 1) {
				// Replaces the module title stored earlier, because putString overwrites an
				// existing key.
				bd.putString("title", "详情");
				bd.putString("action", "News/GetNewsDetail");
				NewsDetailActivity.launcher(context, NewsDetailActivity.class,
						bd);

			}
		} else if (DetailTemplateTwo.equals(type)) {
			if (flag == 1) {
				bd.putString("action", "News/GetNewsDetail");
				NewsContentActivity.launcher(context, NewsContentActivity.class, bd);
			}
		} else if (DetailTemplateThree.equals(type)) {// 相关主题新闻
			if (flag == 1) {
				// The linked id is passed again under "themeId", which ShootDetailActivity
				// receives alongside "id".
				bd.putString("themeId", info.getLinkedDataId()+"");
				ShootDetailActivity.launcher(context, ShootDetailActivity.class,
						bd);
			}
		}else if (DetailTemplateFour.equals(type)) {// 外部链接
				if (flag == 1) {
					// Only a module whose getIsOutLink returns 1 opens its outLink; otherwise
					// nothing launches, and the fragment path also falls through to the plain
					// Fragment.
					if (1 == info.getIsOutLink()) {
						WapDetailActivity.wapLauncher(context, info.getTitle(),
								info.getOutLink());
					}
				} else {
					if (1 == info.getIsOutLink()) {
						return new WapFragment(info.getOutLink());
					}
				}
		} else if (VideoTemplate.equals(type)) {
			if (flag != 1) {
				return new VideoNewsFragment(info.getLinkedDataId()+"");
			} else {
				VideoGroupActivity.launcher(context, VideoGroupActivity.class,
						bd);
			}
		} else if (ImageTemplate.equals(type)) {
			if (flag != 1) {
				return new PaikeFragment(info.getLinkedDataId()+"");
			} else {
				CustomShootActivity.launcher(context, CustomShootActivity.class,
						bd);
			}
		} else if (TourTemplate.equals(type)) {
			if (flag == 1) {
				ShenXianJuActivity.launcher(context, ShenXianJuActivity.class,
						bd);
			}
		} else if (GroupTemplate.equals(type)) {
			if (flag == 1) {
				NewsGroupActivity.launcher(context, NewsGroupActivity.class, bd);
			}
		}  else if (WangShiTemplate.equals(type)) {
			if (flag == 1) {
				WangShiGroupActivity.launcher(context, WangShiGroupActivity.class, bd);
			}
		}else if (ConvenTemplate.equals(type)) {// 便民服务
			if (flag == 1) {
				ConvenienceActivity.launcher(context, ConvenienceActivity.class,
						bd);
			}
		} else if (SurroundTemplate.equals(type)) {// 周边吃喝玩乐
			if (flag == 1) {
				NearbyActivity.launcher(context, NearbyActivity.class, bd);
			}
		}else if(TypesTemplateOne.equals(type)){
			if(flag != 1){
				return new BigImgNoTitleFragment(info.getLinkedDataId()+"", "1");
			}else{
				bd.putString("type", "1");
				PicListActivity.launcher(context, PicListActivity.class, bd);
			}
		}else if(TypesTemplateTwo.equals(type)){
			if(flag != 1){
				return new BigImgAndTitleFragment(info.getLinkedDataId()+"", "modilar/GetChildModilarWithImg");
			}else{
				bd.putString("action", "modilar/GetChildModilarWithImg");
				ScenicSpotActivity.launcher(context, ScenicSpotActivity.class,
						bd);
			}
		}
		// Reached after every Activity launch and for unknown types, so callers never get null:
		// launch callers can ignore the result and embedding callers get an empty placeholder.
		return new Fragment();
	}

	/**
	 * Unlike skipToTemplate, no fragment is ever produced; every call launches exactly one
	 * Activity.
	 */
	public static void skipToDetail(Context context, NewsModel newsModel) {
		Bundle bd = new Bundle();
		// Module type 2 opens the text detail screen with a fixed title and the news id.
		if (newsModel.getModuleType()   ==  2) {// 文字新闻详情
			bd.putString("title", "详情");
			bd.putString("id", newsModel.getId()+"");
			bd.putString("action", "News/GetNewsDetail");
			NewsDetailActivity.launcher(context, NewsDetailActivity.class,
					bd);
		} else if (newsModel.getModuleType()  ==  4 || newsModel.getModuleType()  ==  8) {// 不分类富文本新闻详情
			bd.putString("title", "详情");
			bd.putString("id", newsModel.getId()+"");
			bd.putString("action","News/GetNewsDetail");
			NewsContentActivity.launcher(context, NewsContentActivity.class,
					bd);
		} else {// 默认1// 多图新闻详情
			bd.putString("title",newsModel.getTitle());
			bd.putString("mid", newsModel.getId()+"");
			ImageTextActivity.launcher(context, ImageTextActivity.class, bd);
		}
	}
}
