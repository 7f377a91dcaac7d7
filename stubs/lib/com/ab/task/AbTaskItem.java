// Small working replacement of AndBase's com.ab.task.AbTaskItem (only the members the app calls).
package com.ab.task;

/**
 * One task: its listener and the result handed over by AbThread.update.
 */
public class AbTaskItem {

	private AbTaskListener listener;
	private Object result;

	public AbTaskListener getListener() {
		return listener;
	}

	public void setListener(AbTaskListener listener) {
		this.listener = listener;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
