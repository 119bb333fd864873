/*
 * Lets the user choose a display theme, clear the profile image cache and restore display
 * defaults, all kept in the shared preferences object prefs inherited from the base activity.
 * onCreate binds the views, and onStart shows the stored theme through disp() before it attaches
 * the three listeners. Choosing a theme commits an integer under "theme" (0 light, 1 dark, 2
 * wallpaper) and relaunches this activity. The reset dialog does the same after writing 0 to both
 * "theme" and "widget". Each handler catches its own exceptions and passes them to
 * DgException.err.
 */
package jp.evravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.evravel.R;
import jp.evravel.annotations.Title;
import jp.evravel.imageview.ImageCache;
import jp.evravel.util.View;

/**
 * 表示設定Activity基本クラス
 */
@Title
public class DgSettingDisplay
	extends DgActivity {

	// テーマグループ
	private RadioGroup themegroup;

	// テーマ
	private TextView theme;

	// キャッシュ
	private TextView cache;

	// クリアボタン
	private Button clear;

	// リセットボタン
	private Button reset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.settingdisplay);

			// 画面項目
			themegroup = (RadioGroup) findViewById(R.id.themegroup);

			theme = (TextView) findViewById(R.id.theme);

			cache = (TextView) findViewById(R.id.cache);

			clear = (Button) findViewById(R.id.clear);

			reset = (Button) findViewById(R.id.reset);

			// 項目に下線を引く
			View.setUnderLine(theme);
			View.setUnderLine(cache);

		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// disp() runs before the theme listener is attached, so the radio check it makes on
			// first start neither writes preferences nor relaunches the screen; attaching the
			// listener first would commit and restart as soon as the screen appeared.
			disp();

			// テーマグループのイベントリスナー
			themegroup.setOnCheckedChangeListener(new ThemeCheckedChangedListener());

			// クリアボタンのイベントリスナー
			clear.setOnClickListener(new ClearClickListener());

			// リセットボタンのイベントリスナー
			reset.setOnClickListener(new ResetClickListener());
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * 画面に表示する
	 */
	private void disp() {
		try {
			// プリファレンスから取得
			int theme = prefs.getInt("theme", 0);
			// テーマのチェック
			switch (theme) {
			// 明るい
			case 0:
				themegroup.check(R.id.light);
				break;
			// 暗い
			case 1:
				themegroup.check(R.id.black);
				break;
			// 壁紙
			case 2:
				themegroup.check(R.id.wallpaper);
				break;
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 *テーマのリスナークラス
	 */
	class ThemeCheckedChangedListener
		implements RadioGroup.OnCheckedChangeListener {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try {
				// Maps the checked radio id to a theme number. An id matching none of the three,
				// such as -1 after the group is cleared, still commits an empty edit and
				// relaunches.
				SharedPreferences.Editor editor = prefs.edit();

				// 明るい
				if (checkedId == R.id.light) {
					editor.putInt("theme", 0);
				}

				// 暗い
				if (checkedId == R.id.black) {
					editor.putInt("theme", 1);
				}

				// 壁紙
				if (checkedId == R.id.wallpaper) {
					editor.putInt("theme", 2);
				}

				// コミット
				editor.commit();

				// 再起動
				startActivity(new Intent(DgSettingDisplay.this,
							  DgSettingDisplay.this.getClass()));
				// Starting a new instance of the same class and finishing this one recreates the
				// screen after the new value, for example 2 for wallpaper, is already committed.
				finish();		
			} catch (Exception e) {
				DgException.err(e, DgSettingDisplay.this);
			}
		}
	}

	/**
	 * クリアボタンのリスナークラス
	 */
	class ClearClickListener
		implements android.view.View.OnClickListener {

		public void onClick(android.view.View v) {
			try {
				AlertDialog.Builder dialog =
					new AlertDialog.Builder(DgSettingDisplay.this);

				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("プロフィール画像キャッシュをクリアしますか？");

				// 「はい」のリスナー
				dialog.setPositiveButton("はい",
										 new DialogInterface.OnClickListener() {
											 public void onClick(DialogInterface dialog,
																 int which) {
												 try {
													 // Passes the app cache directory to
													 // ImageCache.deleteAll and then confirms with a
													 // message; if it throws, the message is skipped and
													 // the error goes to DgException.err.
													 ImageCache.deleteAll(getCacheDir());

													 DgMessage.show(DgSettingDisplay.this,
																	"画像キャッシュをクリアしました");
												 } catch (Exception e) {
													 DgException.err(e, DgSettingDisplay.this);
												 }
											 }
										 });

				// 「キャンセル」のリスナー
				dialog.setNegativeButton("キャンセル",
										 new DialogInterface.OnClickListener() {
											 // Cancel changes nothing; the dialog closes on its
											 // own when a button is pressed.
											 public void onClick(DialogInterface dialog,
																 int which) {

											 }
										 });

				dialog.show();
			} catch (Exception e) {
				DgException.err(e, DgSettingDisplay.this);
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
					new AlertDialog.Builder(DgSettingDisplay.this);

				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("設定値を既定値に戻しますか？");

				// 「はい」のリスナー
				dialog.setPositiveButton("はい",
										 new DialogInterface.OnClickListener() {
											 public void onClick(DialogInterface dialog,
																 int which) {
												 try {
													 // Writes both defaults in one edit and commits, then
													 // relaunches like the theme listener, so the new
													 // instance starts on the light theme.
													 SharedPreferences.Editor editor = prefs.edit();
													 // テーマ
													 editor.putInt("theme", 0);
													 // ウィジェットのテーマ
													 editor.putInt("widget", 0);

													 // コミット
													 editor.commit();

													 // 再起動
													 startActivity(new Intent(DgSettingDisplay.this,
																			  DgSettingDisplay.this.getClass()));
													 finish();		
												 } catch (Exception e) {
													 DgException.err(e, DgSettingDisplay.this);
												 }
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
				DgException.err(e, DgSettingDisplay.this);
			}
		}
	}
}
