/*
 * Grey, centered text view holding the not-data string and hidden at start. show and gone switch
 * its visibility, so a list screen can display it when there is nothing to list.
 */
package net.dravator.sxj.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import net.dravator.sxj.activity.R;

/**
 * 列表没有数据或加载失败时的提示。
 */
public class UINotDataView extends TextView {

	public UINotDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(R.string.not_data);
		setTextColor(Color.GRAY);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void gone() {
		setVisibility(View.GONE);
	}
}
