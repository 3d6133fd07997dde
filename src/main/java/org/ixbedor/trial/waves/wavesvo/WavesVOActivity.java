/*
 * Plays a narrated audio track and drives the two wave views in step with it, switching scenes at
 * fixed times. A Timer counts frame in tenths of a second while flgAnim is set. When frame reaches
 * the next trigger time, change reconfigures the hand or graph view for that scene, flips the
 * panel, updates the label and advances idx. The toggle button starts, pauses and resumes track,
 * counter and views together. The popup menu jumps to a scene by seeking the track to its stop
 * time and selecting its trigger. Timer ticks, pause and resume all lock the activity.
 */
package org.ixbedor.trial.waves.wavesvo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import java.util.Arrays;
import java.util.Formatter;
import java.util.Timer;
import java.util.TimerTask;

import org.ixbedor.trial.waves.R;

public class WavesVOActivity extends Activity implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener {

    LW graphView;
    TW handView;
    ViewFlipper flipper;
    boolean flgStart, flgAnim, flag;
    /**
     * frame counts tenths of a second of the track; idx is the index of the next trigger to fire.
     */
    int curSel, lastFrame, idx, frame;
    int[] trigFrm;
    Timer timer;
    String[] menuStr;
    ToggleButton btnPP;
    TextView tvChoice;
    PopupMenu popupMenu;
    double[] stops, triggers;
    int[] stopFrm;
    MediaPlayer mediaPlayer;
    Chronometer chrono;
    /**
     * Running flags of both views, captured by pause and restored by resume.
     */
    boolean savedHandRunning, savedGraphRunning;
    /**
     * dura is the track length in ms; mpTime is the player position in ms saved on pause.
     */
    int dura, mpTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curSel = 0;
        flgAnim = false;
        flgStart = true;
        mpTime = 0;
        setContentView(R.layout.waveslayout);
        graphView = findViewById(R.id.app02);
        handView = findViewById(R.id.app01);
        flipper = findViewById(R.id.viewFlipper);

        mediaPlayer = MediaPlayer.create(this, R.raw.waves);
        TextView duration = findViewById(R.id.duration);
        dura = mediaPlayer.getDuration();
        // Converts ms to timer frames of 100 ms. Example: a 95,400 ms track gives 954 frames and
        // is shown as 01 : 35.
        lastFrame = dura / 100;
        int vm = dura / 1000 / 60;
        int vs = (dura / 1000) % 60;
        Formatter fm = new Formatter();
        fm.format("%02d : %02d ", vm, vs);
        duration.setText(fm.toString());
        fm.close();

        btnPP = findViewById(R.id.btnPP);
        btnPP.setOnClickListener(this);

        // init popup menu
        tvChoice = findViewById(R.id.tv01);
        popupMenu = new PopupMenu(this, tvChoice);
        popupMenu.setOnMenuItemClickListener(this);
        menuStr = getResources().getStringArray(R.array.waveschoices);
        for (String element : menuStr)
            popupMenu.getMenu().add(element);
        tvChoice.setText(menuStr[0]);
        // The scene menu stays disabled until start enables it on the first play.
        tvChoice.setEnabled(false);
        tvChoice.setOnClickListener(this);

        // initialize stops
        String[] SSA = getResources().getStringArray(R.array.wavesstops);
        stops = new double[SSA.length];
        stopFrm = new int[SSA.length];
        for (int i = 0; i < SSA.length; i++) {
            stops[i] = Double.parseDouble(SSA[i]);
            // Stop times are given in seconds and scaled to frames, so 12.5 becomes 125. The cast
            // truncates any further fraction.
            stopFrm[i] = (int) (stops[i] * 10);
        } // next i

        // initialize triggers
        String[] TSA = getResources().getStringArray(R.array.wavestriggers);
        triggers = new double[TSA.length];
        trigFrm = new int[TSA.length];
        for (int i = 0; i < TSA.length; i++) {
            triggers[i] = Double.parseDouble(TSA[i]);
            trigFrm[i] = (int) (triggers[i] * 10);
        } // next i

        // unified timer
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (WavesVOActivity.this) {
                    if (flgAnim) {
                        // The check is an equality, so a trigger fires only on the tick where
                        // frame lands on it. Trigger times therefore have to ascend, and once
                        // frame is past the last trigger nothing more fires.
                        if (frame == trigFrm[idx])
                            change(idx);
                        // frame stops at lastFrame, the end of the track.
                        if (frame < lastFrame)
                            frame++;
                    }
                }
            } // end run
        }, 0, 100);

        // init chronometer
        chrono = findViewById(R.id.chrono);
        chrono.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer cmt) {
                // Shows track time from frame rather than the chronometer's own clock. Example:
                // frame 754 is 75 s, shown as 01 : 15.
                int vm = frame / 10 / 60;
                int vs = frame / 10 % 60;
                Formatter fm = new Formatter();
                fm.format("%02d : %02d", vm, vs);
                cmt.setText(fm.toString());
                fm.close();
            } // end onChronometerTick
        });
        Formatter fm2 = new Formatter();
        fm2.format("%02d : %02d", 0, 0);
        chrono.setText(fm2.toString());
        fm2.close();
        chrono.stop();
    } // end onCreate

    @Override
    public void onClick(View v) {
        if (v == tvChoice)
            popupMenu.show();
        else if (v == btnPP) {
            if (btnPP.isChecked()) {
                // The first check plays from the start; later checks resume from the saved
                // position.
                if (flgStart) {
                    start();
                    flgStart = false;
                } else
                    resume();
            } else
                pause();
        }
    } // end onClick

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        String s = menuItem.toString();
        tvChoice.setText(s);

        // change music according to scene selection
        int pos = Arrays.asList(menuStr).indexOf(s);
        curSel = pos;
        btnPP.setChecked(true);
        flgAnim = true;
        chrono.start();
        // Scene 0 restarts both the track and the trigger list from the beginning.
        if (pos == 0) {
            idx = frame = 0;
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } else {
            // Other scenes jump to their stop time: frame becomes stopFrm[pos], the player seeks
            // to frame*100 ms, and idx points at the trigger with the same time, so the next tick
            // fires that scene.
            frame = stopFrm[pos];
            idx = findTrigger(pos);
            mediaPlayer.seekTo(frame * 100);
            if (!mediaPlayer.isPlaying())
                mediaPlayer.start();
        } // end if
        return true;
    } // end onMenuItemClick

    public void chngPnl(final int num) {
        // change runs on the timer thread, so the panel switch is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flipper.setDisplayedChild(num);
            } // end run
        });
    } // end chngPnl

    /**
     * Sets up scene num. Scenes 0 to 5 configure the hand view and show panel 0; scenes 6 to 12
     * configure the graph view and show panel 1. A scene that leaves running false calls calc so
     * the view shows its starting shape frozen, and a later scene sets running true to animate it.
     */
    public void change(int num) {
        switch (num) {
            case 0:
                chngPnl(0);
                chngTextViewString(0);

                // A half-sine pulse (variant 2) over 192 frames, replayed from frame 0, so it
                // starts at rest.
                handView.pulse = true;
                handView.loopEndFrame = handView.pulseEndFrame = 192;
                handView.repeats = 0;
                handView.maxRepeats = 4;
                handView.frame = handView.startFrame = 0;
                handView.variant = 2;
                handView.defaultAmplitude = handView.amplitude = 50;
                handView.running = false;
                handView.calc();
                ++idx;
                break;

            case 1:
                handView.pulse = true;
                handView.loopEndFrame = handView.pulseEndFrame = 192;
                handView.repeats = 0;
                handView.maxRepeats = 4;
                handView.frame = handView.startFrame = 0;
                handView.variant = 2;
                handView.defaultAmplitude = handView.amplitude = 50;
                handView.running = true;
                ++idx;
                break;

            case 2:
                chngTextViewString(1);
                chngPnl(0);

                handView.maxRepeats = 5;
                handView.repeats = 0;
                handView.pulse = true;
                handView.loopEndFrame = handView.pulseEndFrame = 192;
                handView.frame = handView.startFrame = 0;
                handView.variant = 3;
                // A negative amplitude flips the pulse to the other side of the axis, while
                // defaultAmplitude stays positive so the reference rectangle keeps its size.
                handView.amplitude = -50;
                handView.defaultAmplitude = 50;
                handView.running = false;
                handView.calc();
                ++idx;
                break;

            case 3:
                handView.maxRepeats = 3;
                handView.repeats = 0;
                handView.pulse = true;
                handView.loopEndFrame = handView.pulseEndFrame = 192;
                handView.frame = handView.startFrame = 0;
                handView.variant = 3;
                handView.amplitude = -50;
                handView.defaultAmplitude = 50;
                handView.running = true;
                ++idx;
                break;

            case 4:
                chngPnl(0);
                chngTextViewString(2);

                handView.pulse = false;
                handView.frame = 0;
                handView.defaultAmplitude = handView.amplitude = 50;
                // Variant 0 sends one full period across. On passing frame 256, onDraw resets
                // frame to 0 and the repeat count 1 exceeds maxRepeats 0, so the wave plays once.
                handView.loopEndFrame = 256;
                handView.startFrame = 0;
                handView.repeats = 0;
                handView.maxRepeats = 0;
                handView.variant = 0;
                handView.running = true;
                ++idx;
                break;

            case 5:
                handView.pulse = false;
                handView.frame = 0;
                handView.defaultAmplitude = handView.amplitude = 50;
                handView.loopEndFrame = 256;
                // A continuous train (variant 1) that jumps from past 256 back to 128 and stops
                // when the third jump pushes repeats above maxRepeats 2.
                handView.startFrame = 128;
                handView.repeats = 0;
                handView.maxRepeats = 2;
                handView.variant = 1;
                handView.running = true;
                ++idx;
                break;

            case 6:
                chngPnl(1);
                chngTextViewString(3);

                graphView.pulse = true;
                graphView.repeats = 0;
                graphView.maxRepeats = 4;
                graphView.frame = 0;
                graphView.variant = 2;
                // Over a pulse the sine is at most zero, so a negative amplitude gives positive
                // displacements and shifts the lines right.
                graphView.amplitude = -30;
                graphView.defaultAmplitude = 30;
                graphView.calc();
                graphView.running = false;
                ++idx;
                break;

            case 7:
                chngPnl(1);
                chngTextViewString(4);

                graphView.pulse = true;
                graphView.repeats = 0;
                graphView.maxRepeats = 4;
                graphView.loopEndFrame = graphView.pulseEndFrame = 96;
                graphView.frame = graphView.startFrame = 0;
                graphView.variant = 2;
                graphView.amplitude = -30;
                graphView.defaultAmplitude = 30;
                graphView.calc();
                graphView.running = false;
                ++idx;
                break;

            case 8:
                graphView.pulse = true;
                graphView.repeats = 0;
                graphView.maxRepeats = 4;
                graphView.loopEndFrame = graphView.pulseEndFrame = 96;
                graphView.frame = graphView.startFrame = 0;
                graphView.variant = 2;
                graphView.amplitude = -30;
                graphView.defaultAmplitude = 30;
                graphView.calc();
                graphView.running = true;
                ++idx;
                break;

            case 9:
                chngPnl(1);
                chngTextViewString(5);

                graphView.pulse = true;
                graphView.repeats = 0;
                graphView.maxRepeats = 3;
                graphView.frame = graphView.startFrame = 0;
                graphView.variant = 3;
                graphView.defaultAmplitude = graphView.amplitude = 30;
                graphView.calc();
                graphView.running = false;
                ++idx;
                break;

            case 10:
                graphView.loopEndFrame = graphView.pulseEndFrame = 96;
                graphView.repeats = 0;
                graphView.maxRepeats = 3;
                graphView.frame = graphView.startFrame = 0;
                graphView.pulse = true;
                graphView.variant = 3;
                graphView.amplitude = 30;
                graphView.running = true;
                ++idx;
                break;

            case 11:
                chngPnl(1);
                chngTextViewString(6);

                graphView.running = false;
                graphView.startFrame = 128;
                graphView.loopEndFrame = 256;
                graphView.repeats = 0;
                // A continuous graph train looping from past 256 back to 128, up to 20 more times.
                graphView.maxRepeats = 20;
                graphView.pulse = false;
                graphView.frame = 0;
                graphView.variant = 1;
                graphView.amplitude = 30;
                graphView.calc();
                ++idx;
                break;

            case 12:
                graphView.pulse = false;
                graphView.frame = 0;
                graphView.defaultAmplitude = graphView.amplitude = 30;
                graphView.loopEndFrame = 256;
                graphView.startFrame = 128;
                graphView.repeats = 0;
                graphView.maxRepeats = 20;
                graphView.variant = 1;
                graphView.running = true;
                // idx is not advanced after the last scene.
                break;
        } // end switch

    } // end change

    public void chngTextViewString(final int num) {
        // Also called from the timer thread, so the label change is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvChoice.setText(menuStr[num]);
            } // end run
        });
    } // end chngTextViewString

    void start() {
        // Resetting frame and idx makes trigger 0 fire on its tick from the start of the track.
        frame = idx = 0;
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
        chrono.start();
        flgAnim = true;
        tvChoice.setEnabled(true);
        tvChoice.setText(menuStr[0]);
    } // end start

    synchronized void resume() {
        flgAnim = true;
        // Seeks to the position saved by pause before playing, and restores each view's running
        // flag so a frozen scene stays frozen.
        mediaPlayer.seekTo(mpTime);
        mediaPlayer.start();
        handView.running = savedHandRunning;
        graphView.running = savedGraphRunning;
        chrono.start();
    } // end resume

    synchronized void pause() {
        flgAnim = false;
        // The position is saved before pausing, and the running flags before clearing them, so
        // resume can restore both.
        mpTime = mediaPlayer.getCurrentPosition();
        mediaPlayer.pause();
        savedHandRunning = handView.running;
        savedGraphRunning = graphView.running;
        handView.running = graphView.running = false;
        chrono.stop();
    } // end pause

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // The scene timer is cancelled before the player is released, so no later tick starts
            // a scene.
            timer.cancel();
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            timer.purge();
        } // end if
    } // end onDestroy

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first play, parks the counter at lastFrame, where it stops advancing. start()
        // or a scene choice sets frame and idx again. A play that onPause paused goes on.
        if (flgStart) {
            frame = lastFrame;
            idx = 0;
        } else if (btnPP.isChecked())
            resume();
    } // end onResume

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the scenes where the track stops. pause() also pauses the player.
        if (btnPP.isChecked())
            pause();
        else
            mediaPlayer.pause();
    } // end onPause

    /**
     * Returns the index of the first trigger whose time in seconds equals the stop time of scene
     * pos, compared exactly on the parsed doubles. With no match it returns 0.
     */
    int findTrigger(int pos) {
        int result = 0;
        for (int i = 0; i < triggers.length; i++) {
            if (triggers[i] == stops[pos]) {
                result = i;
                break;
            }
        } // next i
        return result;
    } // end findTrigger

} // end WavesVOActivity
