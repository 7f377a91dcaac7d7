// Small working replacement of AndBase's com.ab.task.AbTaskListener (only the members the app calls).
package com.ab.task;

/**
 * Hooks of one task: pre before the work, get as the work, update with the result on the main
 * thread. Subclasses override what they need.
 */
public class AbTaskListener {

	public void pre() {
	}

	public void get() {
	}

	public void update() {
	}
}
