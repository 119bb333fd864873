/*
 * Guest sign-up screen: the user types a name, and checkName validates it on the UI thread. A
 * background thread then registers a guest member with the server, sending the device id, the name
 * and a game code derived from the prefix resource. On success the returned member id and name are
 * saved in the inherited preferences and registGcm is called. The menu screen is then started with
 * a welcome flag and this screen finishes. A separate underlined text opens the limits screen.
 */
package jp.evravel.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;

import jp.evravel.R;
import jp.evravel.net.Http;

//################################################################################
//								DgGuest
//################################################################################
public class DgGuest extends DgActivity {
	private TextView		morelimit;
	private EditText		name;
	private	Button			regist;
//--------------------------------------------------------------------------------
//	onCreate
//--------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
//--------------------------------------------------------------------------------
//	上
//--------------------------------------------------------------------------------
			setContentView(R.layout.guest);
			morelimit = (TextView)findViewById(R.id.morelimit);
			name = (EditText)findViewById(R.id.name);
			regist = (Button)findViewById(R.id.regist);
//--------------------------------------------------------------------------------
//	リスナの設定
//--------------------------------------------------------------------------------
			morelimit.setOnClickListener(new MoreLimitClickListener());
			regist.setOnClickListener(new RegistClickListener());
//--------------------------------------------------------------------------------
//	更に制限についてのテキストに下線を付加
//--------------------------------------------------------------------------------
			UnderlineSpan underline = new UnderlineSpan();
			Spannable.Factory factory = Spannable.Factory.getInstance();
			Spannable span = factory.newSpannable(morelimit.getText());
			// The underline starts at index 1, so the first character stays plain; a 10-character
			// text gets characters 1 to 9 underlined.
			span.setSpan(underline, 1, morelimit.getText().length(), span.getSpanFlags(underline));
			morelimit.setText(span, TextView.BufferType.SPANNABLE);
		}catch(Exception e) {
			DgException.err(e, this);
		}
	}
//--------------------------------------------------------------------------------
//	チェック
//--------------------------------------------------------------------------------
	private	boolean checkName(String _name) {
		try {
			// Regex-escaped characters, joined into one character class below.
			String[] badchar = {"\\(", "\\)", ";", "\\[", "\\]", "<", ">", "&", "\"", "'"};
			String matches = "^.*[";
			for(String ptn : badchar) {
				matches = matches + ptn + "|";
			}
			// Drops the trailing "|" left by the loop; the remaining "|" separators sit inside the
			// class, so a "|" in the name matches too.
			matches = matches.substring(0, matches.length() - 1);
			matches = matches + "].*$";
			// Checks run in order (empty, too long, forbidden character), and the first failure
			// shows its message and returns false.
			if(_name.length() == 0 && _name.length() == 0) {
				DgMessage.show(this, "お名前を入力してください");
				return false;
			}else if(_name.length() + 1 > 20) {
				DgMessage.show(this, "お名前は19文字以内で入力してください");
				return false;
			}else if(_name.matches(matches)) {
				DgMessage.show(this, "お名前に [ ] ( ) ; < > & \" \'は使用できません");
				return false;
			}
		}catch(Exception e) {
			DgException.err(e, this);
		}
		return true;
	}
//--------------------------------------------------------------------------------
//	リスナ
//--------------------------------------------------------------------------------
	class MoreLimitClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				startDgActivity("/limit", null);
			}catch(Exception e) {
				DgException.err(e, DgGuest.this);
			}
		}
	}
	class RegistClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				// Read on the UI thread and made final so the worker thread can use it.
				final String _name = name.getText().toString();
				if(checkName(_name) == true) {
					DgProgressDialog.show(DgGuest.this, "会員登録中...");
					// The network work runs off the UI thread; the progress dialog is dismissed in
					// finally whether registration succeeds, is refused or throws.
					Thread thread = new Thread(new Runnable() {
						public void run() {
							try {
//--------------------------------------------------------------------------------
//	ＨＴＴＰ通信によりゲスト会員登録する
//--------------------------------------------------------------------------------
								String device_id = getDeviceId_2();
						    	// The name is URL-encoded as UTF-8 so that spaces and non-ASCII
						    	// characters survive in the query string.
						    	String req = "http://boardgame-service.example/service/member/regist?device_id=" + device_id + "&name=" + URLEncoder.encode(_name, "UTF-8") + "&type=0";	// 種別0=ゲスト
								// The prefix resource selects the game: "" gives games, "/igo"
								// igo, "/shogi" shogi and "/chess" chess; any other prefix sends
								// no game parameter.
								String game = getResources().getString(R.string.prefix);
								if(game.equals("")) {
									req += "&game=games";
								}
								if(game.equals("/igo")) {
									req += "&game=igo";
								}
								if(game.equals("/shogi")) {
									req += "&game=shogi";
								}
								if(game.equals("/chess")) {
									req += "&game=chess";
								}
								member_id = new String(new Http().http2data(req));
								// A reply of "0" is treated as a refusal; anything else is taken
								// as the new member id.
								if(member_id != null && member_id.equals("0") != true) {
									SharedPreferences.Editor editor = prefs.edit();
									editor.putString("member_id", member_id);
									editor.putString("name", _name);
									// commit writes synchronously, and here it runs on the worker
									// thread rather than the UI thread.
									editor.commit();
//--------------------------------------------------------------------------------
//	デバイスにＩＤを登録する
//--------------------------------------------------------------------------------
									registGcm();
									Bundle extras = new Bundle();
									extras.putString("welcome", "1");
									startDgActivity("/menu", extras);
									// Finishing keeps the guest screen out of the back stack
									// behind the menu.
									finish();
								}else {
									DgMessage.show(DgGuest.this, "会員登録に失敗しました");
								}
							}catch(Exception e) {
								DgException.err(e, DgGuest.this);
								DgMessage.show(DgGuest.this, "会員登録に失敗しました");
							}finally {
								DgProgressDialog.dismiss(DgGuest.this);
							}
						}
					});
					thread.start();
				}
			}catch(Exception e) {
				DgException.err(e, DgGuest.this);
				DgMessage.show(DgGuest.this, "会員登録に失敗しました");
			}
		}
	}
}
