/*
 * Feedback form where the user types text, sees the device model, OS and app version, and submits
 * with the title bar's right button. onClickRight checks the input and the network, hides the
 * keyboard, shows progress in the UIAlertView and calls SuggestionAction.submitSugesstion. The
 * task listener then shows success or an error in the same alert view. submitSuccess links the two
 * steps: it is set only on success, and then the end of the alert animation finishes the activity.
 */
package net.dravator.sxj.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.sxj.action.BaseAction;
import net.dravator.sxj.action.SuggestionAction;
import net.dravator.sxj.application.UIApplication;
import net.dravator.sxj.common.KeyboardManager;
import net.dravator.sxj.common.PackageUtil;
import net.dravator.sxj.common.PhoneUtil;
import net.dravator.sxj.view.UIAlertView;

@SuppressLint("HandlerLeak")
public class SuggessActivity extends BaseActivity
{
	private EditText etSuggess;
	private TextView tvPhoneInfo;
	private KeyboardManager softKeyboardManager;
	private UIAlertView alertView;
	private SuggestionAction suggestionAction;
	/**
	 * Starts false and is only ever set to true, after a successful submit; stopAnim reads it to
	 * decide whether to close the screen.
	 */
	private boolean submitSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggess_submit_activity);
		showAllButton("意见反馈", R.xml.white_back_click,
				R.xml.suggestion_send_click);

		initWidget();
	}

	/**
	 * The context is cast to Activity for the transition, so callers must pass an Activity.
	 */
	public static void launcher(Context context)
	{
		Intent intent = new Intent(context, SuggessActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	public void initWidget()
	{
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener()
		{
			@Override
			public void stopAnim()
			{
				// After an error or empty-input alert the flag is still false, so the screen stays
				// open for another try.
				if (submitSuccess)
				{
					finishactivity(SuggessActivity.this);
				}
			}
		});

		etSuggess = (EditText) findViewById(R.id.etSuggess);
		// Prefills the text from an optional "name" extra.
		etSuggess.setText(getIntent().getStringExtra("name"));
		softKeyboardManager = KeyboardManager.getStance();

		tvPhoneInfo = (TextView) findViewById(R.id.tvPhoneInfo);
		String infoStr = "设备:" + PhoneUtil.getPhoneModel() + " 系统:"
				+ PhoneUtil.getPhoneOs() + " 版本:"
				+ PackageUtil.getPackageInfo().versionName;
		tvPhoneInfo.setText(infoStr);

		suggestionAction = new SuggestionAction(this);
		suggestionAction.setTaskListener(new BaseAction.TaskListener()
		{
			@Override
			public void onPreExecute()
			{
			}

			@Override
			public void onPostExecute()
			{
				// A null result hides the alert without showing any message. A Boolean result
				// shows success or failure.
				Object obj = suggestionAction.getData();
				if (obj != null)
				{
					boolean succ = (Boolean) obj;
					if (succ)
					{
						SuggessActivity.this.submitSuccess = true;
						alertView.show(R.drawable.request_success,
								R.string.success_sugesstion);
					} else
					{
						alertView.show(R.drawable.network_error,
								R.string.error_sugesstion);
					}
				} else
				{
					alertView.hiden();
				}
			}

		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * showLogin and goneLogin only lock and unlock the text field.
	 */
	public void showLogin()
	{
		etSuggess.setEnabled(false);
	}

	public void goneLogin()
	{
		etSuggess.setEnabled(true);
	}

	public boolean checkInput()
	{
		boolean isCheck = true;
		// The text is trimmed first, so input made only of spaces counts as empty and shows the
		// suggess_null alert.
		if (TextUtils.isEmpty(etSuggess.getText().toString().trim()))
		{
			alertView.show(R.drawable.network_error, R.string.suggess_null);
			isCheck = false;
		}
		return isCheck;
	}

	@Override
	public void onClickRight()
	{
		super.onClickRight();
		if (checkInput())
		{
			// Without network the request is never sent; only the network_error alert is shown.
			if (UIApplication.application.isHasNetWork())
			{
				softKeyboardManager.hidenSoftKeyboard(this,
						etSuggess.getWindowToken());

				alertView.showProgress(R.string.status_sending);
				// The same trimmed text that passed checkInput is what gets submitted.
				suggestionAction.submitSugesstion(etSuggess.getText().toString()
						.trim());
			} else
			{
				alertView.show(R.drawable.network_error, R.string.network_error);
			}
		}
	}
}
