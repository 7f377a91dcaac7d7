// Stands in for Xinhua's analytics SDK (AnalyticsAgent): a plain stand-in; page visits are counted
// nowhere and nothing is sent.
package org.xinhua.analytics.analytics;

import android.content.Context;

public class AnalyticsAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
