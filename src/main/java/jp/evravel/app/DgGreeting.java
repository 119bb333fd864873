/*
 * Lets the user send a greeting to an opponent. The text is either a chosen stock phrase prefixed
 * with the opponent's name plus an optional postscript, or the postscript alone. The spinner
 * choice and postscript persist in two ways: in `SharedPreferences` keyed by class and play id
 * across sessions, and in the instance state across recreation. After a confirmation dialog, a
 * background thread posts the text to the server and reacts to its reply.
 */
package jp.evravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import jp.evravel.R;
import jp.evravel.net.Http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DgGreeting extends DgActivity {
	//////////////////////////////////////////////////////////////////////////////
	// Properties
	protected Button greeting;
	protected Button impress;
	protected Spinner greetings;
	protected EditText postscript;
	protected Button send;
	/**
	 * Created fresh in `onCreate`, so its `play_id` is whatever a new `DgPlayItem` holds.
	 */
	protected DgPlayItem play;
	protected String opponent_id;
	protected String opponent_name;

	/**
	 * Built on each Send click and read later by the send thread, so it must be set before the
	 * dialog is shown.
	 */
	private String comment = null;
	
	//////////////////////////////////////////////////////////////////////////////
	
	//////////////////////////////////////////////////////////////////////////////
	// onCreate()
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			this.play = new DgPlayItem();

			// レイアウトマネージャーのセット
			this.setContentView(R.layout.greeting);
			
			// UI Widget設定
			this.greeting = (Button)this.findViewById(R.id.greeting);
			this.impress = (Button)this.findViewById(R.id.impress);
			this.greetings = (Spinner)this.findViewById(R.id.greetings);
			this.postscript = (EditText)this.findViewById(R.id.postscript);
			this.send = (Button)this.findViewById(R.id.send);
			this.send.setOnClickListener(new SendClickListener());
			this.greeting.setEnabled(false);
			this.impress.setEnabled(true);
		} catch ( Exception e ) {
			DgException.err(e, this);
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	// onStart()
	@Override
	protected void onStart() {
		try {
			super.onStart();

			// The preference file name joins the class name and play id, so each play keeps its
			// own saved greeting; defaults are the first spinner entry and an empty postscript.
			SharedPreferences settings = getSharedPreferences(this.getClass().getName() + "." + this.play.play_id, MODE_PRIVATE);
			this.greetings.setSelection(settings.getInt("greetings", 0));
			this.postscript.setText(settings.getString("postscript", null));
		} catch ( Exception e ) {
			DgException.err(e, this);
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	// onDestroy()
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();

			// Saving on destroy is what lets the next `onStart` restore the draft.
			SharedPreferences settings = getSharedPreferences(this.getClass().getName() + "." + this.play.play_id, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("greetings", this.greetings.getSelectedItemPosition());
			editor.putString("postscript", this.postscript.getText().toString());
			// `commit()` writes synchronously, so the values are on disk before the activity is
			// gone.
			editor.commit();
		} catch ( Exception e ) {
			DgException.err(e, this);			
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	// onSaveInstanceState()
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);

			// These keys mirror the preference keys and are read back in `onRestoreInstanceState`,
			// which runs after `onStart`, so they override the preference values.
			outState.putInt("greetings", this.greetings.getSelectedItemPosition());
			outState.putString("postscript", this.postscript.getText().toString());
		} catch ( Exception e ) {
			DgException.err(e, this);
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	// onRestoreInstanceState()
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);

			this.greetings.setSelection(savedInstanceState.getInt("greetings"));
			this.postscript.setText(savedInstanceState.getString("postscript"));
		} catch ( Exception e ) {
			DgException.err(e, this);			
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////////////
	// SendClickListener
	//   送信ボタンをクリックすると表示
	class SendClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// The last spinner entry means free text, so only the postscript is sent. With 5
				// entries, positions 0–3 get the name prefix and position 4 does not.
				if ( greetings.getSelectedItemPosition() < greetings.getCount() - 1 ) {
					comment = opponent_name + "さん、" + greetings.getSelectedItem().toString();
					if ( postscript.getText().toString().length() > 0 ) {
						// The postscript goes on its own line after the stock phrase.
						comment += "\n" + postscript.getText().toString();						
					}
				} else {
					comment = postscript.getText().toString();
				}
				// Trimming makes a postscript of only spaces count as empty in the check below.
				comment = comment.trim();
	
				AlertDialog.Builder dialog = new AlertDialog.Builder(DgGreeting.this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("送信しますか？");
				dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The HTTP call runs off the UI thread; the progress dialog and messages
						// are shown from this worker thread.
						Thread thread = new Thread(new Runnable() {
							String path;
							List<NameValuePair> param = new ArrayList<NameValuePair>(1);
							String res;
							
							@Override
							public void run() {
								try {
									DgProgressDialog.show(DgGreeting.this, "送信中...");
									
									// パラメータの設定
									path = "http://app-server.example/games" + getResources().getString(R.string.prefix) + "/talkinput";
									param.add(new BasicNameValuePair("member_id", DgActivity.member_id));
									param.add(new BasicNameValuePair("comment", comment));
									param.add(new BasicNameValuePair("opponent", opponent_id));
									res = new String(new Http().http2data(path,  param));

									// `"OK"` closes the screen, `"NG"` shows a generic failure,
									// and any other reply body is shown to the user as is.
									if ( res.equals("OK") ) {
										DgMessage.show(DgGreeting.this, "送信しました");
										finish();
									} else if ( res.equals("NG") ) {
										DgMessage.show(DgGreeting.this, "送信に失敗しました");
									} else {
										DgMessage.show(DgGreeting.this, res);
									}
								} catch ( Exception e ) {
									// A network or decoding failure shows the failure message;
									// `finally` always closes the progress dialog.
									DgMessage.show(DgGreeting.this, "送信に失敗しました");
								} finally {
									DgProgressDialog.dismiss(DgGreeting.this);
								}
							}
						});
						thread.start();
					}
				});
				dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				// The dialog is built first but shown only when there is text; otherwise the user
				// is asked to enter a greeting.
				if ( comment == null || comment.length() <= 0 ) {
					DgMessage.show(DgGreeting.this, "挨拶を入力してください");
				} else {
					dialog.show();
				}
			} catch ( Exception e ) {
				DgException.err(e, DgGreeting.this);			
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////
}
