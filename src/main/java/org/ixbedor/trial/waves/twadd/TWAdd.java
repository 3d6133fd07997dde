/*
 * Draws a grid, two sampled sine waves of 65 points moving in opposite directions, and their
 * yellow sum. Callers set frame and the mode fields, then call calc, which fills both y arrays and
 * posts a redraw; onDraw only reads the arrays. calc and onDraw share the view's lock, so a redraw
 * never sees arrays half rewritten by a timer thread.
 */
package org.ixbedor.trial.waves.twadd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TWAdd extends View {
	int w, h, gap, sx, sy, y0;
	int frame;
	int delay = 50;
	int amplitudeMode = 1; // {Equal, Unequal}
	int phaseMode = 1; // {In, Out}
	int endFrame = 112;
	int startFrame = 0;
	int amplitude = 60;
	int yIncident[] = new int[65];
	/**
	 * Filled in reverse index order, so this wave moves right to left as frame grows.
	 */
	int yReflected[] = new int[65];
	/**
	 * +1 or -1, multiplied into the reflected wave to flip it for the out-of-phase case.
	 */
	int direction = 1;
	double pi = Math.PI;
	int inc = 1;
	boolean done;
	boolean running = false;
	boolean pulse = true;
	Paint paint = new Paint();

	public TWAdd(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(1.5f);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	synchronized void calc() {
		for (int x = 0; x < 65; x++) {
			// Phase steps by pi/32 per column and per frame, so one wavelength spans 64 columns
			// and the crest moves one column per frame.
			double ang = 0 * pi + (0.03125 * pi * x) + (-0.03125 * pi * frame);
			double sin = Math.sin(ang);
			yIncident[x] = y0 + (int) (sin * amplitude);
			yReflected[64 - x] = y0
					+ (int) (sin * amplitude * direction / amplitudeMode);

			// A pulse keeps half a wavelength, columns frame-32 to frame; at frame 40, columns 8
			// to 40 carry it and the rest sit on the axis.
			if (pulse) {
				if (ang > 0 || ang < -1 * pi) {
					yIncident[x] = y0;
				}
				if (ang > 0 || ang < -1 * pi) {
					yReflected[64 - x] = y0;
				}
			} else {
				// Before frame 64 the wave front is cut at column frame; from then on every column
				// carries the wave.
				if (frame < 64) {
					if (ang > 0 || ang < -2 * pi) {
						yIncident[x] = y0;
					}
					if (ang > 0 || ang < -2 * pi) {
						yReflected[64 - x] = y0;
					}
				}
			}
		}
		postInvalidate();
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		if (w != width || h != height) {
			w = width;
			h = height;
			// centering the x-axis
			gap = w / 64;
			sx = (w - (64 * gap)) / 2;
			int ngc = h / gap; // as many boxes as can be put in vertically
			// to make ngc even
			if (ngc % 2 != 0) {
				ngc--;
			}
			// centering the y-axis
			sy = (h - (ngc * gap)) / 2;
			// A quarter of the grid height, so two summed full waves exactly fill it: for 1080 by
			// 600 px, gap 16 and ngc 36 give amplitude 144, and the sum spans 300 ± 288, from 12
			// to 588.
			amplitude = gap * ngc / 4;
			y0 = h / 2;
			calc();
		}
	}

	void drawGrid(Canvas c) {
		Paint p = new Paint();
		p.setColor(Color.GRAY);
		int i, j;
		for (i = sx; i <= w - sx; i = i + gap) {
			c.drawLine(i, sy, i, h - sy, p);
		}
		for (j = sy; j <= h - sy; j = j + gap) {
			c.drawLine(sx, j, w - sx, j, p);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		drawGrid(c);
		int py1 = yIncident[0];
		int py2 = yReflected[0];
		int px = sx;
		for (int i = 0; i < 65; i++) {
			if (yIncident[i] + yReflected[i] != 0) {
				// draw the resultant wave
				paint.setColor(Color.YELLOW);
				// Both arrays include y0, so subtracting h/2 once leaves y0 plus the summed
				// offsets.
				c.drawCircle(sx + (gap * i), yIncident[i] + yReflected[i] - h
						/ 2, 4, paint);
				if (i < 64) {
					c.drawCircle(sx + ((i + 1) * gap), yIncident[i + 1]
							+ yReflected[i + 1] - h / 2, 4, paint);
					c.drawLine(sx + (gap * i), yIncident[i] + yReflected[i]
							- h / 2, sx + ((i + 1) * gap), yIncident[i + 1]
							+ yReflected[i + 1] - h / 2, paint);
				}
			}
			if (yIncident[i] != h / 2) {
				// draw incident waves
				paint.setColor(Color.WHITE);
				c.drawLine(px, py1, sx + (gap * i), yIncident[i], paint);
				if (i < 64) {
					c.drawLine(sx + (gap * i), yIncident[i],
							sx + ((i + 1) * gap), yIncident[i + 1], paint);
					c.drawCircle(sx + ((i + 1) * gap), yIncident[i + 1], 4,
							paint);
					if (i > 1) {
						c.drawCircle(sx + ((i - 1) * gap), yIncident[i - 1], 4,
								paint);
						c.drawLine(sx + (gap * i), yIncident[i],
								sx + ((i - 1) * gap), yIncident[i - 1], paint);
					}
				}
				c.drawCircle(sx + (gap * i), yIncident[i], 4, paint);
			}
			if (yReflected[i] != h / 2) {
				// draw reflected waves
				paint.setColor(Color.CYAN);
				c.drawLine(px, py2, sx + (gap * i), yReflected[i], paint);
				if (i < 64) {
					c.drawLine(sx + (gap * i), yReflected[i],
							sx + ((i + 1) * gap), yReflected[i + 1], paint);
					c.drawCircle(sx + ((i + 1) * gap), yReflected[i + 1], 4,
							paint);
					if (i > 1) {
						c.drawCircle(sx + ((i - 1) * gap), yReflected[i - 1],
								4, paint);
						c.drawLine(sx + (gap * i), yReflected[i],
								sx + ((i - 1) * gap), yReflected[i - 1], paint);
					}
				}
			}
			py1 = yIncident[i];
			py2 = yReflected[i];
			px = sx + (gap * i);
		}
	}
}
