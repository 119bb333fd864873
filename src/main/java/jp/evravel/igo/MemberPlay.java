/*
 * Shows one member's profile along with a menu list loaded for that member and
 * DgActivity.member_id, plus buttons to open the info screen, apply, greet or visit Facebook.
 * onCreate reads the member_id extra and wires views and listeners. disp() then starts
 * DispBasicTask and loads MemberPlayListView, but only when an ID arrived. The task shows a
 * progress dialog, fetches the member item off the main thread, fills the views, decides whether
 * Apply and Greeting are enabled, and stores the name in p_name. The button listeners read
 * p_member_id and p_name to build intents for URLs made from the scheme, host and prefix
 * resources.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgPlayItemIgo;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.util.View;

/**
 * 会員両者アクティビティ
 */
@Title
@Login(escapeGuest = true)
public class MemberPlay extends DgActivity {

	// 変数宣言
	private TextView deleted; // 削除済み
	private TextView unregistered; // 未登録
	private DgMemberView picture; // 画像
	private TextView name; // 名前
	private TextView dan;
	private TextView facebook; // FB
	private Button memberinfo; // ユーザ情報
	private Button apply; // 申込
	private Button greeting; // 挨拶

	private TextView play_data; // 対局情報
	private MemberPlayListView memberplaylist; // 対局一覧

	/**
	 * Stays null when the intent has no extras or no member_id; in that case disp() loads nothing
	 * and the screen keeps its layout defaults.
	 */
	private String p_member_id = null;// 選択されたユーザの会員ID
	/**
	 * Filled only by DispBasicTask.onPostExecute, so Apply or Greeting pressed before loading
	 * finishes sends a null name.
	 */
	private String p_name = null;// 選択されたユーザの名前

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState); // 基底クラス呼び出し
			setContentView(R.layout.memberplay);

			// intentの取得
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			if (extras != null) {
				this.p_member_id = extras.getString("member_id");
			}

			this.deleted = (TextView) this.findViewById(R.id.deleted);
			this.unregistered = (TextView) this.findViewById(R.id.unregistered);
			this.picture = (DgMemberView) this.findViewById(R.id.picture);
			this.name = (TextView) this.findViewById(R.id.name);
			this.dan = (TextView) this.findViewById(R.id.dan);
			this.facebook = (TextView) this.findViewById(R.id.facebook);
			this.memberinfo = (Button) this.findViewById(R.id.memberinfo);
			this.apply = (Button) this.findViewById(R.id.apply);
			this.greeting = (Button) this.findViewById(R.id.greeting);

			this.play_data = (TextView) this.findViewById(R.id.play_data);
			this.memberplaylist = (MemberPlayListView) this
					.findViewById(R.id.memberplaylist);

			// Underlined as styling only; play_data gets no click listener here.
			jp.evravel.util.View.setUnderLine(this.play_data);

			this.facebook.setOnClickListener(new FacebookClickListener());
			this.memberinfo.setOnClickListener(new MemberInfoClickListener());
			this.apply.setOnClickListener(new ApplyClickListener());
			this.greeting.setOnClickListener(new GreetingClickListener());

			// The picture is disabled here; its member_id is set later, once the task has loaded
			// the member.
			this.picture.setEnabled(false);

			// disp() runs last so every view and listener already exists when the task and the
			// list start filling them.
			this.disp();

		} catch (Exception e) {
			DgException.err(e, this);
		}

	}

	private void disp() {
		try {
			// intentから会員IDが正しく渡ってきた場合のみ取得
			if (this.p_member_id != null) {
				// 基本データ
				DispBasicTask dispBasicTask = new DispBasicTask();
				// The member ID becomes params[0] in doInBackground; the list load below starts
				// alongside this task rather than after it.
				dispBasicTask.execute(this.p_member_id);
				this.memberplaylist.member_id = this.p_member_id;
				// member_id2 carries the static DgActivity.member_id, the same value that decides
				// below whether Apply and Greeting can be used.
				this.memberplaylist.member_id2 = DgActivity.member_id;
				this.memberplaylist.disp();
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	// 基本データのタスク
	class DispBasicTask extends AsyncTask<String, String, DgMemberItem> {

		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(MemberPlay.this, "読み込み中...");
			} catch (Exception e) {
				// If showing the dialog fails, dismissing it here ensures no half-shown dialog
				// remains.
				DgException.err(e, MemberPlay.this);
				DgProgressDialog.dismiss(MemberPlay.this);
			}
		}

		@Override
		protected DgMemberItem doInBackground(String... params) {
			// Remains null when the lookup returns null or throws; onPostExecute then skips every
			// view update but still dismisses the dialog.
			DgMemberItem dgMemberItem = null;
			try {
				DgMemberItem item = new DgMemberItem();
				item.member_id = params[0];
				ArrayList<DgListItem> list = item.getList();
				if (list != null) {
					// Only the first entry is used; an empty list throws from get(0), lands in the
					// catch and also yields null.
					dgMemberItem = (DgMemberItem) list.get(0);
				}
			} catch (Exception e) {
				DgException.err(e, MemberPlay.this);
			}
			return dgMemberItem;
		}

		@Override
		protected void onPostExecute(DgMemberItem result) {
			try {
				if (result != null) {
					// A deleted value equal to "1" shows the deleted label; any other value hides
					// it.
					MemberPlay.this.deleted
							.setVisibility(result.deleted.equals("1") ? android.view.View.VISIBLE
									: android.view.View.GONE);
					// The unregistered label uses the inverse test: it is shown unless registered
					// is exactly "1".
					MemberPlay.this.unregistered
							.setVisibility(!result.registered.equals("1") ? android.view.View.VISIBLE
									: android.view.View.GONE);
					MemberPlay.this.picture.setImageFacebook(
							result.facebook_id,
							MemberPlay.this.picture.getWidth(),
							MemberPlay.this.picture.getHeight());
					MemberPlay.this.picture.setMember_id(result.member_id);
					MemberPlay.this.name.setText(result.name);
					MemberPlay.this.dan.setText(result.igo_dan);
					if ((result.facebook_id == null)
							|| (result.facebook_id.equals(""))) {
						// Facebookの取得ができない場合はリンク不可
						MemberPlay.this.facebook.setVisibility(android.view.View.GONE);
					} else {
						MemberPlay.this.facebook.setVisibility(android.view.View.VISIBLE);
						// FacebookClickListener reads this tag to build the profile URL.
						MemberPlay.this.facebook.setTag(result.facebook_id);
						MemberPlay.this.facebook.setText("\u25b6\ufe0e" + result.name
								+ "さんのFacebook");
						jp.evravel.util.View
								.setUnderLine(MemberPlay.this.facebook);
					}
					// Apply is enabled only for a member whose ID differs from
					// DgActivity.member_id and who has registered "1" and deleted "0". For
					// example, registered "1" with deleted "1" disables it, and a matching ID
					// disables it regardless.
					if (!DgActivity.member_id
							.equals(MemberPlay.this.p_member_id)) {
						MemberPlay.this.apply.setEnabled(result.registered
								.equals("1") && result.deleted.equals("0"));
					} else {
						MemberPlay.this.apply.setEnabled(false);
					}
					// Greeting uses exactly the same condition as Apply, so both buttons always
					// end up in the same state.
					if (!DgActivity.member_id
							.equals(MemberPlay.this.p_member_id)) {
						MemberPlay.this.greeting.setEnabled(result.registered
								.equals("1") && result.deleted.equals("0"));
					} else {
						MemberPlay.this.greeting.setEnabled(false);
					}
					// Saved here for the Apply and Greeting extras.
					MemberPlay.this.p_name = result.name;
				}
			} catch (Exception e) {
				DgException.err(e, MemberPlay.this);
			} finally {
				// The dialog is dismissed in finally, so it closes whether the result was null,
				// the updates succeeded, or one of them threw.
				DgProgressDialog.dismiss(MemberPlay.this);
			}
		}
	}

	class FacebookClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(android.view.View v) {
			try {
				// The tag is set only after a non-empty facebook_id has been loaded, so this null
				// check guards any click that comes earlier.
				String facebook_id = (String) v.getTag();
				if (facebook_id != null) {
					String url = "https://www.facebook.com/" + facebook_id;
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					// NEW_TASK opens the page in a task separate from this activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			} catch (Exception e) {
				DgException.err(e, MemberPlay.this);
			}
		}
	}

	class ApplyClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(android.view.View v) {
			try {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// アプリの呼び出し スキーマ://ホスト/パス
				String scheme = MemberPlay.this.getResources().getString(
						R.string.scheme);
				String host = MemberPlay.this.getResources().getString(
						R.string.host);
				String prefix = MemberPlay.this.getResources().getString(
						R.string.prefix);
				String url = scheme + "://" + host + prefix + "/applymember";
				intent.setData(Uri.parse(url));
				// 渡したい情報があればセットする
				DgMemberItem member = new DgMemberItem();
				member.member_id = MemberPlay.this.p_member_id;
				member.name = MemberPlay.this.p_name;
				intent.putExtra("member", member);
				startActivity(intent);

			} catch (Exception e) {
				DgException.err(e, MemberPlay.this);
			}
		}
	}

	class GreetingClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(android.view.View v) {
			try {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// アプリの呼び出し スキーマ://ホスト/パス
				String scheme = MemberPlay.this.getResources().getString(
						R.string.scheme);
				String host = MemberPlay.this.getResources().getString(
						R.string.host);
				String prefix = MemberPlay.this.getResources().getString(
						R.string.prefix);
				String url = scheme + "://" + host + prefix + prefix
						+ "greeting";
				intent.setData(Uri.parse(url));
				// 渡したい情報があればセットする
				DgPlayItemIgo play = new DgPlayItemIgo();
				play.play_id = MemberPlay.this.p_member_id;
				play.play_end = "99";
				play.black_id = DgActivity.member_id;
				play.black_name = DgActivity.name;
				play.white_id = MemberPlay.this.p_member_id;
				play.white_name = MemberPlay.this.p_name;
				intent.putExtra("play", play);
				startActivity(intent);

			} catch (Exception e) {
				DgException.err(e, MemberPlay.this);
			}
		}
	}

	class MemberInfoClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(android.view.View v) {
			try {
				// ユーザ情報
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// アプリの呼び出し スキーマ://ホスト/パス
				String scheme = MemberPlay.this.getResources().getString(
						R.string.scheme);
				String host = MemberPlay.this.getResources().getString(
						R.string.host);
				String prefix = MemberPlay.this.getResources().getString(
						R.string.prefix);
				String url = scheme + "://" + host + prefix + "/memberinfo";
				intent.setData(Uri.parse(url));
				// 渡したい情報があればセットする
				intent.putExtra("member_id", MemberPlay.this.p_member_id);
				startActivity(intent);
				// finish() closes this screen after the info screen is launched, so Back does not
				// return here.
				MemberPlay.this.finish();
			} catch (Exception e) {
				DgException.err(e, MemberPlay.this);
			}
		}
	}

}
