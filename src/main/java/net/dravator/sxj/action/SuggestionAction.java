/*
 * Submits feedback text with the logged-in user's id and passes the boolean result to update.
 * submitSugesstion stores the text in a field before execute(true), because doInbackground reads
 * it from there.
 */
package net.dravator.sxj.action;

import android.content.Context;

import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.UserModel;
import net.dravator.sxj.request.HttpRequestHelper;

public class SuggestionAction extends BaseAction {
	private String content;

	public SuggestionAction(Context context) {
		super(context);
	}

	public void submitSugesstion(String content) {
		this.content = content;
		execute(true);
	}

	@Override
	public void doInbackground() {
		String linkmethod="";
		// -1 is sent when the application holds no user model.
		int userId=-1;
		UserModel userModel = UIApplication.application.getUserModel();
		if (userModel!=null) {
			userId=userModel.getUserId();
		}
		boolean result = HttpRequestHelper.subimitSuggess(content, linkmethod, userId);
		update(result);
	}

}
