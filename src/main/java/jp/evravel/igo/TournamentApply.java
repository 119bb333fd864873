/*
 * Shows one tournament's details and lets the member apply for it or cancel an application. Each
 * start runs DispTask, which fills the detail views, and CancelCheckTask, which decides whether
 * the apply or the cancel button is visible. Tapping apply for a type "3" or "4" tournament first
 * runs CheckMemberTask to confirm that the member profile has the field that type needs, and only
 * then ApplyTask; other types go straight to ApplyTask. ApplyTask and CancelTask each send one
 * request carrying tournament_id and member_id. Whatever the outcome, they rerun both loading
 * tasks so the screen matches the server again.
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;

@Title
@Login
public class TournamentApply extends DgActivity {

	private TextView title;
	private TextView comment;
	private TextView start_date;
	private TextView end_date;
	private TextView type;
	private TextView ban_size;
	private ImageView statusimage;
	private TextView status;
	private TextView member_max;
	private TextView member_count;

	private Button apply;
	private Button cancel;

	/**
	 * Both stay null until onCreate reads the "id" and "type" extras; tournament_id selects the
	 * tournament in every request, and tournament_type picks the apply path in ApplyClickListener
	 * and CheckMemberTask.
	 */
	private String tournament_id = null;
	private String tournament_type = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tournamentapply);

			title = (TextView) findViewById(R.id.title);
			comment = (TextView) findViewById(R.id.comment);
			start_date = (TextView) findViewById(R.id.start_date);
			end_date = (TextView) findViewById(R.id.end_date);
			type = (TextView) findViewById(R.id.type);
			ban_size = (TextView) findViewById(R.id.ban_size);
			statusimage = (ImageView) findViewById(R.id.statusimage);
			status = (TextView) findViewById(R.id.status);
			member_max = (TextView) findViewById(R.id.member_max);
			member_count = (TextView) findViewById(R.id.member_count);

			apply = (Button) findViewById(R.id.apply);
			cancel = (Button) findViewById(R.id.cancel);

			apply.setOnClickListener(new ApplyClickListener());
			cancel.setOnClickListener(new CancelClickListener());

			Intent intent = getIntent();
			// getExtras returns null when the launching intent carried no extras; the exception
			// that follows goes to DgException.err, and both tournament fields stay null.
			Bundle bundle = intent.getExtras();

			tournament_id = bundle.getString("id");
			tournament_type = bundle.getString("type");
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// This runs on every start, including the return from the member screen that
			// dispMember opens, so details and the apply/cancel state reload after the member
			// edits the profile. Nothing loads while member_id is null.
			if (member_id != null) {
				disp();
				checkCancel();
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * Starts DispTask; the empty string argument is ignored by its doInBackground.
	 */
	private void disp() {
		try {
			if (member_id != null) {
				DispTask task = new DispTask();
				task.execute("");
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * Starts CancelCheckTask, which sets the visibility of the apply and cancel buttons; it is
	 * also called after every apply or cancel attempt.
	 */
	private void checkCancel() {
		try {
			if (member_id != null) {
				CancelCheckTask task = new CancelCheckTask();
				task.execute("");
			}

		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	private void dispMember() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String scheme = getResources().getString(R.string.scheme);
			String host = getResources().getString(R.string.host);
			String prefix = getResources().getString(R.string.prefix);
			String uri = scheme + "://" + host + prefix + "/" + "member";
			intent.setData(Uri.parse(uri));
			startActivity(intent);
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * Type "3" and "4" tournaments need a profile field, so they go through CheckMemberTask before
	 * applying; any other type applies at once. Without a member_id, doLogin runs instead of any
	 * request.
	 */
	class ApplyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				if (member_id != null) {
					// A null tournament_type throws here and lands in the catch, which shows the
					// apply-failure message.
					if (tournament_type.equals("3")) {
						CheckMemberTask task = new CheckMemberTask();
						task.execute("");
					} else if (tournament_type.equals("4")) {
						CheckMemberTask task = new CheckMemberTask();
						task.execute("");
					} else {
						ApplyTask task = new ApplyTask();
						task.execute("");
					}
				} else {
					doLogin();
				}
			} catch (Exception e) {
				DgMessage.show(TournamentApply.this, "トーナメント戦の申し込みに失敗しました");
				DgException.err(e, TournamentApply.this);
			}
		}
	}

	/**
	 * The cancellation is sent at once, with no confirmation dialog; as with applying, doLogin
	 * runs instead when member_id is null.
	 */
	class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				if (member_id != null) {
					CancelTask task = new CancelTask();
					task.execute("");
				} else {
					doLogin();
				}
			} catch (Exception e) {
				DgMessage.show(TournamentApply.this, "トーナメント戦の申し込みキャンセルに失敗しました");
				DgException.err(e, TournamentApply.this);
			}
		}
	}

	/**
	 * Fetches the record for member_id in the background and checks it against the tournament type
	 * before ApplyTask may run.
	 */
	class CheckMemberTask extends AsyncTask<String, String, ArrayList<DgListItem>> {
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				DgProgressDialog.show(TournamentApply.this, "会員情報取得中...");
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
			}
		}

		@Override
		protected ArrayList<DgListItem> doInBackground(String... params) {
			ArrayList<DgListItem> memberList = null;
			try {
				DgMemberItem member = new DgMemberItem();
				member.member_id = member_id;
				// onPostExecute uses only the first element; a null or empty list is reported as a
				// failed member lookup.
				memberList = member.getList();
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
				DgProgressDialog.dismiss(TournamentApply.this);
			}
			return memberList;
		}

		@Override
		protected void onPostExecute(ArrayList<DgListItem> memberList) {
			try {
				if (memberList != null && memberList.size() > 0) {
					DgMemberItem member = (DgMemberItem) memberList.get(0);
					// Type "3" needs a birthday and type "4" a prefecture. A missing value opens a
					// dialog that offers the member screen instead of applying, so no application
					// is sent from this path. For example, a type "4" tournament with the
					// prefecture set but the birthday null still applies, because the birthday is
					// tested only for type "3".
					if (tournament_type.equals("3") && member.birthday == null) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(TournamentApply.this);

						dialog.setIcon(android.R.drawable.ic_dialog_info);
						dialog.setTitle("メッセージ");
						dialog.setMessage("生年月日が登録されていません。\n会員情報画面で生年月日を登録しますか？");

						dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dispMember();
							}
						});

						// The negative button only closes the dialog; the member must tap apply
						// again after fixing the profile.
						dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						dialog.show();
					} else if (tournament_type.equals("4") && member.prefecture == null) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(TournamentApply.this);

						dialog.setIcon(android.R.drawable.ic_dialog_info);
						dialog.setTitle("メッセージ");
						dialog.setMessage("お住まいの地域が登録されていません。\n会員情報画面でお住まいの地域を登録しますか？");

						dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dispMember();
							}
						});

						dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						dialog.show();
					} else {
						ApplyTask task = new ApplyTask();
						task.execute("");
					}
				} else {
					DgMessage.show(TournamentApply.this, "会員情報の取得に失敗しました");
				}
			} catch (Exception e) {
				DgMessage.show(TournamentApply.this, "会員情報の取得に失敗しました");
				DgException.err(e, TournamentApply.this);
			} finally {
				// The member-lookup dialog is dismissed on every outcome, including when a profile
				// dialog or ApplyTask follows.
				DgProgressDialog.dismiss(TournamentApply.this);
			}
		}
	}

	// Shows the cancel button when the member has already applied, otherwise the apply button
	class CancelCheckTask extends AsyncTask<String, String, ArrayList<DgListItem>> {
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				// Both buttons stay disabled until the membership check finishes, so neither can
				// be tapped while its visibility is still undecided.
				apply.setEnabled(false);
				cancel.setEnabled(false);
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
			}
		}

		@Override
		protected ArrayList<DgListItem> doInBackground(String... params) {
			ArrayList<DgListItem> tournamentMemberList = null;
			try {
				TournamentMemberListItem t = new TournamentMemberListItem();
				t.tournament_id = tournament_id;
				// This fetches every member entered in this tournament; the match against
				// member_id is made on the UI thread in onPostExecute.
				tournamentMemberList = t.getList();
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
				DgProgressDialog.dismiss(TournamentApply.this);
			}
			return tournamentMemberList;
		}

		@Override
		protected void onPostExecute(ArrayList<DgListItem> result) {
			try {
				if (result != null) {
					// This is a linear scan. For entries [A, B, C] where B matches member_id, the
					// loop stops at the second entry and shows cancel; the finally block still
					// runs after that return and re-enables both buttons.
					for (int i = 0; i < result.size(); i++) {
						TournamentMemberListItem tournamentMember = (TournamentMemberListItem) result.get(i);
						if (tournamentMember.member_id.equals(member_id)) {
							apply.setVisibility(View.GONE);
							cancel.setVisibility(View.VISIBLE);
							return;
						}
					}
					apply.setVisibility(View.VISIBLE);
					cancel.setVisibility(View.GONE);
				} else {
					apply.setVisibility(View.VISIBLE);
					cancel.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// On an exception the visibility stays as it was, but the finally block below
				// still re-enables the buttons.
				DgException.err(e, TournamentApply.this);
			} finally {
				apply.setEnabled(true);
				cancel.setEnabled(true);
			}
		}
	}

	/**
	 * Sends the application with tournament_id and member_id as query parameters and turns the
	 * server's reply code into a message.
	 */
	class ApplyTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				DgProgressDialog.show(TournamentApply.this, "トーナメント戦申し込み中...");
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String res = null;
			try {
				String req = "http://igo-server.example/games/igo/tournamentapply?tournament_id=" + tournament_id + "&member_id=" + member_id;
				// The response bytes are decoded with the platform default charset and compared
				// against fixed codes in onPostExecute; if the request fails, res stays null.
				res = new String(new Http().http2data(req));
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
				DgProgressDialog.dismiss(TournamentApply.this);
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A null result throws on the first equals, and the catch reports it as an apply
				// failure. The checks are separate ifs, but the codes are distinct strings, so at
				// most one message is shown, and an unlisted code shows none.
				if (result.equals("OK")) {
					DgMessage.show(TournamentApply.this, "トーナメント戦の申し込みを受け付けました\nトーナメント戦が開始されたら通知しますのでしばらくお待ちください", Toast.LENGTH_LONG);
				}
				if (result.equals("NG")) {
					DgMessage.show(TournamentApply.this, "トーナメント戦対局の申し込みに失敗しました");
				}
				if (result.equals("NG2")) {
					DgMessage.show(TournamentApply.this, "参加資格がありません", Toast.LENGTH_LONG);
				}
				if (result.equals("NG3")) {
					DgMessage.show(TournamentApply.this, "段級位が設定されていません", Toast.LENGTH_LONG);
				}
				// NG4 and NG5 report a missing birthday and a missing address, the kinds of
				// profile field CheckMemberTask checks on the device for types "3" and "4".
				if (result.equals("NG4")) {
					DgMessage.show(TournamentApply.this, "生年月日が設定されていません", Toast.LENGTH_LONG);
				}
				if (result.equals("NG5")) {
					DgMessage.show(TournamentApply.this, "住所が設定されていません", Toast.LENGTH_LONG);
				}
				if (result.equals("NG6")) {
					DgMessage.show(TournamentApply.this, "リーグ戦に1回以上参加している必要があります", Toast.LENGTH_LONG);
				}
				if (result.equals("NG7")) {
					DgMessage.show(TournamentApply.this, "すでに申し込まれています", Toast.LENGTH_LONG);
				}
				if (result.equals("NG8")) {
					DgMessage.show(TournamentApply.this, "別の組ですでに申し込まれています", Toast.LENGTH_LONG);
				}
				if (result.equals("NG9")) {
					DgMessage.show(TournamentApply.this, "すでに定員オーバーしています", Toast.LENGTH_LONG);
				}
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
				DgMessage.show(TournamentApply.this, "トーナメント戦の申し込みに失敗しました");
			} finally {
				DgProgressDialog.dismiss(TournamentApply.this);
				disp();
				checkCancel();
			}
		}
	}

	/**
	 * Follows the same request pattern as ApplyTask against the cancel endpoint; only "OK" and
	 * "NG" produce a message, and any other reply is silent.
	 */
	class CancelTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				DgProgressDialog.show(TournamentApply.this, "トーナメント戦申し込みキャンセル中...");
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String res = null;
			try {
				String req = "http://igo-server.example/games/igo/tournamentcancel?tournament_id=" + tournament_id + "&member_id=" + member_id;
				res = new String(new Http().http2data(req));
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
				DgProgressDialog.dismiss(TournamentApply.this);
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A null result throws here and is reported by the catch as a cancel failure.
				if (result.equals("OK")) {
					DgMessage.show(TournamentApply.this, "トーナメント戦の申し込みをキャンセルしました", Toast.LENGTH_LONG);
				} else if (result.equals("NG")) {
					DgMessage.show(TournamentApply.this, "トーナメント戦の申し込みのキャンセルに失敗しました");
				}
			} catch (Exception e) {
				DgMessage.show(TournamentApply.this, "トーナメント戦の申し込みのキャンセルに失敗しました");
				DgException.err(e, TournamentApply.this);
			} finally {
				DgProgressDialog.dismiss(TournamentApply.this);
				disp();
				checkCancel();
			}
		}
	}

	/**
	 * Loads the tournament whose id is tournament_id and fills the detail views from it.
	 */
	class DispTask extends AsyncTask<String, String, TournamentListItem> {
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				DgProgressDialog.show(TournamentApply.this, "読み込み中...");
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
			}
		}

		@Override
		protected TournamentListItem doInBackground(String... params) {
			TournamentListItem tournament = null;
			try {
				TournamentListItem t = new TournamentListItem();
				t.id = tournament_id;
				// The list request is narrowed by the id set on t, and only its first element is
				// used; an empty list leaves tournament null, which onPostExecute reports as a
				// load failure.
				ArrayList<DgListItem> tournamentList = t.getList();
				if (tournamentList != null && tournamentList.size() > 0) {
					tournament = (TournamentListItem) tournamentList.get(0);
				}
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
				DgProgressDialog.dismiss(TournamentApply.this);
			}

			return tournament;
		}

		@Override
		protected void onPostExecute(TournamentListItem result) {
			try {
				if (result != null) {
					title.setText(result.title);
					comment.setText(result.comment);
					start_date.setText(result.start_date);
					end_date.setText(result.end_date);

					// Type codes map to labels: "1" open, "2" by rank, "3" by age, "4" by region,
					// "5" by league class and "9" other. A null or unlisted code leaves the view's
					// text as it was.
					if (result.type != null) {
						if (result.type.equals("1")) {
							type.setText("無差別");
						}
						if (result.type.equals("2")) {
							type.setText("段級位別");
						}
						if (result.type.equals("3")) {
							type.setText("年齢別");
						}
						if (result.type.equals("4")) {
							type.setText("地域別");
						}
						if (result.type.equals("5")) {
							type.setText("リーグ級別");
						}
						if (result.type.equals("9")) {
							type.setText("その他");
						}
					}
					// Board sizes "9", "13" and "19" get a line-count label; any other value
					// leaves the view unchanged.
					if (result.ban_size != null) {
						if (result.ban_size.equals("9")) {
							ban_size.setText("9路");
						}
						if (result.ban_size.equals("13")) {
							ban_size.setText("13路");
						}
						if (result.ban_size.equals("19")) {
							ban_size.setText("19路");
						}
					}
					// Status drives both an image and a label in two matching blocks: "1"
					// accepting entries, "2" entries closed, "3" in progress, "4" finished. A new
					// status code needs a branch in both blocks.
					if (result.status != null) {
						if (result.status.equals("1")) {
							statusimage.setImageResource(R.drawable.recepting);
						}
						if (result.status.equals("2")) {
							statusimage.setImageResource(R.drawable.receptend);
						}
						if (result.status.equals("3")) {
							statusimage.setImageResource(R.drawable.playing);
						}
						if (result.status.equals("4")) {
							statusimage.setImageResource(R.drawable.playend);
						}
					}
					if (result.status != null) {
						if (result.status.equals("1")) {
							status.setText("参加受付中");
						}
						if (result.status.equals("2")) {
							status.setText("参加受付終了");
						}
						if (result.status.equals("3")) {
							status.setText("トナメ戦開催中");
						}
						if (result.status.equals("4")) {
							status.setText("トナメ戦終了");
						}
					}
					// The counts are shown as the strings received, with no formatting or check.
					member_max.setText(result.member_max);
					member_count.setText(result.member_count);
				} else {
					DgMessage.show(TournamentApply.this, "トーナメント戦情報の取得に失敗しました");
				}
			} catch (Exception e) {
				DgException.err(e, TournamentApply.this);
				DgMessage.show(TournamentApply.this, "トーナメント戦情報の取得に失敗しました");
			} finally {
				// The loading dialog shown in onPreExecute is closed on every outcome, including a
				// failed fetch.
				DgProgressDialog.dismiss(TournamentApply.this);
			}
		}
	}
}
