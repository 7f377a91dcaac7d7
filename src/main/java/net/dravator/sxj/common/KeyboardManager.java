/*
 * Lazily created singleton that hides or shows the soft keyboard. It fetches the
 * InputMethodManager from the first Context passed in and reuses it after that.
 */
package net.dravator.sxj.common;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyboardManager {

	private static KeyboardManager softKeyboardManager = null;
	private InputMethodManager inputMethodManager;  
	
	private KeyboardManager() {
		
	}
	
	public static KeyboardManager getStance(){
		if (softKeyboardManager == null) {
			softKeyboardManager = new KeyboardManager();
		}
		return softKeyboardManager;
	}
	
	/**
	 * 隐藏键盘
	 */
	public void hidenSoftKeyboard(Context context, IBinder iBinder){
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
	}
	
	/** 
	 * 显示键盘
	 */  
	public void showSoftKeyboard(Context context, IBinder iBinder) {  
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// toggleSoftInput ignores the token and flips the current keyboard state, so it shows the
		// keyboard only when the keyboard is hidden.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
	}  
}
