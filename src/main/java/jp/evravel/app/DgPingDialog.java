/*
 * Displays a title and message taken from the launching intent's extras, and leaves the text views
 * untouched when there are none. Pressing OK removes the status-bar notification with id 0 and
 * closes the screen.
 */
package jp.evravel.app;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.R;

public class DgPingDialog extends DgActivity {

	private TextView title;
	private TextView message;
	private Button ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.pingdialog);

			title = (TextView) findViewById(R.id.title);
			message = (TextView) findViewById(R.id.message);
			ok = (Button) findViewById(R.id.OK);
			
			Intent callIntent = getIntent();
			Bundle extras = callIntent.getExtras();

			if(extras != null){
				title.setText(extras.getString("title"));
				message.setText(extras.getString("message"));
			}
			
			ok.setOnClickListener(new OkClickListener());
		}
		catch (Exception ex) {
			DgException.err(ex, this);
		}
	}
	
	class OkClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
				// Only id 0 with no tag is cancelled; a notification posted under another id or
				// with a tag stays visible.
				nm.cancel(0);
				finish();
			}
			catch (Exception ex) {
				DgException.err(ex, DgPingDialog.this);
			}
		}
	}
}
