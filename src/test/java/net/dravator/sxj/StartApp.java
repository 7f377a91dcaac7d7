package net.dravator.sxj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: opens the app the way a user does, lets the splash run its course,
 * prints the screen in front and its texts, and saves a picture of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.server();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity front = launch(intent);
		// each splash screen moves on after its delay; follow the screens it starts
		while (true) {
			// Each round gives 1.5 s of real time and then moves the clock 3100 ms. The loop ends
			// on the first round in which no screen was started.
			settle(3100);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null) {
				break;
			}
			front = launch(next);
		}
		// pictures arrive from the stand-in
		settle(0);

		System.out.println("Screen in front: " + front.getClass().getName());
		View decor = front.getWindow().getDecorView();
		System.out.print(TestSupport.texts(decor).replaceAll("(?m)^", "  "));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, front.getClass().getSimpleName() + ".png");
		// The bitmap is drawn at the decor's laid-out size. NATIVE graphics mode makes it hold
		// real pixels.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	/**
	 * The intent itself is passed so its extras reach the screen. asSubclass throws if the named
	 * class is not an Activity.
	 */
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Lets background work land (real time) and the screen's clock move on by the given time. */
	private static void settle(long millis) throws InterruptedException {
		// This waits a fixed 1.5 s of real time whether or not work is left. The looper is idled
		// every 20 ms so posted results run as they arrive.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// With 0, only tasks already due run and the clock does not move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

}
