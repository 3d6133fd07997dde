/*
 * Feeds a GridView the caller's own Button objects as its cells, never inflating or recycling
 * views: getView ignores convertView and returns the list's button for that position after setting
 * its minimum height, so the rows fill the grid between them.
 */
package org.ixbedor.trial.waves;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Hands the grid the launcher's own buttons, one a cell, so their labels, ids and listeners stay
 * as WaveMotionLaunchActivity set them.
 */
public class ButtonAdapter extends BaseAdapter {
	private ArrayList<Button> btnAL;

	public ButtonAdapter(Context context, ArrayList<Button> btnAL) {
		this.btnAL = btnAL;
	}

	public int getCount() {
		return btnAL.size();
	}

	public Object getItem(int position) {
		return btnAL.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The grid does not scroll, so its rows share its height. Rows of one height also keep a tall
	 * label from running into the row below, as GridView places each row under one cell of the
	 * row above.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		GridView grid = (GridView) parent;
		// Ceiling division: with 15 buttons and 4 columns, (15 + 3) / 4 gives 4 rows.
		int rows = (getCount() + grid.getNumColumns() - 1) / grid.getNumColumns();
		Button btn = btnAL.get(position);
		btn.setMinHeight(grid.getHeight() / rows - grid.getVerticalSpacing());
		return btn;
	}
}
