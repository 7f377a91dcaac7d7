/*
 * Runs a subclass's doInbackground as a task on an AbThread and reports progress to an optional
 * TaskListener. Each execute call first resets or advances the page held by PageAction, then
 * builds a fresh AbThread and AbTaskItem. The item's pre callback calls onPreExecute, get calls
 * doInbackground, and update calls onPostExecute. Subclasses hand their result to update(Object),
 * and listeners read it back through getData.
 */
package net.dravator.sxj.action;

import android.content.Context;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbThread;

public abstract class BaseAction extends PageAction {

	protected TaskListener taskListener;
	// 异步任务的运行线程
	protected AbThread abThread;

	// 异步任务项
	protected AbTaskItem abTaskItem;

	public BaseAction(Context context) {
		this.context = context;
	}

	protected Context context;

	public void execute(boolean isRefresh) {
		if (isRefresh == true) {
			resertCurrentPage();
		} else {
			nextPage();
		}
		abThread = new AbThread();
		abTaskItem = new AbTaskItem();
		// 回调异步的处理结果
		abTaskItem.setListener(new AbTaskListener() {

			@Override
			public void pre() {
				super.pre();
				if (taskListener != null) {
					taskListener.onPreExecute();
				}
			}

			@Override
			public void get() {
				super.get();
				// 在该方法内处理主要耗时操作
				doInbackground();
			}

			@Override
			public void update() {
				super.update();
				// 主线程更新UI
				if (taskListener != null) {
					taskListener.onPostExecute();
				}
			}
		});
		abThread.execute(abTaskItem);
	}

	/**
	 * 主线程更新UI
	 * 
	 * @param result
	 */
	protected void update(Object result) {
		// Requires execute to have run, since abThread is created there.
		abThread.update(result);
	}

	public Object getData() {
		return abTaskItem.getResult();
	}

	// 子线程中去处理主要耗时工作
	protected abstract void doInbackground();

	public interface TaskListener {

		void onPreExecute();

		void onPostExecute();
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

}
