package net.dravator.sxj.push;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages held while the app is not open.
 */
public class PushCache {

	/**
	 * Held in memory only, so it is empty again after the process restarts.
	 */
	private List<String> messages = new ArrayList<String>();

	public void clear() {
		messages.clear();
	}
}
