/*
 * Animates a transverse wave: 65 points 12 px apart are displaced vertically by a sine and joined
 * into a line. A hand bitmap sits at the left end, a gray reference rectangle at the center, and
 * every second point is drawn as a ring on a vertical stalk. A Timer thread advances frame every
 * 40 ms while running is set and calls calc, which fills xCoords and yCoords and requests a
 * redraw. onDraw draws them and loops frame back to startFrame, stopping after maxRepeats loops.
 * calc and onDraw both lock the view, and the caller picks the wave shape through variant, pulse,
 * amplitude and the frame limits.
 */
package org.ixbedor.trial.waves.wavesvo;

import static java.lang.Math.PI;
import static java.lang.Math.sin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import org.ixbedor.trial.waves.R;

public class TW extends View {
    int frame = 0, viewWidth, viewHeight, centerY;
    int delay = 25, startFrame = 128, pulseEndFrame = 256;
    /**
     * Absolute screen y of each point: centerY plus its displacement.
     */
    int[] yCoords = new int[65];
    int[] xCoords = new int[65];
    volatile boolean running = false, pulse = false;
    int wavelength = 1, frequency = 1;
    int amplitude = 50;
    int defaultAmplitude = 50;
    int loopEndFrame = 256;
    Timer timer;
    int lastPointX, lastPointY, startX, endX;
    Bitmap hand;
    int handHeight, handWidth;
    int variant;
    int maxRepeats, repeats;
    int pendingFrame;

    public TW(Context context, AttributeSet attrs) {
        super(context, attrs);

        // load hand image
        hand = BitmapFactory.decodeResource(getResources(), R.drawable.hand);
        handHeight = hand.getHeight();
        handWidth = hand.getWidth();
        // initialize timer
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (TW.this) {
                    if (running) {
                        frame++;
                        // In pulse mode frame wraps to 0 before calc runs, so a frame past
                        // loopEndFrame is never computed.
                        if (pulse && frame > loopEndFrame)
                            frame = 0;
                        calc();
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

    // drawing waves
    public synchronized void calc() {
        int i;
        for (i = 0; i < 65; i++) {
            // The phase PI*(2i - frame)/64 (wavelength and frequency 1) moves the front one point
            // every two ticks, half the speed of the longitudinal view. Points with 2i > frame are
            // not reached yet and stay on the axis.
            int k = (int) (amplitude * 2 * sin(wavelength * PI * i / 32
                    - frequency * PI * frame / 64));
            double tmp = wavelength * PI * i / 32 - frequency * PI * frame / 64;
            if (tmp > 0)
                k = 0;
            // Variants above 1 keep only points within 64 phase steps of the front, a half-sine
            // pulse 32 points wide. Variant 0 keeps 128 steps, one full period 64 points wide, and
            // variant 1 leaves the train unbounded. Example: at frame 100, variant 2 shows points
            // 18 to 50.
            if (variant > 1 && frequency * frame - wavelength * 2 * i > 64)
                k = 0;
            if (variant == 0 && frequency * frame - wavelength * 2 * i > 128)
                k = 0;
            k = centerY + k;
            yCoords[i] = k;
            xCoords[i] = startX + i * 12;
        } // end for
        postInvalidate();
    } // end calc

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        viewWidth = w;
        viewHeight = h;
        centerY = h / 2;
        // Centers the 768 px span of 64 gaps of 12 px; endX marks its right end for the axis line.
        startX = (w - 768) / 2;
        lastPointX = startX;
        lastPointY = centerY;
        endX = startX + 768;
        // Fills the coordinates for the new size so the first draw has points even before the
        // timer runs.
        calc();
        postInvalidate();
    } // end onSizeChanged

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        Paint paint1 = new Paint();
        paint1.setColor(Color.WHITE);
        // draw rectangle to specify drawing space
        canvas.drawRect(startX / 2, centerY - 150,
                viewWidth - startX / 2, centerY + 150, paint1);
        // start wave line at the first point
        lastPointX = startX;
        // Starts the segment chain at point 0, so the first drawLine has zero length and each
        // later one joins two neighbors.
        lastPointY = yCoords[0];
        canvas.drawRect(startX / 2, centerY - 150, viewWidth - startX / 2,
                centerY + 150, paint1);

        // create paint for waves path
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setColor(Color.BLUE);

        // create paint for drawing waves nodes
        Paint paint2 = new Paint();
        paint2.setColor(Color.WHITE);
        paint2.setAntiAlias(true);

        // create paint for drawing the gray reference rectangle
        Paint paint3 = new Paint();
        paint3.setColor(Color.GRAY);
        paint3.setAntiAlias(true);
        paint3.setStyle(Paint.Style.STROKE);

        Paint paint4 = new Paint();
        paint4.setColor(Color.BLACK);
        paint4.setAntiAlias(true);
        canvas.drawLine(startX, centerY, endX, centerY, paint4);

        // draw hand
        canvas.drawBitmap(hand, xCoords[0] - handWidth,
                yCoords[0] - handHeight / 2, null);

        // draw reference rectangle
        paint.setStyle(Paint.Style.STROKE);
        // The rectangle spans plus or minus 2*defaultAmplitude around the axis, the peak
        // displacement calc can produce, so the crest can be compared with it.
        canvas.drawRect(viewWidth / 2 - 5, centerY - defaultAmplitude * 2,
                viewWidth / 2 + 5, centerY + defaultAmplitude * 2, paint3);

        // draw wave line
        paint.setStrokeWidth(8);
        for (int i = 0; i < 65; i++) {
            paint.setStrokeWidth(8);
            canvas.drawLine(lastPointX, lastPointY, xCoords[i],
                    yCoords[i], paint);
            lastPointX = xCoords[i];
            lastPointY = yCoords[i];
        } // next i

        // draw wavwe nodes
        for (int i = 0; i < 65; i += 2) {
            // A black radius-6 circle under a white radius-4 one forms a ring on every second
            // point, with a black stalk drawn from the axis to the point.
            paint2.setColor(Color.BLACK);
            canvas.drawCircle(xCoords[i], yCoords[i], 6, paint2);
            paint.setStrokeWidth(1);
            // draw verticle line
            canvas.drawLine(xCoords[i], centerY, xCoords[i], yCoords[i],
                    paint4);
            // draw node
            paint2.setColor(Color.WHITE);
            canvas.drawCircle(xCoords[i], yCoords[i], 4, paint2);
            lastPointX = xCoords[i];
            lastPointY = yCoords[i];
        }
        // A continuous train loops from startFrame 128 seamlessly: the phase has advanced
        // 128*PI/64 = 2*PI, and every point with 2i at most 128 has been reached. Once repeats
        // exceeds maxRepeats, running is cleared.
        if (frame > loopEndFrame) {
            frame = startFrame;
            repeats++;
            if (repeats > maxRepeats)
                running = false;
        }
    } // end onDraw
} // end TW
