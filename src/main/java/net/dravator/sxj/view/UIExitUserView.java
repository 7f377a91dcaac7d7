/*
 * Full-screen confirmation overlay, hidden at start. Its exit button calls the listener, and every
 * other tap hides it. The root view also listens for clicks, so a tap on the background outside
 * the buttons reaches onClick and hides the sheet.
 */
package net.dravator.sxj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.dravator.sxj.activity.R;

/**
 * Log-out confirmation sheet: "exit" calls the listener, "cancel" or a tap outside hides it.
 */
public class UIExitUserView extends FrameLayout implements View.OnClickListener {

	public interface IExitUserListener {
		void exit();
	}

	private IExitUserListener exitUserListener;

	public UIExitUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.exit_user_view, this);
		findViewById(R.id.btnExitUser).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		setOnClickListener(this);
		setVisibility(View.GONE);
	}

	public void setExitUserListener(IExitUserListener exitUserListener) {
		this.exitUserListener = exitUserListener;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hiden() {
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Exit does not hide the view here; if no listener is set, the exit button only hides the
		// sheet.
		if (v.getId() == R.id.btnExitUser && exitUserListener != null) {
			exitUserListener.exit();
		} else {
			hiden();
		}
	}
}
