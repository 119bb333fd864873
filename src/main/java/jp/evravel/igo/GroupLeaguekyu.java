/*
 * Shows the group's own league rank for each board size and lists the groups in a chosen rank and
 * board size. onCreate wires the list listeners and starts DispLeagueRankTask. When that task
 * finishes, it writes the rank text, preselects the rank spinner from the 19-line rank, and calls
 * disp. disp turns the two spinner positions into kyu and ban_size on the list view and loads it.
 * The spinner listeners are attached only once a load completes, and tapping a row opens that
 * group's info screen.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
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

@Title
public class GroupLeaguekyu extends DgActivity {
	private TextView league_rank;
	private TextView comment;
	private Spinner fleague_rank;
	private Spinner fban_size;
	/**
	 * Carries the kyu and ban_size query values that disp sets before each load.
	 */
	private GroupLeaguekyuListView leaguekyulist;

	/**
	 * Set from the tapped row just before it is sent as the "group_id" extra.
	 */
	private String p_group_id;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupleaguekyu);
			
			league_rank = (TextView)findViewById(R.id.league_rank);
			comment = (TextView)findViewById(R.id.comment);
			fleague_rank = (Spinner)findViewById(R.id.fleague_rank);
			fban_size = (Spinner)findViewById(R.id.fban_size);
			leaguekyulist = (GroupLeaguekyuListView)findViewById(R.id.leaguekyulist);

			leaguekyulist.setOnItemClickListener(new LeaguekyuItemClickListener());
			leaguekyulist.setDgListViewEventListener(new LeagueListViewEventListener());

			// The list is first loaded from this task's onPostExecute, after the rank spinner may
			// have been preselected.
			dispLeagueRank();
		} catch(Exception e) {
			DgException.err(e,this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			
			// Both listeners exist only after a list load has completed, so on the first start
			// this is skipped and DispLeagueRankTask triggers the load instead.
			if(fleague_rank.getOnItemSelectedListener() != null && fban_size.getOnItemSelectedListener() != null) {
				disp(fleague_rank.getSelectedItemPosition(),fban_size.getSelectedItemPosition());
			}
		} catch(Exception e) {
			DgException.err(e,this);
		}
	}
	
	private void disp(int league_rank,int ban_size) {
		try {
			// Spinner position p maps to kyu code 7 - p; for example, position 2 (B1) gives "5".
			// Any other position sends an empty kyu.
			switch(league_rank) {
				case 0:leaguekyulist.kyu = "7";break; //s
				case 1:leaguekyulist.kyu = "6";break; //a
				case 2:leaguekyulist.kyu = "5";break; //b1
				case 3:leaguekyulist.kyu = "4";break; //b2
				case 4:leaguekyulist.kyu = "3";break; //c1
				case 5:leaguekyulist.kyu = "2";break; //c2
				case 6:leaguekyulist.kyu = "1";break; //c3
				default:leaguekyulist.kyu = "";break;
			}

			// Positions 0, 1 and 2 map to 19, 13 and 9 lines; any other position sends an empty
			// ban_size.
			switch(ban_size) {
				case 0:leaguekyulist.ban_size = "19";break;
				case 1:leaguekyulist.ban_size = "13";break;
				case 2:leaguekyulist.ban_size = "9";break;
				default:leaguekyulist.ban_size = "";break;
			}
			
			leaguekyulist.disp();
		} catch(Exception e) {
			DgException.err(e,this);
		}
	}

	private void dispLeagueRank() {
		try {
			DispLeagueRankTask task = new DispLeagueRankTask();
			// The single empty argument is ignored by doInBackground.
			task.execute("");
		} catch(Exception e) {
			DgException.err(e,this);
		}
	}

	class LeagueListViewEventListener implements DgListViewEventListener {
		@Override
		public void onDispCompleted(DgListView list) {
			try {
				// The summary text is written only when the list has an adapter; the listeners
				// below are attached either way.
				GroupLeaguekyuListAdapter adapter = (GroupLeaguekyuListAdapter) list.getAdapter();
				if(adapter != null) {
					String s = null;
					// s stays null for a board position outside 0 to 2.
					switch(fban_size.getSelectedItemPosition()) {
						case 0:s = "19路";break; //19路
						case 1:s = "13路";break; //13路
						case 2:s = "9路";break; //9路
					}
					
					// For example, with 13 lines, rank B2 and 4 rows, the text reads
					// 現在、13路B級2組は4団体あります.
					if(list.getCount() > 0) {
						switch(fleague_rank.getSelectedItemPosition()) {
							case 0:comment.setText("現在、" + s + "S級は" + list.getCount() + "団体あります");break; //s
							case 1:comment.setText("現在、" + s + "A級は" + list.getCount() + "団体あります");break; //a
							case 2:comment.setText("現在、" + s + "B級1組は"  + list.getCount() + "団体あります");break; //b1
							case 3:comment.setText("現在、" + s + "B級2組は"  + list.getCount() + "団体あります");break; //b2
							case 4:comment.setText("現在、" + s + "C級1組は"  + list.getCount() + "団体あります");break; //c1
							case 5:comment.setText("現在、" + s + "C級2組は"  + list.getCount() + "団体あります");break; //c2
							case 6:comment.setText("現在、" + s + "C級3組は"  + list.getCount() + "団体あります");break; //c3
						}
					} else {
						switch(fleague_rank.getSelectedItemPosition()) {
							case 0:comment.setText("現在、" +  s + "S級の団体はありません");break; //s
							case 1:comment.setText("現在、" +  s + "A級の団体はありません");break; //a
							case 2:comment.setText("現在、" +  s + "B級1組の団体はありません");break; //b1
							case 3:comment.setText("現在、" +  s + "B級2組の団体はありません");break; //b2
							case 4:comment.setText("現在、" +  s + "C級1組の団体はありません");break; //c1
							case 5:comment.setText("現在、" +  s + "C級2組の団体はありません");break; //c2
							case 6:comment.setText("現在、" +  s + "C級3組の団体はありません");break; //c3
						}						
					}
				}
				
				// Fresh listeners replace the old ones on each completed load, and their presence
				// is what onStart tests before reloading.
				fleague_rank.setOnItemSelectedListener(new LeagueRankItemSelectedListener());
				fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());

			} catch(Exception e) {
				DgException.err(e,GroupLeaguekyu.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem item) {

		}

		@Override
		public void onItemSelected(DgListItem item, DgListView adapter) {

		}
	}

	class DispLeagueRankTask extends AsyncTask<String, String, GroupLeaguekyuItem> {

		@Override
		protected GroupLeaguekyuItem doInBackground(String... params) {
			// Stays null unless member_id is set and the fetch returns at least one item; a caught
			// error is reported and null is returned.
			GroupLeaguekyuItem leaguekyuitem = null;
			
			try {
				if(member_id != null) {
					GroupLeaguekyuItem leaguekyu = new GroupLeaguekyuItem();

					// group_id is marked as a request parameter on GroupLeaguekyuItem, so the
					// fetch is for this group only.
					leaguekyu.group_id = group_id;

					ArrayList<DgListItem> leaguekyulist = leaguekyu.getList();
					if(leaguekyulist != null && leaguekyulist.size() > 0) {
						// Only the first returned item is used.
						leaguekyuitem = (GroupLeaguekyuItem)leaguekyulist.get(0);
					}
				}
			} catch(Exception e) {
				DgException.err(e,GroupLeaguekyu.this);
			}
			return leaguekyuitem;
		}

		@Override
		protected void onPostExecute(GroupLeaguekyuItem result) {
			try {
				if(result != null) {
					String s = "";
					
					// Codes "7" down to "1" mean S, A, B1, B2, C1, C2 and C3, the reverse of
					// disp's mapping. The label is made visible whenever a size's code is
					// non-null, even if it matches none of these.
					if(result.kyu19 != null) {
						if(result.kyu19.equals("7")) {s = "あなたの団体は19路でS級です";}
						if(result.kyu19.equals("6")) {s = "あなたの団体は19路でA級です";}
						if(result.kyu19.equals("5")) {s = "あなたの団体は19路でB級1組です";}
						if(result.kyu19.equals("4")) {s = "あなたの団体は19路でB級2組です";}
						if(result.kyu19.equals("3")) {s = "あなたの団体は19路でC級1組です";}
						if(result.kyu19.equals("2")) {s = "あなたの団体は19路でC級2組です";}
						if(result.kyu19.equals("1")) {s = "あなたの団体は19路でC級3組です";}
						league_rank.setVisibility(View.VISIBLE);						
					}

					// The 13-line and 9-line texts follow the 19-line text in that order, each on
					// its own line.
					if(result.kyu13 != null) {
						if(result.kyu13.equals("7")) {s += (s!="" ? "\n" : "") + "あなたの団体は13路でS級です";}
						if(result.kyu13.equals("6")) {s += (s!="" ? "\n" : "") + "あなたの団体は13路でA級です";}
						if(result.kyu13.equals("5")) {s += (s!="" ? "\n" : "") + "あなたの団体は13路でB級1組です";}
						if(result.kyu13.equals("4")) {s += (s!="" ? "\n" : "") + "あなたの団体は13路でB級2組です";}
						if(result.kyu13.equals("3")) {s += (s!="" ? "\n" : "") + "あなたの団体は13路でC級1組です";}
						if(result.kyu13.equals("2")) {s += (s!="" ? "\n" : "") + "あなたの団体は13路でC級2組です";}
						if(result.kyu13.equals("1")) {s += (s!="" ? "\n" : "") + "あなたの団体は13路でC級3組です";}
						league_rank.setVisibility(View.VISIBLE);						
					}

					if(result.kyu9 != null) {
						if(result.kyu9.equals("7")) {s += (s!="" ? "\n" : "") + "あなたの団体は9路でS級です";}
						if(result.kyu9.equals("6")) {s += (s!="" ? "\n" : "") + "あなたの団体は9路でA級です";}
						if(result.kyu9.equals("5")) {s += (s!="" ? "\n" : "") + "あなたの団体は9路でB級1組です";}
						if(result.kyu9.equals("4")) {s += (s!="" ? "\n" : "") + "あなたの団体は9路でB級2組です";}
						if(result.kyu9.equals("3")) {s += (s!="" ? "\n" : "") + "あなたの団体は9路でC級1組です";}
						if(result.kyu9.equals("2")) {s += (s!="" ? "\n" : "") + "あなたの団体は9路でC級2組です";}
						if(result.kyu9.equals("1")) {s += (s!="" ? "\n" : "") + "あなたの団体は9路でC級3組です";}
						league_rank.setVisibility(View.VISIBLE);						
					}

					league_rank.setText(s);

					// Only the 19-line rank preselects the rank spinner, and it is set before disp
					// at the end so that disp reads the new position. The board-size spinner is
					// left as it is.
					if(result.kyu19 != null) {
						if(result.kyu19.equals("7")) {fleague_rank.setSelection(0);} //s
						if(result.kyu19.equals("6")) {fleague_rank.setSelection(1);} //a
						if(result.kyu19.equals("5")) {fleague_rank.setSelection(2);} //b1
						if(result.kyu19.equals("4")) {fleague_rank.setSelection(3);} //b2
						if(result.kyu19.equals("3")) {fleague_rank.setSelection(4);} //c1
						if(result.kyu19.equals("2")) {fleague_rank.setSelection(5);} //c2
						if(result.kyu19.equals("1")) {fleague_rank.setSelection(6);} //c3
					}
				} else {
					// A null result hides the rank label, but the list is still loaded below with
					// the current spinner positions.
					league_rank.setVisibility(View.GONE);
				}

				disp(fleague_rank.getSelectedItemPosition(),fban_size.getSelectedItemPosition());
			} catch(Exception e) {
				DgException.err(e,GroupLeaguekyu.this);
			}
		}
	}

	class LeagueRankItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				// The old rows are cleared before the reload for the new combination.
				leaguekyulist.clearListView();
				// The board size comes from the other spinner's current position, while the rank
				// comes from the newly selected one.
				disp(position,fban_size.getSelectedItemPosition());
			} catch(Exception e) {
				DgException.err(e,GroupLeaguekyu.this);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				leaguekyulist.clearListView();
				// This mirrors the rank listener, but here the new position is the board size.
				disp(fleague_rank.getSelectedItemPosition(),position);
			} catch(Exception e) {
				DgException.err(e,GroupLeaguekyu.this);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	class LeaguekyuItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				Adapter adapter = parent.getAdapter();
				// Rows come from GroupLeaguekyuListItem, as declared on the list view.
				GroupLeaguekyuListItem groupitem = (GroupLeaguekyuListItem)adapter.getItem(position);

				p_group_id = groupitem.group_id;				

				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/groupinfo";
				intent.setData(Uri.parse(uri));
				intent.putExtra("group_id", p_group_id);
				startActivity(intent);

			} catch(Exception e) {
				DgException.err(e,GroupLeaguekyu.this);
			}
		}
	}
}
