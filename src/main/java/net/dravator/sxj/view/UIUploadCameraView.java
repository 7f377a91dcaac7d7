/*
 * Button that passes its own clicks to a ClickLisener; clicks made before a listener is set do
 * nothing.
 */
package net.dravator.sxj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 图片墙上浮着的“拍照上传”按钮
 */
public class UIUploadCameraView extends Button {

	private ClickLisener clickLisener;

	public UIUploadCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This listener is set in the constructor, so a later setOnClickListener call on this
		// button would replace the forwarding.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickLisener != null) {
					clickLisener.click();
				}
			}
		});
	}

	public void setClickLisener(ClickLisener clickLisener) {
		this.clickLisener = clickLisener;
	}

	public interface ClickLisener {
		void click();
	}
}
