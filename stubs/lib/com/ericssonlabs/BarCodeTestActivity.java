// Stands in for the barcode scanner library's BarCodeTestActivity: a plain stand-in screen, as no
// camera is driven here; back closes it.
package com.ericssonlabs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class BarCodeTestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("扫描二维码");
		setContentView(text);
	}
}
