/*
 * Shows a bundled HTML page in a WebView with zoom on and JavaScript off. The shared info-menu
 * selection picks the page; otherwise the name comes from saved state, and onSaveInstanceState
 * stores it again.
 */
package org.ixbedor.trial.waves;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class HelpAboutActivity extends Activity  {
	String name;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htmllayout);
		WebView webView = (WebView) findViewById(R.id.webView);			
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webSettings.setJavaScriptEnabled(false);
		// A recreated page shows the asset that it showed before.
		name = savedInstanceState == null ? "" : savedInstanceState.getString("name");
		if ( "Help".equals(WaveMotionLaunchActivity.infoMenuSelection)) {
			name ="Help";
		} else if ( "About".equals(WaveMotionLaunchActivity.infoMenuSelection)) {
			// The About choice loads the asset named Me.
			name ="Me";
		}		
		// With no selection and no saved state, name is empty and the path ends in /.html.
		webView.loadUrl("file:///android_asset/"+name+".html");
		// Clearing the selection lets a later recreation fall back to the saved name.
		WaveMotionLaunchActivity.infoMenuSelection ="";
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("name", name);
	}

}
