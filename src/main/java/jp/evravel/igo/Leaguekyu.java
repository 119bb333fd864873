/*
 * Shows the signed-in member's league rank for the 19, 13 and 9 boards and lists the members in a
 * chosen rank and board size. onCreate looks up the views and starts DispLeagueRankTask. That task
 * fetches the member's ranks, fills the rank text, preselects the rank spinner from the 19 board
 * rank, then calls disp for the first list load. When the list finishes, onDispCompleted writes a
 * count sentence and attaches the spinner listeners. Later spinner changes and restarts reload the
 * list through disp, and tapping a row opens a memberinfo URI for that member.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgLeaguekyuListAdapter;
import jp.evravel.app.DgLeaguekyuListItem;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
public class Leaguekyu extends DgActivity {
	/**
	 * Lists the member's rank on each board, one line per board; hidden when no rank record comes
	 * back.
	 */
	private TextView league_rank;
	/**
	 * Filled by onDispCompleted with the number of members in the selected rank and board size.
	 */
	private TextView comment;
	/**
	 * Positions 0 to 6 map to kyu "7" down to "1" in disp, and back again in onPostExecute.
	 */
	private Spinner fleague_rank;
	/**
	 * Positions 0, 1 and 2 stand for the 19, 13 and 9 boards.
	 */
	private Spinner fban_size;
	private LeaguekyuListView leaguekyulist;
	/**
	 * No list load starts here: the first one runs from DispLeagueRankTask.onPostExecute, so the
	 * rank spinner can be preselected before it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
	        setContentView(R.layout.leaguekyu);
	        
			league_rank = (TextView)findViewById(R.id.league_rank);
			
			comment = (TextView)findViewById(R.id.comment);
			
			fleague_rank = (Spinner)findViewById(R.id.fleague_rank);
			
			fban_size = (Spinner)findViewById(R.id.fban_size);
			leaguekyulist = (LeaguekyuListView)findViewById(R.id.leaguekyulist);
			leaguekyulist.setOnItemClickListener(new LeaguekyuItemClickListener());
			leaguekyulist.setDgListViewEventListener(new LeagueListViewEventListener());
			dispLeagueRank();
		} catch (Exception e) {
			DgException.err(e, this);
		}		
    }
	/**
	 * The first start comes before any list has loaded, so nothing reloads; on later starts the
	 * list is refreshed with the spinners' current positions.
	 */
	@Override
    protected void onStart() {
        try {
        	super.onStart();
			// Listeners are only attached after the first list load completes
			if (fleague_rank.getOnItemSelectedListener() != null
					&& fban_size.getOnItemSelectedListener() != null) {
				disp(fleague_rank.getSelectedItemPosition(), fban_size.getSelectedItemPosition());
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
    }
	/**
	 * Turns spinner positions into the request values on the list view and starts its load.
	 * Example: rank 2 and board 1 give kyu "5" and ban_size "13"; any position outside the cases
	 * gives an empty string.
	 */
	private void disp(int league_rank, int ban_size) {
		try {
			switch (league_rank) {
				case 0:
					leaguekyulist.kyu = "7";
					break;
				case 1:
					leaguekyulist.kyu = "6";
					break;
				case 2:
					leaguekyulist.kyu = "5";
					break;
				case 3:
					leaguekyulist.kyu = "4";
					break;
				case 4:
					leaguekyulist.kyu = "3";
					break;
				case 5:
					leaguekyulist.kyu = "2";
					break;
				case 6:
					leaguekyulist.kyu = "1";
					break;
				default:
					leaguekyulist.kyu = "";
					break;
			}
			switch (ban_size) {
				case 0:
					leaguekyulist.ban_size = "19";
					break;
				case 1:
					leaguekyulist.ban_size = "13";
					break;
				case 2:
					leaguekyulist.ban_size = "9";
					break;
				default:
					leaguekyulist.ban_size = "";
					break;
			}
			// The result comes back through LeagueListViewEventListener.onDispCompleted.
			leaguekyulist.disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}			
	}
	/**
	 * Clears the old rows before reloading, so rows from the previous board size are not shown. It
	 * pairs the new board position with the rank spinner's current one.
	 */
	class BanSizeItemSelectedListener implements OnItemSelectedListener {			
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				leaguekyulist.clearListView();
				disp(fleague_rank.getSelectedItemPosition(), position);
			} catch (Exception e) {
				DgException.err(e, Leaguekyu.this);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {}
	}		
	/**
	 * Same as the board-size listener, but takes the new rank position and keeps the current board
	 * size.
	 */
	class LeagueRankItemSelectedListener  implements OnItemSelectedListener {		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				leaguekyulist.clearListView();
				disp(position, fban_size.getSelectedItemPosition());
			} catch (Exception e) {
				DgException.err(e, Leaguekyu.this);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {}
	}	
	/**
	 * Only onDispCompleted does work; the selection callbacks are empty.
	 */
	class LeagueListViewEventListener implements DgListViewEventListener {
		@Override
		public void onItemSelected(DgListItem item) {}
		@Override
		public void onItemSelected(DgListItem item, DgListView view) {				
		}
		/**
		 * Example: board position 1, rank position 2 and 4 rows give "現在、13路B級1組は4人います"; with 0
		 * rows the "はいません" form is used. A rank position outside 0 to 6 leaves the comment as it
		 * was.
		 */
		@Override
		public void onDispCompleted(DgListView view) {
			try {
				// With no adapter the sentence is skipped, but the spinner listeners are still
				// attached below.
				DgLeaguekyuListAdapter adapter = (DgLeaguekyuListAdapter)view.getAdapter(); 
				if (adapter != null) {
					String ban_size = null;
					switch (fban_size.getSelectedItemPosition()) {
						case 0:
							ban_size = "19路";
							break;
						case 1:
							ban_size = "13路";
							break;
						case 2:
							ban_size = "9路";
							break;
						default:
							break;
					}					
					if (view.getCount() > 0) {
						switch (fleague_rank.getSelectedItemPosition()) {
							case 0:
								comment.setText("現在、" + ban_size + "S級は" + view.getCount() + "人います");
								break;
							case 1:
								comment.setText("現在、" + ban_size + "A級は" + view.getCount() + "人います");
								break;
							case 2:
								comment.setText("現在、" + ban_size + "B級1組は" + view.getCount() + "人います");
								break;
							case 3:
								comment.setText("現在、" + ban_size + "B級2組は" + view.getCount() + "人います");
								break;
							case 4:
								comment.setText("現在、" + ban_size + "C級1組は" + view.getCount() + "人います");
								break;
							case 5:
								comment.setText("現在、" + ban_size + "C級2組は" + view.getCount() + "人います");
								break;
							case 6:
								comment.setText("現在、" + ban_size + "C級3組は" + view.getCount() + "人います");
								break;
						}
					} else {
						switch (fleague_rank.getSelectedItemPosition()) {
							case 0:
								comment.setText("現在、" + ban_size + "S級はいません");
								break;
							case 1:
								comment.setText("現在、" + ban_size + "A級はいません");
								break;
							case 2:
								comment.setText("現在、" + ban_size + "B級1組はいません");
								break;
							case 3:
								comment.setText("現在、" + ban_size + "B級2組はいません");
								break;
							case 4:
								comment.setText("現在、" + ban_size + "C級1組はいません");
								break;
							case 5:
								comment.setText("現在、" + ban_size + "C級2組はいません");
								break;
							case 6:
								comment.setText("現在、" + ban_size + "C級3組はいません");
								break;
						}						
					}	
				}
				// New listeners replace the old ones after every completed load; onStart checks
				// that they are set before it reloads.
				fleague_rank.setOnItemSelectedListener(new LeagueRankItemSelectedListener());
				fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());
			} catch (Exception e) {
				DgException.err(e, Leaguekyu.this);
			}
		}		
	}
	/**
	 * Fetches the member's rank record off the UI thread; onPostExecute then updates the views and
	 * starts the first list load.
	 */
	class DispLeagueRankTask extends AsyncTask<String, String, LeaguekyuItem> {
		@Override
		protected LeaguekyuItem doInBackground(String... params) {
			LeaguekyuItem leaguekyuitem = null;
			try {
				// Without member_id no request is made, so the result is null and the rank line is
				// hidden.
				if (member_id != null) {
					LeaguekyuItem leagueKyu = new LeaguekyuItem();
					leagueKyu.member_id = member_id;
					
					// Only the first record is used; a null or empty list leaves the result null.
					ArrayList<DgListItem> leaguekyuList = leagueKyu.getList();
					if (leaguekyuList != null && leaguekyuList.size() > 0) {
						leaguekyuitem = (LeaguekyuItem)leaguekyuList.get(0);
					}
				}
			} catch (Exception e) {
				// An exception is reported and null is returned, which onPostExecute treats as
				// having no rank.
				DgException.err(e, Leaguekyu.this);
			}
			return leaguekyuitem;
		}			
		@Override
		protected void onPostExecute(LeaguekyuItem result) {
			try {
				if (result != null) {				
					league_rank.setVisibility(View.VISIBLE);
					String text = "";
					if (result.kyu19.equals("7")) {
						text = "あなたは19路でS級です";
					}			
					if (result.kyu19.equals("6")) {
						text = "あなたは19路でA級です";
					}			
					if (result.kyu19.equals("5")) {
						text = "あなたは19路でB級1組です";
					}			
					if (result.kyu19.equals("4")) {
						text = "あなたは19路でB級2組です";
					}			
					if (result.kyu19.equals("3")) {
						text = "あなたは19路でC級1組です";
					}			
					if (result.kyu19.equals("2")) {
						text = "あなたは19路でC級2組です";
					}			
					if (result.kyu19.equals("1")) {
						text = "あなたは19路でC級3組です";
					}			
					if (result.kyu13.equals("7")) {
						text += (text != "" ? "\n" : "") + "あなたは13路でS級です";
					}			
					if (result.kyu13.equals("6")) {
						text += (text != "" ? "\n" : "") + "あなたは13路でA級です";
					}			
					if (result.kyu13.equals("5")) {
						text += (text != "" ? "\n" : "") + "あなたは13路でB級1組です";
					}			
					if (result.kyu13.equals("4")) {
						text += (text != "" ? "\n" : "") + "あなたは13路でB級2組です";
					}			
					if (result.kyu13.equals("3")) {
						text += (text != "" ? "\n" : "") + "あなたは13路でC級1組です";
					}			
					if (result.kyu13.equals("2")) {
						text += (text != "" ? "\n" : "") + "あなたは13路でC級2組です";
					}			
					if (result.kyu13.equals("1")) {
						text += (text != "" ? "\n" : "") + "あなたは13路でC級3組です";
					}
					if (result.kyu9.equals("7")) {
						text += (text != "" ? "\n" : "") + "あなたは9路でS級です";
					}			
					if (result.kyu9.equals("6")) {
						text += (text != "" ? "\n" : "") + "あなたは9路でA級です";
					}			
					if (result.kyu9.equals("5")) {
						text += (text != "" ? "\n" : "") + "あなたは9路でB級1組です";
					}			
					if (result.kyu9.equals("4")) {
						text += (text != "" ? "\n" : "") + "あなたは9路でB級2組です";
					}			
					if (result.kyu9.equals("3")) {
						text += (text != "" ? "\n" : "") + "あなたは9路でC級1組です";
					}			
					if (result.kyu9.equals("2")) {
						text += (text != "" ? "\n" : "") + "あなたは9路でC級2組です";
					}			
					if (result.kyu9.equals("1")) {
						text += (text != "" ? "\n" : "") + "あなたは9路でC級3組です";
					}			
					league_rank.setText(text);
					// Only the 19 board rank drives the spinner; if kyu19 matches no value, the
					// current position stays.
					if (result.kyu19.equals("7")) {
						fleague_rank.setSelection(0);
					}			
					if (result.kyu19.equals("6")) {
						fleague_rank.setSelection(1);
					}			
					if (result.kyu19.equals("5")) {
						fleague_rank.setSelection(2);
					}			
					if (result.kyu19.equals("4")) {
						fleague_rank.setSelection(3);
					}			
					if (result.kyu19.equals("3")) {
						fleague_rank.setSelection(4);
					}			
					if (result.kyu19.equals("2")) {
						fleague_rank.setSelection(5);
					}			
					if (result.kyu19.equals("1")) {
						fleague_rank.setSelection(6);
					}			
				} else {
					league_rank.setVisibility(View.GONE);
				}
				// Runs whether or not a rank was found, so the list always gets its first load.
				disp(fleague_rank.getSelectedItemPosition(), fban_size.getSelectedItemPosition());
			} catch (Exception e) {
				DgException.err(e, Leaguekyu.this);
			}
		}
	}
	/**
	 * The "" argument is never read by doInBackground.
	 */
	private void dispLeagueRank() {
		try { 
			DispLeagueRankTask dispLeagueRankTask = new DispLeagueRankTask();
			dispLeagueRankTask.execute("");
		} catch (Exception e) {
			DgException.err(e, this);
		}	
	}
	class LeaguekyuItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				DgLeaguekyuListAdapter adapter = (DgLeaguekyuListAdapter)parent.getAdapter();
				DgLeaguekyuListItem item = (DgLeaguekyuListItem)adapter.getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/memberinfo";
				intent.setData(Uri.parse(uri));
				intent.putExtra("member_id", item.member_id);
				startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, Leaguekyu.this);
			}			
		}
	}	
}
