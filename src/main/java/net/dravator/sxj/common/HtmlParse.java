/*
 * Rewrites article HTML with jsoup so images load lazily. getImageUrl returns the rewritten
 * document and records which images still need downloading, and getImgPaths exposes that list.
 */
package net.dravator.sxj.common;

import java.io.File;
import java.util.ArrayList;

import net.dravator.sxj.help.ImageLoaderUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParse {
	private ArrayList<String> imgPaths;
	private String defaultImgPath = "file:///android_asset/lazyload/grey.png";
	public String getImageUrl(String html) {
		Document doc = Jsoup.parse(html);
		Elements links = doc.getElementsByTag("img");
		if(links!=null){
			imgPaths = new ArrayList<String>();
			for(Element link:links){
				String imgPath = link.attr("src");
				if(isNetworkImg(imgPath)){
					link.attr("data-src", imgPath);
					String imgCachePath = ImageLoaderUtil.getFileCachePath(imgPath);
					File imgFile = new File(imgCachePath);
					if(imgFile.exists()){
						imgCachePath = NewsTemplateManager.getSdCardImgPath(imgCachePath);
						link.attr("src", imgCachePath);
					}else{
						link.attr("src", defaultImgPath);
						imgPaths.add(imgPath);
					}
				}
			}
		}
		return doc.toString();
	}
	
	public String addAttr(String html,String attrVal){
		Document doc = Jsoup.parse(html);
		Elements links = doc.select("img");
		links.attr("data-src", attrVal);
		return doc.toString();
	}
	
	public ArrayList<String> getImgPaths(){
		return imgPaths;
	}
	
	public boolean isNetworkImg(String imgPath){
		return imgPath.startsWith("http://");
	}
}
