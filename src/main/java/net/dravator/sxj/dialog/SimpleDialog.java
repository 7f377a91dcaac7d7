/*
 * A Dialog built with a given theme resource id and adding nothing else.
 */
package net.dravator.sxj.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用指定主题的对话框。
 */
public class SimpleDialog extends Dialog {

	public SimpleDialog(Context context, int theme) {
		super(context, theme);
	}
}
