/*
 * Animates 66 beads along a wave, centred in the view. While running is set, a Timer thread
 * advances frame every 40 ms, asks the hosting TWActivity to move its seek bar and recomputes
 * positions in calc. calc and onDraw are synchronized on the view, so a draw never sees arrays
 * half updated. Callers set chv, a, valWL and valFreq, then call setValues to derive the amplitude
 * sign, the last frame EF and the restart frame SF. onDraw wraps frame back to SF once it passes
 * EF.
 */
package org.ixbedor.trial.waves.tw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class TW extends View {

	volatile boolean running = false;
	int bg;
	int[] x, y;
	int h, w, width, spx, spy, frame, sh;
	/**
	 * chv picks the shape: 1–3 travelling sine (2 and 3 a single half-wave pulse), 4 Gaussian
	 * pulse, 5 and 6 standing waves; a is the signed amplitude and A its size.
	 */
	int chv, EF, ef, valWL, a, A, spc, xs, xe, valFreq, y0, SF, sw;
	Paint paint, paint1, paint2, paint3, paint4;
	private boolean pulse;
	Timer myTimer;

	public TW(Context context, AttributeSet attrs) {
		super(context, attrs);
		bg = 2;
		y = new int[66];
		x = new int[66];
		// capturing screen dimension to calculate dimension of the wave
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		sw = displayMetrics.widthPixels;
		sh = displayMetrics.heightPixels;
		this.EF = 256;
		// Example: a screen 1080 px wide gives (int)864/64 = 13 px between points, so width is
		// 832.
		spc = (int) (0.8 * sw) / 64;
		SF = 128;
		width = spc * 64;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1f);
		paint.setColor(Color.BLUE);

		paint1 = new Paint();
		paint1.setColor(Color.WHITE);
		paint2 = new Paint();
		paint2.setColor(Color.WHITE);
		paint2.setAntiAlias(true);
		paint3 = new Paint();
		paint3.setColor(Color.GRAY);
		paint3.setAntiAlias(true);
		paint3.setStyle(Paint.Style.STROKE);
		paint4 = new Paint();
		paint4.setColor(Color.BLACK);
		paint4.setAntiAlias(true);

		myTimer = new Timer();
		// The task casts getContext() to TWActivity, so this view works only inside that activity.
		myTimer.schedule(new TimerTask() {
			public void run() {
				synchronized (TW.this) {
					if (running) {
						frame++;
						((TWActivity) getContext()).chngSeekBarVal();
						calc();
					}
				}
			}

		}, 0, 40);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer thread once the view leaves the window.
		myTimer.cancel();
	}

	public void setValues() {
		// Trough forces a negative and crest a positive; calc keeps only the negative half of the
		// sine, and screen y grows downward, so a positive a draws an upward hump.
		if (chv == 3 && a > 0)
			a = -a;
		A = Math.abs(a);
		if (chv == 2 && a < 0)
			a = -a;
		pulse = chv == 2 || chv == 3;

		EF = 256;
		ef = 30 * valFreq * valFreq - 170 * valFreq + 300;
		ef = 256;
		if (pulse)
			EF = ef;
		// Progressive waves restart at frame 128, where the wave already fills the row; the other
		// modes restart at 0.
		SF = (chv <= 1) ? 128 : 0;
		if (chv == 4) {
			// The Gaussian centre 0.2·(frame−75) needs about 500 frames to run past the last point
			// (0.2·425 = 85).
			EF = ef = 500;
		}
	}

	public synchronized void calc() {

		int k = 0;
		for (int i = 0; i < 66; i++) {
			if (chv < 4) {
				// Phase is π·valWL·i/32 − π·valFreq·frame/64, so valWL 1 gives a wavelength of 64
				// points and a peak of 2a.
				k = (int) (a * 2 * Math.sin(Math.PI * valWL * i / 32
						- Math.PI * valFreq * frame / 64));
				// Points ahead of the front stay at rest: with valWL = valFreq = 1 at frame 64,
				// the front is at i = 32.
				if (Math.PI * valWL * i / 32 - Math.PI * valFreq * frame / 64 > 0)
					k = 0;
				// Crest and trough also drop points behind a trailing edge, leaving a pulse half a
				// wavelength wide, 32 points for valWL 1.
				if (chv > 1 && valFreq * frame - 2 * valWL * i > 64)
					k = 0;
			} else if (chv == 4) {
				// Centred at i = 0.2·(frame−75): point 0 at frame 75 and point 25 at frame 200; a
				// larger valFreq narrows it, and the minus sign draws it upward.
				k = (int) (-2 * a * Math.exp(-0.02 * valFreq
						* (i - 0.2 * (frame - 75)) * (i - 0.2 * (frame - 75))));
			} else if (chv == 5) {
				int k1 = (int) (a * Math.sin(Math.PI * valWL * i / 32 - Math.PI
						* valFreq * frame / 64));
				int k2 = (int) (a * Math.sin(Math.PI * valWL * i / 32 + Math.PI
						* valFreq * frame / 64));
				// Two opposite travelling waves sum to a standing wave; int truncation is
				// symmetric, so i = 0 is an exact node.
				k = k1 + k2;
			} else if (chv == 6) {
				// Wave number (2·valWL−1)π/128 puts a node at i = 0 and an antinode at i = 64,
				// giving the odd harmonics labelled 1, 3 and 5 in the frequency spinner.
				int k1 = (int) (a * Math.sin(Math.PI * (2 * valWL - 1) * i
						/ 128 - Math.PI * valFreq * frame / 64));
				int k2 = (int) (a * Math.sin(Math.PI * (2 * valWL - 1) * i
						/ 128 + Math.PI * valFreq * frame / 64));
				k = k1 + k2;
			}
			k = k + y0;
			y[i] = k;
			x[i] = xs + spc * i;
		}
		postInvalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.w = w;
		this.h = h;
		y0 = h / 2;
		// Centres the row horizontally; y0 is the rest line at mid height.
		xs = (w - width) / 2;
		xe = width + xs;
		calc();
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		spx = xs;
		spy = y[0];
		// White background with the rest line of the wave
		c.drawRect(xs / 2, y0 - 150, w - xs / 2, y0 + 150, paint1);
		c.drawLine(xs, y0, xe, y0, paint4);
		paint.setStyle(Paint.Style.STROKE);

		// draw scale
		if (chv < 5) {
			// The bar spans ±2A, the largest displacement calc gives for modes 1–4.
			c.drawRect(w / 2 - 5, y0 - 2 * A, w / 2 + 5, y0 + 2 * A, paint3);
		}
		paint.setStrokeWidth(8f);

		for (int i = 0; i < 65; i++) {
			paint.setStrokeWidth(8f);
			c.drawLine(spx, spy, x[i], y[i], paint);
			spx = x[i];
			spy = y[i];
		}

		// Every second point gets a bead, 33 in all, each with a thin line down to the rest line.
		for (int i = 0; i < 65; i = i + 2) {

			paint2.setColor(Color.BLACK);
			c.drawCircle(x[i], y[i], 6f, paint2);
			paint.setStrokeWidth(1f);
			c.drawLine(x[i], y0, x[i], y[i], paint4);
			paint2.setColor(Color.WHITE);
			c.drawCircle(x[i], y[i], 4f, paint2);
			spx = x[i];
			spy = y[i];
		}
		// Wrapping happens here, so frame can exceed EF until the next draw.
		if (frame > EF)
			frame = SF;
	}
}
