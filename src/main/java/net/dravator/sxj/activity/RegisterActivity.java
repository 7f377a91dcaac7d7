/*
 * Registers a new account from a user name, password and email. A tap on the register button
 * validates the fields, hides the keyboard, checks the network and calls UserAction.register. The
 * task listener locks the form while the request runs and reports the result in the alert view.
 * register_success links the two halves: it is set on a successful reply, and the alert's
 * animation-end callback then closes the activity.
 */
package net.dravator.sxj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.dravator.sxj.R;
import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.UserAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.StatusModel;
import net.dravator.sxj.common.KeyboardManager;
import net.dravator.sxj.common.ValidateInputUtil;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.view.UIAlertView;

/**
 * 
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText userName;
	private EditText password;
	private EditText email;
	private Button btnRegister;

	private UserAction userAction;

	private KeyboardManager softKeyboardManager;

	private UIAlertView alertView;
	/**
	 * Set true only when the server status is "2002". The alert's stopAnim callback reads it to
	 * decide whether to leave the screen.
	 */
	private boolean register_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_user_activity);
		showLeftButton("注册", R.xml.white_back_click);

		initWidget();
	}

	/**
	 * 界面初始化
	 */
	public void initWidget() {
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		userName = (EditText) findViewById(R.id.userName);
		password = (EditText) findViewById(R.id.password);
		email = (EditText) findViewById(R.id.email);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				// Closing waits for the success alert's animation to end, so the message is seen
				// before the screen goes.
				if (register_success) {
					finishactivity(RegisterActivity.this);
				}
			}
		});
		userAction = new UserAction(this);
		userAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				StatusModel entity = (StatusModel) userAction.getData();
				if (entity != null) {
					// Only the status string "2002" counts as success. Any other status shows the
					// server's data text as the error. A null result shows the generic register
					// error.
					if ("2002".equals(entity.getStatus())) {
						register_success = true;
						alertView.show(R.drawable.request_success, R.string.register_success);
					} else {
						alertView.show(R.drawable.network_error, entity.getData());
					}
				} else {
					alertView.show(R.drawable.network_error, R.string.register_error);
				}
				// The form is unlocked after every reply, whether or not registration succeeded.
				enableView();
			}
		});
	}

	/**
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			// Nothing is sent unless every field passes checkInput. With no network, a toast
			// appears and the progress alert is not started.
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(RegisterActivity.this, userName.getWindowToken());
				if (UIApplication.application.isHasNetWork()) {
					alertView.showProgress(R.string.status_sending);
					userAction.register(userName.getText().toString().trim(), password.getText().toString().trim(),
							email.getText().toString().trim());
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void disableView() {
		userName.setEnabled(false);
		password.setEnabled(false);
		// The email field and the buttons are only made unclickable, while the two text fields
		// above are disabled.
		email.setClickable(false);
		btnRegister.setClickable(false);
		btnBack.setClickable(false);
	}

	public void enableView() {
		userName.setEnabled(true);
		password.setEnabled(true);
		email.setClickable(true);
		btnRegister.setClickable(true);
		btnBack.setClickable(true);
	}

	/**
	 * Checks stop at the first problem and show one toast for it, in this order: empty name, empty
	 * password, password length outside 6 to 20 characters after trimming (6 and 20 both pass),
	 * empty email, then email format. Returns true only when all checks pass.
	 */
	public boolean checkInput() {
		boolean isCheckInput = false;

		if (TextUtils.isEmpty(userName.getText().toString().trim())) {
			ToastView.showToast(R.string.input_name_null);
		} else {
			String pwdString = password.getText().toString().trim();
			if (TextUtils.isEmpty(pwdString)) {
				ToastView.showToast(R.string.input_pwd);
			} else {
				if (pwdString.length() < 6 || pwdString.length() > 20) {
					ToastView.showToast(R.string.pwd_len_error);
				} else {
					String emString = email.getText().toString().trim();
					if (TextUtils.isEmpty(emString)) {
						ToastView.showToast(R.string.input_email_null);

					} else if (!ValidateInputUtil.checkEmail(emString)) {
						ToastView.showToast(R.string.input_emial_error);
					} else {
						isCheckInput = true;
					}
				}

			}
		}
		return isCheckInput;
	}
}
