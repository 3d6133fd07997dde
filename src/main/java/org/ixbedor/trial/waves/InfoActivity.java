/*
 * Loads the Help asset page with JavaScript on and registers four PageButton objects with it under
 * the names ytp, wp, am and mail. onClick maps each button to a menu selection, stored in
 * WaveMotionLaunchActivity.infoMenuSelection, and to an activity class name stored in action.
 * changeApp then starts that activity from this class's package by name. The buttons are built in
 * onCreate before addJSI, since addJSI registers them with the page.
 */
package org.ixbedor.trial.waves;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

public class  InfoActivity  extends Activity implements View.OnClickListener {

	Button btnYTP, btnWP , btnAM,btnMail; 
 	String action;
	
	public void onCreate(Bundle savedInstanceState) {
		
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htmllayout);	
		btnYTP = new PageButton(this);
		btnYTP.setOnClickListener(this);
		btnWP = new PageButton(this);		
		btnWP.setOnClickListener(this);						
		btnAM  = new PageButton(this);		
		btnAM.setOnClickListener(this);
		btnMail  = new PageButton(this);		
		btnMail.setOnClickListener(this);
		addJSI();
	
	}
	public void addJSI() {
		WebView webView = (WebView) findViewById(R.id.webView);	
		WebSettings websettings = webView.getSettings();
		
		//java script enabled
		websettings .setJavaScriptEnabled(true);
		websettings .setBuiltInZoomControls(true);
		websettings .getAllowContentAccess();
		websettings .getAllowFileAccess();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.addJavascriptInterface(btnYTP, "ytp");
		webView.addJavascriptInterface(btnWP, "wp");				
		webView.addJavascriptInterface(btnAM, "am");
		webView.addJavascriptInterface(btnMail, "mail");
		webView.loadUrl("file:///android_asset/Help.html");
				
	}
	
public void changeApp(int i) {
	Intent intent;
	intent = new Intent(Intent.ACTION_MAIN);
	// The target is this package's name plus action. For example, BrowserActivity gives
	// org.ixbedor.trial.waves.BrowserActivity, so action must be set before this call.
	intent.setComponent(new ComponentName(this, getClass().getPackage().getName()+"."+action));
	intent.addCategory(Intent.CATEGORY_LAUNCHER);
	startActivity(intent);
}
public void onClick(View v) {
	if ( v.equals(btnYTP)){						
		WaveMotionLaunchActivity.infoMenuSelection ="You Tube Page";
		action ="BrowserActivity";
	}  else if ( v.equals(btnWP)){						
		WaveMotionLaunchActivity.infoMenuSelection ="Web Page";
		action ="BrowserActivity";
	}   else if ( v.equals(btnAM)){						
		WaveMotionLaunchActivity.infoMenuSelection ="About";
		action ="HelpAboutActivity";
	}  else if ( v.equals(btnMail)){						    		
		action ="SendEmailActivity";
	}  
	// A view that matches no button still launches, using the previous action value.
	changeApp(0);			
   
   
}
}
