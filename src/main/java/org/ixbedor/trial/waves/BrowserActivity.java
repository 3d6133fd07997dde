/*
 * Opens an outside web page picked by the shared info-menu selection, then clears that selection.
 * The activity finishes itself first and only passes a view intent on.
 */
package org.ixbedor.trial.waves;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class  BrowserActivity  extends Activity {
	
	

	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
					
		finish();		
			
		// If neither label matches, url stays empty and only the address prefix is opened.
		String url= "";
		if ( WaveMotionLaunchActivity.infoMenuSelection.equals("Web Page")) {
			url ="wavesapp.example/android/Welcome.html";
			
		} else if ( WaveMotionLaunchActivity.infoMenuSelection.equals("You Tube Page")) { 
			url ="youtube.com/watch?v=OFj3paiBJw4";
		}
		WaveMotionLaunchActivity.infoMenuSelection ="";
		Intent browserIntent = new Intent("android.intent.action.VIEW",
				Uri.parse("http://www."+url ));
				startActivity(browserIntent);
		
		
		
		}
}
