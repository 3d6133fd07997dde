/*
 * Shows a local HTML page in a WebView with JavaScript on, and hands the page two button objects
 * under the names app and quiz. Clicks on these buttons reach onClick, which either opens the
 * animation screen or sets the quiz asset folder and opens the quiz screen.
 */
package org.ixbedor.trial.waves.twadd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import org.ixbedor.trial.waves.PageButton;
import org.ixbedor.trial.waves.R;
import org.ixbedor.trial.waves.WaveMotionLaunchActivity;

public class TWAddHTMLActivity extends Activity implements View.OnClickListener {
	WebView webView;
	Button btnApp, btnQuiz;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htmllayout);
		btnApp = new PageButton(this);
		btnApp.setOnClickListener(this);
		btnQuiz = new PageButton(this);
		btnQuiz.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView);
		// Runs after both buttons and the web view exist, since it registers the buttons with
		// webView.
		addJSI();
	}

	public void addJSI() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// for getting Zoom controls
		webSettings.setBuiltInZoomControls(true);
		// queries the content and file access settings
		webSettings.getAllowContentAccess();
		webSettings.getAllowFileAccess();
		// enlarging the default font size
		webSettings.setDefaultFontSize(webSettings.getDefaultFontSize() + 2);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		// Both objects are registered before loadUrl, because a WebView exposes added interfaces
		// only to pages loaded afterwards.
		webView.addJavascriptInterface(btnApp, "app");
		webView.addJavascriptInterface(btnQuiz, "quiz");
		webView.loadUrl("file:///android_asset/TWAdd.html");
	}

	/**
	 * Closes this page and opens the animation activity, named from this package.
	 */
	public void changeApp(int appNum) {
		finish();
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setComponent(new ComponentName(this, getClass()
				.getPackage().getName()+"."+"TWAddActivity"));
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(btnApp)) {
			changeApp(0);
		}
		else if (v.equals(btnQuiz)) {
			WaveMotionLaunchActivity.selAppAssetFolder = "twadd";
			Intent i = new Intent(Intent.ACTION_MAIN);
			String nm = getClass().getPackage().getName();
			// Drops the last package segment, so org.ixbedor.trial.waves.twadd becomes
			// org.ixbedor.trial.waves.
			String nm0 = nm.substring(0, nm.lastIndexOf('.'));
			// The quiz class is resolved one package up, as org.ixbedor.trial.waves.QuizActivity.
			i.setComponent(new ComponentName(this, nm0+"."+"QuizActivity"));
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(i);
		}
	}

}
