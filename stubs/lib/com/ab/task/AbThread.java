// Small working replacement of AndBase's com.ab.task.AbThread (only the members the app calls).
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one task item: pre() on the calling thread, get() on this thread. Nothing is posted when
 * get() ends; the work hands its result over with update, which then calls the listener's update()
 * on the main thread.
 */
public class AbThread extends Thread {

	private AbTaskItem item;

	public void execute(AbTaskItem item) {
		this.item = item;
		item.getListener().pre();
		start();
	}

	@Override
	public void run() {
		item.getListener().get();
	}

	public void update(Object result) {
		item.setResult(result);
		final AbTaskListener listener = item.getListener();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.update();
			}
		});
	}
}
