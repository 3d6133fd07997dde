/*
 * Draws the launcher's whole window into a bitmap and saves it as a PNG, on a simulated 411 by 731
 * dp extra-high-density screen under native graphics. Nothing is asserted, so the test passes
 * whenever the screen builds and the file is written.
 */
package org.ixbedor.trial.waves;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: Robolectric, standing in for the device, launches WaveMotionLaunchActivity and
 * the screen is written to target/launcher.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		WaveMotionLaunchActivity activity = Robolectric.buildActivity(WaveMotionLaunchActivity.class)
				.setup().get();
		// Idling first runs pending layout so the decor view has its size.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/launcher.png");
	}
}
