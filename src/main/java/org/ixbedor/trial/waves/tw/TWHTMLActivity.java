/*
 * Shows the bundled page TW.html in a WebView with scripts enabled and exposes a PageButton to
 * them under the name "app". A click reported to that button's listener ends this activity and
 * starts TWActivity, whose back key returns here.
 */
package org.ixbedor.trial.waves.tw;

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

public class TWHTMLActivity extends Activity implements View.OnClickListener {
	Button btnApp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htmllayout);
		// Created before addJSI, which hands this object to the WebView.
		btnApp = new PageButton(this);
		btnApp.setOnClickListener(this);
		addJSI();
	}

	public void addJSI() {
		WebView webView = (WebView) findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		// Scripts must run for the page to reach the object exposed as "app".
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		ws.getAllowContentAccess();
		ws.getAllowFileAccess();
		// Text is two points larger than the WebView default.
		ws.setDefaultFontSize(ws.getDefaultFontSize() + 2);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.addJavascriptInterface(btnApp, "app");
		webView.loadUrl("file:///android_asset/TW.html");
	}

	@Override
	public void onClick(View v) {
		if (v.equals(btnApp)) {
			changeApp(0);
		}
	}

	/**
	 * Finishes this activity, then starts TWActivity by class name within this package.
	 */
	public void changeApp(int selection) {
		this.finish();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName(this, getClass().getPackage()
				.getName() + "." + "TWActivity"));
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(intent);
	}

}
