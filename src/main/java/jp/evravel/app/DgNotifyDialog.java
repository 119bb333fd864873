/*
 * Shows a confirm dialog whose title and message come from the launching intent's extras, along
 * with an Intent carried in the "intent" extra. Yes starts that stored Intent and closes the
 * dialog, and No just closes it. The checkbox writes an int under "notify" into the inherited
 * prefs on each toggle: 0 when checked and 1 when cleared.
 */
package jp.evravel.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import jp.evravel.R;

public class DgNotifyDialog extends DgActivity {

	private TextView title;
	private TextView message;
	private CheckBox nomoredisp;
	private Button yes;
	private Button no;

	/**
	 * Target to launch on Yes; it stays null when the launch carried no extras.
	 */
	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.notifydialog);

			title = (TextView) findViewById(R.id.title);
			message = (TextView) findViewById(R.id.message);
			nomoredisp = (CheckBox) findViewById(R.id.nomoredisp);
			yes = (Button) findViewById(R.id.yes);
			no = (Button) findViewById(R.id.no);
			
			Intent callIntent = getIntent();
			Bundle extras = callIntent.getExtras();

			if(extras != null){
				title.setText(extras.getString("title"));
				intent = (Intent)extras.get("intent");
				// message and message2 are joined by one newline, so the two parts show on
				// separate lines.
				message.setText(extras.getString("message") + "\n" + extras.getString("message2"));
			}
			nomoredisp.setOnCheckedChangeListener(new NomoreCheckListener());
			yes.setOnClickListener(new YesClickListener());
			no.setOnClickListener(new NoClickListener());
		}
		catch (Exception ex) {
			DgException.err(ex, this);
		}
	}
	
	class YesClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				// The target is started before finish(), so the dialog closes right after handing
				// off and does not stay beneath the new screen.
				startActivity(intent);
				finish();
			}
			catch (Exception ex) {
				DgException.err(ex, DgNotifyDialog.this);
			}
		}
	}

	class NoClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				finish();
			}
			catch (Exception ex) {
				DgException.err(ex, DgNotifyDialog.this);
			}
		}
	}

	class NomoreCheckListener implements CheckBox.OnCheckedChangeListener  {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try {
				// commit() writes synchronously, so the value is stored before the listener
				// returns.
				if (isChecked) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("notify", 0);
					editor.commit();
				}
				else {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("notify", 1);
					editor.commit();
				}
			}
			catch (Exception ex) {
				DgException.err(ex, DgNotifyDialog.this);
			}
		}
	}
	
}
