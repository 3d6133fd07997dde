/*
 * Walks the help and description pages the way their links would. tap() checks that the loaded
 * asset calls a named script bridge and then clicks that bridge. start() builds whatever activity
 * the click asked for, and browse() follows the help page's outside links through BrowserActivity
 * to the final view intent. The static fields infoMenuSelection and selAppAssetFolder on
 * WaveMotionLaunchActivity decide what a page shows and are shared across tests, so each test sets
 * them before building its activity.
 */
package org.ixbedor.trial.waves;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import java.lang.reflect.Method;

import org.ixbedor.trial.waves.tw.TWActivity;
import org.ixbedor.trial.waves.tw.TWHTMLActivity;
import org.ixbedor.trial.waves.twadd.TWAddActivity;
import org.ixbedor.trial.waves.twadd.TWAddHTMLActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

	/**
	 * The page's part: checks that it links the object, then taps it as the link would, through a
	 * method that a WebView lets script call.
	 */
	static Intent tap(Activity activity, String page, String name) throws Exception {
		ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
		assertEquals("file:///android_asset/" + page, web.getLastLoadedUrl());
		String html = QuizActivity.convertStreamToString(activity.getAssets().open(page));
		// The asset's own markup must call the bridge by this name, so a renamed interface or link
		// fails here.
		assertTrue(html.contains(name + ".performClick()"));
		Object bridge = web.getJavascriptInterface(name);
		// getMethod finds the override on the bridge's own class, so a plain Button, whose
		// performClick lacks the mark, fails the next check.
		Method click = bridge.getClass().getMethod("performClick");
		assertTrue(click.isAnnotationPresent(JavascriptInterface.class));
		click.invoke(bridge);
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// The intent must name the expected class before Robolectric builds that class with it;
		// otherwise a link that opened the wrong screen would still pass.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	String browse(InfoActivity info, String name) throws Exception {
		// Outside links go through BrowserActivity, which must finish itself and hand an
		// ACTION_VIEW on; the URL that intent carries is returned.
		BrowserActivity browser = start(BrowserActivity.class, tap(info, "Help.html", name));
		assertTrue(browser.isFinishing());
		Intent view = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	@Test
	public void helpPageLinksReachBrowserAboutAndMail() throws Exception {
		// Help makes InfoActivity load Help.html, which tap() then asserts.
		WaveMotionLaunchActivity.infoMenuSelection = "Help";
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals("http://www.youtube.com/watch?v=OFj3paiBJw4", browse(info, "ytp"));
		assertEquals("http://www.wavesapp.example/android/Welcome.html", browse(info, "wp"));

		HelpAboutActivity about = start(HelpAboutActivity.class, tap(info, "Help.html", "am"));
		assertEquals("file:///android_asset/Me.html",
				shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("", WaveMotionLaunchActivity.infoMenuSelection);

		start(SendEmailActivity.class, tap(info, "Help.html", "mail"));
	}

	@Test
	public void aboutPageStaysAfterARotation() {
		// recreate() destroys and rebuilds the activity as a rotation would, and the page must
		// still be Me.html afterwards.
		WaveMotionLaunchActivity.infoMenuSelection = "About";
		ActivityController<HelpAboutActivity> about =
				Robolectric.buildActivity(HelpAboutActivity.class).setup().recreate();
		assertEquals("file:///android_asset/Me.html",
				shadowOf((WebView) about.get().findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void mailFormSendsToTheMailApp() {
		SendEmailActivity mail = Robolectric.buildActivity(SendEmailActivity.class).setup().get();
		((Spinner) mail.findViewById(R.id.spinnerText)).setSelection(2);
		EditText subject = mail.findViewById(R.id.et01);
		subject.setText("Pulses");
		((EditText) mail.findViewById(R.id.et02)).setText("How fast does a pulse move?");
		ViewGroup form = (ViewGroup) subject.getParent();
		// The form's last child is the send button; its click reaches selfDestruct through the
		// layout's onClick attribute.
		form.getChildAt(form.getChildCount() - 1).performClick();

		Intent send = shadowOf(mail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "mail@wavesapp.example" },
				send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Index 2 of topics is Question, joined to the typed subject.
		assertEquals("Question: Pulses", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("How fast does a pulse move?", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(mail.isFinishing());
	}

	@Test
	public void transversePageOpensTheSimulation() throws Exception {
		TWHTMLActivity page = Robolectric.buildActivity(TWHTMLActivity.class).setup().get();
		start(TWActivity.class, tap(page, "TW.html", "app"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void reflectionPageOpensTheSimulationAndTheQuiz() throws Exception {
		TWAddHTMLActivity page = Robolectric.buildActivity(TWAddHTMLActivity.class).setup().get();
		start(QuizActivity.class, tap(page, "TWAdd.html", "quiz"));
		// Opening the quiz from this page points selAppAssetFolder at twadd, the folder
		// QuizActivity reads.
		assertEquals("twadd", WaveMotionLaunchActivity.selAppAssetFolder);
		start(TWAddActivity.class, tap(page, "TWAdd.html", "app"));
		assertTrue(page.isFinishing());
	}
}
