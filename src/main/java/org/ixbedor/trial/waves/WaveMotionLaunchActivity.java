/*
 * Builds a launcher screen with a grid of fifteen buttons, labelled from a resource array of
 * "label#ActivityClass" entries, plus a promotional text whose word HERE opens a store listing. A
 * click on one of the first three buttons or the fifteenth starts the activity named in that
 * button's entry. Any other button shows a bundled screenshot and caption on the second panel of a
 * flipper and points HERE at a different listing. The back key returns from the screenshot panel
 * to the grid before it closes the activity.
 */
package org.ixbedor.trial.waves;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WaveMotionLaunchActivity extends Activity implements View.OnClickListener {
	/**
	 * Buttons in id order 0–14; a button's position in this list is the index onClick uses into
	 * appClassArray.
	 */
	private ArrayList<Button> btnAL;
	String[] appNameClass;
	String[] appClassArray;
	/**
	 * Set to the clicked button's label just before its activity starts; being static, it can be
	 * read without a reference to this activity.
	 */
	public static String infoMenuSelection;
	public static String selAppAssetFolder;
	GridView gridView;
	ViewFlipper flipper;
	TextView tv, tvCap;
	int hereStart, hereLast;
	boolean flag;
	/**
	 * Parallel to apps: the screenshot for apps[j] is the asset ss/pics[j].png, so both arrays
	 * must keep the same order and length (11).
	 */
	String[] pics = { "lw", "rc", "tws", "twrt", "dplr", "sh", "beats",
			"pol", "em", "rt", "pg" };
	String[] apps = { "Longitudinal Wave Motion",
			"Transverse Wave\nReference Circle",
			"Transverse Wave\nSegment of Rope",
			"Transverse Wave\nat a Boundary", "Doppler Effect", "String Harmonics", "Beats",
			"Polarised Wave", "Electromagnetic Wave", "Ripple Tank",
			"Phase and Group\nVelocities" };
	ImageView iv;

	ArrayList<String> appNameArrayList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btnAL = new ArrayList<Button>();
		
		// Keep the screen on till this program closes
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.launchbtngrp);
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper);

		// Fifteen buttons are made whatever the resource holds, and each id equals its list
		// position.
		for (int i = 0; i < 15; i++) {
			Button btn = new Button(this);
			btn.setBackgroundResource(R.drawable.round_rect);
			btn.setOnClickListener(this);
			btn.setId(i);
			btnAL.add(btn);
		}
		gridView = (GridView) findViewById(R.id.gv01);
		gridView.setAdapter(new ButtonAdapter(this, btnAL));
		// Returning true for ACTION_MOVE consumes drags so the grid does not scroll, while other
		// actions pass through and taps still reach the buttons.
		gridView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
    
				return event.getAction()==MotionEvent.ACTION_MOVE;
			}
		});
		tv = (TextView) findViewById(R.id.tv01);
		tvCap = (TextView) findViewById(R.id.tv02);
		String string = "This is a preview of a collection of  14 animations. Only the first 3 animations are availble in this free version. Please click HERE to know the details of the app on google play store.";
		// Html.fromHtml collapses the double space before "14" into one, which moves every later
		// character back one place; the next step subtracts 1 so hereStart matches HERE in the
		// displayed text.
		hereStart = string.indexOf("HERE");
		hereStart = hereStart - 1;
		int len = "HERE".length();
		// hereLast is the last character of "HERE", so the span end hereLast + 1 is exclusive and
		// covers four characters.
		hereLast = hereStart + len - 1;
		// Without LinkMovementMethod the ClickableSpan set below would not receive taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(Html.fromHtml(string), TextView.BufferType.SPANNABLE);
		// The cast holds because the text was set with BufferType.SPANNABLE.
		Spannable mySpannable = (Spannable) tv.getText();
		ClickableSpan myClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=org.ixbedor.waves")));
			}
		};
		mySpannable.setSpan(myClickableSpan, hereStart, hereLast + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		iv = (ImageView) findViewById(R.id.iv01);

		// load the array with the name of the buttons
		appNameClass = getResources().getStringArray(R.array.wavemotionnameclass);
		int N = appNameClass.length;
		appClassArray = new String[N];
		appNameArrayList = new ArrayList<String>(N);
		String pkg = getClass().getPackage().getName();
		for (int i = 0; i < N; i++) {
			// Each entry must hold a "#" followed by a class name; without one nc[1] is out of
			// range.
			String[] nc = appNameClass[i].split("#"); // Split btn name and Activity class
			appNameArrayList.add(nc[0]); // retrieve btn name from string
			// Entries past the fifteenth still get a class name but no button.
			if (i < btnAL.size()) {
				btnAL.get(i).setText(nc[0]); // set labels for the applications
			}
			// For package p, an entry "Name#Foo" gives "p/p.Foo", the package/class form that
			// ComponentName.unflattenFromString parses in onClick.
			appClassArray[i] = pkg + "/" + pkg + "." + nc[1]; // Fully Qualified Activity class name
		}
	}

	public void onBackPressed() {
		// Child 1 is the screenshot panel.
		if (flipper.getDisplayedChild() == 1)
			chngPnl(0);
		else
			finish();
	}

	public void chngPnl(final int num) {
		// Callers on any thread may switch panels; on the UI thread the change runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				flipper.setDisplayedChild(num);
			}
		});
	}

	void setImage(String str) {
		InputStream is = null;
		// On failure a toast is shown and is stays null before it reaches decodeStream.
		try {
			is = getResources().getAssets().open("ss/" + str + ".png");
		} catch (IOException e) {
			Toast.makeText(this, "Image not found\t", Toast.LENGTH_SHORT).show();
		}
		Bitmap bmp = BitmapFactory.decodeStream(is);
		try {
			if (is != null) is.close();
		} catch (IOException e) {
		}
		iv.setImageBitmap(bmp);
	}

	@Override
	public void onClick(View v) {
		String str = (String)((Button)v).getText();

		// idx stays 0 if v is not one of the buttons.
		int idx = 0;
		for (int i = 0; i < btnAL.size(); i++) {
			if (v == btnAL.get(i))
				idx = i;
		}
		// True for idx 0, 1, 2 and 14: idx 2 launches its activity, while idx 5 takes the
		// screenshot branch.
		if (!(idx >= 3 && idx != 14)) {
			infoMenuSelection = str;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(ComponentName.unflattenFromString(appClassArray[idx]));
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(intent);
		} else {
			int j = 0;
			// The button label is matched against apps; with no match j stays 0 and the first
			// screenshot is shown.
			for (int i = 0; i < apps.length; i++) {
				if (str.equals(apps[i]))
					j = i;
			}
			setImage(pics[j]);
			Spannable mySpannable = (Spannable) tv.getText();
			// Old spans over HERE are removed first, so the text carries only the new link.
			for (ClickableSpan span : mySpannable.getSpans(hereStart, hereLast + 1,
					ClickableSpan.class))
				mySpannable.removeSpan(span);
			ClickableSpan myClickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=org.ixbedor.oscillations")));
				}
			};
			// Replaces the span over "HERE" with one pointing at a different store listing.
			mySpannable.setSpan(myClickableSpan, hereStart, hereLast + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvCap.setText(Html
					.fromHtml("Screen shot of <font color = blue><big>"
							+ apps[j] + "</big></font> animation"));
			// Shows the screenshot panel; onBackPressed brings the grid back.
			chngPnl(1);
		}

	}
}
