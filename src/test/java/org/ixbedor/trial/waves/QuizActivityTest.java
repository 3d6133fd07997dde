/*
 * Runs QuizActivity over the asset folder named in WaveMotionLaunchActivity.selAppAssetFolder,
 * which start() sets before building because the quiz is built from it. press() stands in for a
 * held finger so the step buttons' hold-to-repeat runs on Robolectric's clock. Tests cover answers
 * kept while stepping, review marking, the two-step back and a folder with no answers.txt.
 */
package org.ixbedor.trial.waves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
	QuizActivity quiz;

	QuizActivity start(String folder) {
		WaveMotionLaunchActivity.selAppAssetFolder = folder;
		quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
		return quiz;
	}

	/**
	 * Holds a step button down for the given time, then lets it go. The question's fade-in is
	 * played out first, as Robolectric moves its clock through an animation when it idles.
	 */
	static void press(View button, long heldMillis) {
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		// Down and up share one time stamp; only the idleFor between them moves the clock, so
		// heldMillis decides how many repeats fire.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return ((android.widget.TextView) quiz.findViewById(id)).getText().toString();
	}

	@Test
	public void answersAreKeptWhileSteppingAndHoldingRepeats() {
		start("twadd");
		assertEquals("Question  1 of 10", text(R.id.tv01));
		// No earlier question, so the back step is off.
		assertFalse(quiz.btn01.isEnabled());
		quiz.rb02.performClick();

		press(quiz.btn02, 0);
		assertEquals("Question  2 of 10", text(R.id.tv01));
		assertEquals("02", text(R.id.tv02));
		// A new question starts with no choice, -1 meaning none checked.
		assertEquals(-1, quiz.rg01.getCheckedRadioButtonId());
		quiz.rb04.performClick();

		press(quiz.btn01, 0);
		assertEquals("01", text(R.id.tv02));
		assertTrue(quiz.rb02.isChecked());

		// Held 700 ms from question 1, the button steps three times, to question 4.
		press(quiz.btn02, 700);
		assertEquals("Question  4 of 10", text(R.id.tv01));
		// A long hold stops at the last question, whose forward step is then turned off.
		press(quiz.btn02, 3000);
		assertEquals("10", text(R.id.tv02));
		assertFalse(quiz.btn02.isEnabled());
		press(quiz.btn01, 10000);
		assertTrue(quiz.rb02.isChecked());
	}

	@Test
	public void reviewMarksEachAnswerAndBackLeavesIt() {
		start("twadd"); // answers A,C,B,...
		quiz.rb02.performClick();
		press(quiz.btn02, 0);
		quiz.rb03.performClick();

		quiz.btn03.performClick();
		assertEquals("Quiz", quiz.btn03.getText().toString());
		assertEquals(View.GONE, quiz.rg01.getVisibility());
		assertEquals(View.VISIBLE, quiz.btn04.getVisibility());
		assertEquals("Question  1 of 10", text(R.id.tv01));
		// Question 1's answer is A, so the B picked earlier is marked wrong.
		assertEquals("Your response B is incorrect.", text(R.id.tv03));
		quiz.btn04.performClick();
		assertEquals("Correct response is A. (Your response was B)", text(R.id.tv03));

		press(quiz.btn02, 0);
		assertEquals("Your response C is correct.", text(R.id.tv03));
		press(quiz.btn02, 0);
		// Question 3 was never answered.
		assertEquals("This question was not attempted.", text(R.id.tv03));
		quiz.btn04.performClick();
		assertEquals("Correct response is B. (No response)", text(R.id.tv03));

		// Back first leaves review for the quiz; only a second back closes it.
		quiz.onBackPressed();
		assertEquals("Review", quiz.btn03.getText().toString());
		assertEquals(View.VISIBLE, quiz.rg01.getVisibility());
		assertEquals(View.GONE, quiz.tv03.getVisibility());
		assertFalse(quiz.isFinishing());
		quiz.onBackPressed();
		assertTrue(quiz.isFinishing());
	}

	// Native graphics: like a device, BitmapFactory takes the null stream of a missing image.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void folderWithoutAnswersShowsToast() {
		start("tw");
		// The tw folder has no answers.txt, so a toast ending in a tab is shown and the quiz holds
		// a single question.
		assertTrue(ShadowToast.showedToast("answers.txt file not found\t"));
		assertEquals("Question  1 of 1", text(R.id.tv01));
	}
}
