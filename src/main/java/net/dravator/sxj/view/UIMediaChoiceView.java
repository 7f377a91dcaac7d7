/*
 * Bottom overlay that offers the camera or the album as a picture source. choice receives 1 for
 * the camera and 2 for the album; cancel or a tap on the background hides the overlay. Picking a
 * source leaves the overlay shown, so the screen must hide it. back lets the screen close the
 * overlay with the back key.
 */
package net.dravator.sxj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.dravator.sxj.activity.R;

/**
 * 底部弹出的图片来源选择：1 拍照，2 从相册选择；点取消或空白处关闭
 */
public class UIMediaChoiceView extends FrameLayout implements View.OnClickListener {

	private IMediaChoiceListener mediaChoiceListener;

	public UIMediaChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.photo_media_choice_view, this);
		findViewById(R.id.btnMediaCamera).setOnClickListener(this);
		findViewById(R.id.btnMediaAlbum).setOnClickListener(this);
		findViewById(R.id.btnMediaCancel).setOnClickListener(this);
		setOnClickListener(this);
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnMediaCamera) {
			// setMediaChoiceListener must have been called before a source button is tapped, since
			// the listener is called here without a null check.
			mediaChoiceListener.choice(1);
		} else if (v.getId() == R.id.btnMediaAlbum) {
			mediaChoiceListener.choice(2);
		} else {
			hiden();
		}
	}

	public void setMediaChoiceListener(IMediaChoiceListener mediaChoiceListener) {
		this.mediaChoiceListener = mediaChoiceListener;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hiden() {
		setVisibility(View.GONE);
	}

	/**
	 * 显示时关闭并返回 true，否则返回 false
	 */
	public boolean back() {
		if (getVisibility() == View.VISIBLE) {
			hiden();
			return true;
		}
		return false;
	}

	public interface IMediaChoiceListener {
		void choice(int type);
	}
}
