/*
 * Lets a logged-in member enter the free-match waiting room with a chosen board size, handicap,
 * colour, wanted opponent rank and a short message. onCreate binds the widgets and listeners.
 * onStart reloads the last choices from SharedPreferences and onStop writes them back, so the form
 * keeps its values after the screen is left. Pressing apply validates the message. ApplyTask then
 * reads the widgets on the UI thread, sends them as query parameters in one HTTP request and shows
 * a toast chosen by the server's reply code. The apply button stays disabled until that reply has
 * been handled.
 */
package jp.evravel.igo;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;
import jp.evravel.util.View;

@Title
@Login(escapeGuest = true)
public class ApplyFree extends DgActivity {
	/**
	 * Widgets whose names start with l are only underlined in onCreate. The others are read by
	 * save, restore and ApplyTask.
	 */
	private TextView lban_size;
	private RadioButton ban9;
	private RadioButton ban13;
	private RadioButton ban19;
	private TextView lhandicap;
	private Spinner handicap;
	private CheckBox black;
	private TextView ldan;
	private Spinner dan;
	private TextView lmessage;
	private EditText message;
	private Button apply;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.applyfree);
			lban_size = (TextView)findViewById(R.id.lban_size);
			ban9 = (RadioButton)findViewById(R.id.ban9);
			ban13 = (RadioButton)findViewById(R.id.ban13);
			ban19 = (RadioButton)findViewById(R.id.ban19);
			lhandicap = (TextView)findViewById(R.id.lhandicap);
			handicap = (Spinner)findViewById(R.id.handicap);
			black = (CheckBox)findViewById(R.id.black);
			ldan = (TextView)findViewById(R.id.ldan);
			dan = (Spinner)findViewById(R.id.dan);
			lmessage = (TextView)findViewById(R.id.lmessage);
			message = (EditText)findViewById(R.id.message);
			apply = (Button)findViewById(R.id.apply);
			// The listener is attached here, before restore runs in onStart, so a restored
			// handicap selection goes through the same rule for enabling the black box.
			handicap.setOnItemSelectedListener(new HandicapItemSelectedListener());
			apply.setOnClickListener(new ApplyFreeClickListener());
			View.setUnderLine(lban_size);
			View.setUnderLine(lhandicap);
			View.setUnderLine(ldan);
			View.setUnderLine(lmessage);
		} catch(Exception e) {
			DgException.err(e, ApplyFree.this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// member_id comes from DgActivity, and null means no one is logged in. In that case
			// the layout defaults stay and nothing is restored.
			if (member_id != null) {
				restore();
			}
		} catch(Exception e) {
			DgException.err(e, ApplyFree.this);
		}
	}
	
	@Override
	protected void onStop() {
		try {
			super.onStop();
			// Choices are saved on every stop, including after a successful apply has called
			// finish.
			save();
		} catch(Exception e) {
			DgException.err(e, ApplyFree.this);
		}
	}
	
	private void save() {
		try {
			// The preference file is named after the class's full name, and restore reads the same
			// file, so the keys here and in restore must stay in step.
			SharedPreferences prefs = getSharedPreferences(getClass().getName(), MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("ban9", ban9.isChecked());
			editor.putBoolean("ban13", ban13.isChecked());
			editor.putBoolean("ban19", ban19.isChecked());
			// Spinner positions are stored, not values. If the entries in a spinner change order,
			// restored selections will point at different entries.
			editor.putInt("handicap", handicap.getSelectedItemPosition());
			editor.putBoolean("black", black.isChecked());
			editor.putInt("dan", dan.getSelectedItemPosition());
			editor.putString("message", message.getText().toString());
			editor.commit();
		} catch(Exception e) {
			DgException.err(e, ApplyFree.this);
		}
	}
	
	private void restore() {
		try {
			SharedPreferences prefs = getSharedPreferences(getClass().getName(), MODE_PRIVATE);
			ban9.setChecked(prefs.getBoolean("ban9", false));
			ban13.setChecked(prefs.getBoolean("ban13", false));
			// When nothing has been saved yet, the 19 board is checked, both spinners are at
			// position 0, black is unchecked and the message has no value.
			ban19.setChecked(prefs.getBoolean("ban19", true));
			handicap.setSelection(prefs.getInt("handicap", 0));
			black.setChecked(prefs.getBoolean("black", false));
			dan.setSelection(prefs.getInt("dan", 0));
			message.setText(prefs.getString("message", null));
		} catch(Exception e) {
			DgException.err(e, ApplyFree.this);
		}
	}

	/**
	 * ハンディキャップ選択イベントリスナー
	 *
	 */
	class HandicapItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
			try {
				// A colour choice counts only with a handicap position above 0. At position 0 the
				// box is disabled and unchecked, so a stale check cannot be sent as black=1.
				ApplyFree.this.black.setEnabled(position > 0);
				if (position == 0) {
					ApplyFree.this.black.setChecked(false);
				}
			} catch (Exception e) {
				DgException.err(e, ApplyFree.this);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	/**
	 * 登録ボタンイベントリスナー
	 *
	 */
	class ApplyFreeClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(android.view.View v) {
			try {
				// A guest is sent to login instead of submitting.
				if (member_id != null) {
					if (checkMessage(ApplyFree.this.message.getText().toString())) {
						ApplyTask applyFreeTask = new ApplyTask();
						// member_id is the task's single parameter and is read back as params[0].
						// The choices are also saved at submit time, not only in onStop.
						applyFreeTask.execute(member_id);
						save();
					}
				} else {
					doLogin();
				}
			} catch(Exception e) {
				DgException.err(e, ApplyFree.this);
			}
		}
	}
	
	/**
	 * Returns false after showing a toast when the message is too long or contains a listed
	 * character, and returns true otherwise.
	 */
	private boolean checkMessage(String message) {
		try {
			// The leading and trailing .* let matches() succeed when any character of the class
			// appears anywhere. For example, "good game;" matches because of the ';'.
			String matches = "^.*[\\(|\\)|;|\\[|\\]|<|>|&|\"|'].*$";
			// Length is checked first, so a 31-character message that also has a forbidden
			// character gets only the length warning.
			if (message.length() > 30) {
				DgMessage.show(ApplyFree.this, "メッセージは30文字以内で入力してください");
				return false;
			} else if (message.matches(matches)) {
				DgMessage.show(ApplyFree.this, "メッセージに [ ] ( ) ; < > & \" 'は使用できません");
				return false;
			}
		} catch (Exception e) {
			DgException.err(e, ApplyFree.this);
		}
		return true;
	}

	/**
	 * 対局申し込みタスク
	 *
	 */
	class ApplyTask extends AsyncTask<String, String, String> {
		/**
		 * Every parameter starts as "". An option that is not set goes out as an empty value such
		 * as "&dan=".
		 */
		private String p_ban_size = "";
		private String p_okigo = "";
		private String p_handicap = "";
		private String p_black = "";
		private String p_dan = "";
		private String p_message = "";

		@Override
		protected void onPreExecute() {
			try {
		        DgProgressDialog.show(ApplyFree.this, "対局待合室に入室中...");
				// Checks run in the order 9, 13, 19, and a later match overwrites an earlier one.
				// If no button is checked, ban_size stays empty.
				if (ban9.isChecked()) {
					p_ban_size = "9";
				}
				if (ban13.isChecked()) {
					p_ban_size = "13";
				}
				if (ban19.isChecked()) {
					p_ban_size = "19";
				}
				int handicap_cnt = handicap.getSelectedItemPosition();
				// Position 0 sends okigo=1 with an empty handicap. Position 1 sends okigo=1 and
				// handicap=1. Position 3 sends an empty okigo and handicap=3.
				p_okigo = handicap_cnt == 0 || handicap_cnt == 1 ? "1" : "";
				if (handicap_cnt > 0) {
					p_handicap = Integer.toString(handicap_cnt);
				}
				if (black.isChecked()) {
					p_black = "1";
				}
				// Position 0 means no rank preference and is sent empty. Other positions are sent
				// as their index.
				int dan_cnt = ApplyFree.this.dan.getSelectedItemPosition();
				if (dan_cnt > 0) {
					p_dan = Integer.toString(dan_cnt);
				}
				if (ApplyFree.this.message.getText().toString().length() > 0) {
					// Only the message is URL-encoded, because it is free text placed in the query
					// string. The other values are digits or empty.
					p_message = URLEncoder.encode(ApplyFree.this.message.getText().toString());
				}
				// Disabling the button blocks a second submission. It is re-enabled in the catch
				// below or in onPostExecute's finally.
				apply.setEnabled(false);
			} catch (Exception e) {
				apply.setEnabled(true);
		        DgProgressDialog.dismiss(ApplyFree.this);
		        DgMessage.show(ApplyFree.this, "対局待合室への入室に失敗しました");
				DgException.err(e, ApplyFree.this);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String res = null;
	    	try {
	    		String p_member_id = params[0];
				String req = "http://gameserver.example/games/igo/apply?member_id=" + p_member_id + "&ban_size=" + p_ban_size + "&okigo=" + p_okigo + "&handicap=" + p_handicap + "&black=" + p_black + "&dan=" + p_dan + "&matching=0&message=" + p_message;
	    		// The response bytes become a String in the platform's default charset. If the
	    		// request throws, res stays null. No reply code matches null, so onPostExecute
	    		// only closes the dialog and re-enables the button.
	    		res = new String(new Http().http2data(req));
	    	} catch(Exception e) {
				DgProgressDialog.dismiss(ApplyFree.this);
				DgMessage.show(ApplyFree.this, "対局待合室への入室に失敗しました");
				DgException.err(e, ApplyFree.this);
	    	}
			return res;
		}

		@Override
		protected void onPostExecute(final String res) {
	    	// The reply is handled on a new thread. For that reason the button is re-enabled
	    	// through runOnUiThread.
	    	Thread thread = new Thread(new Runnable() {
	    		public void run() {
		    		try {
		    			// OK shows a long toast and finishes the activity. NG, NG2 and NG3 each
		    			// show their own toast. Any other reply, including null, shows no toast.
		    			if ("OK".equals(res)) {
			    			DgMessage.show(ApplyFree.this, "対局待合室に入室しました\n対局が申し込まれたら通知しますのでしばらくお待ちください", Toast.LENGTH_LONG);
			    			ApplyFree.this.finish();
			    		} else if ("NG".equals(res)) {
			    			DgMessage.show(ApplyFree.this, "対局待合室への入室に失敗しました");
			    		} else if ("NG2".equals(res)) {
			    			DgMessage.show(ApplyFree.this, "あなたが手番の対局が２局以上あるため入室できません\n自分の手番の対局を打ってから入室ください", Toast.LENGTH_LONG);
			    		} else if ("NG3".equals(res)) {
			    			DgMessage.show(ApplyFree.this, "既に３局申し込みしているため入室できません", Toast.LENGTH_LONG);
			    		}
		    		} catch(Exception e) {
		    			DgMessage.show(ApplyFree.this, "対局の申し込みに失敗しました");
		    			DgException.err(e, ApplyFree.this);
		    		} finally {
						// finally runs for every outcome, so the dialog always closes and the
						// button always comes back, even after finish.
						DgProgressDialog.dismiss(ApplyFree.this);
						ApplyFree.this.runOnUiThread(new Runnable() {
				    		public void run() {
								apply.setEnabled(true);
				    		}
						});
		    		}
	    		}
	    	});
	    	thread.start();
		}
	}
}
