/*
 * Animates a longitudinal wave as 65 vertical lines spaced 12 px apart, each shifted sideways by a
 * sine displacement. A Timer thread advances frame every 40 ms while running is set and calls
 * calc, which fills coor and requests a redraw. onDraw paints the lines, then loops frame back to
 * startFrame and counts repeats until maxRepeats clears running. calc and onDraw both lock the
 * view, so they never overlap, and outside code chooses a continuous train or a pulse through
 * variant, pulse, amplitude and the frame limits.
 */
package org.ixbedor.trial.waves.wavesvo;

import static java.lang.Math.PI;
import static java.lang.Math.sin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class LW extends View {
    int frame, viewWidth, viewHeight, centerY, originX;
    int delay = 40, startFrame = 128, pulseEndFrame = 256;
    int variant = 1;
    /**
     * Horizontal displacement in px of each of the 65 lines, written by calc and read by onDraw.
     */
    int[] coor = new int[65];
    int wavelength = 1, frequency = 1;
    int defaultAmplitude;
    int loopEndFrame;
    int offsetX;
    Timer timer;
    boolean done, pulse;
    int amplitude = 30;
    volatile boolean running;
    Path topMarkPath = new Path();
    Path bottomMarkPath = new Path();
    Paint paint1;
    Paint paint2;
    Paint paint3;
    Paint paint4;
    int maxRepeats, repeats;

    public LW(Context context, AttributeSet attrs) {
        super(context, attrs);

        defaultAmplitude = amplitude;
        loopEndFrame = pulseEndFrame;
        offsetX = 60;

        // init paint
        paint1 = new Paint();
        paint1.setColor(Color.WHITE);

        paint2 = new Paint();
        paint2.setColor(Color.GRAY);
        paint2.setAntiAlias(true);

        paint3 = new Paint();
        paint3.setColor(Color.GRAY);
        paint3.setAntiAlias(true);
        paint3.setStrokeWidth(12);

        paint4 = new Paint();
        paint4.setColor(Color.RED);
        paint4.setAntiAlias(true);

        // initialize timer
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (LW.this) {
                    if (running) {
                        frame++;
                        calc();
                        // In pulse mode the timer wraps frame to 0 once it passes pulseEndFrame,
                        // so the pulse starts again from the left end.
                        if (pulse && frame > pulseEndFrame)
                            frame = 0;

                    }
                }
            } // end run
        }, 0, 40);
    } // end Constructor

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    } // end onDetachedFromWindow

    // draw top mark graphic
    public Path drawTopMark(int x) {
        topMarkPath.reset();
        topMarkPath.moveTo(x, centerY - 110);
        topMarkPath.lineTo(x - 8, centerY - 130);
        topMarkPath.lineTo(x + 8, centerY - 130);
        topMarkPath.lineTo(x, centerY - 110);
        return topMarkPath;
    }

    // draw bottom mark graphic
    public Path drawBtmMark(int x) {
        bottomMarkPath.reset();
        bottomMarkPath.moveTo(x, centerY + 110);
        bottomMarkPath.lineTo(x - 8, centerY + 130);
        bottomMarkPath.lineTo(x + 8, centerY + 130);
        bottomMarkPath.lineTo(x, centerY + 110);
        return bottomMarkPath;
    }

    // calculating waves
    public synchronized void calc() {
        int j, k;
        for (j = 0; j < 65; j++) {
            k = (int) (amplitude * 2 * sin(wavelength * PI * j / 32
                    - frequency * PI * frame / 32));
            double tmp = wavelength * PI * j / 32 - frequency * PI * frame / 32;
            if (tmp > 0)
                k = 0;
            // Variants above 1 also zero lines more than 32 phase steps behind the front, leaving
            // a single half-sine pulse 32 lines wide that travels right.
            if (variant > 1 && frequency * frame - wavelength * j > 32)
                k = 0;
            coor[j] = k;
        } // next j
        postInvalidate();
    } // end calc

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        viewWidth = w;
        viewHeight = h;
        // Centers the 768 px span, 64 gaps of 12 px, across the view.
        offsetX = (w - 768) / 2;
        centerY = h / 2;
    } // end onSizeChanged

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int k;
        int x;
        canvas.drawRect(offsetX / 4, centerY - 150,
                viewWidth - offsetX / 4, centerY + 150, paint1);

        // draw gray horizontal bar at the top
        canvas.drawLine(offsetX / 2 - 10, centerY - 105, viewWidth - offsetX
                / 2 + 10, centerY - 105, paint3);
        // draw gray horizontal bar at the bottom
        canvas.drawLine(offsetX / 2 - 10, centerY + 105, viewWidth - offsetX
                / 2 + 10, centerY + 105, paint3);
        int i;

        for (i = 0; i < 65; i++) {
            k = coor[i];
            x = i * 12 + offsetX;
            // k is an int, so this picks red exactly for lines at rest and blue for displaced
            // ones.
            paint2.setColor(Math.abs(k) < 1E-8 ? Color.RED : Color.BLUE);
            canvas.drawLine(x + k, centerY - 100, x + k, centerY + 100, paint2);
            if (i == 32) {
                canvas.drawPath(drawTopMark(x + k), paint4);
                canvas.drawPath(drawBtmMark(x + k), paint4);
            } // end if
        } // end for
        // draw gray vertical bar at the left end of the wave
        canvas.drawLine(offsetX + coor[0] - 8, centerY - 100, offsetX
                + coor[0] - 8, centerY + 100, paint3);
        // draw gray horizontal stub to the left of it
        canvas.drawLine(offsetX + coor[0] - 38, centerY, offsetX
                + coor[0] - 8, centerY, paint3);

        // Looping back to startFrame 128 keeps a continuous train seamless: the phase has moved
        // 128*PI/32 = 4*PI, and since 128 > 64 every line has already been reached. After more
        // than maxRepeats loops, running is cleared and the timer stops advancing frame.
        if (frame > loopEndFrame) {
            frame = startFrame;
            repeats++;
            if (repeats > maxRepeats)
                running = false;
        }
    } // end onDraw
} // end LW
