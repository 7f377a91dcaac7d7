/*
 * Fetches a list of videos with caller-supplied parameters and passes it to update. When a map is
 * set, each run stamps it with the inherited current page as "pageNo", so advancing the page and
 * running again fetches the next batch.
 */
package net.dravator.sxj.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.sxj.bean.VideoModel;
import net.dravator.sxj.request.HttpRequestHelper;

public class VideoModelAction extends BaseAction {
    private HashMap<String, Object> requestParams;

    public VideoModelAction(Context context) {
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
        List<VideoModel> list = HttpRequestHelper.getVideoList(requestParams);
        update(list);
    }

}
