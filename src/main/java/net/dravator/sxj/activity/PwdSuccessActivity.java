/*
 * Confirmation screen shown after a password recovery request. It displays the email passed by
 * launcher, partly masked, and closes when its button is pressed.
 */
package net.dravator.sxj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.dravator.sxj.R;
import net.dravator.sxj.common.KeyboardManager;
import net.dravator.sxj.view.UIAlertView;

public class PwdSuccessActivity extends BaseActivity implements View.OnClickListener {

	private Button btnFinsh;

	private KeyboardManager softKeyboardManager;

	private UIAlertView alertView;
	private TextView etEmail;
	private String email;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_success_activity);
		showLeftButton("找回密码", R.xml.white_back_click);
		initWidget();

	}

	public static void launcher(Context context, String email) {
		Intent intent = new Intent(context, PwdSuccessActivity.class);
		intent.putExtra("email", email);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	/**
	 * 界面初始化
	 */
	public void initWidget() {
		email = getIntent().getExtras().getString("email");
		btnFinsh = (Button) findViewById(R.id.btnUpdate);
		btnFinsh.setOnClickListener(this);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(R.id.alertView);
		etEmail = (TextView) findViewById(R.id.tvEmail);
		if (email != null && !"".equals(email)) {
			int aIndex = email.indexOf("@");

			// 只在用户名足够长时隐藏中间部分
			if (aIndex > 3) {
				email = email.substring(0, 2) + "..." + email.substring(aIndex - 1);
			}
			etEmail.setText(email);
		}
	}

	/**
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only the btnUpdate button, held in btnFinsh, is handled; it simply closes the screen.
		switch (v.getId()) {
		case R.id.btnUpdate:
			finish();
			break;
		}
	}

}
