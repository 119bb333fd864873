/*
 * Offers a confirmed wipe of the app's local state. reset() nulls the member fields, clears every
 * stored preference, passes the cache directory to ImageCache.deleteAll and unregisters the device
 * from GCM. The dialog then logs out of an open Facebook session and finishes with RESULT_CANCELED
 * and a "RESTART" extra of "1" on the returned intent.
 */
package jp.evravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;

import jp.evravel.R;
import jp.evravel.imageview.ImageCache;

/**
 * 設定初期化Activityの基本クラス
 */
public class DgSettingInit
	extends DgActivity {

	/**
	 * 初期化ボタン
	 */
	private Button init;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			//スーパークラスを呼び出す
			super.onCreate(savedInstanceState);

			setContentView(R.layout.settinginit);
			
			//画面項目の関連付け
			init = (Button) findViewById(R.id.init);

			//初期化ボタンのイベントリスナー
			init.setOnClickListener(new InitClickListener());

		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * 再初期化
	 */
	private void reset() {
		try {
			// 変数は全て消す
			facebook_id = null;
			name = null;
			member_id = null;
			access_token = null;

			// プリファレンスを消す
			SharedPreferences.Editor editor = prefs.edit();
			// clear() drops every key, including the theme and notification settings, so later
			// reads fall back to the default passed at each getInt or getBoolean call.
			editor.clear();
			editor.commit();

			// 画像キャッシュとGCMレジストレーションIDも消す
			ImageCache.deleteAll(getCacheDir());
			// Runs last, so if it throws, the fields and preferences are already cleared; the
			// exception goes to DgException.err and the caller carries on.
			GCMRegistrar.unregister(getApplicationContext());
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * 設定初期化ボタンのクリックイベントリスナークラス
	 */
	class InitClickListener
		implements View.OnClickListener {

		public void onClick(View v) {
			try {
				AlertDialog.Builder dialog =
					new AlertDialog.Builder(DgSettingInit.this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("アプリケーションを初期化しますか？\n\n（初期化を行ってもこれまでの対局データが消えることはありません）");

				// 「はい」のリスナー
				dialog.setPositiveButton("はい",
										 new DialogInterface.OnClickListener() {
											 public void onClick(DialogInterface dialog,
																 int which) {
												 // reset() catches its own exceptions, so the logout
												 // and finish below still run when part of the wipe
												 // fails.
												 reset();

												 // フェイスブックからログアウト
												 Session session = Session.getActiveSession();
												 if (session != null && session.isOpened()) {
													 doLogout();
												 }

												 // ダイアログを消す
												 dialog.dismiss();
												 // 再起動
												 Intent intent = getIntent();
												 // 再初期化されたフラグ
												 intent.putExtra("RESTART", "1");
												 // The launching intent comes back with RESTART set
												 // to "1", together with RESULT_CANCELED, the only
												 // result this screen sets.
												 setResult(RESULT_CANCELED, intent);
												 finish();
											 }
										 });

				// 「キャンセル」のリスナー
				dialog.setNegativeButton("キャンセル",
										 new DialogInterface.OnClickListener() {
											 public void onClick(DialogInterface dialog,
																 int which) {

											 }
										 });
				
				dialog.show();
			} catch (Exception e) {
				DgException.err(e, DgSettingInit.this);
			}
		}
	}
}
