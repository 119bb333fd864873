/*
 * Lists tournaments with status "4", filtered by type and board size, with a sentence above the
 * list giving how many have ended. onStart and every spinner change call disp, which sets request
 * codes on the list view and loads it. When a load completes, the event listener passes the row
 * count to an AsyncTask and then installs the spinner listeners. The task composes the sentence
 * and sets it back on the UI thread. Tapping any row opens the play screen for that tournament.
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

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgTournamentWinnerListAdapter;

@Title
public class TournamentWinner extends DgActivity {
	private TextView comment;
	private Spinner ftype;
	private TournamentWinnerListView tournamentwinnerlist;
	private Spinner fban_size;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tournamentwinner);
			comment = (TextView) findViewById(R.id.comment);
			ftype = (Spinner) findViewById(R.id.ftype);
			fban_size = (Spinner) findViewById(R.id.fban_size);
			// There is no member filter here; the list's id in the layout is tournamentlist.
			tournamentwinnerlist = (TournamentWinnerListView) findViewById(R.id.tournamentlist);
			tournamentwinnerlist.setOnItemClickListener(new TournamentItemClickListener());
			tournamentwinnerlist.setDgListViewEventListener(new TournamentListViewEventListener());
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	@Override
	protected void onStart() {
		try{
			super.onStart();
			int typepos = ftype.getSelectedItemPosition();
			int ban_size = fban_size.getSelectedItemPosition();
			disp(typepos, ban_size);
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	private void disp(int typepos, int ban_size){
		try{
	    	// Same mapping as the result screen: 0 or an unknown position means no filter, 1 to 5
	    	// stay the same, and 6 becomes "9".
	    	switch(typepos){
	    	case 0:
		    	tournamentwinnerlist.type = "";
	    		break;
	    	case 1:
		    	tournamentwinnerlist.type = "1";
	    		break;
	    	case 2:
		    	tournamentwinnerlist.type = "2";
	    		break;
	    	case 3:
		    	tournamentwinnerlist.type = "3";
	    		break;
	    	case 4:
		    	tournamentwinnerlist.type = "4";
	    		break;
	    	case 5:
		    	tournamentwinnerlist.type = "5";
	    		break;
	    	case 6:
		    	tournamentwinnerlist.type = "9";
	    		break;
	    	default:
		    	tournamentwinnerlist.type = "";
	    	}
	    	// Position 1, 2 or 3 sends "9", "13" or "19"; anything else sends an empty string.
	    	switch(ban_size){
	    	case 0:
		    	tournamentwinnerlist.ban_size = "";
	    		break;
	    	case 1:
		    	tournamentwinnerlist.ban_size = "9";
	    		break;
	    	case 2:
		    	tournamentwinnerlist.ban_size = "13";
	    		break;
	    	case 3:
		    	tournamentwinnerlist.ban_size = "19";
	    		break;
	    	default:
		    	tournamentwinnerlist.ban_size = "";
	    	}
	    	// Status is fixed to "4" on every load, so the spinners only narrow type and board
	    	// size within that status.
	    	tournamentwinnerlist.status = "4";
	    	tournamentwinnerlist.disp();
		}catch(Exception e){
			DgException.err(e, this);
		}

	}
	class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener{
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try{
				// Clears the rows, then reloads with the chosen board position and the current
				// type position.
				tournamentwinnerlist.clearListView();
		    	disp(ftype.getSelectedItemPosition(), position);
			}catch(Exception e){
				DgException.err(e, TournamentWinner.this);
			}

		}
		public void onNothingSelected(AdapterView<?> parent) {
	    }
	}
	class TournamentRankItemSelectedListener implements AdapterView.OnItemSelectedListener{
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try{
				tournamentwinnerlist.clearListView();
		    	disp(position, fban_size.getSelectedItemPosition());
			}catch(Exception e){
				DgException.err(e, TournamentWinner.this);
			}

		}
		public void onNothingSelected(AdapterView<?> parent) {
	    }
	}
	class TournamentItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			try{
				DgTournamentWinnerListAdapter tadapter = (DgTournamentWinnerListAdapter) adapter.getAdapter();
				TournamentListItem item = (TournamentListItem) tadapter.getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = TournamentWinner.this.getResources().getString(R.string.scheme);
				String host = TournamentWinner.this.getResources().getString(R.string.host);
				String prefix = TournamentWinner.this.getResources().getString(R.string.prefix);
				// Every row opens the play screen, whatever the item's state, with its id and type
				// as extras.
				String uri = scheme + "://" + host + prefix + "/tournamentplay";
				intent.setData(Uri.parse(uri));
				intent.putExtra("id", item.id);
				intent.putExtra("type", item.type);
				startActivity(intent);			
			}catch(Exception e){
				DgException.err(e, TournamentWinner.this);
			}
		}
	}
	class TournamentListViewEventListener implements DgListViewEventListener{
		public void onDispCompleted(DgListView listView) {
			try{
				// The count is read on the UI thread before the task starts, so the background
				// step does not read the list view for it.
				DispTournamentCountTask task = new DispTournamentCountTask();
				task.count = listView.getCount();
				task.execute(new DgListView[]{listView});
		    	// The listeners are attached only after a load completes, and each completion
		    	// replaces them with new instances.
		    	ftype.setOnItemSelectedListener(new TournamentRankItemSelectedListener());
		    	fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());
			}catch(Exception e){
				DgException.err(e, TournamentWinner.this);
			}
		}
		public void onItemSelected(DgListItem item) {
		}
		public void onItemSelected(DgListItem item, DgListView listView) {
		}
	}
	/**
	 * Builds the summary sentence in three steps. onPreExecute records both spinner positions on
	 * the UI thread, doInBackground composes the text from those positions and count, and
	 * onPostExecute puts the text in the comment view.
	 */
	class DispTournamentCountTask extends AsyncTask<DgListView, Integer, String>{
		int count;
		private int typepos;
		private int banpos;
		protected void onPreExecute() {
			typepos = ftype.getSelectedItemPosition();
			banpos = fban_size.getSelectedItemPosition();
		}
		protected String doInBackground(DgListView... lv) {
			String commenttext = null;
			try{
				// A negative count gives the generic sentence with no category or board label. A
				// count of zero gives the category-specific "none" sentence.
				if(count >= 0){
					int status_played = count;
					String ban_size = null;
					// Board label by position; position 0 gives an empty label, so the sentence
					// then names no board size.
					switch(banpos){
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

					// Example: typepos 1, banpos 3 and count 5 produce a sentence with the 19路
					// label, the 無差別 category and 5 groups ended.
					if(status_played > 0){
				    	switch(typepos){
				    	case 0:
							commenttext = "現在、" + ban_size + "トーナメント戦は" + status_played + "組終了しています";
							break;
				    	case 1:
							commenttext = "現在、" + ban_size + "無差別トーナメント戦は" + status_played + "組終了しています";
							break;
				    	case 2:
							commenttext = "現在、" + ban_size + "段級位別トーナメント戦は" + status_played + "組終了しています";
							break;
				    	case 3:
							commenttext = "現在、" + ban_size + "年齢別トーナメント戦は" + status_played + "組終了しています";
							break;
				    	case 4:
							commenttext = "現在、" + ban_size + "地域別トーナメント戦は" + status_played + "組終了しています";
							break;
				    	case 5:
							commenttext = "現在、" + ban_size + "リーグ級別トーナメント戦は" + status_played + "組終了しています";
							break;
				    	case 6:
							commenttext = "現在、" + ban_size + "その他トーナメント戦は" + status_played + "組終了しています";
							break;
				    	}
					}else{
				    	switch(typepos){
				    	case 0:
							commenttext = "現在、終了している" + ban_size + "トーナメント戦はありません";
							break;
				    	case 1:
							commenttext = "現在、終了している" + ban_size + "無差別トーナメント戦はありません";
							break;
				    	case 2:
							commenttext = "現在、終了している" + ban_size + "段級位別トーナメント戦はありません";
							break;
				    	case 3:
							commenttext = "現在、終了している" + ban_size + "年齢別トーナメント戦はありません";
							break;
				    	case 4:
							commenttext = "現在、終了している" + ban_size + "地域別トーナメント戦はありません";
							break;
				    	case 5:
							commenttext = "現在、終了している" + ban_size + "リーグ級別トーナメント戦はありません";
							break;
				    	case 6:
							commenttext = "現在、終了している" + ban_size + "その他トーナメント戦はありません";
							break;
				    	}
					}
				}else{
					commenttext = "現在、終了しているトーナメント戦はありません";
				}
			}catch(Exception e){
				// If composing the text fails, commenttext is still returned, as null if it was
				// never set.
				DgException.err(e, TournamentWinner.this);
			}
			return commenttext;
		}
	    /**
	     * Runs on the UI thread, which is where the TextView must be updated.
	     */
	    protected void onPostExecute(String commenttext) {
			try{
				comment.setText(commenttext);		
			}catch(Exception e){
				DgException.err(e, TournamentWinner.this);
			}
	    }
	}
}
