/*
 * Shows one tournament-style group play: the two facing groups with pictures, names and win
 * counts, the board size, member count, type and dates, and a list of member pairings. onCreate
 * binds the views and listeners, reads groupplay_id from the launching intent and cancels two
 * notifications whose ids are built from it. Each onStart runs GroupPlayInfoDispTask, which loads
 * the group play and its play records in the background into the public fields groupplay and
 * groupplayplay. onPostExecute fills the header and then points the member list at the same id;
 * the list's adapter reads both public fields while drawing rows.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayListItemIgo;
import jp.evravel.app.DgGroupPlayMemberListItemIgo;
import jp.evravel.app.DgGroupPlayPlayListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgProgressDialog;

/**
 * Screen activity; the button opens the tournament play screen and a pairing row opens that
 * pairing's play result.
 */
@Title
public class GroupPlayTournamentMember extends DgActivity {

	/**
	 * 画面項目
	 */

	private DgGroupView picture1;
	private TextView name1;
	private TextView win_count1;

	private DgGroupView picture2;
	private TextView name2;
	private TextView win_count2;

	private TextView ban_size;
	private TextView member_count;
	private TextView type;
	private TextView regist_date;
	private TextView update_date;

	private Button tournamentplay;

	private GroupPlayTournamentMemberListView memberlist;
	private TextView id;

	/**
	 * データ項目
	 */

	public DgGroupPlayListItemIgo groupplay = null;
	/**
	 * Play records of this group play, filled in the background task; the list adapter takes the
	 * last element as the latest play.
	 */
	public ArrayList<DgListItem> groupplayplay = null;

	/**
	 * メンバー変数
	 */

	private String groupplay_id = null;

	/**
	 * オーバーライド
	 */

	// onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try {
			// スーパークラスのメソッドを実行
			super.onCreate(savedInstanceState);
			// レイアウトをセット
			setContentView(R.layout.groupplaytournamentmember);
			// 画面項目に代入
			picture1 = (DgGroupView)this.findViewById(R.id.picture1);
			name1 = (TextView)this.findViewById(R.id.name1);
			win_count1 = (TextView)this.findViewById(R.id.win_count1);
			picture2 = (DgGroupView)this.findViewById(R.id.picture2);
			name2 = (TextView)this.findViewById(R.id.name2);
			win_count2 = (TextView)this.findViewById(R.id.win_count2);
			ban_size = (TextView)this.findViewById(R.id.ban_size);
			member_count = (TextView)this.findViewById(R.id.member_count);
			type = (TextView)this.findViewById(R.id.type);
			regist_date = (TextView)this.findViewById(R.id.regist_date);
			update_date = (TextView)this.findViewById(R.id.update_date);
			tournamentplay = (Button)this.findViewById(R.id.tournamentplay);
			memberlist = (GroupPlayTournamentMemberListView)findViewById(R.id.playlist);
			id = (TextView)this.findViewById(R.id.id);
			// リスナーをセット
			tournamentplay.setOnClickListener(new TournamentPlayClickListener());
			memberlist.setOnItemClickListener(new TournamentMemberListClickListener());
			// 呼び出し元からデータを取得
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// groupplay_id stays null when the intent carries no extras, which later stops
				// disp from loading anything.
				groupplay_id = extras.getString("groupplay_id");
			}
			// 通知を削除
			NotificationManager	notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			// Each notification id is a fixed base plus the numeric group play id, so id "12"
			// cancels 760000012 and 770000012; a null or non-numeric id makes parseInt throw, and
			// the catch passes that to DgException.err.
			notificationManager.cancel(760000000 + Integer.parseInt(groupplay_id));
			notificationManager.cancel(770000000 + Integer.parseInt(groupplay_id));
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	// onStart
	@Override
	protected void onStart()
	{
		try {
			// スーパークラスのメソッドを実行
			super.onStart();
			// 表示
			disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * ローカルメソッド
	 */

	// 表示
	private void disp()
	{
		try {
			if (groupplay_id != null) {
				GroupPlayInfoDispTask groupInfoDiskTask = new GroupPlayInfoDispTask();
				groupInfoDiskTask.execute();
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * 非同期処理クラス
	 *
	 */

	class GroupPlayInfoDispTask extends AsyncTask<String, String, DgGroupPlayListItemIgo>
	{
		@Override
		protected void onPreExecute() {
			try {
				// Clears the previous load first so nothing, including the adapter, reads stale
				// records while the new task runs.
				groupplay = null;
				if (groupplayplay != null) {
					groupplayplay.clear();
					groupplayplay = null;
				}
				DgProgressDialog.show(GroupPlayTournamentMember.this, "読み込み中...");
			} catch (Exception e) {
				DgException.err(e, GroupPlayTournamentMember.this);
			}
		}
		@Override
		protected DgGroupPlayListItemIgo doInBackground(String... params) {
			// This local shadows the activity field; the field is assigned separately once a row
			// is found.
			DgGroupPlayListItemIgo groupplay = null;
			try {
				// グループプレー取得
				DgGroupPlayListItemIgo t_groupplay = new DgGroupPlayListItemIgo();
				DgGroupPlayPlayListItemIgo t_groupplayplay = new DgGroupPlayPlayListItemIgo();
				t_groupplay.id = groupplay_id;
				ArrayList<DgListItem> grouplist = t_groupplay.getList();
				// An empty or null list leaves the result null, so onPostExecute fills nothing but
				// still closes the progress dialog.
				if (grouplist != null && grouplist.size() > 0) {
					groupplay = (DgGroupPlayListItemIgo)grouplist.get(0);
					GroupPlayTournamentMember.this.groupplay = groupplay;
					// グループプレー手順取得
					t_groupplayplay.groupplay_id = groupplay_id;
					// Only groupplay_id is given a value; the other fields are set to empty
					// strings rather than left null.
					t_groupplayplay.member_id = "";
					t_groupplayplay.turn = "";
					t_groupplayplay.end = "";
					t_groupplayplay.limit = "";
					groupplayplay = t_groupplayplay.getList();
				}
			} catch (Exception e) {
				DgException.err(e, GroupPlayTournamentMember.this);
				// A failed load returns null, so the screen keeps its blank fields.
				groupplay = null;
			}
			return groupplay;
		}
		@Override
		protected void onPostExecute(DgGroupPlayListItemIgo result)
		{
			try {
				if (result != null) {
					// セット
					picture1.setImageGroup(getResources().getString(R.string.prefix), result.group_id1);
					picture1.setGroup_id(result.group_id1);
					name1.setText(result.group_name1);
					win_count1.setText(result.group_win1);
					picture2.setImageGroup(getResources().getString(R.string.prefix), result.group_id2);
					picture2.setGroup_id(result.group_id2);
					name2.setText(result.group_name2);
					win_count2.setText(result.group_win2);
					ban_size.setText(result.ban_size + "路");
					member_count.setText(result.member_count + "人");
					// Type codes "1", "2" and "3" each map to a label; any other value leaves the
					// type text unchanged.
					if ("1".equals(result.type)) {
						type.setText("星取戦");
					}
					if ("2".equals(result.type)) {
						type.setText("勝抜戦");
					}
					if ("3".equals(result.type)) {
						type.setText("連碁");
					}
					// Keeps the first ten characters; a shorter string throws, the catch reports
					// it, and the fields after this line stay unset.
					regist_date.setText(result.regist_date.substring(0, 10));
					// The end date is shown only when play_end is "1".
					if ("1".equals(result.play_end)) {
						update_date.setText(result.update_date.substring(0, 10));
					}
					// The winning group's name is framed, red for the first group and blue for the
					// second.
					if (result.winner_id != null) {
						if (result.winner_id.equals(result.group_id1)) {
							name1.setBackgroundResource(R.drawable.red_frame);
						}
						if (result.winner_id.equals(result.group_id2)) {
							name2.setBackgroundResource(R.drawable.blue_frame);
						}
					}
					// The list view sends its @Param field, so the id must be set before disp.
					memberlist.groupplay_id = groupplay_id;
					memberlist.disp();
					// Reads the activity field assigned in doInBackground, not the result
					// parameter, though both point to the same item after a successful load.
					id.setText(groupplay.id);
				}
			} catch (Exception e) {
				DgException.err(e, GroupPlayTournamentMember.this);
			} finally {
				// Runs even when filling the views throws, so the dialog opened in onPreExecute is
				// always dismissed.
				DgProgressDialog.dismiss(GroupPlayTournamentMember.this);
			}
		}
	}

	/**
	 * リスナークラス
	 *
	 */

	// トーナメント対局ボタン押下
	class TournamentPlayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// 画面遷移
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/groupplaytournamentplay";
				intent.setData(Uri.parse(uri));
				intent.putExtra("groupplay_id", groupplay_id);
				startActivity(intent);
				// Closing this screen after starting the play screen takes it off the back stack.
				finish();
			} catch (Exception e) {
				DgException.err(e, GroupPlayTournamentMember.this);
			}
		}
	}

	// メンバーリスト押下
	class TournamentMemberListClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// This cast holds because the list view's @Adapter annotation names this adapter
				// class.
				GroupPlayTournamentMemberListAdapter adapter = (GroupPlayTournamentMemberListAdapter)
						parent.getAdapter();
				DgGroupPlayMemberListItemIgo item = (DgGroupPlayMemberListItemIgo)adapter.getItem(position);
				// 画面遷移
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/playresult";
				intent.setData(Uri.parse(uri));
				intent.putExtra("player1_id", item.member_id1);
				intent.putExtra("player2_id", item.member_id2);
				// Starts the result screen for the row's two member ids with request code 256,
				// keeping this screen open.
				startActivityForResult(intent, 256);
			} catch (Exception e) {
				DgException.err(e, GroupPlayTournamentMember.this);
			}
		}
	}

}
