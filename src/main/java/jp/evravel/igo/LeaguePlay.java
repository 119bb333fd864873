/*
 * Shows one league as a crosstable of up to eight members, where row and column members meet in a
 * grid of result cells, alongside the league's details. When the screen starts, the league details
 * and the member list load at the same time. When the member list finishes, its callback lays out
 * the grid and stores each member's list item as a tag on the row and column header views. Only
 * then is a second background task started that fetches the games, and it matches each game's two
 * player ids against those header tags to mark cells. Game cells that receive a tag open the game
 * screen when tapped, and the member button opens the member screen for the same league.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgLeagueMemberListItem;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgMessage;

/**
 * Every group of per-member views exists as eight separately named fields for the layout ids, plus
 * an array over the same views. The arrays are filled in getView and are the only form used
 * afterwards.
 */
@Title
public class LeaguePlay extends DgActivity {
	private TextView title;
	private TextView comment;
	private TextView start_date;
	private TextView end_date;
	private TextView league_rank;
	private TextView ban_size;
	private Button leagueplay;
	private Button leaguemember;
	private LinearLayout row0;
	private LinearLayout row1;
	private LinearLayout row2;
	private LinearLayout row3;
	private LinearLayout row4;
	private LinearLayout row5;
	private LinearLayout row6;
	private LinearLayout row7;
	/**
	 * Row layouts indexed by member position; a row is visible only while that many members are
	 * loaded.
	 */
	private LinearLayout[] row = null;
	private DgMemberView member_r0;
	private DgMemberView member_r1;
	private DgMemberView member_r2;
	private DgMemberView member_r3;
	private DgMemberView member_r4;
	private DgMemberView member_r5;
	private DgMemberView member_r6;
	private DgMemberView member_r7;
	/**
	 * Row header views; after the member list loads, the tag of entry i holds the
	 * DgLeagueMemberListItem of member i, or null when that position is unused.
	 */
	private DgMemberView[] member_r = null;
	private TextView winlost0;
	private TextView winlost1;
	private TextView winlost2;
	private TextView winlost3;
	private TextView winlost4;
	private TextView winlost5;
	private TextView winlost6;
	private TextView winlost7;
	/**
	 * Win-loss text per row, written as "win - lost" from the member list item.
	 */
	private TextView[] winlost = null;
    private DgMemberView member_c0;
    private DgMemberView member_c1;
    private DgMemberView member_c2;
    private DgMemberView member_c3;
    private DgMemberView member_c4;
    private DgMemberView member_c5;
    private DgMemberView member_c6;
    private DgMemberView member_c7;
    /**
     * Column header views, index-aligned with member_r so that column c and row c are the same
     * member.
     */
    private DgMemberView[] member_c = null;
	private TextView play00;
	private TextView play01;
	private TextView play02;
	private TextView play03;
	private TextView play04;
	private TextView play05;
	private TextView play06;
	private TextView play07;
	private TextView play10;
	private TextView play11;
	private TextView play12;
	private TextView play13;
	private TextView play14;
	private TextView play15;
	private TextView play16;
	private TextView play17;
	private TextView play20;
	private TextView play21;
	private TextView play22;
	private TextView play23;
	private TextView play24;
	private TextView play25;
	private TextView play26;
	private TextView play27;
	private TextView play30;
	private TextView play31;
	private TextView play32;
	private TextView play33;
	private TextView play34;
	private TextView play35;
	private TextView play36;
	private TextView play37;
	private TextView play40;
	private TextView play41;
	private TextView play42;
	private TextView play43;
	private TextView play44;
	private TextView play45;
	private TextView play46;
	private TextView play47;
	private TextView play50;
	private TextView play51;
	private TextView play52;
	private TextView play53;
	private TextView play54;
	private TextView play55;
	private TextView play56;
	private TextView play57;
	private TextView play60;
	private TextView play61;
	private TextView play62;
	private TextView play63;
	private TextView play64;
	private TextView play65;
	private TextView play66;
	private TextView play67;
	private TextView play70;
	private TextView play71;
	private TextView play72;
	private TextView play73;
	private TextView play74;
	private TextView play75;
	private TextView play76;
	private TextView play77;
    /**
     * Result cells, where play[r][c] is row member r against column member c; a cell's tag holds
     * the game's play_id string, or null when no game links the two.
     */
    private TextView[][] play = null;
    /**
     * Member list whose completion callback drives the grid layout and starts the game fetch.
     */
    private LeagueMemberListView leaguememberlist;
	private TextView id;
	/**
	 * League id from the launching intent's "id" extra; it is passed to both fetch tasks, the
	 * member list and the member screen.
	 */
	private String league_id = null;
	
	/**
	 * Grid size; it must match the eight views per group bound in getView, or the loops below
	 * index past the arrays or hit views that were never found.
	 */
	private final int C_MEMBER_MAX = 8;

	/**
	 * Binds views before reading the extra, because the listener loops below dereference the
	 * arrays that getView fills. Any failure, such as an intent without extras or a non-numeric
	 * id, goes to DgException.err.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.leagueplay);
			getView();
			Intent intent = getIntent();
			league_id = intent.getExtras().getString("id");
			leagueplay.setOnClickListener(new LeaguePlayClickListener());
			leaguemember.setOnClickListener(new LeagueMemberClickListener());
			leaguememberlist.setDgListViewEventListener(new LeagueMemberListListViewEventListener());
			// Attaches one click listener to each of the 64 cells; a hidden or untagged cell does
			// nothing on click.
			for(int i=0;i<C_MEMBER_MAX;i++){
				for(int j=0;j<C_MEMBER_MAX;j++){
					play[i][j].setOnClickListener(new PlayClickListener());
				}
			}
			if(league_id != null){
				NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				// Cancels the notification whose id is the fixed offset plus the numeric league
				// id, so an id such as "12" cancels notification 510000012. Integer.parseInt
				// throws on non-numeric text, which ends up in the catch below.
				nm.cancel(510000000 + Integer.parseInt(league_id));
			}
		}
		catch(Exception e){
			DgException.err(e, this);
		}
	}
	
	/**
	 * Reloads everything on each start, so returning to this screen refreshes details, members and
	 * results.
	 */
	@Override
	protected void onStart() {
		try{
			super.onStart();
			disp();
		}
		catch(Exception e){
			DgException.err(e, this);
			}
	}

	/**
	 * Allocates the arrays before any element is assigned, then looks up each view and stores it
	 * under both its own field and its array slot. findViewById returns null for an id absent from
	 * the layout, and that null would only surface later as an exception in the loops.
	 */
	private void getView(){
		try{
			row = new LinearLayout[C_MEMBER_MAX];
			member_r = new DgMemberView[C_MEMBER_MAX];
			member_c = new DgMemberView[C_MEMBER_MAX];
			play = new TextView[C_MEMBER_MAX][C_MEMBER_MAX];
			winlost = new TextView[C_MEMBER_MAX];
			title = (TextView)findViewById(R.id.title);
			comment = (TextView)findViewById(R.id.comment);
			start_date = (TextView)findViewById(R.id.start_date);
			end_date = (TextView)findViewById(R.id.end_date);
			league_rank = (TextView)findViewById(R.id.league_rank);
			ban_size = (TextView)findViewById(R.id.ban_size);
			leagueplay = (Button)findViewById(R.id.leagueplay);
			leaguemember = (Button)findViewById(R.id.leaguemember);
			row0 = (LinearLayout)findViewById(R.id.row0);row[0] = row0;
			row1 = (LinearLayout)findViewById(R.id.row1);row[1] = row1;
			row2 = (LinearLayout)findViewById(R.id.row2);row[2] = row2;
			row3 = (LinearLayout)findViewById(R.id.row3);row[3] = row3;
			row4 = (LinearLayout)findViewById(R.id.row4);row[4] = row4;
			row5 = (LinearLayout)findViewById(R.id.row5);row[5] = row5;
			row6 = (LinearLayout)findViewById(R.id.row6);row[6] = row6;
			row7 = (LinearLayout)findViewById(R.id.row7);row[7] = row7;
			member_r0 = (DgMemberView)findViewById(R.id.member_r0);member_r[0] = member_r0;
			member_r1 = (DgMemberView)findViewById(R.id.member_r1);member_r[1] = member_r1;
			member_r2 = (DgMemberView)findViewById(R.id.member_r2);member_r[2] = member_r2;
			member_r3 = (DgMemberView)findViewById(R.id.member_r3);member_r[3] = member_r3;
			member_r4 = (DgMemberView)findViewById(R.id.member_r4);member_r[4] = member_r4;
			member_r5 = (DgMemberView)findViewById(R.id.member_r5);member_r[5] = member_r5;
			member_r6 = (DgMemberView)findViewById(R.id.member_r6);member_r[6] = member_r6;
			member_r7 = (DgMemberView)findViewById(R.id.member_r7);member_r[7] = member_r7;
			member_c0 = (DgMemberView)findViewById(R.id.member_c0);member_c[0] = member_c0;
			member_c1 = (DgMemberView)findViewById(R.id.member_c1);member_c[1] = member_c1;
			member_c2 = (DgMemberView)findViewById(R.id.member_c2);member_c[2] = member_c2;
			member_c3 = (DgMemberView)findViewById(R.id.member_c3);member_c[3] = member_c3;
			member_c4 = (DgMemberView)findViewById(R.id.member_c4);member_c[4] = member_c4;
			member_c5 = (DgMemberView)findViewById(R.id.member_c5);member_c[5] = member_c5;
			member_c6 = (DgMemberView)findViewById(R.id.member_c6);member_c[6] = member_c6;
			member_c7 = (DgMemberView)findViewById(R.id.member_c7);member_c[7] = member_c7;
			play00 = (TextView)findViewById(R.id.play00);play[0][0] = play00;
			play01 = (TextView)findViewById(R.id.play01);play[0][1] = play01;
			play02 = (TextView)findViewById(R.id.play02);play[0][2] = play02;
			play03 = (TextView)findViewById(R.id.play03);play[0][3] = play03;
			play04 = (TextView)findViewById(R.id.play04);play[0][4] = play04;
			play05 = (TextView)findViewById(R.id.play05);play[0][5] = play05;
			play06 = (TextView)findViewById(R.id.play06);play[0][6] = play06;
			play07 = (TextView)findViewById(R.id.play07);play[0][7] = play07;
			play10 = (TextView)findViewById(R.id.play10);play[1][0] = play10;
			play11 = (TextView)findViewById(R.id.play11);play[1][1] = play11;
			play12 = (TextView)findViewById(R.id.play12);play[1][2] = play12;
			play13 = (TextView)findViewById(R.id.play13);play[1][3] = play13;
			play14 = (TextView)findViewById(R.id.play14);play[1][4] = play14;
			play15 = (TextView)findViewById(R.id.play15);play[1][5] = play15;
			play16 = (TextView)findViewById(R.id.play16);play[1][6] = play16;
			play17 = (TextView)findViewById(R.id.play17);play[1][7] = play17;
			play20 = (TextView)findViewById(R.id.play20);play[2][0] = play20;
			play21 = (TextView)findViewById(R.id.play21);play[2][1] = play21;
			play22 = (TextView)findViewById(R.id.play22);play[2][2] = play22;
			play23 = (TextView)findViewById(R.id.play23);play[2][3] = play23;
			play24 = (TextView)findViewById(R.id.play24);play[2][4] = play24;
			play25 = (TextView)findViewById(R.id.play25);play[2][5] = play25;
			play26 = (TextView)findViewById(R.id.play26);play[2][6] = play26;
			play27 = (TextView)findViewById(R.id.play27);play[2][7] = play27;
			play30 = (TextView)findViewById(R.id.play30);play[3][0] = play30;
			play31 = (TextView)findViewById(R.id.play31);play[3][1] = play31;
			play32 = (TextView)findViewById(R.id.play32);play[3][2] = play32;
			play33 = (TextView)findViewById(R.id.play33);play[3][3] = play33;
			play34 = (TextView)findViewById(R.id.play34);play[3][4] = play34;
			play35 = (TextView)findViewById(R.id.play35);play[3][5] = play35;
			play36 = (TextView)findViewById(R.id.play36);play[3][6] = play36;
			play37 = (TextView)findViewById(R.id.play37);play[3][7] = play37;
			play40 = (TextView)findViewById(R.id.play40);play[4][0] = play40;
			play41 = (TextView)findViewById(R.id.play41);play[4][1] = play41;
			play42 = (TextView)findViewById(R.id.play42);play[4][2] = play42;
			play43 = (TextView)findViewById(R.id.play43);play[4][3] = play43;
			play44 = (TextView)findViewById(R.id.play44);play[4][4] = play44;
			play45 = (TextView)findViewById(R.id.play45);play[4][5] = play45;
			play46 = (TextView)findViewById(R.id.play46);play[4][6] = play46;
			play47 = (TextView)findViewById(R.id.play47);play[4][7] = play47;
			play50 = (TextView)findViewById(R.id.play50);play[5][0] = play50;
			play51 = (TextView)findViewById(R.id.play51);play[5][1] = play51;
			play52 = (TextView)findViewById(R.id.play52);play[5][2] = play52;
			play53 = (TextView)findViewById(R.id.play53);play[5][3] = play53;
			play54 = (TextView)findViewById(R.id.play54);play[5][4] = play54;
			play55 = (TextView)findViewById(R.id.play55);play[5][5] = play55;
			play56 = (TextView)findViewById(R.id.play56);play[5][6] = play56;
			play57 = (TextView)findViewById(R.id.play57);play[5][7] = play57;
			play60 = (TextView)findViewById(R.id.play60);play[6][0] = play60;
			play61 = (TextView)findViewById(R.id.play61);play[6][1] = play61;
			play62 = (TextView)findViewById(R.id.play62);play[6][2] = play62;
			play63 = (TextView)findViewById(R.id.play63);play[6][3] = play63;
			play64 = (TextView)findViewById(R.id.play64);play[6][4] = play64;
			play65 = (TextView)findViewById(R.id.play65);play[6][5] = play65;
			play66 = (TextView)findViewById(R.id.play66);play[6][6] = play66;
			play67 = (TextView)findViewById(R.id.play67);play[6][7] = play67;
			play70 = (TextView)findViewById(R.id.play70);play[7][0] = play70;
			play71 = (TextView)findViewById(R.id.play71);play[7][1] = play71;
			play72 = (TextView)findViewById(R.id.play72);play[7][2] = play72;
			play73 = (TextView)findViewById(R.id.play73);play[7][3] = play73;
			play74 = (TextView)findViewById(R.id.play74);play[7][4] = play74;
			play75 = (TextView)findViewById(R.id.play75);play[7][5] = play75;
			play76 = (TextView)findViewById(R.id.play76);play[7][6] = play76;
			play77 = (TextView)findViewById(R.id.play77);play[7][7] = play77;
			winlost0 = (TextView)findViewById(R.id.winlost0);winlost[0] = winlost0;
			winlost1 = (TextView)findViewById(R.id.winlost1);winlost[1] = winlost1;
			winlost2 = (TextView)findViewById(R.id.winlost2);winlost[2] = winlost2;
			winlost3 = (TextView)findViewById(R.id.winlost3);winlost[3] = winlost3;
			winlost4 = (TextView)findViewById(R.id.winlost4);winlost[4] = winlost4;
			winlost5 = (TextView)findViewById(R.id.winlost5);winlost[5] = winlost5;
			winlost6 = (TextView)findViewById(R.id.winlost6);winlost[6] = winlost6;
			winlost7 = (TextView)findViewById(R.id.winlost7);winlost[7] = winlost7;
			leaguememberlist = (LeagueMemberListView)findViewById(R.id.leaguememberlist);
			id = (TextView)findViewById(R.id.id);
		}
		catch(Exception e){
			DgException.err(e, this);
			}
	}
	
	/**
	 * Runs the two loads concurrently: the league-details task, and the member list, whose
	 * completion triggers the game fetch.
	 */
	private void disp(){
		try{
			DispLeagueInfoTask dispLeagueInfoTask = new DispLeagueInfoTask();
			dispLeagueInfoTask.execute("");
			// The list reads league_id inside its own disp, so the id must be assigned before that
			// call.
			leaguememberlist.league_id = league_id;
			leaguememberlist.disp();
		}
		catch(Exception e){
			DgException.err(e, this);
			}
	}

	class LeaguePlayClickListener implements View.OnClickListener {
		public void onClick(View v){
			try{
			}catch(Exception e){DgException.err(e, LeaguePlay.this);}
		}
	}
	
	/**
	 * Opens the member screen for this league through a URI built from scheme, "://", host and
	 * path prefix resources plus "/leaguemember".
	 */
	class LeagueMemberClickListener implements View.OnClickListener {
		public void onClick(View v){
			try{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String authority = LeaguePlay.this.getResources().getString(R.string.scheme);
				String host = LeaguePlay.this.getResources().getString(R.string.host);
				String path = LeaguePlay.this.getResources().getString(R.string.prefix);
				String uriString = authority + "://" + host + path + "/leaguemember";
				Uri uri = Uri.parse(uriString);
				intent.setData(uri);
				intent.putExtra("id", league_id);
				startActivity(intent);
				// Closes this screen after launching the member screen, so going back does not
				// return here.
				finish();
			}catch(Exception e){DgException.err(e, LeaguePlay.this);}
		}
	}
	
	/**
	 * Opens the game screen for the cell's play_id. The tag is set only by DispLeaguePlayTask, so
	 * cells with no matched game are ignored.
	 */
	class PlayClickListener implements View.OnClickListener {
		public void onClick(View v){
			try{
				if(v.getTag() != null){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String authority = LeaguePlay.this.getResources().getString(R.string.scheme);
					String host = LeaguePlay.this.getResources().getString(R.string.host);
					String path = LeaguePlay.this.getResources().getString(R.string.prefix);
					String uriString = authority + "://" + host + path + "/igo";
					Uri uri = Uri.parse(uriString);
					intent.setData(uri);
					// The cast relies on DispLeaguePlayTask storing a String play_id as the tag.
					String play_id = (String)v.getTag();
					intent.putExtra("play_id", play_id);
					startActivity(intent);
				}
			}catch(Exception e){DgException.err(e, LeaguePlay.this);}
		}
	}
	
	/**
	 * Relays member-list events to the grid; only the display-completed event does work.
	 */
	class LeagueMemberListListViewEventListener implements DgListViewEventListener {
		public void onDispCompleted(DgListView dgListView){
			try{
				int i;
				// Hides every row, column header and cell and clears the header tags first, so a
				// reload with fewer members leaves no stale views or ids. The game matcher treats
				// a null tag as an unused position.
				for(i=0;i<C_MEMBER_MAX;i++){
					row[i].setVisibility(View.GONE);
				}
				for(i=0;i<C_MEMBER_MAX;i++){
					member_c[i].setVisibility(View.GONE);
					member_r[i].setTag(null);
					member_c[i].setTag(null);
				}
				for(i=0;i<C_MEMBER_MAX;i++){
					for(int j=0;j<C_MEMBER_MAX;j++){
						play[i][j].setVisibility(View.GONE);
					}
				}
				DgListAdapter dgListAdapter = (DgListAdapter)dgListView.getAdapter();
				// With n members, rows, column headers and the cells with column index below n are
				// shown only for positions below both n and 8. For example, n = 3 shows a 3x3
				// block; members beyond the eighth get no position.
				if(dgListAdapter != null && dgListView.getCount() > 0){
					for(i=0;i<C_MEMBER_MAX;i++){
						if(i < dgListView.getCount()){
							row[i].setVisibility(View.VISIBLE);
							member_c[i].setVisibility(View.VISIBLE);
							for(int j=0;j<dgListView.getCount() && j<C_MEMBER_MAX;j++){
								play[i][j].setVisibility(View.VISIBLE);
							}
							// The same list item goes into the row and the column header for index
							// i, which keeps the grid symmetric: member i is both row i and column
							// i.
							DgLeagueMemberListItem dgLeagueMemberListItem = (DgLeagueMemberListItem) dgListAdapter.getItem(i);
							member_r[i].setImageFacebook(dgLeagueMemberListItem.facebook_id);
							member_r[i].setMember_id(dgLeagueMemberListItem.member_id);
							member_c[i].setImageFacebook(dgLeagueMemberListItem.facebook_id);
							member_c[i].setMember_id(dgLeagueMemberListItem.member_id);
							winlost[i].setText(dgLeagueMemberListItem.win + " - " + dgLeagueMemberListItem.lost);
							member_r[i].setTag(dgLeagueMemberListItem);
							member_c[i].setTag(dgLeagueMemberListItem);
						}
					}
				}
				else{
					// Shown when the adapter is missing or the list is empty; the game fetch below
					// still runs and only resets the cells.
					DgMessage.show(LeaguePlay.this, "参加メンバーはいません");
				}
				// Started here rather than in disp because matching needs the header tags set just
				// above.
				DispLeaguePlayTask dispLeaguePlayTask = new DispLeaguePlayTask();
				dispLeaguePlayTask.execute("");
			}catch(Exception e){DgException.err(e, LeaguePlay.this);}
		}
		public void onItemSelected(DgListItem dgListItem){try{}catch(Exception e){DgException.err(e, LeaguePlay.this);}}
		public void onItemSelected(DgListItem dgListItem, DgListView dgListView){try{}catch(Exception e){DgException.err(e, LeaguePlay.this);}}
	}
	
	/**
	 * Fetches the league's games off the UI thread and writes their results into the grid.
	 */
	class DispLeaguePlayTask extends AsyncTask<String, String, ArrayList<DgListItem>> {
		@Override
		protected ArrayList<DgListItem> doInBackground(String... params){
			ArrayList<DgListItem> dgListItems = null;
			try{
				LeaguePlayListItem leaguePlayListItem = new LeaguePlayListItem();
				leaguePlayListItem.league_id = league_id;
				dgListItems = leaguePlayListItem.getList();
			}catch(Exception e){DgException.err(e, LeaguePlay.this);}
			// A failed fetch returns null, which onPostExecute treats like an empty result.
			return dgListItems;
		}
		@Override
		protected void onPostExecute(ArrayList<DgListItem> dgListItems){
			try{
				int i;
				// Resets every cell to its default mark and clears its play_id. Diagonal cells,
				// which pair a member with themselves, get "＼"; all other cells get "□".
				for(i=0;i<C_MEMBER_MAX;i++){
					for(int j=0;j<C_MEMBER_MAX;j++){
						play[i][j].setText(i == j?"＼":"□");
						play[i][j].setTag(null);
					}
				}
				// Checks each game against every row and column pair, which costs 64 comparisons
				// per game.
				if(dgListItems != null && dgListItems.size() > 0){
					for(i=0;i<dgListItems.size();i++){
						LeaguePlayListItem dgLeaguePlayListItem = (LeaguePlayListItem)dgListItems.get(i);
						for(int r=0;r<C_MEMBER_MAX;r++){
							for(int c=0;c<C_MEMBER_MAX;c++){
								// Skips positions whose header tag was cleared because no member
								// occupies them.
								if(member_r[r].getTag() != null && member_c[c].getTag() != null){
									String member_id_r = ((DgLeagueMemberListItem)member_r[r].getTag()).member_id;
									String member_id_c = ((DgLeagueMemberListItem)member_c[c].getTag()).member_id;
									// A game matches a cell when its two players are the row and
									// column members in either colour. A game between members 0
									// and 2 therefore reaches both play[0][2] and play[2][0].
									if((member_id_r.equals(dgLeaguePlayListItem.black_id) && member_id_c.equals(dgLeaguePlayListItem.white_id)) || (member_id_r.equals(dgLeaguePlayListItem.white_id) && member_id_c.equals(dgLeaguePlayListItem.black_id))){
										// The row member's view shows "○" for a win and "●" for a
										// loss. If the game has no winner or loser matching the
										// pair, the cell keeps "□" but still gets the play_id
										// below and stays clickable.
										if(member_id_r.equals(dgLeaguePlayListItem.winner_id) && member_id_c.equals(dgLeaguePlayListItem.loser_id)){
											play[r][c].setText("○");
										}
										if(member_id_r.equals(dgLeaguePlayListItem.loser_id) && member_id_c.equals(dgLeaguePlayListItem.winner_id)){
											play[r][c].setText("●");
										}
										// When several games join the same pair, the last one in
										// the list decides the cell's tag and mark.
										play[r][c].setTag(dgLeaguePlayListItem.play_id);
									}
								}
							}
						}
					}
				}
			}catch(Exception e){DgException.err(e, LeaguePlay.this);DgMessage.show(LeaguePlay.this, "リーグ戦組み合わせ対局の取得に失敗しました");}
		}
	}
	
	/**
	 * Loads this league's details in the background and fills the header fields.
	 */
	class DispLeagueInfoTask extends AsyncTask<String, String, LeagueListItem> {
		@Override
		protected LeagueListItem doInBackground(String... params){
			LeagueListItem leagueListItem = null;
			try{
				LeagueListItem leagueListItemSelector = new LeagueListItem();
				leagueListItemSelector.id = league_id;
				ArrayList<DgListItem> dgListItems = leagueListItemSelector.getList();
				// Uses the first item the query returns; an empty or failed result leaves the
				// return value null.
				if(dgListItems != null && dgListItems.size() > 0){
					leagueListItem = (LeagueListItem)dgListItems.get(0);
				}
			}
			catch(Exception e){
				DgException.err(e, LeaguePlay.this);
			}
			return leagueListItem;
		}
		@Override
		protected void onPostExecute(LeagueListItem leagueListItem){
			try{
				if(leagueListItem != null){
					title.setText(leagueListItem.title);
					comment.setText(leagueListItem.comment);
					start_date.setText(leagueListItem.start_date);
					end_date.setText(leagueListItem.end_date);
					// Translates numeric rank codes into rank labels. A code outside the listed
					// ones, such as "8", leaves the rank text unchanged.
					if(leagueListItem.league_rank != null){
						if(leagueListItem.league_rank.equals("1")){league_rank.setText("C級3組");}
						if(leagueListItem.league_rank.equals("2")){league_rank.setText("C級2組");}
						if(leagueListItem.league_rank.equals("3")){league_rank.setText("C級1組");}
						if(leagueListItem.league_rank.equals("4")){league_rank.setText("B級2組");}
						if(leagueListItem.league_rank.equals("5")){league_rank.setText("B級1組");}
						if(leagueListItem.league_rank.equals("6")){league_rank.setText("A級");}
						if(leagueListItem.league_rank.equals("7")){league_rank.setText("S級");}
						if(leagueListItem.league_rank.equals("9")){league_rank.setText("特別");}
					}
					// Only board sizes "9", "13" and "19" are labelled; any other value leaves the
					// field unchanged.
					if(leagueListItem.ban_size != null){
						if(leagueListItem.ban_size.equals("9")){ban_size.setText("9路");}
						if(leagueListItem.ban_size.equals("13")){ban_size.setText("13路");}
						if(leagueListItem.ban_size.equals("19")){ban_size.setText("19路");}
					}
					id.setText(leagueListItem.id);
				}
				else{
					// A null result, from either an empty query or a failed fetch, shows the error
					// message instead of details.
					DgMessage.show(LeaguePlay.this, "リーグ戦情報の取得に失敗しました");
				}
			}
			catch(Exception e){
				// Errors while filling the views are reported and also shown to the user with the
				// same message as a failed fetch.
				DgException.err(e, LeaguePlay.this);
				DgMessage.show(LeaguePlay.this, "リーグ戦情報の取得に失敗しました");
			}
		}
	}
}
