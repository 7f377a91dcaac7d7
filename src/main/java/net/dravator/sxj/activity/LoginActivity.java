/*
 * Login form that checks its input, sends it through UserAction and closes after success. onClick
 * requires a non-empty trimmed name, a non-empty trimmed password and a network connection before
 * it hides the keyboard, shows progress and calls login; two other buttons open the register and
 * forgot-password screens. onPostExecute picks one of three alerts: null is a network error, a
 * result with data is success, and anything else is a login error. login_success links that
 * callback to the alert's stopAnim listener, which finishes the screen only after the success
 * alert ends.
 */
package net.dravator.sxj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.UserAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.UserModelList;
import net.dravator.sxj.common.KeyboardManager;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.view.UIAlertView;

/**
 * 登录: UserAction keeps the user; the screen closes once the success alert has run.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText userName;
	private EditText password;
	private Button btnLogin;
	private UIAlertView alertView;
	private UserAction userAction;
	/**
	 * Set only on success and never reset, so any later stopAnim would also close the screen.
	 */
	private boolean login_success = false;

	/**
	 * Static overload with no bundle. The context is cast to Activity for the transition, so it
	 * must be one.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		showLeftButton("登录", R.xml.white_back_click);

		userName = (EditText) findViewById(R.id.userName);
		password = (EditText) findViewById(R.id.password);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(this);
		findViewById(R.id.btnToRegister).setOnClickListener(this);
		findViewById(R.id.btnToForgetPwd).setOnClickListener(this);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				if (login_success) {
					finishactivity(LoginActivity.this);
				}
			}
		});
		userAction = new UserAction(this);
		userAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// Disabled while the request runs so it cannot be sent twice.
				btnLogin.setEnabled(false);
			}

			@Override
			public void onPostExecute() {
				UserModelList entity = (UserModelList) userAction.getData();
				if (entity == null) {
					alertView.show(R.drawable.network_error, R.string.network_error);
				} else if (entity.getData() != null) {
					login_success = true;
					alertView.show(R.drawable.request_success, R.string.login_success);
				} else {
					alertView.show(R.drawable.network_error, R.string.login_error);
				}
				// Re-enabled after each of the three outcomes.
				btnLogin.setEnabled(true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
			// Trimmed, so a name or password of only spaces counts as empty.
			String name = userName.getText().toString().trim();
			String pwd = password.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				ToastView.showToast(R.string.input_name_null);
			} else if (TextUtils.isEmpty(pwd)) {
				ToastView.showToast(R.string.input_pwd);
			} else if (UIApplication.application.isHasNetWork()) {
				KeyboardManager.getStance().hidenSoftKeyboard(this, userName.getWindowToken());
				alertView.showProgress(R.string.status_sending);
				userAction.login(name, pwd);
			} else {
				ToastView.showToast(R.string.network_error);
			}
			break;
		case R.id.btnToRegister:
			// Uses BaseActivity's three-argument launcher with no extras.
			launcher(this, RegisterActivity.class, null);
			break;
		case R.id.btnToForgetPwd:
			launcher(this, ForgetPwdActivity.class, null);
			break;
		}
	}
}
