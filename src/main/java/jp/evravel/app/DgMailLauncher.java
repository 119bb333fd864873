/*
 * Activity that reads a mailto URI, a subject and a body from string resources in onCreate. In
 * onStart it passes them to a SENDTO intent and then finishes itself.
 */
package jp.evravel.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import jp.evravel.R;

public class DgMailLauncher extends DgActivity {
	protected String mailto;
	protected String subject;
	protected String text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			mailto = this.getResources().getString(R.string.mailto);
			subject = this.getResources().getString(R.string.subject);
			text = this.getResources().getString(R.string.text);
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onStart() {
		try {
			super.onStart();
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto));
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(intent);
			// Finishing right after the launch means this activity only forwards to the mail app
			// and does not stay on the back stack.
			DgMailLauncher.this.finish();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
}
