/*
 * Builds article pages from an HTML template asset and drives the page's JavaScript. getInstance
 * reloads the template into the static newsTemplateHtml, and replaceLabel fills the template's
 * placeholders with the title, date, source, visibility values and body. The other methods build
 * img tag strings for the body, or call the page functions reloadPhoto, load and fontSize through
 * WebView.loadUrl with javascript: URLs.
 */
package net.dravator.sxj.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NewsTemplateManager {
	public static String newsTemplateHtml = "";
	private static NewsTemplateManager newsTemplateManager = null;
	private NewsTemplateManager() {

	}

	/**
	 * The template is re-read from assets on every call, not just the first, so each call does
	 * file I/O.
	 */
	public static NewsTemplateManager getInstance(Context mContext) {
		if (newsTemplateManager == null) {
			newsTemplateManager = new NewsTemplateManager();
		}
		newsTemplateHtml = loadNewsTemplate(mContext);
		return newsTemplateManager;
	}


	/**
	 * Lines are joined without newline characters. On any read error, whatever text was read so
	 * far (possibly none) is returned.
	 */
	private static String loadNewsTemplate(Context context) {
		StringBuilder stringBuilder = new StringBuilder("");
		AssetManager assetManager = context.getAssets();
		BufferedReader bufReader = null;
		try {
			InputStream input = assetManager
					.open("content_Standard.html");
			if (input != null) {
				bufReader = new BufferedReader(new InputStreamReader(input));
				String line = "";
				while ((line = bufReader.readLine()) != null)
					stringBuilder.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufReader != null) {
					bufReader.close();
				}
			} catch (Exception e) {
			}
		}
		return stringBuilder.toString();
	}

	public String replaceLabel(Context context, String content, String title,
			String releaseDate, String newsFrom, int articleType) {
		// The body is inserted last, so placeholder-like text inside the content is not touched by
		// the earlier replacements.
		String lastContent = newsTemplateHtml.replace(TITLE_LABEL, title)
				.replace(PUBLISHDATE_LABEL, releaseDate)
				.replace(ORIGINATE_LABEL, newsFrom);
		String displayTitle = "";
		String displaySource = "";
		// 类型8隐藏来源，类型4隐藏标题
		if (8 == articleType) {
			displaySource = "none";
		} else if (4 == articleType) {
			displayTitle = "none";
		}
		// For example, articleType 8 puts none into {displaySource} and an empty string into
		// {displayTitleSection}. Every type other than 8 and 4 leaves both empty.
		lastContent = lastContent.replace(DISPLAYTITLE, displayTitle).replace(
				DISPLAYSOURCE, displaySource);
		return lastContent.replace(CONTENT_LABEL, content);
	}

	public String appendImageLink(String imagPath) {
		// The path is inserted unescaped inside single quotes, and tapping the image navigates to
		// that same path.
		return "<img src='" + imagPath + "' onclick=\"location.href='"+imagPath+"'\"/>";
	}
	
	public String appendVideoUrl(String videoPath,String imagePath) {
		return "<img src='" + imagePath + "' onclick=\"location.href='"+videoPath+"'\" class=\"vimg\"/>";
	}
	
	public String addendVideoPlayer(String videoPath){
		return "<img src=\"file:///android_asset/video_player.png\" onclick=\"location.href='"+videoPath+"'\"/>";
	}
	
	public String appendPlayerBtnPosition(int top,int left){
		return "position:absolute; top:"+top+"px; left:"+left+"px; align:center";
	}

	public void loadLocalImage(String imagePath, String imgCachePath,
			WebView webView) {
		StringBuilder stringBuilder = new StringBuilder();
		final String START_JS_FUNCTION = "javascript:reloadPhoto(";
		final String JOIN_QUOTE = "'";
		final String JOIN_RIGHT_BRACKET = ")";
		imgCachePath = getSdCardImgPath(imgCachePath);
		stringBuilder.append(START_JS_FUNCTION).append(JOIN_QUOTE)
				.append(imagePath).append(JOIN_QUOTE).append(",")
				.append(JOIN_QUOTE).append(imgCachePath).append(JOIN_QUOTE)
				.append(JOIN_RIGHT_BRACKET);
		webView.loadUrl(new String(stringBuilder));
	}

	public void load(int picModel, WebView webView) {
		StringBuilder stringBuilder = new StringBuilder();
		final String START_JS_FUNCTION = "javascript:load(";
		final String JOIN_RIGHT_BRACKET = ")";
		stringBuilder.append(START_JS_FUNCTION).append(picModel)
				.append(JOIN_RIGHT_BRACKET);
		webView.loadUrl(new String(stringBuilder));
	}

	public static String getSdCardImgPath(String imgCachePath) {
		return "file://" + imgCachePath;
	}

	private static final String TITLE_LABEL = "{Title}";// 标题

	private static final String PUBLISHDATE_LABEL = "{PublishDate}";// 发布日期

	private static final String ORIGINATE_LABEL = "{Originate}";// 稿件来源

	private static final String DISPLAYTITLE = "{displayTitleSection}";// 标题隐藏标识

	private static final String DISPLAYSOURCE = "{displaySource}";// 来源隐藏标识

	private static final String CONTENT_LABEL = "{Content}";// 正文内容

	/** 字体大小 */
	private static final int FONT_A = 20;
	private static final int FONT_B = 18;
	private static final int FONT_C = 16;

	/**
	 * 字体大小设置
	 * 
	 * @param size
	 * @param webView
	 */
	public void settingFontSize(int size, WebView webView) {
		// Levels 1, 2 and 3 map to 16, 18 and 20, and any other value is passed on unchanged. For
		// example, 2 produces javascript:fontSize(18).
		switch (size) {
		case 1:
			size = FONT_C;
			break;
		case 2:
			size = FONT_B;
			break;
		case 3:
			size = FONT_A;
			break;
		}
		final String JS_FONTSIZE_FUNCTION = "javascript:fontSize(";
		final String JOIN_RIGHT_BRACKET = ")";
		webView.loadUrl(String.format(JS_FONTSIZE_FUNCTION + size
				+ JOIN_RIGHT_BRACKET));
	}
}
