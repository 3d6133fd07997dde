/*
 * Adds no behaviour of its own: performClick() only defers to Button, so a script's call runs
 * whatever click listener the owner set.
 */
package org.ixbedor.trial.waves;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Button;

/**
 * The Button that a page's script clicks. A WebView lets script call only the methods marked
 * with @JavascriptInterface, so performClick() carries the mark.
 */
public class PageButton extends Button {

	public PageButton(Context context) {
		super(context);
	}

	@JavascriptInterface
	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
