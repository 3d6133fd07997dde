/*
 * Plays WavesVOActivity's narration on Robolectric's media player and checks that each trigger
 * frame in trigFrm brings the scripted scene. A scene is the flipper panel, the caption from
 * menuStr, and the state of the TW hand view and the LW graph view. The activity's own timer
 * advances frame in real time, so tests jump by writing frame to a trigger's value and then poll
 * with awaitTrigger until the timer has passed it. Play and pause, leaving and returning, teardown
 * and the scene menu are all checked against that same timer.
 */
package org.ixbedor.trial.waves.wavesvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.ixbedor.trial.waves.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WavesVOActivityTest {
	ActivityController<WavesVOActivity> controller;
	WavesVOActivity activity;

	@Before
	public void setUp() {
		// The device's part: the media player learns the length of raw/waves, 75 s.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ "org.ixbedor.trial.waves/" + R.raw.waves), new ShadowMediaPlayer.MediaInfo(75000, 0));
		controller = Robolectric.buildActivity(WavesVOActivity.class).setup();
		activity = controller.get();
		// Robolectric's window manager leaves the window hidden, which keeps the chronometer from
		// ticking; a device shows it.
		activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		// Tests that destroyed the activity themselves are not taken through destroy a second
		// time.
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	/** Waits on the activity's timer until it has passed the trigger at index i. */
	void awaitTrigger(int i) throws InterruptedException {
		// Polls every 50 ms, at most 400 times or about 20 s; on time out it returns quietly and
		// the scene asserts report the failure.
		for (int n = 0; n < 400 && activity.frame <= activity.trigFrm[i]; n++)
			Thread.sleep(50);
		// Idling then runs the UI work the timer posted for that trigger.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void assertScene(int panel, int caption) {
		assertEquals(panel, activity.flipper.getDisplayedChild());
		assertEquals(activity.menuStr[caption], activity.tvChoice.getText().toString());
	}

	@Test
	public void playRunsEachTriggeredScene() throws InterruptedException {
		// 75000 ms is 1 min 15 s, shown with a trailing space.
		assertEquals("01 : 15 ", ((TextView) activity.findViewById(R.id.duration)).getText());
		// The scene chooser is off until playback starts.
		assertFalse(activity.tvChoice.isEnabled());
		activity.btnPP.performClick();
		assertTrue(activity.mediaPlayer.isPlaying());
		assertTrue(activity.tvChoice.isEnabled());

		// Entry i is the expected panel and menuStr index after trigger i; trigger 6, for example,
		// moves to panel 1 with caption 3.
		int[] panels = { 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1 };
		int[] captions = { 0, 0, 1, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6 };
		for (int i = 0; i < 13; i++) {
			activity.frame = activity.trigFrm[i]; // skips the narration up to the trigger
			awaitTrigger(i);
			assertScene(panels[i], captions[i]);
			TW hand = activity.handView;
			LW graph = activity.graphView;
			// Only some triggers have their view state checked; the rest check panel and caption
			// alone.
			switch (i) {
				case 0: assertFalse(hand.running); assertEquals(2, hand.variant); break;
				case 1: assertTrue(hand.running); break;
				case 2: assertEquals(-50, hand.amplitude); assertFalse(hand.running); break;
				case 4: assertEquals(0, hand.variant); assertTrue(hand.running); break;
				case 5: assertEquals(128, hand.startFrame); break;
				case 6: assertEquals(-30, graph.amplitude); assertFalse(graph.running); break;
				case 8: assertEquals(96, graph.loopEndFrame); assertTrue(graph.running); break;
				case 10: assertEquals(30, graph.amplitude); assertTrue(graph.running); break;
				case 11: assertFalse(graph.pulse); assertFalse(graph.running); break;
				case 12: assertEquals(20, graph.maxRepeats); assertTrue(graph.running); break;
			}
		}
		assertEquals(12, activity.idx);
	}

	@Test
	public void pauseAndPlayAgainResume() throws InterruptedException {
		activity.btnPP.performClick();
		awaitTrigger(0);
		activity.frame = activity.trigFrm[1];
		awaitTrigger(1);
		// Two seconds on Robolectric's clock give the player a position past 0 before the pause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		activity.btnPP.performClick(); // pause
		assertFalse(activity.mediaPlayer.isPlaying());
		assertFalse(activity.handView.running);
		Thread.sleep(150); // lets a tick already under way end
		int frame = activity.frame, position = activity.mediaPlayer.getCurrentPosition();
		assertTrue(position > 0);
		Thread.sleep(300);
		assertEquals(frame, activity.frame);

		activity.btnPP.performClick(); // play again
		assertTrue(activity.mediaPlayer.isPlaying());
		assertTrue(activity.handView.running);
		// Playing again resumes from the paused position instead of the start.
		assertEquals(position, activity.mediaPlayer.getCurrentPosition());
		Thread.sleep(300);
		assertTrue(activity.frame > frame);

		controller.pause().resume(); // the app goes to the background and comes back
		// Going to the background and back leaves the scene where it was, short of trigger 2.
		assertTrue(activity.frame < activity.trigFrm[2]);
		assertTrue(activity.mediaPlayer.isPlaying());
		activity.btnPP.performClick(); // pause
		activity.btnPP.performClick(); // play again
		activity.frame = activity.trigFrm[2];
		awaitTrigger(2);
		assertScene(0, 1);
		assertEquals(3, activity.idx);
	}

	@Test
	public void closingStopsTheViewsTimers() throws InterruptedException {
		controller.pause().stop().destroy();
		activity.handView.running = activity.graphView.running = true;
		Thread.sleep(300);
		assertEquals(0, activity.handView.frame);
		assertEquals(0, activity.graphView.frame);
	}

	@Test
	public void sceneMenuJumpsToTheSceneStop() throws InterruptedException {
		activity.btnPP.performClick();
		activity.tvChoice.performClick();
		// Menu item 4 jumps to scene stop 7 and seeks the player to about 44 s.
		ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
		menu.getOnMenuItemClickListener()
				.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(4));
		assertEquals(7, activity.idx);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(44000, activity.mediaPlayer.getCurrentPosition(), 1000);
		awaitTrigger(7);
		assertScene(1, 4);
		assertEquals(96, activity.graphView.loopEndFrame);

		// A further second lets the chronometer tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The chronometer shows the scene's time, from 44 s on, not its own.
		assertTrue(activity.chrono.getText().toString().matches("00 : 4\\d"));
	}
}
