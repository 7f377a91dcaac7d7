/*
 * Requests a list of linked-show items with the parameters set beforehand and passes the list to
 * update. No page number is added, so the map is sent exactly as given.
 */
package net.dravator.sxj.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.bean.ShowLinkedModel;
import net.dravator.sxj.request.HttpRequestHelper;

public class ShowLinkedModelAction extends BaseAction {
	private HashMap<String, Object> requestParams;

	public ShowLinkedModelAction(Context context) {
		super(context);
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public void doInbackground() {
		List<ShowLinkedModel> list = HttpRequestHelper
				.getShowLinkedModelList(requestParams);
		update(list);
	}

}
