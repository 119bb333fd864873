/*
 * Shows a group's league-match history as a list filtered by board size, plus a text line giving
 * the group's league class for each board size. onCreate reads an optional group ID and name from
 * the intent extras and wires listeners. onStart starts a background task that loads the class
 * text, then loads the list for the spinner's current size. Each list load sets a
 * participation-count message and hooks the size spinner, so later size changes clear and reload
 * the list. Tapping a row opens either the apply screen or the play screen for that league through
 * a view intent.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

/**
 * リーグ戦成績
 */
@Title
public class GroupLeagueResult extends DgActivity {

	/** 大きさ */
	private Spinner fban_size;
	/** リーグ戦結果リスト */
	private GroupLeagueResultListView leagueresultlist;
	/** リーグ戦参加状況の文章 */
	private TextView comment;
	/** グループID */
	private String p_group_id = null;
	/** リーグの級の文章 */
	private TextView league_rank;
	/** グループ名 */
	private String p_name = null;
	/**
	 * 初期化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupleagueresult);
			league_rank = (TextView) findViewById(R.id.league_rank);
			comment = (TextView)findViewById(R.id.comment);
			fban_size = (Spinner)findViewById(R.id.fban_size);
			leagueresultlist = (GroupLeagueResultListView)findViewById(R.id.leagueresultlist);
			// A group ID and name passed by the caller identify another group; without extras,
			// both stay null and later code falls back to the inherited group_id with "your group"
			// wording.
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			if(extras != null) {
				p_group_id = extras.getString("group_id");
				p_name = extras.getString("name");
			}
			// Item clicks open a league screen; the DgListView listener reacts when loading
			// finishes.
			leagueresultlist.setOnItemClickListener(new LeagueResultItemClickListener());
			leagueresultlist.setDgListViewEventListener(new LeagueResultListViewEventListener());
		}
		catch(Exception e) {
			DgException.err(e, this);
		}
	}
	/**
	 * スタートイベント
	 */
	@Override
	protected void onStart() {
		// onStart runs each time the activity becomes visible, so the class text and list are
		// reloaded after returning from a league screen.
		try {
			super.onStart();
			dispLeagueRank();
			disp(fban_size.getSelectedItemPosition());
		}
		catch(Exception e) {
			DgException.err(e, this);
		}
	}
	/**
	 * 表示
	 * @param ban_size
	 */
	private void disp(int ban_size) {
		try {
			// Nothing is loaded when neither ID is known; the passed-in p_group_id takes
			// precedence over the inherited group_id.
			if(group_id != null || p_group_id != null) {
				leagueresultlist.group_id = (p_group_id != null) ?  p_group_id : group_id;
				// Spinner positions 0 to 3 map to no size filter, "9", "13" and "19"; any other
				// position also means no filter.
				switch(ban_size) {
					case 0:
						leagueresultlist.ban_size = "";
					break;
					case 1:
						leagueresultlist.ban_size = "9";
					break;
					case 2:
						leagueresultlist.ban_size = "13";
					break;
					case 3:
						leagueresultlist.ban_size = "19";
					break;
					default:
						leagueresultlist.ban_size = "";
					break;
				}
				leagueresultlist.disp();
			}
		}
		catch(Exception e) {
			DgException.err(e, this);
		}
	}
	/**
	 * リーグの級の文章を表示
	 */
	private void dispLeagueRank() {
		try {
			// The "" argument is not read by doInBackground.
			DispLeagueRankTask task = new DispLeagueRankTask();
			task.execute("");
		}
		catch(Exception e) {
			DgException.err(e, this);
		}
	}
	/**
	 * 大きさ選択イベント
	 */
	class BanSizeItemSelectedListener implements Spinner.OnItemSelectedListener
    {
        /**
         * Clearing first keeps rows for the previous size from showing while the new size loads.
         */
        public void onItemSelected(AdapterView<?> parent,View view,int position, long id)
        {
        	try {
        		leagueresultlist.clearListView();
        		disp(position);
        	}
        	catch(Exception e) {
        		DgException.err(e, GroupLeagueResult.this);
        	}
        }

        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    }
	/**
	 * リーグの級の文章を表示するタスク
	 */
	class DispLeagueRankTask extends AsyncTask<String, String, GroupLeaguekyuItem> {
		@Override
		protected GroupLeaguekyuItem doInBackground(String... d) {
			// Stays null when no ID is known, the lookup returns no rows, or an exception is
			// caught, and onPostExecute then leaves the text untouched.
			GroupLeaguekyuItem leaguekyuitem = null;
			try {
				if(group_id == null && p_group_id == null) {
				}
				else {
					GroupLeaguekyuItem leagueKyu = new GroupLeaguekyuItem();
					// Same ID choice as disp: the passed-in ID wins over group_id.
					leagueKyu.group_id = (p_group_id != null) ? p_group_id : group_id; 
					ArrayList<DgListItem> leaguekyuList = leagueKyu.getList();
					if (leaguekyuList != null && leaguekyuList.size() > 0 ) {
						// Only the first returned row is used.
						leaguekyuitem = (GroupLeaguekyuItem)leaguekyuList.get(0);
					}
				}
			}
			catch(Exception e) {
				DgException.err(e, GroupLeagueResult.this);
			}
			return leaguekyuitem;
		}
		@Override
        protected void onPostExecute(GroupLeaguekyuItem result) {
        	try {
        		if(result != null) {
        			// The label is hidden up front and shown again only when at least one size
        			// produced text.
        			league_rank.setVisibility(View.GONE);
        			String rank = "";
        			if(p_group_id != null) {
	        			// Class codes "7" down to "1" mean S, A, B1, B2, C1, C2 and C3; any other
	        			// code adds nothing for that size.
	        			if(result.kyu19 != null) {
		        			if(result.kyu19.equals("7")) {
		        				rank = p_name+"は19路でS級です";
		        			}
		        			if(result.kyu19.equals("6")) {
		        				rank = p_name+"は19路でA級です";
		        			}
		        			if(result.kyu19.equals("5")) {
		        				rank = p_name+"は19路でB級1組です";
		        			}
		        			if(result.kyu19.equals("4")) {
		        				rank = p_name+"は19路でB級2組です";
		        			}
		        			if(result.kyu19.equals("3")) {
		        				rank = p_name+"は19路でC級1組です";
		        			}
		        			if(result.kyu19.equals("2")) {
		        				rank = p_name+"は19路でC級2組です";
		        			}
		        			if(result.kyu19.equals("1")) {
		        				rank = p_name+"は19路でC級3組です";
		        			}
	        			}
	        			// Unlike the 19 block, which sets rank, the 13 and 9 blocks append, adding
	        			// a newline when earlier text exists; for example, kyu19 "6" and kyu9 "3"
	        			// give two lines, the 19 A-class line then the 9 C1 line.
	        			if(result.kyu13 != null) {
		        			if(result.kyu13.equals("7")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は13路でS級です"; 
		        			}
		        			if(result.kyu13.equals("6")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は13路でA級です";
		        			}
		        			if(result.kyu13.equals("5")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は13路でB級1組です";
		        			}
		        			if(result.kyu13.equals("4")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は13路でB級2組です";
		        			}
		        			if(result.kyu13.equals("3")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は13路でC級1組です";
		        			}
		        			if(result.kyu13.equals("2")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は13路でC級2組です";
		        			}
		        			if(result.kyu13.equals("1")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は13路でC級3組です";
		        			}
	        			}	
	        			if(result.kyu9 != null) {
		        			if(result.kyu9.equals("7")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は9路でS級です";
		        			}
		        			if(result.kyu9.equals("6")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は9路でA級です";
		        			}
		        			if(result.kyu9.equals("5")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は9路でB級1組です";
		        			}
		        			if(result.kyu9.equals("4")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は9路でB級2組です";
		        			}
		        			if(result.kyu9.equals("3")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は9路でC級1組です";
		        			}
		        			if(result.kyu9.equals("2")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は9路でC級2組です";
		        			}
		        			if(result.kyu9.equals("1")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + p_name + "は9路でC級3組です";
		        			}
	        			}
        			}
        			else {
	        			// Without a passed-in group, the same mapping builds text about the user's
	        			// own group instead of the named group.
	        			if(result.kyu19 != null) {
		        			if(result.kyu19.equals("7")) {
		        				rank = "あなたの団体は19路でS級です";
		        			}
		        			if(result.kyu19.equals("6")) {
		        				rank = "あなたの団体は19路でA級です";
		        			}
		        			if(result.kyu19.equals("5")) {
		        				rank = "あなたの団体は19路でB級1組です";
		        			}
		        			if(result.kyu19.equals("4")) {
		        				rank = "あなたの団体は19路でB級2組です";
		        			}
		        			if(result.kyu19.equals("3")) {
		        				rank = "あなたの団体は19路でC級1組です";
		        			}
		        			if(result.kyu19.equals("2")) {
		        				rank = "あなたの団体は19路でC級2組です";
		        			}
		        			if(result.kyu19.equals("1")) {
		        				rank = "あなたの団体は19路でC級3組です";
		        			}
	        			}
	        			if(result.kyu13 != null) {
		        			if(result.kyu13.equals("7")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は13路でS級です"; 
		        			}
		        			if(result.kyu13.equals("6")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は13路でA級です";
		        			}
		        			if(result.kyu13.equals("5")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は13路でB級1組です";
		        			}
		        			if(result.kyu13.equals("4")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は13路でB級2組です";
		        			}
		        			if(result.kyu13.equals("3")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は13路でC級1組です";
		        			}
		        			if(result.kyu13.equals("2")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は13路でC級2組です";
		        			}
		        			if(result.kyu13.equals("1")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は13路でC級3組です";
		        			}
	        			}	
	        			if(result.kyu9 != null) {
		        			if(result.kyu9.equals("7")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は9路でS級です";
		        			}
		        			if(result.kyu9.equals("6")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は9路でA級です";
		        			}
		        			if(result.kyu9.equals("5")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は9路でB級1組です";
		        			}
		        			if(result.kyu9.equals("4")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は9路でB級2組です";
		        			}
		        			if(result.kyu9.equals("3")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は9路でC級1組です";
		        			}
		        			if(result.kyu9.equals("2")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は9路でC級2組です";
		        			}
		        			if(result.kyu9.equals("1")) {
		        				rank = rank + ((rank != "") ? "\n" : "") + "あなたの団体は9路でC級3組です";
		        			}
	        			}
        			}	
        			// If every size code is null or unknown, rank stays empty and the label
        			// remains hidden.
        			if(!rank.equals("")) {
	        			league_rank.setText(rank);
	        			league_rank.setVisibility(View.VISIBLE);
        			}
        		}
        	}
        	catch(Exception e) {
        		DgException.err(e, GroupLeagueResult.this);
        	}
        }
	}
	/**
	 * リーグ戦リスト項目を選択したイベント処理
	 */
	class LeagueResultItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
	    		// The adapter holds the GroupLeagueResultListItem rows, so the clicked row comes
	    		// from the same position.
	    		GroupLeagueResultListAdapter adapter = (GroupLeagueResultListAdapter)parent.getAdapter();
	    		GroupLeagueResultListItem item = (GroupLeagueResultListItem)adapter.getItem(position);
	    		/* リーグ戦へ */
	    		Intent intent = new Intent(Intent.ACTION_VIEW);
	        	String scheme = getResources().getString(R.string.scheme);
	        	String host = getResources().getString(R.string.host);
	        	String prefix = getResources().getString(R.string.prefix);
	        	String uriString = "";
	        	// Status "1" sends the user to the application screen; every other status goes to
	        	// the play screen; a null status throws and is reported by the catch below.
	        	if(item.status.equals("1")) {
	        		// The URI is built from the scheme, host and prefix string resources followed
	        		// by a fixed path.
	        		uriString = scheme+"://"+host+prefix+"/groupleagueapply";
	        	}
	        	else {
	        		uriString = scheme+"://"+host+prefix+"/groupleagueplay";
	        	}
	    		Uri u = Uri.parse(uriString);
	    		intent.setData(u);
	    		// The target screen receives the league ID under the key "id".
	    		intent.putExtra("id", item.league_id);
		    	startActivity(intent);
			}
			catch(Exception e) {
				DgException.err(e, GroupLeagueResult.this);
			}
		}		
	}
	/**
	 * リーグ戦リスト指定イベント処理
	 *
	 */
	class LeagueResultListViewEventListener implements DgListViewEventListener {
        /**
         * 項目を選択すると呼び出される
         * @param selectedItem
         */
        public void onItemSelected(DgListItem selectedItem) {
        }

        /**
         * 項目を選択すると呼び出される
         * @param selectedItem
         * @param view
         */
        public void onItemSelected(DgListItem selectedItem, DgListView view) {
        }

        /**
         * 表示完了
         * @param list
         */
        public void onDispCompleted(DgListView list) {
        	try {
    			// Runs after each list load; with no adapter, no message is set, but the spinner
    			// listener is still attached.
    			GroupLeagueResultListAdapter adapter = (GroupLeagueResultListAdapter)list.getAdapter();
                if(adapter != null) {
                	String ban_size = null;
                	// These labels add the 路 suffix to the sizes used in disp, and position 0
                	// gives no size text.
                	switch(fban_size.getSelectedItemPosition()) {
                		case 0:
                			ban_size = "";
                		break;
                		case 1:
                			ban_size = "9路";
                		break;
                		case 2:
                			ban_size = "13路";
                		break;
                		case 3:
                			ban_size = "19路";
                		break;
                	}
                	// Example: named group N, 13-size position and 3 rows give
                	// "Nは13路リーグ戦にこれまで3戦参加しています"; with 0 rows the "not yet participated" message is
                	// shown.
                	if(list.getCount() > 0) {
		            	comment.setText(((p_group_id != null)? p_name+"は" : "")+ban_size+"リーグ戦にこれまで"
		            		+list.getCount()+"戦参加しています");
                	}
                	else {
		            	comment.setText(((p_group_id != null)? p_name+"は" : "")+ban_size+"リーグ戦にまだ参加していません");
                	}
                }
    			// The size listener is attached only once a load has finished, so size changes
    			// before the first load completes trigger no reload; each later load attaches a
    			// fresh listener.
    			fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());
        	}
        	catch(Exception e) {
        		DgException.err(e, GroupLeagueResult.this);
        	}
        }
	}
}
