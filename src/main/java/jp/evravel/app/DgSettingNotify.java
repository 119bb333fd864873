/*
 * Edits notification preferences: how a notice is shown ("notify": 0 bar, 1 dialog, 2 activity)
 * and the "vibration", "info" and "timeleft" flags. The screen also offers a server ping test and
 * a reset to defaults. onCreate binds the views and attaches every listener, and onStart then
 * calls disp() to load the stored values into the widgets. Each listener commits its own key as
 * soon as its widget changes, so there is no separate save step. The ping runs in PingTask, an
 * AsyncTask that shows a progress dialog and sends member_id and a game name to the server. It
 * reports failure when the reply is "NG".
 */
package jp.evravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.evravel.R;
import jp.evravel.annotations.Title;
import jp.evravel.net.Http;
import jp.evravel.util.View;

/**
 * 通知設定Activity基本クラス
 */
@Title
public class DgSettingNotify
	extends DgActivity {

	/** 通知グループ */
	private RadioGroup notifygroup;

	/** 通知 */
	private TextView notify;

	/** pingボタン */
	private Button ping;

	/** バイブレーション */
	private TextView vibration;

	/** バイブレーション可・不可 */
	private CheckBox enablevibration;

	/** 情報表示 */
	private TextView info;

	/** 情報可・不可 */
	private CheckBox enableinfo;

	/** 時間残り */
	private TextView timeleft;

	/** 時間説明 */
	private TextView timedesc;

	/** 時間残り・可・不可 */
	private CheckBox enabletimeleft;

	/** リセットボタン */
	private Button reset;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// スーパークラスを呼び出す
			super.onCreate(savedInstanceState);

			// レイアウトを設定する
			setContentView(R.layout.settingnotify);

			// 画面項目
			notifygroup = (RadioGroup) findViewById(R.id.notifygroup);

			// 通知
			notify = (TextView) findViewById(R.id.notify);

			// pingボタン
			ping = (Button) findViewById(R.id.ping);

			// バイブレーション
			vibration = (TextView) findViewById(R.id.vibration);

			// バイブレーション可・不可
			enablevibration = (CheckBox) findViewById(R.id.enablevibration);

			// 情報
			info = (TextView) findViewById(R.id.info);

			// 情報可・不可
			enableinfo = (CheckBox) findViewById(R.id.enableinfo);

			// 時間残り
			timeleft = (TextView) findViewById(R.id.timeleft);

			// 時間説明
			timedesc = (TextView) findViewById(R.id.timedesc);

			// 時間残り・可・不可
			enabletimeleft = (CheckBox) findViewById(R.id.enabletimeleft);

			// リセットボタン
			reset = (Button) findViewById(R.id.reset);

			// 項目に下線を引く
			View.setUnderLine(notify);
			View.setUnderLine(vibration);
			View.setUnderLine(info);
			View.setUnderLine(timeleft);

			// 通知グループのイベントリスナー
			notifygroup.setOnCheckedChangeListener(new NotifyCheckedChangedListener());

			// pingボタンのイベントリスナー
			ping.setOnClickListener(new PingClickListener());

			// バイブレーションチェックのイベントリスナー
			enablevibration.setOnCheckedChangeListener(new VibrationCheckedChangeListener());

			// 情報チェックのイベントリスナー
			enableinfo.setOnCheckedChangeListener(new InfoCheckedChangeListener());

			// 時間残りのイベントリスナー
			enabletimeleft.setOnCheckedChangeListener(new TimeleftCheckedChangeListener());

			// リセットのイベントリスナー
			reset.setOnClickListener(new ResetClickListener());

			// パッケージがjp.dggamesなら時間残りの設定を隠す
			if ("jp.evravel".equals(getPackageName())) {
				// In the jp.evravel package the time-left controls are hidden. The "timeleft"
				// preference is still read by disp() and written by reset.
				timeleft.setVisibility(android.view.View.GONE);
				timedesc.setVisibility(android.view.View.GONE);
				enabletimeleft.setVisibility(android.view.View.GONE);
			}

			// 会員ＩＤがnullならpingボタンを非活性にしておく
			if (member_id == null) {
				// The ping request is built from member_id, so without one the button stays
				// disabled. This is checked only in onCreate, so a member_id set later does not
				// enable the button until the activity is created again.
				ping.setEnabled(false);
			}

		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onStart() {
		try {
			// Values are reloaded on every start, so changes made elsewhere, such as the reset
			// screen clearing all preferences, show when the user returns.
			super.onStart();

			// 画面に表示
			disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * 画面に表示
	 */
	private void disp() {
		// Listeners are already attached when this runs, so any widget whose state disp changes
		// fires its listener and commits the same value back; a missing key can thereby become
		// stored with its default.
		try {
			// プリファレンスから取得
			int n = prefs.getInt("notify", 1);

			// 通知のチェック
			switch (n) {
			// バー
			case 0:
				notifygroup.check(R.id.bar);
				break;
			// ダイアログ
			case 1:
				notifygroup.check(R.id.dialog);
				break;
			// アクティビティ
			case 2:
				notifygroup.check(R.id.activity);
				break;
			}

			// プリファレンスから取得
			boolean b = prefs.getBoolean("vibration", true);
			// バイブレーション
			enablevibration.setChecked(b);

			// プリファレンスから取得
			b = prefs.getBoolean("info", true);
			// 情報
			enableinfo.setChecked(b);

			// プリファレンスから取得
			b = prefs.getBoolean("timeleft", true);
			// 時間残り
			enabletimeleft.setChecked(b);
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * 通知グループのリスナークラス
	 */
	class NotifyCheckedChangedListener
		implements RadioGroup.OnCheckedChangeListener {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An id outside the three options commits an empty edit and leaves "notify" as it was.
			try {
				// プリファレンスに保存
				SharedPreferences.Editor editor = prefs.edit();

				// バー
				if (checkedId == R.id.bar) {
					editor.putInt("notify", 0);
				}

				// ダイアログ
				if (checkedId == R.id.dialog) {
					editor.putInt("notify", 1);
				}

				// アクティビティー
				if (checkedId == R.id.activity) {
					editor.putInt("notify", 2);
				}

				// コミット
				editor.commit();
			} catch (Exception e) {
				DgException.err(e, DgSettingNotify.this);
			}
		}
	}

	/**
	 * pingボタンのリスナークラス
	 */
	class PingClickListener
		implements android.view.View.OnClickListener {

		public void onClick(android.view.View view) {
			try {
				AlertDialog.Builder dialog =
					new AlertDialog.Builder(DgSettingNotify.this);

				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("通信テストを行います。\nよろしいですか？");

				// 「はい」のリスナー
				dialog.setPositiveButton("はい", new YesClickListener());

				// 「キャンセル」のリスナー
				dialog.setNegativeButton("キャンセル",
										 new DialogInterface.OnClickListener() {
											 public void onClick(DialogInterface dialog,
																 int which) {

											 }
										 });

				dialog.show();
			} catch (Exception e) {
				DgException.err(e, DgSettingNotify.this);
			}
		}
	}

	/**
	 * 「はい」のリスナー
	 */
	class YesClickListener
		implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			// A new PingTask is made on each confirmation because an AsyncTask instance can be
			// executed only once.
			try {
				// pingタスク
				PingTask pingTask = new PingTask();
				// 実行
				pingTask.execute("");
			} catch (Exception e) {
				DgException.err(e, DgSettingNotify.this);
			}
		}
	}

	/**
	 * 通信テストタスク
	 */
	class PingTask
		extends AsyncTask<String, String, String> {

		/**
		 * Runs on the UI thread before the background work, so the progress dialog is up before
		 * the request starts; if showing it throws, a failure message appears but the task still
		 * runs.
		 */
		protected void onPreExecute() {
			try {
				// ダイアログを表示
				DgProgressDialog.show(DgSettingNotify.this, "通信テスト中...");
			} catch (Exception e) {
				DgMessage.show(DgSettingNotify.this,
							   "通信テストに失敗しました");
			}
		}

		protected String doInBackground(String... params) {
			// null stays the result whenever the request throws, and onPostExecute receives it.
			String res = null;
			try {
				// パラメータ
				String game = "";
				// 総合
				String prefix = getResources().getString(R.string.prefix);
				// The game parameter comes from the R.string.prefix resource: "" gives games and
				// "/shogi" gives shogi; a prefix matching none of the four leaves game empty.
				if ("".equals(prefix)) {
					game = "games";
				}
				// 囲碁
				if ("/igo".equals(prefix)) {
					game = "igo";
				}
				// 将棋
				if ("/shogi".equals(prefix)) {
					game = "shogi";
				}
				// チェス
				if ("/chess".equals(prefix)) {
					game = "chess";
				}
				// リクエスト
				String req = "http://evravel.example/evravel/member/ping?member_id=" + member_id + "&game=" + game;

				// 通信テストリクエスト送信
				byte[] pix = new Http().http2data(req);

				// 取得できた結果はOK/NG
				res = new String(pix);
			} catch (Exception e) {
				// On a failure the message is shown here, so onPostExecute, which then sees null,
				// adds no second one.
				DgMessage.show(DgSettingNotify.this,
							   "通信テストに失敗しました");
				DgProgressDialog.dismiss(DgSettingNotify.this);
			}
			return res;
		}

		/**
		 * プログレスダイアログを消す
		 */
		protected void onPostExecute(String res) {
			try {
				// Only the exact reply "NG" counts as failure; "OK", any other text and null show
				// nothing more, and finally dismisses the progress dialog in every case.
				if ("NG".equals(res)) {
					DgMessage.show(DgSettingNotify.this,
								   "通信テストに失敗しました");
				}
			} catch (Exception e) {
				DgException.err(e, DgSettingNotify.this);
			} finally {
				// ダイアログ消す
				DgProgressDialog.dismiss(DgSettingNotify.this);
			}
		}
	}

	/**
	 * バイブレーションのリスナークラス
	 */
	class VibrationCheckedChangeListener
		implements CompoundButton.OnCheckedChangeListener {

		public void onCheckedChanged(CompoundButton button, boolean checked) {
			try {
				// プリファレンスに保存
				SharedPreferences.Editor editor = prefs.edit();
				// Committed on every toggle; disp() reads it back with true as the default.
				editor.putBoolean("vibration", checked);
				// コミット
				editor.commit();
			} catch (Exception e) {
				DgException.err(e, DgSettingNotify.this);
			}
		}
	}

	/**
	 * 情報のリスナークラス
	 */
	class InfoCheckedChangeListener
		implements CompoundButton.OnCheckedChangeListener {

		public void onCheckedChanged(CompoundButton button, boolean checked) {
			try {
				// プリファレンスに保存
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("info", checked);
				// コミット
				editor.commit();
			} catch (Exception e) {
				DgException.err(e, DgSettingNotify.this);
			}
		}
	}

	/**
	 * 時間残りのリスナークラス
	 */
	class TimeleftCheckedChangeListener
		implements CompoundButton.OnCheckedChangeListener {

		public void onCheckedChanged(CompoundButton button, boolean checked) {
			try {
				// プリファレンスに保存
				SharedPreferences.Editor editor = prefs.edit();
				// Still stored even where the time-left controls are hidden, because disp() and
				// the reset dialog set this checkbox too.
				editor.putBoolean("timeleft", checked);
				// コミット
				editor.commit();
			} catch (Exception e) {
				DgException.err(e, DgSettingNotify.this);
			}
		}
	}

	/**
	 * リセットボタンのリスナークラス
	 */
	class ResetClickListener
		implements android.view.View.OnClickListener {

		public void onClick(android.view.View v) {
			try {
				AlertDialog.Builder dialog =
					new AlertDialog.Builder(DgSettingNotify.this);

				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("設定値を既定値に戻しますか？");

				// 「はい」のリスナー
				dialog.setPositiveButton("はい",
										 new DialogInterface.OnClickListener() {
											 public void onClick(DialogInterface dialog,
																 int which) {
												 try {
													 // Restores the same defaults disp() uses for missing
													 // keys, then calls disp() to refresh the widgets in
													 // place rather than relaunching the activity.
													 SharedPreferences.Editor editor = prefs.edit();
													 // 通知
													 editor.putInt("notify", 1);
													 // バイブレーション
													 editor.putBoolean("vibration", true);
													 // 情報
													 editor.putBoolean("info", true);
													 // 時間残り
													 editor.putBoolean("timeleft", true);

													 // コミット
													 editor.commit();

													 // 画面に表示
													 disp();
												 } catch (Exception e) {
													 DgException.err(e, DgSettingNotify.this);
												 }
											 }
										 });

				// 「キャンセル」のリスナー
				dialog.setNegativeButton("キャンセル",
										 new DialogInterface.OnClickListener() {
											 // Cancel leaves every preference untouched, and the
											 // dialog closes by itself.
											 public void onClick(DialogInterface dialog,
																 int which) {

											 }
										 });

				dialog.show();
			} catch (Exception e) {
				DgException.err(e, DgSettingNotify.this);
			}
		}
	}
}
