/*
 * Hosts the TW wave view with three spinners, a frame seek bar and a start/stop button. Spinner
 * choices write chv, a, valWL and valFreq straight into the view's fields, reset frame to 0 and
 * call setValues, so EF is fresh before it becomes the seek bar's maximum. While running, the
 * view's timer calls chngSeekBarVal to mirror frame on the bar; dragging the bar stops the
 * animation and shows that frame. Back swaps this activity for TWHTMLActivity.
 */
package org.ixbedor.trial.waves.tw;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.ixbedor.trial.waves.R;

public class TWActivity extends Activity implements AdapterView.OnItemSelectedListener,
		SeekBar.OnSeekBarChangeListener {

	TW tw;
	ArrayAdapter<String> freqArrayAdapter;
	Spinner spinnerCh, spinnerFreq, spinnerAmp;
	Button btnSS;
	SeekBar sbFrame;
	/**
	 * For mode 6, positions 0–2 still map to valWL 1–3, and 2·valWL−1 gives the odd labels 1, 3
	 * and 5.
	 */
	String[] spinnerFreqStrAll = { "1 Unit", "2 Units", "3 Units" },
			 spinnerFreqStrOdd = { "1 Unit", "3 Units", "5 Units" };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twlayout);
		tw = (TW) findViewById(R.id.app);
		sbFrame = (SeekBar) findViewById(R.id.sbFrame);
		sbFrame.setOnSeekBarChangeListener(this);
		btnSS = (Button) findViewById(R.id.btnSS);

		// Creating Choice Spinner
		String[] spinnerChoiceStr = { "Progressive Wave", "Crest", "Trough",
				"Gausian Pulse", "String fixed at both ends",
				"Rod clamped at one end" };
		ArrayAdapter<String> choiceArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, spinnerChoiceStr);
		choiceArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCh = (Spinner) findViewById(R.id.spinnerCh);
		spinnerCh.setAdapter(choiceArrayAdapter);
		spinnerCh.setOnItemSelectedListener(this);

		// Creating Frequency spinner
		freqArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerFreqStrAll);
		freqArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerFreq = (Spinner) findViewById(R.id.spinnerFreq);
		spinnerFreq.setAdapter(freqArrayAdapter);
		spinnerFreq.setOnItemSelectedListener(this);
		spinnerFreq.setSelection(0);
		// Selected only once spinnerFreq exists: the choice handler gives it a new adapter, and a
		// host may report a selection as soon as it is made.
		spinnerCh.setSelection(0);

		// Creating amplitude spinner
		String[] spinnerAmpStr = { "1 Unit", "2 Units", "3 Units" };
		ArrayAdapter<String> ampArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerAmpStr);
		ampArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAmp = (Spinner) findViewById(R.id.spinnerAmp);
		spinnerAmp.setAdapter(ampArrayAdapter);
		spinnerAmp.setOnItemSelectedListener(this);
		spinnerAmp.setSelection(2);

		sbFrame.setMax(tw.EF);
	}

	@Override
	public void onBackPressed() {
		this.finish();
		// The target is named by class within this package, and this activity finishes first.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName(this, getClass().getPackage()
				.getName() + "." + "TWHTMLActivity"));
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(intent);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Timer updates from chngSeekBarVal arrive with fromUser false and are ignored, so only a
		// drag stops the animation.
		if (fromUser) {
			if (seekBar == sbFrame) {
				tw.running = false;
				tw.frame = progress;
				btnSS.setTextColor(Color.WHITE);
				// Resetting the label keeps selfDestruct's text test in step with running being
				// false.
				btnSS.setText("Start");
				tw.calc();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Called on the view's timer thread; the bar must be changed on the UI thread, hence
	 * runOnUiThread.
	 */
	public void chngSeekBarVal() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sbFrame.setProgress(tw.frame);
			}
		});

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long row) {
		if (parent == spinnerCh) {
			// Positions 0–5 give chv 1–6 in the order of spinnerChoiceStr.
			tw.chv = spinnerCh.getSelectedItemPosition() + 1;
			if(tw.chv == 6)
				freqArrayAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, spinnerFreqStrOdd);
			else
				freqArrayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, spinnerFreqStrAll);
			spinnerFreq.setAdapter(freqArrayAdapter);
		} else if (parent == spinnerAmp) {
			// Gives 20, 40 or 60; the default index 2 gives 60, a peak of 2a = 120 px inside the
			// ±150 px background. setValues flips the sign for a trough.
			tw.a = (spinnerAmp.getSelectedItemPosition() + 1) * 20;
		} else if (parent == spinnerFreq) {
			tw.valWL = spinnerFreq.getSelectedItemPosition() + 1;
			tw.valFreq = tw.valWL;
		}
		// Every selection restarts the animation from frame 0.
		tw.frame = 0;
		sbFrame.setProgress(0);
		// setValues must run before setMax because EF differs by mode, 500 for the Gaussian pulse
		// and 256 otherwise.
		tw.setValues();
		sbFrame.setMax(tw.EF);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	// Called by the start/stop button's onClick attribute
	public void selfDestruct(View view) {
		if (view == btnSS) {
			// The button's text is the only record of whether it shows Start or Stop.
			if (btnSS.getText().equals("Start")) {
				btnSS.setText("Stop");
				tw.running = true;
			} else {
				btnSS.setText("Start");
				tw.running = false;
			}
		}
	}
}
