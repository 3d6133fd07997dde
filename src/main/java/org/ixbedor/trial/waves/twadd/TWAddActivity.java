/*
 * Hosts the wave view and drives it: a timer advances the frame every 40 ms while running, radio
 * buttons change the wave's modes and restart it, the seek bar scrubs to a frame, and the
 * Start/Stop button toggles running. Every path ends in calc on the view, and the seek bar follows
 * the frame.
 */
package org.ixbedor.trial.waves.twadd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

import org.ixbedor.trial.waves.R;

public class TWAddActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
	int startButtonId, inRadioId, outRadioId, equalRadioId, unequalRadioId,
			pulseRadioId, continuousRadioId;
	Button btnSS;
	TWAdd twadd01;
	SeekBar sbFrame;
	Timer t;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twaddlayout);
		twadd01 = (TWAdd) findViewById(R.id.app);
        sbFrame = (SeekBar)findViewById(R.id.sbFrame);
        sbFrame.setOnSeekBarChangeListener(this);
        
		startButtonId = R.id.btnSS;
		
		inRadioId = R.id.radioIn;
		outRadioId = R.id.radioOut;
		
		equalRadioId = R.id.radioEqual;
		unequalRadioId = R.id.radioUnequal;
		
		pulseRadioId = R.id.radioPulse;
		continuousRadioId = R.id.radioContinuous;
		
		btnSS = (Button) findViewById(startButtonId);
		
		findViewById(inRadioId).setOnClickListener(this);
		findViewById(outRadioId).setOnClickListener(this);
		
		findViewById(equalRadioId).setOnClickListener(this);
		findViewById(unequalRadioId).setOnClickListener(this);
		
		findViewById(pulseRadioId).setOnClickListener(this);
		findViewById(continuousRadioId).setOnClickListener(this);
		
		sbFrame.setMax(twadd01.endFrame);
		
		t = new Timer();
		// Schedule a task for repeated execution
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				// see that the wave amplitude is calculated only when running
				if (twadd01.running) {
					twadd01.frame++;
					chngSeekBarVal();
					if (twadd01.frame < 0) {
						twadd01.frame = 0;
					}
					// Continuous mode wraps to 65, not 0: 129 and 65 are 64 frames, one full
					// period, apart, so the loop is seamless and the growing front is not
					// replayed.
					if (twadd01.frame > twadd01.endFrame) {
						twadd01.frame = twadd01.startFrame;
					}
					twadd01.calc();
				}
			}
		}, 0, 40);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the timer thread so its task stops advancing the view once the activity is gone.
		t.cancel();
	}
	
    @Override
    public void onBackPressed() {
    	finish();
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setComponent(new ComponentName(this, getClass()
				.getPackage().getName()+"."+"TWAddHTMLActivity"));
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(i);
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags act here, so the timer's own setProgress calls never stop the animation;
		// the label returns to Start to match running being false.
		if (fromUser) {
			if (seekBar == sbFrame) {
				twadd01.running = false;
				twadd01.frame = progress;
				btnSS.setTextColor(Color.WHITE);
				btnSS.setText("Start");
				twadd01.calc();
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
	 * Views may only be touched on the UI thread, so the timer posts the seek bar update there.
	 */
	public void chngSeekBarVal() {
        runOnUiThread(new Runnable() {
            public void run() {
                sbFrame.setProgress(twadd01.frame);
                
            }
        });
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long row) {
		return;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId()==inRadioId) {
			twadd01.phaseMode = 1;
			twadd01.direction = 1;
		}
		else if (v.getId() == outRadioId) {
			twadd01.phaseMode = 2;
			twadd01.direction = -1;
		}
		else if (v.getId() == equalRadioId) {
			twadd01.amplitudeMode = 1;
		}
		else if (v.getId() == unequalRadioId) {
			twadd01.amplitudeMode = 2;
		}
		else if (v.getId() == pulseRadioId) {
			twadd01.pulse = true;
		}
		else if (v.getId() == continuousRadioId) {
			twadd01.pulse = false;
		}
		// Any radio click resets the loop range for the current mode and restarts at frame 0; in
		// pulse mode the hump has left column 64 by frame 97, so frames up to 112 show a flat axis
		// before the wrap.
		if (twadd01.pulse) {
			twadd01.startFrame = 0;
			twadd01.endFrame = 112;
		} else {
			twadd01.startFrame = 65;
			twadd01.endFrame = 128;
		};
		sbFrame.setMax(twadd01.endFrame);
		sbFrame.setProgress(0);
		twadd01.frame = 0;
		twadd01.calc();
	}

	public void selfDestruct(View v) {
		if (v == btnSS) {
			// Chooses by the label rather than by running, so the two must stay in step, as
			// onProgressChanged keeps them.
			if (btnSS.getText().equals("Start")) {
				btnSS.setText("Stop");
				twadd01.running = true;
			} else {
				btnSS.setText("Start");
				twadd01.running = false;
			}
		}
	}
}
