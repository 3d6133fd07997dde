/*
 * Builds TWActivity per test and checks several things: its spinners set the TW view's fields and
 * the frame seek bar's range, Start and Stop run and halt the frames, touching the bar pauses on a
 * frame, and back opens the description page. TW's timer works in real time and posts to the UI
 * thread, so run() sleeps and then drains the main looper. run, tap and backOpens are public and
 * static because TWAddActivityTest reuses them.
 */
package org.ixbedor.trial.waves.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TWActivityTest {
	ActivityController<TWActivity> controller;
	TWActivity activity;
	TW tw;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(TWActivity.class).setup();
		activity = controller.get();
		tw = activity.tw;
	}

	/** Lets TW's timer run for a while, then the UI thread take what it posted. */
	public static void run(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on the seek bar at the given share of its width. */
	public static void tap(SeekBar bar, float share) {
		// Maps share onto the track inside the padding: with 16 px padding each side and a width
		// of 400, share 0.5 gives 16 + 0.5 × 368 = 200.
		float x = bar.getPaddingLeft()
				+ share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
	}

	@Test
	public void spinnersSetTheWaveAndTheFrameRange() {
		assertEquals(1, tw.chv);
		assertEquals(60, tw.a);
		assertEquals(256, activity.sbFrame.getMax());

		activity.spinnerCh.setSelection(2); // trough
		activity.spinnerAmp.setSelection(0);
		assertEquals(3, tw.chv);
		// Amplitude index 0 gives A = 20, and a trough flips its sign into a.
		assertEquals(-20, tw.a);
		assertEquals(20, tw.A);
		assertEquals(0, tw.SF);

		activity.spinnerCh.setSelection(3); // Gaussian pulse
		assertEquals(500, tw.EF);
		assertEquals(500, activity.sbFrame.getMax());

		activity.spinnerCh.setSelection(5); // rod: odd frequencies only
		assertEquals("3 Units", activity.spinnerFreq.getAdapter().getItem(1));
		activity.spinnerFreq.setSelection(1);
		// Picking a rod frequency also resets the frame to 0 and the range to 256.
		assertEquals(2, tw.valWL);
		assertEquals(2, tw.valFreq);
		assertEquals(256, activity.sbFrame.getMax());
		assertEquals(0, tw.frame);
	}

	@Test
	public void startRunsTheFramesAndStopHaltsThem() throws InterruptedException {
		activity.btnSS.performClick();
		assertEquals("Stop", activity.btnSS.getText().toString());
		run(400);
		assertTrue(tw.frame > 0);
		assertTrue(activity.sbFrame.getProgress() > 0);

		activity.btnSS.performClick();
		assertEquals("Start", activity.btnSS.getText().toString());
		// The first wait lets a tick already under way finish before the frame is sampled.
		run(100);
		int stopped = tw.frame;
		run(200);
		assertEquals(stopped, tw.frame);
	}

	@Test
	public void draggingTheSeekBarPausesOnThatFrame() throws InterruptedException {
		activity.btnSS.performClick();
		run(100);
		tap(activity.sbFrame, 0.5f);
		assertFalse(tw.running);
		assertEquals("Start", activity.btnSS.getText().toString());
		// Half of 256 frames is 128, allowed 8 either way.
		assertEquals(128, tw.frame, 8);
	}

	/**
	 * Back closes the simulation and opens its page. Once the screen is gone, its timer no longer
	 * moves the frames, even with the view set running.
	 */
	public static void backOpens(Class<?> page, ActivityController<?> controller,
			Runnable setRunning, IntSupplier frame) throws InterruptedException {
		Activity activity = controller.get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(page.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The full teardown runs before running is forced on, so any frame movement would have to
		// come from a timer that outlived the screen.
		controller.pause().stop().destroy();
		setRunning.run();
		run(300);
		assertEquals(0, frame.getAsInt());
	}

	@Test
	public void backOpensTheDescriptionPage() throws InterruptedException {
		// Lambdas reach TW's fields, keeping backOpens free of any one view type.
		backOpens(TWHTMLActivity.class, controller, () -> tw.running = true, () -> tw.frame);
	}
}
