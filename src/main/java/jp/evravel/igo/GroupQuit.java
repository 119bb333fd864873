/*
 * Lets the logged-in member request to leave a group, and lists that member's existing leave
 * requests so they can be cancelled or submitted again. onCreate binds the views, reads the group
 * id from the intent and calls disp, which loads the group card with GroupDispTask while the
 * request list loads at the same time. The quit button and list taps each open a confirmation
 * dialog; only its yes button starts GroupQuitTask or GroupQuitCancelTask. Each task shows a
 * progress dialog in onPreExecute and dismisses it in a finally block. After a request or cancel
 * the list is cleared and reloaded for DgActivity.member_id, so it shows what the server now
 * holds.
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgGroupQuitListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;
import jp.evravel.util.Image;
import jp.evravel.util.View;

@Title
@Login
public class GroupQuit extends DgActivity {
	private DgGroupView grouppicture;
	private DgMemberView memberpicture;
	private TextView group_id, member_id;
	private TextView groupname, membername;
	private TextView leaguekyu, member_count, comment;
	private Button quit;
	private TextView lgroup, lmember;
	private GroupQuitListView groupquitlist;
	/**
	 * Set from the "group_id" intent extra; it stays null when there are no extras, and
	 * concatenation then puts the text "null" into request URLs.
	 */
	private String p_group_id = null;

	/**
	 * The leave request goes for p_group_id from the intent, not the id shown in the group_id
	 * TextView; the group name is read from the screen only for the prompt.
	 */
	class QuitClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(android.view.View v) {
			try {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						GroupQuit.this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage(groupname.getText().toString() + "に退団申請しますか？");
				dialog.setPositiveButton("はい",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								GroupQuitTask groupQuitTask = new GroupQuitTask();
								groupQuitTask.execute(p_group_id, DgActivity.member_id);
							}
						});
				dialog.setNegativeButton("キャンセル",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				dialog.show();
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
			}
		}
	}

	/**
	 * params[0] is the group id and params[1] the member id; the result is the server's response
	 * body as text, or null on failure.
	 */
	class GroupQuitTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(GroupQuit.this, "団体退団申請中...");
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String res = null;
			String req = null;
			try {
				// Parameters are concatenated without URL encoding, so ids must already be safe in
				// a query string.
				req = "http://play.example/portal" + getResources().getString(R.string.prefix)+ "/groupquit?group_id="
						+ params[0] + "&member_id=" + params[1];
				Http http = new Http();
				res = new String(http.http2data(req));
			} catch (Exception e) {
				// res stays null here, so onPostExecute shows the failure message.
				DgException.err(e, GroupQuit.this);
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// "OK" shows success, null or "NG" shows the failure text, and any other body is
				// shown to the user verbatim.
				if ("OK".equals(result)) {
					DgMessage
							.show(
									GroupQuit.this,
									"団体退団申請を受け付けました\n団体代表者により承認されたら通知しますのでしばらくお待ちください",
									Toast.LENGTH_LONG);
				} else if (result == null || "NG".equals(result)) {
					DgMessage.show(GroupQuit.this,
							"団体退団申請に失敗しました");
				} else {
					DgMessage.show(GroupQuit.this, result);
				}
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
			} finally {
				// Runs in finally, so the list reloads even when showing the message throws; its
				// filters are reset to match the initial load in disp.
				groupquitlist.clearListView();
				groupquitlist.group_id = "";
				groupquitlist.member_id = DgActivity.member_id;
				groupquitlist.pendingonly = "";
				groupquitlist.disp();

				DgProgressDialog.dismiss(GroupQuit.this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupquit);
		lgroup = (TextView) findViewById(R.id.lgroup);
		grouppicture = (DgGroupView) findViewById(R.id.grouppicture);
		group_id = (TextView) findViewById(R.id.group_id);
		groupname = (TextView) findViewById(R.id.groupname);
		leaguekyu = (TextView) findViewById(R.id.leaguekyu);
		member_count = (TextView) findViewById(R.id.member_count);
		lmember = (TextView) findViewById(R.id.lmember);
		memberpicture = (DgMemberView) findViewById(R.id.memberpicture);
		member_id = (TextView) findViewById(R.id.member_id);
		membername = (TextView) findViewById(R.id.membername);
		quit = (Button) findViewById(R.id.quit);
		comment = (TextView) findViewById(R.id.comment);
		groupquitlist = (GroupQuitListView) findViewById(R.id.groupquitlist);

		quit.setOnClickListener(new QuitClickListener());
		// Registered before disp so the first load's onDispCompleted can set the comment line.
		groupquitlist.setDgListViewEventListener(new GroupQuitListViewEventListener());

		// 呼び出し元から渡されたIntentを取得
		Intent data = getIntent();
		// 値を取得
		Bundle extras = data.getExtras();
		if (extras != null) {
			// 団体ID
			p_group_id = extras.getString("group_id");
		}
		View.setUnderLine(lgroup);
		View.setUnderLine(lmember);
		disp();
	}

	/**
	 * GroupDispTask runs asynchronously, so the list load below starts without waiting for the
	 * group card; the progress dialog belongs to the task alone.
	 */
	private void disp() {
		try {
			GroupDispTask task = new GroupDispTask();
			task.execute(new String[] { p_group_id });

			groupquitlist.group_id = "";
			groupquitlist.member_id = DgActivity.member_id;
			groupquitlist.pendingonly = "";
			groupquitlist.disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * Fetches one group by id and fills the group and member card from it.
	 */
	class GroupDispTask extends AsyncTask<String, String, DgGroupListItemIgo> {
		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(GroupQuit.this, "読み込み中...");
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
			}
		}

		@Override
		protected DgGroupListItemIgo doInBackground(String... params) {
			DgGroupListItemIgo grouplistitem = null;
			try {
				// The new item acts as a query: with id set, getList returns the matching records
				// and the first one replaces it. An empty or null list returns the query object
				// itself, with only id filled, and that is displayed.
				grouplistitem = new DgGroupListItemIgo();
				grouplistitem.id = params[0];
				ArrayList<DgListItem> grouplist = grouplistitem
						.getList();
				if (grouplist != null) {
					if (grouplist.size() > 0) {
						grouplistitem = (DgGroupListItemIgo) grouplist.get(0);
					}
				}
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
				grouplistitem = null;
			}
			return grouplistitem;
		}

		@Override
		protected void onPostExecute(DgGroupListItemIgo grouplistitem) {
			try {
				if (grouplistitem != null) {
					String url = "http://play.example/portal" + getResources().getString(R
							.string.prefix)+ "/grouppicture?id="
							+ grouplistitem.id;
					Image.getBitmapFromUrl(url,
							grouppicture, GroupQuit.this);
					grouppicture.setGroup_id(grouplistitem.id);
					group_id.setText(grouplistitem.id);
					groupname.setText(grouplistitem.name);
					// String literals come first so a null kyu19 falls through to the not-enrolled
					// label; for example "5" gives the B級1組 label.
					if ("7".equals(grouplistitem.kyu19)) {
						leaguekyu.setText("S級リーグ");
					} else if ("6".equals(grouplistitem.kyu19)) {
						leaguekyu.setText("A級リーグ");
					} else if ("5".equals(grouplistitem.kyu19)) {
						leaguekyu.setText("B級1組リーグ");
					} else if ("4".equals(grouplistitem.kyu19)) {
						leaguekyu.setText("B級2組リーグ");
					} else if ("3".equals(grouplistitem.kyu19)) {
						leaguekyu.setText("C級1組リーグ");
					} else if ("2".equals(grouplistitem.kyu19)) {
						leaguekyu.setText("C級2組リーグ");
					} else if ("1".equals(grouplistitem.kyu19)) {
						leaguekyu.setText("C級3組リーグ");
					} else {
						leaguekyu.setText("(未在籍)");
					}
					// member_count is concatenated as is, so a null count shows "所属null人".
					member_count.setText("所属" + grouplistitem.member_count + "人");

					memberpicture.setImageFacebook(grouplistitem.facebook_id);
					memberpicture.setMember_id(grouplistitem.member_id);
					member_id.setText(grouplistitem.member_id);
					membername.setText(grouplistitem.member_name);
				}
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
			} finally {
				DgProgressDialog.dismiss(GroupQuit.this);
			}
			// Called after the finally, so the progress dialog is dismissed even when filling the
			// views fails.
			super.onPostExecute(grouplistitem);
		}
	}

	/**
	 * params[0] is the leave request's own id, not a group id.
	 */
	class GroupQuitCancelTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(GroupQuit.this,
						"団体退団申請取り消し中...");
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String res = null;
			try {
				String req = "http://play.example/portal" + getResources().getString(R.string.prefix)+ "/groupquitcancel?id="
						+ params[0];
				Http http = new Http();
				res = new String(http.http2data(req));
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Only an exact "OK" counts as success; null or any other body gives the failure
				// message.
				if ("OK".equals(result)) {
					DgMessage.show(GroupQuit.this,
							"団体退団申請を取り消しました");
				} else {
					DgMessage.show(GroupQuit.this,
							"団体退団申請取り消しに失敗しました");
				}
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
			} finally {
				groupquitlist.clearListView();
				groupquitlist.group_id = "";
				groupquitlist.member_id = DgActivity.member_id;
				groupquitlist.pendingonly = "";
				groupquitlist.disp();

				DgProgressDialog.dismiss(GroupQuit.this);
			}
		}
	}
	/**
	 * Handles taps on the request list and updates the count line after each load.
	 */
	class GroupQuitListViewEventListener implements DgListViewEventListener {
		@Override
		public void onItemSelected(DgListItem item) {
			try {
				// The cast assumes every row of this list is a DgGroupQuitListItemIgo; a
				// ClassCastException is caught and reported below.
				final DgGroupQuitListItemIgo groupquit = (DgGroupQuitListItemIgo) item;

				AlertDialog.Builder dialog = new AlertDialog.Builder(
						GroupQuit.this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");

				// A result of "0" offers cancelling the request; "2" offers applying again. Any
				// other result shows a dialog with only the title and icon.
				if ("0".equals(groupquit.result)) {
					dialog.setMessage("退団申請を取り消しますか？");
					dialog.setPositiveButton("はい",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									GroupQuitCancelTask groupQuitCancelTask = new GroupQuitCancelTask();
									groupQuitCancelTask
											.execute(groupquit.id);
								}
							});
					dialog.setNegativeButton("キャンセル",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
				}
				if ("2".equals(groupquit.result)) {
					dialog.setMessage(groupquit.group_name + "に退団再申請しますか？");
					dialog.setPositiveButton("はい",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									GroupQuitTask groupQuitTask = new GroupQuitTask();
									// Reapplies for the row's group_id, which may differ from the
									// p_group_id this screen was opened for.
									groupQuitTask.execute(
											groupquit.group_id,
											DgActivity.member_id);
								}
							});
					dialog.setNegativeButton("キャンセル",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
				}
				dialog.show();
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem item, DgListView view) {
		}

		/**
		 * Runs after each list load, so the count, for example "3件", follows every reload after a
		 * request or cancel.
		 */
		@Override
		public void onDispCompleted(DgListView view) {
			try {
				if (view.getCount() > 0) {
					comment.setText("現在、退団申請が" + view.getCount()
							+ "件あります");
				} else {
					comment.setText("現在、退団申請はありません");
				}
			} catch (Exception e) {
				DgException.err(e, GroupQuit.this);
			}
		}
	}
}
