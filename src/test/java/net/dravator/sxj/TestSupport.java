package net.dravator.sxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * Shared by the Robolectric tests: the stand-in web service, and waiting for the app's background
 * work while the main looper runs.
 */
public final class TestSupport {

	/** The controller of the screen that open started last. */
	private static ActivityController<?> last;

	private TestSupport() {
	}

	/** The stand-in web service, started once per JVM and reset to its seed data. */
	public static StandInServer server() {
		// shared() keeps one server per JVM. reset() restores the seed users, feedback and offered
		// version, so every test sees the same data.
		StandInServer server = StandInServer.shared();
		server.reset();
		return server;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) {
		// The deadline is in real time because requests run on real threads. idle() runs only work
		// that is due now; it does not move the clock.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				// A null result counts as not yet.
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				// This is checked after the condition, so a condition that is already true passes
				// even past the deadline.
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not met within 10 s");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the main looper until no other thread runs the app's code (requests, image downloads,
	 * uploads; an earlier test's too) and what they posted has run.
	 */
	public static void waitForBackground() {
		waitFor(() -> {
			// A thread counts as busy if its class or any frame on its stack belongs to the app's
			// packages. The calling thread is skipped because it is running this check.
			for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
				if (t.getKey() != Thread.currentThread() && (isApp(t.getKey().getClass().getName())
						|| Arrays.stream(t.getValue()).anyMatch(f -> isApp(f.getClassName())))) {
					return false;
				}
			}
			// The looper is checked only once no worker is left, so results posted by a thread
			// that just finished still run.
			return shadowOf(Looper.getMainLooper()).isIdle();
		});
	}

	private static boolean isApp(String cls) {
		return cls.startsWith("net.dravator.") || cls.startsWith("com.ab.") || cls.startsWith("com.imageload.");
	}

	/** Starts a screen with the extras TemplateTypes puts (pairs of key, value). */
	public static <T extends Activity> T open(Class<T> cls, String... extras) {
		Bundle bd = new Bundle();
		// Extras come in key, value pairs. An odd count throws ArrayIndexOutOfBoundsException on
		// the last key.
		for (int i = 0; i < extras.length; i += 2) {
			bd.putString(extras[i], extras[i + 1]);
		}
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(bd));
	}

	/** Starts the screen an intent names, after checking that it names cls. */
	public static <T extends Activity> T open(Class<T> cls, Intent started) {
		assertEquals(cls.getName(), started.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(cls, started).setup();
		// Kept for recreate, which works only on the latest screen open started.
		last = controller;
		return controller.get();
	}

	/** The screen that open started last, built again by the system from its saved state, as after a rotation. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T recreate(T activity) {
		assertSame(activity, last.get());
		return ((ActivityController<T>) last).recreate().get();
	}

	/** The rows' adapter behind a list's header and footer. */
	public static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// ListView wraps the adapter once headers or footers are added. Unwrapping keeps indexes
		// and counts to the rows themselves.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The trimmed text of a view in a row. */
	public static String rowText(ListView list, int row, int viewId) {
		View item = rows(list).getView(row, null, list);
		return ((TextView) item.findViewById(viewId)).getText().toString().trim();
	}

	/** The texts of every TextView shown under the view, one a line, in layout order. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden view and everything under it are skipped, since isShown also checks the
		// ancestors. Empty TextViews add no line.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
