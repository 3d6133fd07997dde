/*
 * Builds the form from sendemaillayout, fills the topic spinner from topics, and on send packs the
 * chosen topic, both text fields and the mail_to address into an ACTION_SEND intent.
 */
package org.ixbedor.trial.waves;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * A mail form: the user picks a topic and writes a subject and a message. Send hands them to the
 * mail app, addressed to the app's maker, and closes the form.
 */
public class SendEmailActivity extends Activity {

	Spinner spinnerText;
	EditText et01, et02;
	String[] topics = { "Feedback", "Suggestion", "Question", "Problem" };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendemaillayout);
		spinnerText = (Spinner) findViewById(R.id.spinnerText);
		spinnerText.setAdapter(new ArrayAdapter<String>(this, R.layout.spinnertext, topics));
		et01 = (EditText) findViewById(R.id.et01);
		et02 = (EditText) findViewById(R.id.et02);
	}

	// Called by the send button's onClick attribute
	public void selfDestruct(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.mail_to) });
		// The subject joins topic and text, so topic index 2 with the text Pulses gives Question:
		// Pulses.
		intent.putExtra(Intent.EXTRA_SUBJECT, spinnerText.getSelectedItem() + ": " + et01.getText());
		intent.putExtra(Intent.EXTRA_TEXT, et02.getText().toString());
		startActivity(intent);
		// Finishing right after starting the mail app means that coming back from it does not show
		// the filled form again.
		finish();
	}
}
