/*
 * Shows a filtered list of Go leagues together with the signed-in member's own class for each
 * board size. onCreate wires the views and takes the filter either from the launching intent's
 * "league_rank"/"ban_size" extras or from spinner positions kept in private preferences. onStart
 * starts a background lookup of the member's class, turns any pending extras into spinner
 * positions, cancels the matching notification, and calls disp, which converts the two positions
 * into filter strings on the list view and asks it to display. When the list reports completion,
 * the summary sentence is computed and the spinner listeners are attached; from then on each
 * spinner change re-filters and saves its position. Tapping a row opens an apply or play page
 * through a view intent.
 */
package jp.evravel.igo;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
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
import jp.evravel.app.DgLeagueListAdapter;
import jp.evravel.app.DgLeagueListItem;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
public class League extends DgActivity{
	/**
	 * league_rank shows the member's class lines and is hidden when no class record is found;
	 * comment shows the sentence about how many leagues are running.
	 */
	private TextView league_rank,comment;
	private Spinner fleague_rank,fban_size;
	private LeagueListView leaguelist;
	/**
	 * Raw extra values waiting to be applied by onStart; null means nothing is pending, and
	 * onStart clears them once used.
	 */
	private String pleague_rank=null,pban_size=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try{
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.league);
	        
	        league_rank = (TextView)findViewById(R.id.league_rank);
	        comment = (TextView)findViewById(R.id.comment);
	        fleague_rank = (Spinner)findViewById(R.id.fleague_rank);
	    	fban_size = (Spinner)findViewById(R.id.fban_size);
	        leaguelist = (LeagueListView)findViewById(R.id.leaguelist);
	        
	        leaguelist.setOnItemClickListener(new LeagueItemClickListener());
	        leaguelist.setDgListViewEventListener(new LeagueListViewEventListener());
	        
	        Intent intent = getIntent();
	        Bundle extras = intent.getExtras();
	    	
	        // With extras present the saved preferences are not read; if a key is missing
	        // getString yields null and onStart falls back to the current spinner positions.
	        if (extras!=null){
	        	pleague_rank = extras.getString("league_rank");
	        	pban_size = extras.getString("ban_size");
	        }else{
	        	SharedPreferences prefs = getSharedPreferences(getClass().getName(), Activity.MODE_PRIVATE);
	        	
	        	// Position 0 is the default and is the one disp turns into an empty filter for
	        	// both spinners.
	        	fleague_rank.setSelection(prefs.getInt("fleague_rank", 0));
	        	fban_size.setSelection(prefs.getInt("fban_size", 0));
	        }
		}catch(Exception e){
			DgException.err(e,League.this);
		}
	}

	@Override
	protected void onStart() {
		try{
			super.onStart();
			
			int p1 = 0,p2 = 0;
			
			// The class lookup runs on its own and does not wait for the list, so the two areas
			// may fill in either order.
			dispLeagueRank();
			
	        if (pleague_rank!=null && pban_size!=null){
	        	// Maps a rank string to spinner position 9 minus the rank, for ranks 1 to 8; for
	        	// example "7" gives position 2, and anything else leaves position 0.
	        	if (pleague_rank.equals("8"))
	        		p1 = 1;
	        	if (pleague_rank.equals("7"))
	        		p1 = 2;
	        	if (pleague_rank.equals("6"))
	        		p1 = 3;
	        	if (pleague_rank.equals("5"))
	        		p1 = 4;
	        	if (pleague_rank.equals("4"))
	        		p1 = 5;
	        	if (pleague_rank.equals("3"))
	        		p1 = 6;
	        	if (pleague_rank.equals("2"))
	        		p1 = 7;
	        	if (pleague_rank.equals("1"))
	        		p1 = 8;
	        	
	        	// Board sizes 9, 13 and 19 map to positions 1, 2 and 3; any other value leaves
	        	// position 0.
	        	if (pban_size.equals("9"))
	        		p2 = 1;
	        	if (pban_size.equals("13"))
	        		p2 = 2;
	        	if (pban_size.equals("19"))
	        		p2 = 3;
	        	
	        	fleague_rank.setSelection(p1);
	        	fban_size.setSelection(p2);
	        	
	        	// Notification id formula, for example board "19" and rank "3" give 500501000 +
	        	// 190 + 3 = 500501193. A non-numeric extra makes parseInt throw, which skips the
	        	// cancel, the clearing and disp.
	        	int id = 500501000+Integer.parseInt(pban_size)*10+Integer.parseInt(pleague_rank);
	    		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	    		nm.cancel(id);
	    		
	    		// Cleared so that a later onStart, such as on return from another screen, keeps
	    		// the user's current spinner choice instead of reapplying the extras.
	    		pleague_rank = null;
	        	pban_size = null;
	        }else{
	        	p1 = fleague_rank.getSelectedItemPosition();
	        	p2 = fban_size.getSelectedItemPosition();
	        }
	    
			disp(p1, p2);
		}catch(Exception e){
			DgException.err(e,League.this);
		}
	}
	
	@Override
	protected void onDestroy() {
		try{
			super.onDestroy();
			
			// Uses the same preference file and keys that onCreate reads and that the spinner
			// listeners write; commit writes synchronously.
			SharedPreferences prefs = getSharedPreferences(getClass().getName(), Activity.MODE_PRIVATE);
		    SharedPreferences.Editor editor = prefs.edit();
		    editor.putInt("fleague_rank", fleague_rank.getSelectedItemPosition());
		    editor.putInt("fban_size", fban_size.getSelectedItemPosition());
		    editor.commit();
		}catch(Exception e){
			DgException.err(e,League.this);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try{
			super.onSaveInstanceState(outState);
			
			outState.putInt("fleague_rank", fleague_rank.getSelectedItemPosition());
			outState.putInt("fban_size", fban_size.getSelectedItemPosition());
		}catch(Exception e){
			DgException.err(e,League.this);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try{
			super.onRestoreInstanceState(savedInstanceState);

			// Android calls this after onStart, so the list may be displayed a second time, now
			// with the saved positions.
			fleague_rank.setSelection(savedInstanceState.getInt("fleague_rank"));
			fban_size.setSelection(savedInstanceState.getInt("fban_size"));
			disp(savedInstanceState.getInt("fleague_rank"), savedInstanceState.getInt("fban_size"));
		}catch(Exception e){
			DgException.err(e,League.this);
		}
	}
	
	/**
	 * Translates spinner positions into the string filters the list view reads, then triggers
	 * display; positions outside the known cases fall back to an empty filter like position 0.
	 */
	private void disp(int league_rank,int ban_size){
		try{
	    	switch(league_rank) {
	    	case 0:
	    		leaguelist.league_rank = "";
	    		break;
	    	case 1:
	    		leaguelist.league_rank = "9";
	    		break;
	    	case 2:
	    		leaguelist.league_rank = "7";
	    		break;
	    	case 3:
	    		leaguelist.league_rank = "6";
		    	break;
	    	case 4:
	    		leaguelist.league_rank = "5";
		    	break;
	    	case 5:
	    		leaguelist.league_rank = "4";
		    	break;
	    	case 6:
	    		leaguelist.league_rank = "3";
		    	break;
	    	case 7:
	    		leaguelist.league_rank = "2";
		    	break;
	    	case 8:
	    		leaguelist.league_rank = "1";
		    	break;
	    	default:
	    		leaguelist.league_rank = "";
	    	}
	    	
	    	switch(ban_size) {
	    	case 0:
	    		leaguelist.ban_size = "";
	    		break;
	    	case 1:
	    		leaguelist.ban_size = "9";
	    		break;
	    	case 2:
	    		leaguelist.ban_size = "13";
	    		break;
	    	case 3:
	    		leaguelist.ban_size = "19";
		    	break;
	    	default:
	    		leaguelist.ban_size = "";
	    	}
	    	
	    	leaguelist.disp();
		}catch(Exception e){
			DgException.err(e,League.this);
		}
	}
	
	private void dispLeagueRank(){
		try{
			DispLeagueRankTask task = new DispLeagueRankTask();
			// The "" argument is not read by doInBackground.
			task.execute("");
		}catch(Exception e){
			DgException.err(e,League.this);
		}
	}
	
	/**
	 * Loads the member's class record off the UI thread and shows one line per board size on the
	 * UI thread.
	 */
	class DispLeagueRankTask extends AsyncTask<String,String,LeaguekyuItem>{
		
		@Override
		protected LeaguekyuItem doInBackground(String... params) {
			LeaguekyuItem leaguekyuitem = null;
			try{
				// Without member_id nothing is loaded, the result stays null and onPostExecute
				// hides the class view.
				if(member_id != null){
					LeaguekyuItem leagueKyu = new LeaguekyuItem();
					leagueKyu.member_id = member_id;
					ArrayList<DgListItem> leaguekyuList = leagueKyu.getList();
					// Only the first record of the returned list is used.
					if(leaguekyuList != null && leaguekyuList.size() > 0)
						leaguekyuitem = (LeaguekyuItem)leaguekyuList.get(0);			
				}
			}catch(Exception e){
				DgException.err(e,League.this);
			}
			return leaguekyuitem;
		}
		
		@Override
		protected void onPostExecute(LeaguekyuItem result){
			try{
				if(result != null){
					league_rank.setVisibility(View.VISIBLE);
					String text = "";
					// Lines are built in the order 19, 13, 9; values "1" to "7" pick a class label
					// and any other value adds nothing for that size. A newline is added only when
					// an earlier line was set.
					if(result.kyu19 != null){
						if(result.kyu19.equals("7")) text = "あなたは19路でS級です";
						if(result.kyu19.equals("6")) text = "あなたは19路でA級です";
						if(result.kyu19.equals("5")) text = "あなたは19路でB級1組です";
						if(result.kyu19.equals("4")) text = "あなたは19路でB級2組です";
						if(result.kyu19.equals("3")) text = "あなたは19路でC級1組です";
						if(result.kyu19.equals("2")) text = "あなたは19路でC級2組です";
						if(result.kyu19.equals("1")) text = "あなたは19路でC級3組です";
					}
					if(result.kyu13 != null){
						if(result.kyu13.equals("7")) text += (text != "" ? "\n" : "") + "あなたは13路でS級です";
						if(result.kyu13.equals("6")) text += (text != "" ? "\n" : "") + "あなたは13路でA級です";
						if(result.kyu13.equals("5")) text += (text != "" ? "\n" : "") + "あなたは13路でB級1組です";
						if(result.kyu13.equals("4")) text += (text != "" ? "\n" : "") + "あなたは13路でB級2組です";
						if(result.kyu13.equals("3")) text += (text != "" ? "\n" : "") + "あなたは13路でC級1組です";
						if(result.kyu13.equals("2")) text += (text != "" ? "\n" : "") + "あなたは13路でC級2組です";
						if(result.kyu13.equals("1")) text += (text != "" ? "\n" : "") + "あなたは13路でC級3組です";
					}
					if(result.kyu9 != null){
						if(result.kyu9.equals("7")) text += (text != "" ? "\n" : "") + "あなたは9路でS級です";
						if(result.kyu9.equals("6")) text += (text != "" ? "\n" : "") + "あなたは9路でA級です";
						if(result.kyu9.equals("5")) text += (text != "" ? "\n" : "") + "あなたは9路でB級1組です";
						if(result.kyu9.equals("4")) text += (text != "" ? "\n" : "") + "あなたは9路でB級2組です";
						if(result.kyu9.equals("3")) text += (text != "" ? "\n" : "") + "あなたは9路でC級1組です";
						if(result.kyu9.equals("2")) text += (text != "" ? "\n" : "") + "あなたは9路でC級2組です";
						if(result.kyu9.equals("1")) text += (text != "" ? "\n" : "") + "あなたは9路でC級3組です";
					}
					// If no size matched, the view stays visible with empty text.
					league_rank.setText(text);
				}else
					league_rank.setVisibility(View.GONE);
			}catch(Exception e){
				DgException.err(e,League.this);
			}
		}
	}
	
	/**
	 * Builds the summary sentence from the displayed list and the current spinner positions; the
	 * shown caller runs doInBackground directly on its own thread rather than through execute.
	 */
	class DispLeagueCountTask extends AsyncTask<DgListView, Integer, String>{
		
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected String doInBackground(DgListView... params) {
			String commenttext = null;
			try{
				DgListView view = params[0];
			
				if(view.getCount() >= 0){
					int status_playing = 0;
					// Counts rows whose status is "3"; each row must be a DgLeagueListItem or the
					// cast throws and the sentence stays null.
					for(int i = 0; i < view.getCount(); i++){
						DgLeagueListItem item = (DgLeagueListItem)view.getItem(i);
						if(item.status.equals("3")) status_playing++;
					}
					
					String ban_size = null;
				   	switch (fban_size.getSelectedItemPosition()) {     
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
				   	
				   	// The rank spinner position picks the class word and the count picks the
				   	// wording; for example board position 3, rank position 2 and 4 counted rows
				   	// give "現在、19路S級リーグ戦は4組開催されています".
				   	if(status_playing > 0){
						switch(fleague_rank.getSelectedItemPosition()) {
						case 0:
							commenttext = "現在、" + ban_size + "リーグ戦は" + status_playing + "組開催されています";
							break;
						case 1:
							commenttext = "現在、" + ban_size + "特別リーグ戦は" + status_playing + "組開催されています";
							break;
						case 2:
							commenttext = "現在、" + ban_size + "S級リーグ戦は" + status_playing + "組開催されています";
							break;
						case 3:
							commenttext = "現在、" + ban_size + "A級リーグ戦は" + status_playing + "組開催されています";
							break;
						case 4:
							commenttext = "現在、" + ban_size + "B級1組リーグ戦は" + status_playing + "組開催されています";
							break;
						case 5:
							commenttext = "現在、" + ban_size + "B級2組リーグ戦は" + status_playing + "組開催されています";
							break;
						case 6:
							commenttext = "現在、" + ban_size + "C級1組リーグ戦は" + status_playing + "組開催されています";
							break;
						case 7:
							commenttext = "現在、" + ban_size + "C級2組リーグ戦は" + status_playing + "組開催されています";
							break;
						case 8:
							commenttext = "現在、" + ban_size + "C級3組リーグ戦は" + status_playing + "組開催されています";
							break;
						}
				   	}else{
						switch(fleague_rank.getSelectedItemPosition()) {
						case 0:
							commenttext = "現在、" + ban_size + "リーグ戦は開催されていません";
							break;
						case 1:
							commenttext = "現在、" + ban_size + "特別リーグ戦は開催されていません";
							break;
						case 2:
							commenttext = "現在、" + ban_size + "S級リーグ戦は開催されていません";
							break;
						case 3:
							commenttext = "現在、" + ban_size + "A級リーグ戦は開催されていません";
							break;
						case 4:
							commenttext = "現在、" + ban_size + "B級1組リーグ戦は開催されていません";
							break;
						case 5:
							commenttext = "現在、" + ban_size + "B級2組リーグ戦は開催されていません";
							break;
						case 6:
							commenttext = "現在、" + ban_size + "C級1組リーグ戦は開催されていません";
							break;
						case 7:
							commenttext = "現在、" + ban_size + "C級2組リーグ戦は開催されていません";
							break;
						case 8:
							commenttext = "現在、" + ban_size + "C級3組リーグ戦は開催されていません";
							break;
						}
				   	}
				}else
					commenttext = "現在、リーグ戦はありません";
			}catch(Exception e){
				DgException.err(e,League.this);
			}
			return commenttext;
		}
		
		@Override
		protected void onPostExecute(String commenttext){
			try{
				comment.setText(commenttext);
			}catch(Exception e){
				DgException.err(e,League.this);
			}
		}
	}
	
	class LeagueListViewEventListener implements DgListViewEventListener{
		@Override
		public void onDispCompleted(DgListView view) {
			try{
				DispLeagueCountTask task = new DispLeagueCountTask();
				// Calls the task body synchronously, so the sentence is set before this method
				// returns and no background thread is used.
				comment.setText(task.doInBackground(view));
				
				// Listeners are attached only after a display finishes, so the setSelection calls
				// in onCreate and onStart run while no listener is set; each later completion
				// installs fresh listener objects.
				fleague_rank.setOnItemSelectedListener(new LeagueRankItemSelectedListener());
				fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());	
			}catch(Exception e){
				DgException.err(e,League.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem selectedItem) {
		}

		@Override
		public void onItemSelected(DgListItem selecteItem,
				DgListView listView) {
		}
	}
	
    /**
     * Reacts to a new class choice: empties the list, re-displays with the new rank and the
     * current board size, and saves only the rank position.
     */
    class LeagueRankItemSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent,
            View view, int pos, long id) {
        	try{
	        	// Clearing first keeps rows from the previous filter from showing while the new
	        	// list loads.
	        	leaguelist.clearListView();			
				disp(pos,fban_size.getSelectedItemPosition());
	
				SharedPreferences prefs = getSharedPreferences(League.this.getClass().getName(), Activity.MODE_PRIVATE);
		        SharedPreferences.Editor editor = prefs.edit();
		        
		        editor.putInt("fleague_rank", pos);
		        editor.commit();
        	}catch(Exception e){
        		DgException.err(e,League.this);
        	}
        }

        public void onNothingSelected(AdapterView parent) {
          // Do nothing.
        }
    }
    
    /**
     * Same sequence as the rank listener, but it changes and saves only the board size position.
     */
    class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent,
            View view, int pos, long id) {
        	try{
	        	leaguelist.clearListView();			
				disp(fleague_rank.getSelectedItemPosition(),pos);
	
				SharedPreferences prefs = getSharedPreferences(League.this.getClass().getName(), Activity.MODE_PRIVATE);
		        SharedPreferences.Editor editor = prefs.edit();
		        
		        editor.putInt("fban_size", pos);
		        editor.commit();	
        	}catch(Exception e){
        		DgException.err(e,League.this);
        	}
        }

        public void onNothingSelected(AdapterView parent) {
          // Do nothing.
        }
    }
    
    /**
     * Opens the selected league through an ACTION_VIEW intent whose URI is built from the scheme,
     * host and prefix string resources.
     */
    class LeagueItemClickListener implements AdapterView.OnItemClickListener { 
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				DgLeagueListAdapter adapter = ((DgLeagueListAdapter)parent.getAdapter());
				LeagueListItem item = (LeagueListItem)adapter.getItem(position);
				
				Intent intent = new Intent(Intent.ACTION_VIEW);

				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri;
				// Status "1" goes to the leagueapply path and every other status to leagueplay;
				// the league id travels as the "id" extra.
				if(item.status.equals("1")) //status=1:申し込み中なのでleagueapply
					uri = scheme + "://" + host + prefix + "/leagueapply"; 
				else
					uri = scheme + "://" + host + prefix + "/leagueplay"; 
				
				intent.setData(Uri.parse(uri));
				intent.putExtra("id", item.id);

				startActivity(intent);
			}catch(Exception e){
				DgException.err(e,League.this);
			}
		}
    }
}
