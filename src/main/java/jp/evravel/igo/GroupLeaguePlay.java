/*
 * Shows a league between groups as a cross table of up to eight groups, with the league's header
 * details above it. onCreate binds every view into arrays and attaches listeners. onStart calls
 * disp, which starts DispLeagueInfoTask for the header and asks leaguegrouplist to load the member
 * groups. When that list finishes, LeagueGroupListListViewEventListener sizes the table and tags
 * each row and column header with its group item, then starts DispLeaguePlayTask. That task
 * matches each play against those tags to mark result cells and tag them with a play id, which
 * PlayClickListener uses to open a score screen.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMessage;

//リーグ戦組み合わせ

@Title
public class GroupLeaguePlay extends DgActivity {
	/**
	 * Header views that only DispLeagueInfoTask.onPostExecute writes to.
	 */
	private TextView title;
	private TextView comment;
	private TextView start_date;
	private TextView end_date;
	private TextView league_rank;
	private TextView ban_size;
	private TextView member_count;
	
	private Button leagueplay;
	private Button leaguegroup;

	/**
	 * The numbered row, group, cell and win/loss fields exist only to be copied into the arrays in
	 * getView, and every later loop goes through those arrays.
	 */
	private LinearLayout row0;
	private LinearLayout row1;
	private LinearLayout row2;
	private LinearLayout row3;
	private LinearLayout row4;
	private LinearLayout row5;
	private LinearLayout row6;
	private LinearLayout row7;

	/**
	 * group_r headers label rows and group_c headers label columns; index i of both gets the same
	 * list item, so row i and column i always name the same group.
	 */
	private DgGroupView group_r0;
	private DgGroupView group_r1;
	private DgGroupView group_r2;
	private DgGroupView group_r3;
	private DgGroupView group_r4;
	private DgGroupView group_r5;
	private DgGroupView group_r6;
	private DgGroupView group_r7;

	private DgGroupView group_c0;
	private DgGroupView group_c1;
	private DgGroupView group_c2;
	private DgGroupView group_c3;
	private DgGroupView group_c4;
	private DgGroupView group_c5;
	private DgGroupView group_c6;
	private DgGroupView group_c7;
	
	/**
	 * groupplayRC is the cell at row R, column C and becomes play[R][C].
	 */
	private TextView groupplay00;
	private TextView groupplay01;
	private TextView groupplay02;
	private TextView groupplay03;
	private TextView groupplay04;
	private TextView groupplay05;
	private TextView groupplay06;
	private TextView groupplay07;

	private TextView groupplay10;
	private TextView groupplay11;
	private TextView groupplay12;
	private TextView groupplay13;
	private TextView groupplay14;
	private TextView groupplay15;
	private TextView groupplay16;
	private TextView groupplay17;

	private TextView groupplay20;
	private TextView groupplay21;
	private TextView groupplay22;
	private TextView groupplay23;
	private TextView groupplay24;
	private TextView groupplay25;
	private TextView groupplay26;
	private TextView groupplay27;

	private TextView groupplay30;
	private TextView groupplay31;
	private TextView groupplay32;
	private TextView groupplay33;
	private TextView groupplay34;
	private TextView groupplay35;
	private TextView groupplay36;
	private TextView groupplay37;

	private TextView groupplay40;
	private TextView groupplay41;
	private TextView groupplay42;
	private TextView groupplay43;
	private TextView groupplay44;
	private TextView groupplay45;
	private TextView groupplay46;
	private TextView groupplay47;

	private TextView groupplay50;
	private TextView groupplay51;
	private TextView groupplay52;
	private TextView groupplay53;
	private TextView groupplay54;
	private TextView groupplay55;
	private TextView groupplay56;
	private TextView groupplay57;

	private TextView groupplay60;
	private TextView groupplay61;
	private TextView groupplay62;
	private TextView groupplay63;
	private TextView groupplay64;
	private TextView groupplay65;
	private TextView groupplay66;
	private TextView groupplay67;

	private TextView groupplay70;
	private TextView groupplay71;
	private TextView groupplay72;
	private TextView groupplay73;
	private TextView groupplay74;
	private TextView groupplay75;
	private TextView groupplay76;
	private TextView groupplay77;
	
	/**
	 * One per row, showing that row's group record as "win - lost".
	 */
	private TextView winlost0;
	private TextView winlost1;
	private TextView winlost2;
	private TextView winlost3;
	private TextView winlost4;
	private TextView winlost5;
	private TextView winlost6;
	private TextView winlost7;

	/**
	 * Null until getView fills them, so any code that loops over them must run after getView.
	 */
	private LinearLayout [] row = null;
	private DgGroupView [] group_r = null;
	private DgGroupView [] group_c = null;
	private TextView [][] play = null;
	private TextView [] winlost = null;

	/**
	 * Fixed table size: every loop stops at 8, so groups past the eighth list item get no row or
	 * column.
	 */
	private final int C_GROUP_MAX = 8;

	/**
	 * Read from the launching intent's "id" extra; it is sent to both background queries and the
	 * group list, and is used for the notification number.
	 */
	private String league_id = null;

	/**
	 * Its disp-completed callback, not onCreate, builds the table, so the table stays hidden until
	 * the group list has loaded.
	 */
	private GroupLeagueGroupListView leaguegrouplist;
	private TextView id;

	/**
	 * getView has to run before the listener loop below because that loop indexes the play array
	 * getView builds. If the intent has no extras, getExtras returns null and the resulting
	 * exception is passed to DgException.err.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupleagueplay);
			getView();
			Intent intent = getIntent();
			league_id = intent.getExtras().getString("id");

			leagueplay.setOnClickListener(new LeaguePlayClickListener());
			leaguegroup.setOnClickListener(new LeagueGroupClickListener());
			leaguegrouplist.setDgListViewEventListener(new LeagueGroupListListViewEventListener());
			for (int r = 0; r < C_GROUP_MAX; r ++) {
				for (int c = 0; c < C_GROUP_MAX; c ++) {
					// Each cell gets its own listener, and the listener decides what to do only
					// from the tag on the clicked cell.
					play[r][c].setOnClickListener(new PlayClickListener());
				}
			}
			// Clears a notification whose number is 810000000 plus the league id; for id "25" that
			// is 810000025. A non-numeric id makes parseInt throw, which the catch below handles.
			if (league_id != null) {
				NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
				nm.cancel(810000000 + Integer.parseInt(league_id));
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * Reloading on every onStart means returning from the score or group screen fetches the
	 * header, groups and results again.
	 */
	@Override
	protected void onStart() {
		try {
			super.onStart();
			disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	private void getView() {
		try {
			title = (TextView)findViewById(R.id.title);
			comment = (TextView)findViewById(R.id.comment);
			start_date = (TextView)findViewById(R.id.start_date);
			end_date = (TextView)findViewById(R.id.end_date);
			league_rank = (TextView)findViewById(R.id.league_rank);
			ban_size = (TextView)findViewById(R.id.ban_size);
			member_count = (TextView)findViewById(R.id.member_count);
			leagueplay = (Button)findViewById(R.id.leagueplay);
			leaguegroup = (Button)findViewById(R.id.leaguegroup);

			row0 = (LinearLayout)findViewById(R.id.row0);
			row1 = (LinearLayout)findViewById(R.id.row1);
			row2 = (LinearLayout)findViewById(R.id.row2);
			row3 = (LinearLayout)findViewById(R.id.row3);
			row4 = (LinearLayout)findViewById(R.id.row4);
			row5 = (LinearLayout)findViewById(R.id.row5);
			row6 = (LinearLayout)findViewById(R.id.row6);
			row7 = (LinearLayout)findViewById(R.id.row7);

			group_r0 = (DgGroupView)findViewById(R.id.group_r0);
			group_r1 = (DgGroupView)findViewById(R.id.group_r1);
			group_r2 = (DgGroupView)findViewById(R.id.group_r2);
			group_r3 = (DgGroupView)findViewById(R.id.group_r3);
			group_r4 = (DgGroupView)findViewById(R.id.group_r4);
			group_r5 = (DgGroupView)findViewById(R.id.group_r5);
			group_r6 = (DgGroupView)findViewById(R.id.group_r6);
			group_r7 = (DgGroupView)findViewById(R.id.group_r7);

			group_c0 = (DgGroupView)findViewById(R.id.group_c0);
			group_c1 = (DgGroupView)findViewById(R.id.group_c1);
			group_c2 = (DgGroupView)findViewById(R.id.group_c2);
			group_c3 = (DgGroupView)findViewById(R.id.group_c3);
			group_c4 = (DgGroupView)findViewById(R.id.group_c4);
			group_c5 = (DgGroupView)findViewById(R.id.group_c5);
			group_c6 = (DgGroupView)findViewById(R.id.group_c6);
			group_c7 = (DgGroupView)findViewById(R.id.group_c7);
			
			groupplay00 = (TextView)findViewById(R.id.groupplay00);
			groupplay01 = (TextView)findViewById(R.id.groupplay01);
			groupplay02 = (TextView)findViewById(R.id.groupplay02);
			groupplay03 = (TextView)findViewById(R.id.groupplay03);
			groupplay04 = (TextView)findViewById(R.id.groupplay04);
			groupplay05 = (TextView)findViewById(R.id.groupplay05);
			groupplay06 = (TextView)findViewById(R.id.groupplay06);
			groupplay07 = (TextView)findViewById(R.id.groupplay07);

			groupplay10 = (TextView)findViewById(R.id.groupplay10);
			groupplay11 = (TextView)findViewById(R.id.groupplay11);
			groupplay12 = (TextView)findViewById(R.id.groupplay12);
			groupplay13 = (TextView)findViewById(R.id.groupplay13);
			groupplay14 = (TextView)findViewById(R.id.groupplay14);
			groupplay15 = (TextView)findViewById(R.id.groupplay15);
			groupplay16 = (TextView)findViewById(R.id.groupplay16);
			groupplay17 = (TextView)findViewById(R.id.groupplay17);

			groupplay20 = (TextView)findViewById(R.id.groupplay20);
			groupplay21 = (TextView)findViewById(R.id.groupplay21);
			groupplay22 = (TextView)findViewById(R.id.groupplay22);
			groupplay23 = (TextView)findViewById(R.id.groupplay23);
			groupplay24 = (TextView)findViewById(R.id.groupplay24);
			groupplay25 = (TextView)findViewById(R.id.groupplay25);
			groupplay26 = (TextView)findViewById(R.id.groupplay26);
			groupplay27 = (TextView)findViewById(R.id.groupplay27);

			groupplay30 = (TextView)findViewById(R.id.groupplay30);
			groupplay31 = (TextView)findViewById(R.id.groupplay31);
			groupplay32 = (TextView)findViewById(R.id.groupplay32);
			groupplay33 = (TextView)findViewById(R.id.groupplay33);
			groupplay34 = (TextView)findViewById(R.id.groupplay34);
			groupplay35 = (TextView)findViewById(R.id.groupplay35);
			groupplay36 = (TextView)findViewById(R.id.groupplay36);
			groupplay37 = (TextView)findViewById(R.id.groupplay37);

			groupplay40 = (TextView)findViewById(R.id.groupplay40);
			groupplay41 = (TextView)findViewById(R.id.groupplay41);
			groupplay42 = (TextView)findViewById(R.id.groupplay42);
			groupplay43 = (TextView)findViewById(R.id.groupplay43);
			groupplay44 = (TextView)findViewById(R.id.groupplay44);
			groupplay45 = (TextView)findViewById(R.id.groupplay45);
			groupplay46 = (TextView)findViewById(R.id.groupplay46);
			groupplay47 = (TextView)findViewById(R.id.groupplay47);

			groupplay50 = (TextView)findViewById(R.id.groupplay50);
			groupplay51 = (TextView)findViewById(R.id.groupplay51);
			groupplay52 = (TextView)findViewById(R.id.groupplay52);
			groupplay53 = (TextView)findViewById(R.id.groupplay53);
			groupplay54 = (TextView)findViewById(R.id.groupplay54);
			groupplay55 = (TextView)findViewById(R.id.groupplay55);
			groupplay56 = (TextView)findViewById(R.id.groupplay56);
			groupplay57 = (TextView)findViewById(R.id.groupplay57);

			groupplay60 = (TextView)findViewById(R.id.groupplay60);
			groupplay61 = (TextView)findViewById(R.id.groupplay61);
			groupplay62 = (TextView)findViewById(R.id.groupplay62);
			groupplay63 = (TextView)findViewById(R.id.groupplay63);
			groupplay64 = (TextView)findViewById(R.id.groupplay64);
			groupplay65 = (TextView)findViewById(R.id.groupplay65);
			groupplay66 = (TextView)findViewById(R.id.groupplay66);
			groupplay67 = (TextView)findViewById(R.id.groupplay67);

			groupplay70 = (TextView)findViewById(R.id.groupplay70);
			groupplay71 = (TextView)findViewById(R.id.groupplay71);
			groupplay72 = (TextView)findViewById(R.id.groupplay72);
			groupplay73 = (TextView)findViewById(R.id.groupplay73);
			groupplay74 = (TextView)findViewById(R.id.groupplay74);
			groupplay75 = (TextView)findViewById(R.id.groupplay75);
			groupplay76 = (TextView)findViewById(R.id.groupplay76);
			groupplay77 = (TextView)findViewById(R.id.groupplay77);
			
			winlost0 = (TextView)findViewById(R.id.winlost0);
			winlost1 = (TextView)findViewById(R.id.winlost1);
			winlost2 = (TextView)findViewById(R.id.winlost2);
			winlost3 = (TextView)findViewById(R.id.winlost3);
			winlost4 = (TextView)findViewById(R.id.winlost4);
			winlost5 = (TextView)findViewById(R.id.winlost5);
			winlost6 = (TextView)findViewById(R.id.winlost6);
			winlost7 = (TextView)findViewById(R.id.winlost7);

			row = new LinearLayout[C_GROUP_MAX];
			row[0] = row0;
			row[1] = row1;
			row[2] = row2;
			row[3] = row3;
			row[4] = row4;
			row[5] = row5;
			row[6] = row6;
			row[7] = row7;

			group_r = new DgGroupView[C_GROUP_MAX];
			group_r[0] = group_r0;
			group_r[1] = group_r1;
			group_r[2] = group_r2;
			group_r[3] = group_r3;
			group_r[4] = group_r4;
			group_r[5] = group_r5;
			group_r[6] = group_r6;
			group_r[7] = group_r7;

			group_c = new DgGroupView[C_GROUP_MAX];
			group_c[0] = group_c0;
			group_c[1] = group_c1;
			group_c[2] = group_c2;
			group_c[3] = group_c3;
			group_c[4] = group_c4;
			group_c[5] = group_c5;
			group_c[6] = group_c6;
			group_c[7] = group_c7;

			// Array.newInstance with {8, 8} returns an 8 by 8 TextView array, the same shape as
			// new TextView[8][8].
			int dimensions[] = { C_GROUP_MAX, C_GROUP_MAX };
			play = (TextView[][]) Array.newInstance(TextView.class, dimensions);
			play[0][0] = groupplay00;
			play[0][1] = groupplay01;
			play[0][2] = groupplay02;
			play[0][3] = groupplay03;
			play[0][4] = groupplay04;
			play[0][5] = groupplay05;
			play[0][6] = groupplay06;
			play[0][7] = groupplay07;
			
			play[1][0] = groupplay10;
			play[1][1] = groupplay11;
			play[1][2] = groupplay12;
			play[1][3] = groupplay13;
			play[1][4] = groupplay14;
			play[1][5] = groupplay15;
			play[1][6] = groupplay16;
			play[1][7] = groupplay17;
			
			play[2][0] = groupplay20;
			play[2][1] = groupplay21;
			play[2][2] = groupplay22;
			play[2][3] = groupplay23;
			play[2][4] = groupplay24;
			play[2][5] = groupplay25;
			play[2][6] = groupplay26;
			play[2][7] = groupplay27;
			
			play[3][0] = groupplay30;
			play[3][1] = groupplay31;
			play[3][2] = groupplay32;
			play[3][3] = groupplay33;
			play[3][4] = groupplay34;
			play[3][5] = groupplay35;
			play[3][6] = groupplay36;
			play[3][7] = groupplay37;
			
			play[4][0] = groupplay40;
			play[4][1] = groupplay41;
			play[4][2] = groupplay42;
			play[4][3] = groupplay43;
			play[4][4] = groupplay44;
			play[4][5] = groupplay45;
			play[4][6] = groupplay46;
			play[4][7] = groupplay47;
			
			play[5][0] = groupplay50;
			play[5][1] = groupplay51;
			play[5][2] = groupplay52;
			play[5][3] = groupplay53;
			play[5][4] = groupplay54;
			play[5][5] = groupplay55;
			play[5][6] = groupplay56;
			play[5][7] = groupplay57;
			
			play[6][0] = groupplay60;
			play[6][1] = groupplay61;
			play[6][2] = groupplay62;
			play[6][3] = groupplay63;
			play[6][4] = groupplay64;
			play[6][5] = groupplay65;
			play[6][6] = groupplay66;
			play[6][7] = groupplay67;
			
			play[7][0] = groupplay70;
			play[7][1] = groupplay71;
			play[7][2] = groupplay72;
			play[7][3] = groupplay73;
			play[7][4] = groupplay74;
			play[7][5] = groupplay75;
			play[7][6] = groupplay76;
			play[7][7] = groupplay77;
			
			winlost = new TextView[C_GROUP_MAX];
			winlost[0] = winlost0;
			winlost[1] = winlost1;
			winlost[2] = winlost2;
			winlost[3] = winlost3;
			winlost[4] = winlost4;
			winlost[5] = winlost5;
			winlost[6] = winlost6;
			winlost[7] = winlost7;

			leaguegrouplist = (GroupLeagueGroupListView)findViewById(R.id.leaguegrouplist);
			id = (TextView)findViewById(R.id.id);
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	/**
	 * Starts two independent loads: the header task and the group list. Only the play results wait
	 * on something, the list's completion callback, and not on the header task.
	 */
	private void disp() {
		try {
			DispLeagueInfoTask dispLeagueInfoTask = new DispLeagueInfoTask();
			dispLeagueInfoTask.execute("");

			// Gives the list the current league id before asking it to display.
			leaguegrouplist.league_id = league_id;
			leaguegrouplist.disp();

		} catch (Exception e) {
			DgException.err(e, this);
		}
    }
	/**
	 * Fetches one league's header in the background and fills the header views on the UI thread.
	 */
	class DispLeagueInfoTask extends AsyncTask<String, String, GroupLeagueListItem> {

		 @Override
		protected GroupLeagueListItem doInBackground(String... params) {
			 GroupLeagueListItem ret = null;
			try {
				//リーグ戦情報を取得
				GroupLeagueListItem t = new GroupLeagueListItem();
				t.id = league_id;
				ArrayList<DgListItem> list = t.getList();
				if (list != null && list.size() > 0) {
					ret = (GroupLeagueListItem)list.get(0);
				}
			} catch (Exception e) {
				// A background failure is reported here and null is returned, so onPostExecute
				// shows the failure message.
				DgException.err(e, GroupLeaguePlay.this);
			}
			return ret;
		}
		@Override
		protected void onPostExecute(GroupLeagueListItem result) {
			try {
				if (result != null) {
					title.setText(result.title);
					comment.setText(result.comment);
					start_date.setText(result.start_date);
					end_date.setText(result.end_date);
					// Maps rank codes 1 to 7 and 9 to class labels; any other code, such as "8",
					// leaves the view's existing text in place.
					if (result.league_rank != null) {
						if (result.league_rank.equals("1"))
							league_rank.setText("C級3組");
						if (result.league_rank.equals("2"))
							league_rank.setText("C級2組");
						if (result.league_rank.equals("3"))
							league_rank.setText("C級1組");
						if (result.league_rank.equals("4"))
							league_rank.setText("B級2組");
						if (result.league_rank.equals("5"))
							league_rank.setText("B級1組");
						if (result.league_rank.equals("6"))
							league_rank.setText("A級");
						if (result.league_rank.equals("7"))
							league_rank.setText("S級");
						if (result.league_rank.equals("9"))
							league_rank.setText("特別");
					}
					// Only board sizes 9, 13 and 19 get a label with the 路 suffix; any other value
					// leaves the view's text unchanged.
					if (result.ban_size != null) {
						if (result.ban_size.equals("9"))
							ban_size.setText("9路");
						if (result.ban_size.equals("13"))
							ban_size.setText("13路");
						if (result.ban_size.equals("19"))
							ban_size.setText("19路");
					}
					// Adds the 人 counter suffix, so "12" shows as 12人.
					if (result.member_count != null) 
						member_count.setText(result.member_count + "人");
					id.setText(result.id);
				} else {
					DgMessage.show(GroupLeaguePlay.this, "リーグ戦情報の取得に失敗しました");
				}

			} catch (Exception e) {
				DgException.err(e, GroupLeaguePlay.this);
				DgMessage.show(GroupLeaguePlay.this, "リーグ戦情報の取得に失敗しました");
			}
		}
	}

	class LeaguePlayClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Opens the group screen through a URL made from string resources plus "/groupleaguegroup" and
	 * passes the league id. finish() removes this screen, so going back skips it.
	 */
	class LeagueGroupClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String url = scheme + "://" + host + prefix + "/groupleaguegroup";
				intent.setData(Uri.parse(url));
				intent.putExtra("id", league_id);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				DgException.err(e, GroupLeaguePlay.this);
			}
		}
	}

	/**
	 * Runs when leaguegrouplist has loaded and lays out the cross table from its items.
	 */
	class LeagueGroupListListViewEventListener implements DgListViewEventListener {
		@Override
		public void onDispCompleted(DgListView lv) {
			try {
				int i;
				for (i = 0; i < C_GROUP_MAX; i ++) {
					// Starts by hiding every row, column header and cell so that a smaller group
					// count than last time leaves no old rows showing.
					row[i].setVisibility(View.GONE);
				}
				for (i = 0; i < C_GROUP_MAX; i ++) {//一旦すべて非表示化
					group_c[i].setVisibility(View.GONE);
					// Clearing tags matters because DispLeaguePlayTask skips any row or column
					// whose header tag is null, so old groups cannot match new results.
					group_r[i].setTag(null);
					group_c[i].setTag(null);
				}
				for (int r = 0; r < C_GROUP_MAX; r ++) {
					for (int c = 0; c < C_GROUP_MAX; c ++) {
						play[r][c].setVisibility(View.GONE);
					}
				}
				DgListAdapter adapter = (DgListAdapter)lv.getAdapter();
				// With n = lv.getCount() groups, rows 0 to n-1 show and each shows cells 0 to
				// min(n, 8)-1; 5 groups give a visible 5 by 5 grid.
				if (adapter != null && lv.getCount() > 0) {
					for (i = 0; i < C_GROUP_MAX; i ++) {
						if (i < lv.getCount()) {
							row[i].setVisibility(View.VISIBLE);
							group_c[i].setVisibility(View.VISIBLE);
							for (int c = 0; c < lv.getCount() && c < C_GROUP_MAX; c ++) {
								play[i][c].setVisibility(View.VISIBLE);
							}
							// Item i fills both row header i and column header i, which is why the
							// diagonal cell r == c pairs a group with itself.
							GroupLeagueGroupListItem item = (GroupLeagueGroupListItem)adapter.getItem(i);
							group_r[i].setImageGroup(getResources().getString(R.string.prefix), item.group_id);
							group_r[i].setGroup_id(item.group_id);

							group_c[i].setImageGroup(getResources().getString(R.string.prefix), item.group_id);
							group_c[i].setGroup_id(item.group_id);

							winlost[i].setText(item.win + " - " + item.lost);
							
							// These tags are the only link between the table and the play results;
							// DispLeaguePlayTask reads group_id from them.
							group_r[i].setTag(item);//一覧のリストアイテムを引き回す。
							group_c[i].setTag(item);
						}
					}
				} else {
					// When there are no groups the message is shown, yet the play task below still
					// runs, and with all tags null it marks nothing.
					DgMessage.show(GroupLeaguePlay.this, "参加団体はいません");
				}
				//各組み合わせの対局・結果の表示
				DispLeaguePlayTask dispLeaguePlayTask = new DispLeaguePlayTask();
				// Started only after every header tag is set, because result matching depends on
				// those tags.
				dispLeaguePlayTask.execute("");
				
			} catch (Exception e) {
				DgException.err(e, GroupLeaguePlay.this);
			}
		}
		@Override
		public void onItemSelected(DgListItem item) {
		}
		@Override
		public void onItemSelected(DgListItem item, DgListView view) {
		}
	}

	/**
	 * Loads every play of the league and marks the matching cells.
	 */
	class DispLeaguePlayTask extends AsyncTask<String, String, ArrayList<DgListItem>> {

		 @Override
		protected ArrayList<DgListItem> doInBackground(String... params) {
			 ArrayList<DgListItem> ret = null;
			try {
				// A list item with only league_id set is used as the query for all plays in the
				// league.
				GroupLeaguePlayListItem t = new GroupLeaguePlayListItem();
				t.league_id = league_id;
				ret = t.getList();
			} catch (Exception e) {
				DgException.err(e, GroupLeaguePlay.this);
			}
			return ret;
		}
		@Override
		protected void onPostExecute(ArrayList<DgListItem> result) {
			try {
				for (int r = 0; r < C_GROUP_MAX; r ++) {
					for (int c = 0; c < C_GROUP_MAX; c ++) {
						// Resets every cell first: the diagonal gets "＼" and all others get "□"
						// until a result overwrites them.
						play[r][c].setText(r == c ? "＼" : "□");
					}
				}
				if (result != null && result.size() > 0) {
					// Each play is checked against all 64 cells, so work grows as plays times 64.
					for (int cnt = 0; cnt < result.size(); cnt ++) {
						GroupLeaguePlayListItem item = (GroupLeaguePlayListItem)result.get(cnt);
						for (int r = 0; r < C_GROUP_MAX; r ++) {
							for (int c = 0; c < C_GROUP_MAX; c ++) {
								if (group_r[r].getTag() != null && group_c[c].getTag() != null) {
									String str_group_r = ((GroupLeagueGroupListItem)group_r[r].getTag()).group_id;
									String str_group_c = ((GroupLeagueGroupListItem)group_c[c].getTag()).group_id;
									// A play matches in either orientation, so one game marks two
									// cells. If group A is at index 1, B at index 3 and A won,
									// play[1][3] gets "○" and play[3][1] gets "●".
									if ((str_group_r.equals(item.group_id1) && str_group_c.equals(item.group_id2)) ||
											(str_group_r.equals(item.group_id2) && str_group_c.equals(item.group_id1))) {	//行または列が一致しない場合は同じマス目がない=存在しない組合せなので処理しない
										
										// If winner_id and loser_id match neither orientation, for
										// example because they are null for an unplayed game, the
										// cell keeps "□" but is still tagged below.
										if (str_group_r.equals(item.winner_id) && str_group_c.equals(item.loser_id))
											play[r][c].setText("○");
										if (str_group_r.equals(item.loser_id) && str_group_c.equals(item.winner_id))
											play[r][c].setText("●");
										// Any matching cell takes the play id, so it can be
										// clicked whether or not it has a result yet.
										play[r][c].setTag(item.groupplay_id);
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				DgException.err(e, GroupLeaguePlay.this);
				DgMessage.show(GroupLeaguePlay.this, "リーグ戦組み合わせ対局の取得に失敗しました");
			}
		}
	}
	/**
	 * Cells with no tag do nothing; a tagged cell opens the score screen for that play through a
	 * URL ending in "/groupplayscore".
	 */
	class PlayClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				if (v.getTag() != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = getResources().getString(R.string.scheme);
					String host = getResources().getString(R.string.host);
					String prefix = getResources().getString(R.string.prefix);
					String url = scheme + "://" + host + prefix + "/groupplayscore";
					intent.setData(Uri.parse(url));
					// The tag is always the String play id set in DispLeaguePlayTask, so this cast
					// matches what that task stores.
					String groupplay_id = (String)v.getTag();
					intent.putExtra("groupplay_id", groupplay_id);
					startActivity(intent);
				}
			} catch (Exception e) {
				DgException.err(e, GroupLeaguePlay.this);
			}
		}
	}
}
