/*
 * Builds WaveMotionLaunchActivity afresh for each test and checks its launcher grid. Tests cover
 * the labels, which buttons start an activity and store their label in infoMenuSelection, and
 * which one flips to a screenshot preview. They also cover the toast for a missing image and the
 * HERE link to the store. Buttons are looked up by id, and ids 0 to 14 are their grid positions.
 */
package org.ixbedor.trial.waves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	WaveMotionLaunchActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(WaveMotionLaunchActivity.class).setup().get();
	}

	Button button(int id) {
		return (Button) activity.findViewById(id);
	}

	@Test
	public void gridShowsFifteenLabelledButtons() {
		GridView grid = activity.findViewById(R.id.gv01);
		// All 15 buttons are children at once because the grid does not scroll and ButtonAdapter
		// shares its height among the rows.
		assertEquals(15, grid.getChildCount());
		assertEquals("Transverse\nWave Motion", button(0).getText().toString());
		assertEquals("Transverse Wave\nat a Boundary", button(6).getText().toString());
		assertEquals("Help", button(14).getText().toString());
	}

	@Test
	public void freeButtonsStartTheirActivityWithTheirLabel() {
		// Grid positions 0 to 2 in order; each name is relative to the app package.
		String[] classes = { "tw.TWHTMLActivity", "twadd.TWAddHTMLActivity",
				"wavesvo.WavesVOActivity" };
		for (int i = 0; i < 3; i++) {
			button(i).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals("org.ixbedor.trial.waves." + classes[i],
					intent.getComponent().getClassName());
			// Each launch stores the clicked label, which the started page reads to pick its
			// content.
			assertEquals(button(i).getText().toString(), WaveMotionLaunchActivity.infoMenuSelection);
		}
		button(14).performClick();
		assertEquals(InfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Help", WaveMotionLaunchActivity.infoMenuSelection);
	}

	@Test
	public void previewShowsScreenshotAndBackReturnsToGrid() {
		ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
		button(8).performClick();
		// Idling lets any posted or animated flip settle before the panel is checked.
		shadowOf(activity.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("Screen shot of String Harmonics animation",
				((TextView) activity.findViewById(R.id.tv02)).getText().toString());
		assertNotNull(((ImageView) activity.findViewById(R.id.iv01)).getDrawable());

		activity.onBackPressed();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(0, flipper.getDisplayedChild());
		// With the grid showing again, back finishes the launcher instead of flipping.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	// Native graphics: like a device, BitmapFactory takes the null stream that setImage hands on.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void missingScreenshotShowsToast() {
		activity.setImage("none");
		// The toast text ends in a tab, which the comparison must include.
		assertEquals("Image not found\t", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hereLinkOpensStoreListing() {
		TextView note = activity.findViewById(R.id.tv01);
		Spanned text = (Spanned) note.getText();
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(1, spans.length);
		// Exactly one clickable span, and it covers only the word HERE.
		assertEquals("HERE", text.subSequence(text.getSpanStart(spans[0]),
				text.getSpanEnd(spans[0])).toString());
		spans[0].onClick(note);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The listing is for org.ixbedor.waves, not this app's org.ixbedor.trial.waves package.
		assertEquals("market://details?id=org.ixbedor.waves", intent.getDataString());
	}
}
