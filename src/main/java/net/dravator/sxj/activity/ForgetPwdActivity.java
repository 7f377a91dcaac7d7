/*
 * Requests a password reset for an email address. onClick validates the field with checkInput,
 * hides the keyboard, shows a progress alert and calls userAction.findPwd. The task listener
 * disables the form while the request runs and enables it again afterwards. A server status of
 * 2002 sets get_code_success, and when the alert's animation ends, stopAnim opens
 * PwdSuccessActivity with the trimmed email and finishes this screen.
 */
package net.dravator.sxj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.UserAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.bean.StatusModel;
import net.dravator.sxj.common.KeyboardManager;
import net.dravator.sxj.common.ValidateInputUtil;
import net.dravator.sxj.dialog.ToastView;
import net.dravator.sxj.view.UIAlertView;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private Button btnRegister;
	private EditText etEmail;
	private TextView tvAlertError;
	private KeyboardManager softKeyboardManager;
	private UIAlertView alertView;
	private UserAction userAction;
	/**
	 * Set only on status 2002. stopAnim reads it to decide whether the end of the alert animation
	 * moves on or leaves the user here.
	 */
	private boolean get_code_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd_activity);
		showLeftButton("找回密码", R.xml.white_back_click);
		initWidget();
	}

	public void initWidget() {
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		// The email field is bound to the view with id etPhoneNum.
		etEmail = (EditText) findViewById(R.id.etPhoneNum);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				if (get_code_success) {
					PwdSuccessActivity.launcher(ForgetPwdActivity.this,
							etEmail.getText().toString().trim());
					finish();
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
				Object object = userAction.getData();
				if (object != null) {
					StatusModel statusEntity = (StatusModel) object;
					String status = "";
					// An empty status is treated as "0", which falls to the default branch and
					// shows the server's data text as the message.
					if (TextUtils.isEmpty(statusEntity.getStatus())) {
						status = "0";
					} else {
						status = statusEntity.getStatus();
					}
					try {
						// A non-numeric status throws NumberFormatException, which is caught. No
						// alert is shown in that case, but enableView below still runs.
						int result = Integer.parseInt(status);
						switch (result) {
						case 2002:
							get_code_success = true;
							alertView.show(R.drawable.request_success, "发送成功");
							break;
						default:
							alertView.show(R.drawable.network_error,
									statusEntity.getData());
							break;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					alertView.show(R.drawable.network_error, "发送失败");
				}
				// Runs for both null and non-null results, so the form becomes usable again after
				// every response that reaches this listener.
				enableView();
			}
		});

	}

	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			// On invalid input, checkInput has already shown its error text, so nothing is sent.
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(this,
						etEmail.getWindowToken());
				if (UIApplication.application.isHasNetWork()) {
					String email = etEmail.getText().toString().trim();
					// An earlier validation error is hidden only once a request is actually sent.
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					userAction.findPwd(email);
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 设置输入框失效
	public void disableView() {
		etEmail.setEnabled(false);
		// Making the button unclickable stops repeated findPwd calls while a request is pending.
		btnRegister.setClickable(false);
	}

	// 设置输入框可用
	public void enableView() {
		etEmail.setEnabled(true);
		btnRegister.setClickable(true);
	}

	// 校验输入
	public boolean checkInput() {
		// Emptiness is tested on the raw text but the format on the trimmed text. Whitespace-only
		// input therefore passes the first test and gets the format error, not the empty error.
		if (!TextUtils.isEmpty(etEmail.getText().toString())) {
			if (ValidateInputUtil
					.checkEmail(etEmail.getText().toString().trim())) {
				return true;
			} else {
				setErrorAlert(R.string.input_emial_error);
				return false;
			}
		} else {
			setErrorAlert(R.string.input_email_null);
			return false;
		}
	}

}
