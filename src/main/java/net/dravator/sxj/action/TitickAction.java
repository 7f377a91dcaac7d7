/*
 * Loads a page of TitickModle entries, decodes each entry's content in place and passes the list
 * to update. When a parameter map is set, each run writes the inherited current page into it as
 * "pageNo".
 */
package net.dravator.sxj.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.bean.TitickModle;
import net.dravator.sxj.common.DecodeUitl;
import net.dravator.sxj.request.HttpRequestHelper;

public class TitickAction extends BaseAction {
	private HashMap<String, Object> requestParams;
	
	public TitickAction(Context context) {
		super(context);
	}

	public HashMap<String, Object> getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	public void doInbackground() {
		if (requestParams!=null) {
			requestParams.put("pageNo",getCurrentPage());
		}
		List<TitickModle> titlelist = HttpRequestHelper.getTitleList(requestParams);
		// A null list skips processing and is passed to update as it is.
		if (titlelist!=null) {
			for (int i = 0; i < titlelist.size(); i++) {
				TitickModle titickModle=titlelist.get(i);
				// Only the first entry of page 1 gets type "1". Later entries, and every entry on
				// page 2 onward, keep the type the server sent.
				if (i==0&&getCurrentPage()==1) {
					titickModle.setType("1");
				}
				String content = titickModle.getContent();
				content = DecodeUitl.decode(content);
				titickModle.setContent(content);
			}
		}

        update(titlelist);

	}
}
