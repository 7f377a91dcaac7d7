/*
 * Requests a list of NewsModel entries through getWangShiTypes with the parameters set beforehand
 * and passes the result to update. No page number is added, so the map is sent exactly as given.
 */
package net.dravator.sxj.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.bean.NewsModel;
import net.dravator.sxj.request.HttpRequestHelper;

public class WangShiAction extends BaseAction {
	
	private HashMap<String, Object> requestParams;

	public WangShiAction(Context context) {
		super(context);
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public void doInbackground() {
		List<NewsModel> wangShiTypesList = HttpRequestHelper.getWangShiTypes(requestParams);
		update(wangShiTypesList);
	}

}
