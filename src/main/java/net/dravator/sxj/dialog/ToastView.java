/*
 * Shows long toasts through one shared Toast and one shared TextView. Both are created on first
 * use from UIApplication.application and reused by every later call. Each call sets new text on
 * the shared view and shows the same toast again, so new text replaces the text in that one view.
 * The two overloads differ only in taking a string or a string resource id.
 */
package net.dravator.sxj.dialog;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import net.dravator.sxj.application.UIApplication;

public class ToastView {
	
	/**
	 * Text size in dip units, applied once when the shared TextView is built.
	 */
	private static final int TOAST_TXT_SIZE = 16;
	static Toast toast = null;
	private static TextView textView = null;

	public static void showToast(String result) {

		if (textView == null) {
			textView = new TextView(UIApplication.application);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TOAST_TXT_SIZE);
			textView.setBackgroundColor(Color.parseColor("#111111"));
			textView.setTextColor(Color.parseColor("#CCCCCC"));
			textView.setPadding(10, 5, 10, 5);
		}

		if (toast == null) {
			toast = new Toast(UIApplication.application);
			toast.setDuration(Toast.LENGTH_LONG);
		}

		textView.setText(result);
		toast.setView(textView);
		
		toast.show();
	}

	
	public static void showToast(int strId) {

		if (textView == null) {
			textView = new TextView(UIApplication.application);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TOAST_TXT_SIZE);
			textView.setBackgroundColor(Color.parseColor("#111111"));
			textView.setTextColor(Color.parseColor("#CCCCCC"));
			textView.setPadding(10, 5, 10, 5);
		}

		if (toast == null) {
			toast = new Toast(UIApplication.application);
			toast.setDuration(Toast.LENGTH_LONG);
		}

		textView.setText(strId);
		toast.setView(textView);
		toast.show();
	}
}
