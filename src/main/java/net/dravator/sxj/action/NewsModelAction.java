/*
 * Loads a list of news items with caller-supplied request parameters and passes the list to
 * update. Each run writes the inherited current page into the map as "pageNo", so the same map
 * serves every page.
 */
package net.dravator.sxj.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.bean.NewsModel;
import net.dravator.sxj.request.HttpRequestHelper;

public class NewsModelAction extends BaseAction {
	private HashMap<String, Object> requestParams;

	public NewsModelAction(Context context) {
		super(context);
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public void doInbackground() {
		// Without a map, the request gets null and no page number.
		if (requestParams != null) {
			requestParams.put("pageNo", getCurrentPage());
		}
		List<NewsModel> list = HttpRequestHelper.getNewsModleList(requestParams);
		update(list);

	}

}
