/*
 * Shows the head-to-head record between two groups whose ids arrive as the Intent extras
 * "group_id1" and "group_id2". Each onStart calls disp, which sets the list view's parameters and
 * asks it to load, and starts one DispGroupTask per id to fetch that group's picture, name and
 * rank label off the UI thread. When the list view reports that loading is complete, its event
 * listener starts DispPlayResultTask, which counts matches and wins from the loaded rows and
 * writes the totals or a no-record message. Tapping a row opens a URL built from string resources
 * and the row's type, passing the row id as "groupplay_id".
 */
package jp.evravel.igo;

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
import jp.evravel.app.DgGroupListItemIgo;
import jp.evravel.app.DgGroupPlayListItem;
import jp.evravel.app.DgGroupPlayListItemIgo;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgPlayResultItem;

@Title
public class GroupPlayResult extends DgActivity {
	/**
	 * Set from the launching Intent in onCreate and read by the tasks and the list adapter to
	 * decide which side a row or a fetched group belongs to; both must be non-null for disp to
	 * load anything.
	 */
	public String group_id1 = null;
	public String group_id2 = null;
	/**
	 * Header views for the first group: DispGroupTask fills the picture, name and rank label, and
	 * DispPlayResultTask fills the win count.
	 */
	private DgGroupView group1_picture;
	private TextView group1_win;
	private TextView group1_name;
	private TextView group1_kyu;
	/**
	 * The same header views for the second group, filled by the same two tasks.
	 */
	private DgGroupView group2_picture;
	private TextView group2_win;
	private TextView group2_name;
	private TextView group2_kyu;
	/**
	 * Written only when there is no match record to show.
	 */
	private TextView comment;
	private GroupPlayResultListView playresultlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.groupplayresult);
	
			this.group1_picture = (DgGroupView) this.findViewById(R.id.group1_picture);
			this.group1_win = (TextView) this.findViewById(R.id.group1_win);
			this.group1_name = (TextView) this.findViewById(R.id.group1_name);
			this.group1_kyu = (TextView) this.findViewById(R.id.group1_kyu);
			this.group2_picture = (DgGroupView) this.findViewById(R.id.group2_picture);
			this.group2_win = (TextView) this.findViewById(R.id.group2_win);
			this.group2_name = (TextView) this.findViewById(R.id.group2_name);
			this.group2_kyu = (TextView) this.findViewById(R.id.group2_kyu);
			this.comment = (TextView) this.findViewById(R.id.comment);
			this.playresultlist = (GroupPlayResultListView) this.findViewById(R.id.playresultlist);
			// The item-click listener handles taps, while the event listener is what starts the
			// win counting once the list has loaded, so the header totals depend on this
			// registration.
			this.playresultlist.setOnItemClickListener(new PlayResultItemClickListener());
			this.playresultlist.setDgListViewEventListener(new GroupPlayResultListViewEventListener());
	
			// インテント取得
			Intent intent = this.getIntent();
			Bundle bundle = intent.getExtras();
			// Without extras both ids stay null and disp loads nothing, leaving the screen empty.
			if (bundle != null) {
				this.group_id1 = bundle.getString("group_id1");
				this.group_id2 = bundle.getString("group_id2");
			}
		} catch (Exception ex) {
			DgException.err(ex, this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Loading in onStart refreshes the list and headers each time the screen becomes
			// visible, not only when it is created.
			this.disp();
		} catch (Exception ex) {
			DgException.err(ex, this);
		}
	}
	
	@Override
	protected void onLoginFinished() {
		try {
			super.onLoginFinished();
			// Starts a new instance of this screen and finishes the current one. The new Intent
			// carries both group ids.
			Intent intent = new Intent(this, this.getClass());
			intent.putExtra("group_id1", this.group_id1);
			intent.putExtra("group_id2", this.group_id2);
			this.startActivity(intent);
			// Finishing after startActivity leaves only the freshly started instance, which
			// reloads with both ids after login.
			this.finish();
		} catch (Exception ex) {
			DgException.err(ex, this);
		}
	}

	private void disp() {
		try {
			// Both ids are required; if either is missing, neither the list nor the headers are
			// loaded.
			if (this.group_id1 != null && this.group_id2 != null) {
				// リストビューの制御
				playresultlist.group_id1 = this.group_id1;
				playresultlist.group_id2 = this.group_id2;
				// These are the list view's @Param fields, all assigned before its disp so the
				// load uses them: empty strings for type, ban_size, member_count and limit, and
				// "1" for play_end.
				playresultlist.type = "";
				playresultlist.ban_size = "";
				playresultlist.member_count = "";
				playresultlist.play_end = "1";
				playresultlist.limit = "";
				playresultlist.disp();
	
				// リストビュー以外の部品の制御
				DispGroupTask dispPlayer1Task = new DispGroupTask();
				dispPlayer1Task.execute(this.group_id1);
				DispGroupTask dispPlayer2Task = new DispGroupTask();
				dispPlayer2Task.execute(this.group_id2);
			}
		} catch (Exception ex) {
			DgException.err(ex, this);
		}
	}

	/**
	 * Fetches one group by id in the background and, in onPostExecute, fills whichever header
	 * matches that id.
	 */
	class DispGroupTask extends AsyncTask<String, String, DgGroupListItemIgo> {
		@Override
		protected DgGroupListItemIgo doInBackground(String... args) {
			DgGroupListItemIgo item = null;
			try {
				DgGroupListItemIgo newitem = new DgGroupListItemIgo();
				// The id set on a fresh item is what getList is asked about; only the first entry
				// is used, and a null or empty list returns null so onPostExecute changes nothing.
				newitem.id = args[0];
				ArrayList<DgListItem> list = newitem.getList();
				if (list != null && list.size() > 0) {
					item = (DgGroupListItemIgo) list.get(0);
				}
			} catch (Exception ex) {
				DgException.err(ex, GroupPlayResult.this);
			}
			return item;
		}

		@Override
		protected void onPostExecute(DgGroupListItemIgo item) {
			if (item != null) {
				try {
					// The two id checks are independent, so if group_id1 equals group_id2 the same
					// item fills both headers.
					if (item.id.equals(GroupPlayResult.this.group_id1)) {
						GroupPlayResult.this.group1_picture.setImageGroup(getResources().getString(R.string.prefix), item.id);
						GroupPlayResult.this.group1_picture.setGroup_id(item.id);
						GroupPlayResult.this.group1_name.setText(item.name);
						// Cleared first, so a null kyu19 or any value outside "1" to "7" leaves
						// the rank label empty; for example "4" matches the fourth check and sets
						// that label.
						GroupPlayResult.this.group1_kyu.setText("");
						if (item.kyu19 != null) {
							if (item.kyu19.equals("1")) {
								GroupPlayResult.this.group1_kyu.setText("C級3組");
							}
							if (item.kyu19.equals("2")) {
								GroupPlayResult.this.group1_kyu.setText("C級2組");
							}
							if (item.kyu19.equals("3")) {
								GroupPlayResult.this.group1_kyu.setText("C級1組");
							}
							if (item.kyu19.equals("4")) {
								GroupPlayResult.this.group1_kyu.setText("B級2組");
							}
							if (item.kyu19.equals("5")) {
								GroupPlayResult.this.group1_kyu.setText("B級1組");
							}
							if (item.kyu19.equals("6")) {
								GroupPlayResult.this.group1_kyu.setText("A級");
							}
							if (item.kyu19.equals("7")) {
								GroupPlayResult.this.group1_kyu.setText("S級");
							}
						}
					}
					if (item.id.equals(GroupPlayResult.this.group_id2)) {
						GroupPlayResult.this.group2_picture.setImageGroup(getResources().getString(R.string.prefix), item.id);
						GroupPlayResult.this.group2_picture.setGroup_id(item.id);
						GroupPlayResult.this.group2_name.setText(item.name);
						// Same reset-then-map rule as for the first header, applied to the second
						// group's rank label.
						GroupPlayResult.this.group2_kyu.setText("");
						if (item.kyu19 != null) {
							if (item.kyu19.equals("1")) {
								GroupPlayResult.this.group2_kyu.setText("C級3組");
							}
							if (item.kyu19.equals("2")) {
								GroupPlayResult.this.group2_kyu.setText("C級2組");
							}
							if (item.kyu19.equals("3")) {
								GroupPlayResult.this.group2_kyu.setText("C級1組");
							}
							if (item.kyu19.equals("4")) {
								GroupPlayResult.this.group2_kyu.setText("B級2組");
							}
							if (item.kyu19.equals("5")) {
								GroupPlayResult.this.group2_kyu.setText("B級1組");
							}
							if (item.kyu19.equals("6")) {
								GroupPlayResult.this.group2_kyu.setText("A級");
							}
							if (item.kyu19.equals("7")) {
								GroupPlayResult.this.group2_kyu.setText("S級");
							}
						}
					}
				} catch (Exception ex) {
					DgException.err(ex, GroupPlayResult.this);
				}
			}
		}
	}

	/**
	 * Counts matches and wins from the rows the list view has already loaded, then writes the
	 * totals to the two headers.
	 */
	class DispPlayResultTask extends AsyncTask<DgListView, Integer, DgPlayResultItem> {
		@Override
		protected DgPlayResultItem doInBackground(DgListView... args) {
			DgPlayResultItem playResultItem = null;
			try {
				DgListView listView = args[0];
				// With no rows, playResultItem stays null and onPostExecute shows the no-record
				// state.
				if (listView.getCount() > 0) {
					int play_count = 0;
					int player1_win = 0;
					int player2_win = 0;
					// Every row counts as a match; a row adds a win only when its winner_id equals
					// one of the two ids. For rows whose winners are id1, id2, empty and id1, the
					// result is 4 matches, 2 wins and 1 win.
					for (int i = 0; i < listView.getCount(); i++) {
						play_count++; // 対戦カウント
						// The cast relies on the list's rows being DgGroupPlayListItemIgo, the
						// item class declared on GroupPlayResultListView.
						DgGroupPlayListItemIgo item = (DgGroupPlayListItemIgo) listView.getItem(i);
						String winner_id = item.winner_id;
						if (winner_id != null && !winner_id.equals("")) {
							if (winner_id.equals(GroupPlayResult.this.group_id1)) {
								player1_win++;
							}
							if (winner_id.equals(GroupPlayResult.this.group_id2)) {
								player2_win++;
							}
						}
					}
					playResultItem = new DgPlayResultItem();
					playResultItem.play_count = play_count;
					playResultItem.player1_win = player1_win;
					playResultItem.player2_win = player2_win;
					return playResultItem;
				}
			} catch (Exception ex) {
				DgException.err(ex, GroupPlayResult.this);
			}
			return playResultItem;
		}

		@Override
		protected void onPostExecute(DgPlayResultItem item) {
			try {
				if (item != null) {
					int play_count = item.play_count;
					int player1_win = item.player1_win;
					int player2_win = item.player2_win;
					GroupPlayResult.this.group1_win.setText(player1_win + "勝");
					GroupPlayResult.this.group2_win.setText(player2_win + "勝");
					// A zero count replaces the win texts just written with the same dashes and
					// message used for a null item.
					if (play_count <= 0) {
						GroupPlayResult.this.group1_win.setText("-");
						GroupPlayResult.this.group2_win.setText("-");
						GroupPlayResult.this.comment.setText("過去の対戦はありません");
					}
				} else {
					// A null item comes from an empty list or from an exception caught in
					// doInBackground; both show dashes and the no-record message.
					GroupPlayResult.this.group1_win.setText("-");
					GroupPlayResult.this.group2_win.setText("-");
					GroupPlayResult.this.comment.setText("過去の対戦はありません");
				}
			} catch (Exception ex) {
				DgException.err(ex, GroupPlayResult.this);
			}
		}
	}

	/**
	 * Links list loading to the win counting: onDispCompleted hands the loaded list view to a new
	 * DispPlayResultTask.
	 */
	class GroupPlayResultListViewEventListener implements DgListViewEventListener {
		@Override
		public void onDispCompleted(DgListView listView) {
			try {
				DispPlayResultTask task = new DispPlayResultTask();
				// A new task is created on each call because an AsyncTask instance can be executed
				// only once.
				task.execute(listView);
			} catch (Exception ex) {
				DgException.err(ex, GroupPlayResult.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem item) {
			// Not required to implement
		}

		@Override
		public void onItemSelected(DgListItem item, DgListView listView) {
			// Not required to implement
		}
	}

	class PlayResultItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			try {
				// The cast assumes the list uses GroupPlayResultListAdapter, the adapter declared
				// on GroupPlayResultListView.
				GroupPlayResultListAdapter adapter = (GroupPlayResultListAdapter) parent.getAdapter();
				DgGroupPlayListItem item = (DgGroupPlayListItem) adapter.getItem(pos);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				// Types "1", "2" and "3" each choose a path after the prefix; any other type
				// leaves the URL empty.
				String url = "";
				if (item.type.equals("1")) {
					url = scheme + "://" + host + prefix + "/groupplayscore";
				}
				if (item.type.equals("2")) {
					url = scheme + "://" + host + prefix + "/groupplaytournamentplay";
				}
				if (item.type.equals("3")) {
					url = scheme + "://" + host + prefix + "/groupplayrelay";
				}
				intent.setData(Uri.parse(url));
				// The opened screen receives the row id under the "groupplay_id" extra.
				intent.putExtra("groupplay_id", item.id);
				startActivity(intent);
			} catch (Exception ex) {
				DgException.err(ex, GroupPlayResult.this);
			}

		}
	}
}
