/*
 * Handles registration, login and password recovery against the server. Each entry point fills the
 * fields its mode uses, sets doType and calls execute(true). doInbackground then switches on
 * doType and passes the server's response to update. A login that returns user data is also stored
 * in the application and in shared preferences before update runs.
 */
package net.dravator.sxj.action;

import android.content.Context;

import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.StatusModel;
import net.dravator.sxj.bean.UserModel;
import net.dravator.sxj.bean.UserModelList;
import net.dravator.sxj.file.SharedPreferencesDao;
import net.dravator.sxj.request.HttpRequestHelper;

public class UserAction extends BaseAction {
	/** 注册 */
	private static final int REGISTER = 1;

	/** 登录 */
	private static final int LOGIN = 2;
	
	/** 找回密码 */
	private static final int UPDATE_PWD=3;

	private String email;

	private String pwd;
	private String userName;

	/**
	 * 0 matches no case, so a run without an entry point does nothing.
	 */
	private int doType=0;

	public UserAction(Context context) {
		super(context);
	}

	/**
	 * 注册
	 * @param userName  用户名
	 * @param pwd  密码
	 * @param email email
	 */
	public void register(String userName,String pwd,String email) {
		this.userName=userName;
		this.email=email;
		this.pwd=pwd;
		doType=REGISTER;
		execute(true);
	}
	/**
	 * 登录
	 */
	public void login(String userName,String pwd){
		this.userName=userName;
		this.pwd=pwd;
		doType=LOGIN;
		execute(true);
	}
	/**
	 * 找回密码
	 */
	public void findPwd(String email){
		// Only email is replaced. userName and pwd from earlier calls stay in the fields, but this
		// mode does not read them.
		this.email=email;
		doType=UPDATE_PWD;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		switch (doType) {
		case REGISTER:
			StatusModel statusModel = HttpRequestHelper.register(userName,pwd,email);
			update(statusModel);
			break;
		case LOGIN:
			UserModelList userModelList = HttpRequestHelper.login(userName, pwd);
			// Saving happens before update, so the stored user is in place when the response is
			// delivered. A null list or null data skips saving but still reaches update.
			if (userModelList!=null&&userModelList.getData()!=null) {
				saveUserInfo(userModelList.getData());
			}
			update(userModelList);
			break;
		case UPDATE_PWD:
			StatusModel result = HttpRequestHelper.findPwd(email);
			update(result);
			break;
		default:
			break;
		}

	}
	/**
	 * A null user is ignored. The in-memory model is set first, and then id, name and email are
	 * written one by one to preferences.
	 */
	public void saveUserInfo(UserModel userModel) {
		if (userModel!=null) {
			UIApplication.application.setUserModel(userModel);// 设置保留首选项文件信息
			SharedPreferencesDao.saveUserId(context, userModel.getUserId());
			SharedPreferencesDao.saveUserName(context, userModel.getUserName());
			SharedPreferencesDao.saveUserEmail(context, userModel.getEmail());
		}
	}

}
