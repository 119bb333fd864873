/*
 * Shows one team match between two groups and the list of its plays. onCreate reads the
 * groupplay_id extra and cancels two status-bar notifications keyed on it. When an id is present,
 * each onStart runs GroupPlayInfoDispTask to load the match and its members in the background. On
 * the UI thread the task fills the header views and stores the match and members in the public
 * groupplay and groupplaymember fields, then hands the id to the play list and calls its disp().
 * Tapping a play row opens a view intent carrying that play's id.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

@Title
public class GroupPlayScore extends DgActivity {

	/**
	 * Set only in onPostExecute after a successful load, so it is null until then;
	 * GroupPlayScoreListAdapter casts its context to this activity and reads member_count and the
	 * group ids from here.
	 */
	public DgGroupPlayListItemIgo groupplay = null;
	/**
	 * Members of the match as DgGroupPlayMemberListItemIgo entries; the adapter scans this list to
	 * pick each row's name colors.
	 */
	public ArrayList<DgListItem> groupplaymember = null;

	/**
	 * Taken from the launching intent's extras; when the extra is absent it stays null and disp()
	 * starts no load.
	 */
	private String groupplay_id = null;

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
	private GroupPlayScoreListView playlist;
	private TextView id;

	/* (非 Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {

			// Activityの起動
			super.onCreate(savedInstanceState);

			// レイアウトの設定
			setContentView(R.layout.groupplayscore);

			/**
			 * GUIの取得
			 */
			picture1 = (DgGroupView)findViewById(R.id.picture1);
			name1 = (TextView)findViewById(R.id.name1);
			win_count1 = (TextView)findViewById(R.id.win_count1);
			picture2 = (DgGroupView)findViewById(R.id.picture2);
			name2 = (TextView)findViewById(R.id.name2);
			win_count2 = (TextView)findViewById(R.id.win_count2);
			ban_size = (TextView)findViewById(R.id.ban_size);
			member_count = (TextView)findViewById(R.id.member_count);
			type = (TextView)findViewById(R.id.type);
			regist_date = (TextView)findViewById(R.id.regist_date);
			update_date = (TextView)findViewById(R.id.update_date);
			playlist = (GroupPlayScoreListView)findViewById(R.id.playlist);
			id = (TextView)findViewById(R.id.id);

			/**
			 * リスナーの設定
			 */
			playlist.setOnItemClickListener(new PlayListItemClickListener());

			/**
			 * 情報の取得
			 */
			Intent i = getIntent();
			Bundle e = i.getExtras();
			if(e != null) {
				groupplay_id = e.getString("groupplay_id");
			}

			/**
			 * ステータスバーを制御するオブジェクトを取得
			 */
			NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
			// Each notification id is a fixed base plus the numeric match id, e.g. id "42" gives
			// 760000042 and 770000042; a missing or non-numeric id makes parseInt throw into the
			// catch below, so neither notification is cancelled.
			notificationManager.cancel(760000000 + Integer.parseInt(groupplay_id));
			notificationManager.cancel(770000000 + Integer.parseInt(groupplay_id));

		} catch (Exception e) {
			DgException.err(e, this);
		}

	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {

		// Loading in onStart rather than onCreate reloads the match every time the activity
		// becomes visible again, such as on return from a play's detail screen.
		try {

			// 親クラスを呼び出す
			super.onStart();

			/**
			 * チーム戦情報をDispする
			 */
			disp();

		} catch (Exception e) {
			DgException.err(e, this);
		}

	}

	/**
	 * チーム戦情報をDispする
	 */
	private void disp() {

		try {

			/**
			 * チーム戦情報を取得する
			 */
			if(groupplay_id != null) {
				// A new task is built for each call because an AsyncTask instance can be executed
				// only once.
				GroupPlayInfoDispTask groupInfoDiskTask = new GroupPlayInfoDispTask();
				groupInfoDiskTask.execute();
			}

		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * 対戦情報を表示するタスク
	 */
	class GroupPlayInfoDispTask extends AsyncTask<String, String, DgGroupPlayListItemIgo> {

		/**
		 * Written by doInBackground on the worker thread and read by onPostExecute on the UI
		 * thread; AsyncTask's ordering makes the background write visible there.
		 */
		private ArrayList<DgListItem> member = null;

		@Override
		protected void onPreExecute() {

			try {

				// 初期化
				// The previous load stays in place for the list until onPostExecute replaces it.
				member = null;

				// The dialog is dismissed in the finally block of onPostExecute, so it closes
				// whether the load and display succeed or fail.
				DgProgressDialog.show(GroupPlayScore.this, "読み込み中...");

			} catch (Exception e) {
				DgException.err(e, GroupPlayScore.this);
			}
		}

		@Override
		protected DgGroupPlayListItemIgo doInBackground(String... params) {

			// Stays null when the lookup finds nothing or throws; onPostExecute then skips all
			// display work.
			DgGroupPlayListItemIgo groupplay = null;

			try {

				// 情報を検索する
				DgGroupPlayListItemIgo t_groupplay = new DgGroupPlayListItemIgo();
				DgGroupPlayMemberListItemIgo t_groupmember = new DgGroupPlayMemberListItemIgo();

				// 対戦IDを設定する
				t_groupplay.id = groupplay_id;

				// チーム戦情報を取得する
				ArrayList<DgListItem> grouplist = t_groupplay.getList();
				if(grouplist != null && grouplist.size() > 0) {
					// Only the first match is used. The activity fields are set in onPostExecute
					// before it starts the list, whose adapter reads them.
					groupplay = (DgGroupPlayListItemIgo)grouplist.get(0);

					// 対局メンバーを取得する
					t_groupmember.groupplay_id = groupplay_id;
					t_groupmember.group_id = "";

					member = t_groupmember.getList();

				}


			} catch (Exception e) {
				DgException.err(e, GroupPlayScore.this);
			}

			return groupplay;
		}

		@Override
		protected void onPostExecute(DgGroupPlayListItemIgo groupplay) {

			try {

				// 取得した情報を表示する
				if(groupplay != null) {

					GroupPlayScore.this.groupplay = groupplay;
					GroupPlayScore.this.groupplaymember = member;

					// 情報を表示する
					picture1.setImageGroup(getResources().getString(R.string.prefix), groupplay.group_id1);
					picture1.setGroup_id(groupplay.group_id1);
					name1.setText(groupplay.group_name1);
					win_count1.setText(groupplay.group_win1);
					picture2.setImageGroup(getResources().getString(R.string.prefix), groupplay.group_id2);
					picture2.setGroup_id(groupplay.group_id2);
					name2.setText(groupplay.group_name2);
					win_count2.setText(groupplay.group_win2);
					ban_size.setText(groupplay.ban_size + "路");
					member_count.setText(groupplay.member_count + "人");
					// Type codes "1" to "3" each select a label; any other value leaves the
					// layout's text unchanged.
					if("1".equals(groupplay.type)) {
						type.setText("星取戦");
					}
					if("2".equals(groupplay.type)) {
						type.setText("勝抜戦");
					}
					if("3".equals(groupplay.type)) {
						type.setText("連碁");
					}
					// Keeps the first ten characters; a shorter string throws
					// StringIndexOutOfBoundsException, caught below, which also skips the list
					// load that follows.
					regist_date.setText(groupplay.regist_date.substring(0, 10));
					// The end date is shown only when play_end is "1".
					if("1".equals(groupplay.play_end)) {
						update_date.setText(groupplay.update_date.substring(0, 10));
					}
					// The winning group's name gets a frame in its side's color, red for group 1
					// and blue for group 2; a winner_id matching neither group gets no frame.
					if(groupplay.winner_id != null) {
						if(groupplay.winner_id.equals(groupplay.group_id1)) {
							name1.setBackgroundResource(R.drawable.red_frame);
						}
						if(groupplay.winner_id.equals(groupplay.group_id2)) {
							name2.setBackgroundResource(R.drawable.blue_frame);
						}
					}

					// リストの情報を表示する
					playlist.groupplay_id = groupplay_id;
					playlist.disp();

					id.setText(GroupPlayScore.this.groupplay.id);

				}

			} catch (Exception e) {
				DgException.err(e, GroupPlayScore.this);
			} finally {
				DgProgressDialog.dismiss(GroupPlayScore.this);
			}
		}

	}

	/**
	 * スコア詳細ページへ遷移するリスナー
	 *
	 */
	class PlayListItemClickListener implements AdapterView.OnItemClickListener {

		/*
		 * (非 Javadoc)
		 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

			// The adapter is read back from the AdapterView and the tapped row's item fetched by
			// position; a null item does nothing.
			GroupPlayScoreListAdapter adapter = (GroupPlayScoreListAdapter)adapterView.getAdapter();
			DgGroupPlayPlayListItemIgo play = (DgGroupPlayPlayListItemIgo)adapter.getItem(position);

			if(play != null) {

				Intent intent = new Intent(Intent.ACTION_VIEW);

				// Uriを作成してIntentを作成。
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/igo";
				intent.setData(Uri.parse(uri));

				// 対戦IDを設定する
				intent.putExtra("play_id", play.play_id);

				// 遷移する
				GroupPlayScore.this.startActivity(intent);
			}
		}

    }

}
