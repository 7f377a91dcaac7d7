/*
 * Fetches one news item by id and action, turns its content into display HTML and passes the model
 * to the inherited update. loadNewsDetail stores its arguments in fields before execute(true),
 * because doInbackground takes no parameters and loadData reads newsId, action and webView from
 * those fields.
 */
package net.dravator.sxj.action;

import android.content.Context;
import android.webkit.WebView;

import net.dravator.sxj.bean.NewsDetailModel;
import net.dravator.sxj.common.DecodeUitl;
import net.dravator.sxj.common.HtmlImgLoadUtil;
import net.dravator.sxj.common.NewsTemplateManager;
import net.dravator.sxj.request.HttpRequestHelper;

public class NewsDetailAction extends BaseAction {

	private String newsId;//新闻ID

	private WebView webView;//用于显示信的WebView控件

	private String action;

	public String getAction() {
		return action;
	}


	public void setAction(String action) {
		this.action = action;
	}


	public NewsDetailAction(Context context) {
		super(context);
	}


	public void loadNewsDetail(String newsId,WebView webView,String action){
		this.newsId = newsId;
		this.webView = webView;
		this.action = action;
		execute(true);
	}

	@Override
	public void doInbackground() {
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData(){
		// Stays null when the request returns no model, and that null is what skips the image step
		// at the end.
		HtmlImgLoadUtil htmlImgLoadUtil = null;
		NewsDetailModel newsDetailModel = HttpRequestHelper.getNewsDetail(newsId,action);
		if (newsDetailModel != null) {
			String content = newsDetailModel.getContent();
			// Content is decoded first, so the template labels and the HTML parser both work on
			// decoded text.
			content = DecodeUitl.decode(content);
			content = NewsTemplateManager.getInstance(context).replaceLabel(context, content, newsDetailModel.getTitle(), newsDetailModel.getPublisDate(), newsDetailModel.getSource(), newsDetailModel.getModuleType());
			htmlImgLoadUtil = new HtmlImgLoadUtil(context, webView);
			content = htmlImgLoadUtil.parseHtml(content);
			newsDetailModel.setNews_detail(content);
		}
		// update receives the model even when it is null.
		update(newsDetailModel);
		// Images are loaded only after update has been given the processed HTML.
		if (htmlImgLoadUtil != null) {
			htmlImgLoadUtil.loadImage();
		}
	}


}
