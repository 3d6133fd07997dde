/*
 * Checks TWAddActivity with TWActivityTest's shared helpers. Radio buttons set TWAdd's pulse,
 * phase and amplitude modes and the seek bar's range. calc(), run on a chosen frame, fills
 * yIncident and yReflected, which the tests compare point by point around the baseline y0.
 */
package org.ixbedor.trial.waves.twadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.ixbedor.trial.waves.tw.TWActivityTest.backOpens;
import static org.ixbedor.trial.waves.tw.TWActivityTest.run;
import static org.ixbedor.trial.waves.tw.TWActivityTest.tap;

import org.ixbedor.trial.waves.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TWAddActivityTest {
	ActivityController<TWAddActivity> controller;
	TWAddActivity activity;
	TWAdd twadd;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(TWAddActivity.class).setup();
		activity = controller.get();
		twadd = activity.twadd01;
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void radioChoicesSetTheModesAndTheFrameRange() {
		assertTrue(twadd.pulse);
		assertEquals(112, activity.sbFrame.getMax());

		click(R.id.radioContinuous);
		assertFalse(twadd.pulse);
		// Continuous mode starts at frame 65 and widens the range from 112 to 128.
		assertEquals(65, twadd.startFrame);
		assertEquals(128, activity.sbFrame.getMax());

		click(R.id.radioOut);
		click(R.id.radioUnequal);
		assertEquals(2, twadd.phaseMode);
		assertEquals(2, twadd.amplitudeMode);
		// Once the wave fills the grid, the reflected wave is the incident one mirrored, inverted
		// and halved.
		twadd.frame = 100;
		twadd.calc();
		// Point x of the incident wave is compared with point 64 - x of the reflected one, so 20
		// pairs with 44.
		int y0 = twadd.y0, x = 20;
		assertTrue(twadd.yIncident[x] != y0);
		// The tolerance of 1 allows for integer halving.
		assertEquals(-(twadd.yIncident[x] - y0) / 2, twadd.yReflected[64 - x] - y0, 1);

		click(R.id.radioIn);
		click(R.id.radioEqual);
		twadd.calc();
		// With radioIn and radioEqual, the mirrored points match exactly.
		assertEquals(twadd.yIncident[x], twadd.yReflected[64 - x]);

		click(R.id.radioPulse);
		assertEquals(0, twadd.startFrame);
		assertEquals(112, activity.sbFrame.getMax());
		// A pulse is half a wave: points more than 32 behind the front stay on the axis.
		twadd.frame = 60;
		twadd.calc();
		assertTrue(twadd.yIncident[45] != y0);
		// At frame 60, point 45 lies 15 behind the front and moves, while point 20 lies 40 behind
		// and stays on y0.
		assertEquals(y0, twadd.yIncident[20]);
	}

	@Test
	public void startRunsAndDraggingPausesOnAFrame() throws InterruptedException {
		click(R.id.btnSS);
		assertEquals("Stop", activity.btnSS.getText().toString());
		run(400);
		assertTrue(twadd.frame > 0);
		assertTrue(activity.sbFrame.getProgress() > 0);

		tap(activity.sbFrame, 0.25f);
		assertFalse(twadd.running);
		assertEquals("Start", activity.btnSS.getText().toString());
		// A quarter of 112 is 28, allowed 4 either way.
		assertEquals(28, twadd.frame, 4);
	}

	@Test
	public void backOpensTheDescriptionPage() throws InterruptedException {
		backOpens(TWAddHTMLActivity.class, controller, () -> twadd.running = true,
				() -> twadd.frame);
	}
}
