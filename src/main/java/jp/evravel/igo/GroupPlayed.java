/*
 * Lists the finished group matches of one group and shows that group's played, won and lost counts
 * above the list. onCreate reads the optional group_id, name and end extras, then disp sets the
 * list view's filter fields and starts its load with a limit of 100, or 99999 once the all radio
 * button is chosen. When the list finishes loading, ListViewDispCompletedListener copies its rows
 * into a fresh DispPlayResultTask, which tallies them off the UI thread and writes the summary
 * into the result text. Only the latest task is kept in playResultTask, and a newer load or a
 * radio switch cancels the old one so its summary is never shown. Tapping a row opens that match's
 * screen through a view intent.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupPlayListItem;
import jp.evravel.app.DgGroupPlayListItemIgo;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgPlayResultItem;

@Title
public class GroupPlayed extends DgActivity {
	/**
	 * Row limit sent to the list view for the recent view; the all view below uses 99999 instead.
	 */
	private static final int C_LAST_DISP_COUNT = 100;
	private static final int C_ALL_DISP_COUNT = 99999;
	private RadioButton last;
	private RadioButton all;
	private TextView result;
	/**
	 * Extras from the launching intent, null when absent; p_group_id replaces the inherited
	 * group_id as the group whose matches and record are shown, and it is public because
	 * GroupPlayedListAdapter reads it.
	 */
	public String p_group_id = null;
	public String p_name = null;
	public String p_end = null;
	private GroupPlayedListView playedlist;
	/**
	 * Latest tally task, kept so that a newer load or a radio switch can cancel it.
	 */
	private DispPlayResultTask playResultTask = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.groupplayed);
			
	        result = (TextView)findViewById(R.id.result);     
	        playedlist = (GroupPlayedListView)findViewById(R.id.groupplayedlist);
	        last = (RadioButton)findViewById(R.id.last);
	        all = (RadioButton)findViewById(R.id.all);
	        
	        // Both radios get the same listener type; a switch fires it twice, once for the button
	        // being unchecked and once for the one being checked, and only the checked call acts.
	        last.setOnCheckedChangeListener(new LastAllCheckedChangeListener());
	        all.setOnCheckedChangeListener(new LastAllCheckedChangeListener());
	        
	        playedlist.setOnItemClickListener(new PlayedItemClickListener());
			// Registered before disp below so that the first load's completion already starts a
			// tally.
			playedlist.setDgListViewEventListener(new ListViewDispCompletedListener());

			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if( bundle != null ){
				p_group_id = bundle.getString("group_id");
				p_name = bundle.getString("name");
				p_end = bundle.getString("end");
			}

	        // Extras are read before this call because disp uses p_group_id and p_end; the first
	        // load shows the most recent 100 matches.
	        disp(C_LAST_DISP_COUNT);			
    	}catch(Exception e){
    		DgException.err(e, this);
    	}
    }
    /**
     * Restarts this screen after login so the list reloads under the new group_id. The new intent
     * carries the extras from the first launch, so the group_id, name and end values are kept.
     */
    @Override
    protected void onLoginFinished(){
    	try{
    		super.onLoginFinished();
			Intent intent = new Intent(this, this.getClass());
			intent.putExtras(getIntent());
			startActivity(intent);
			finish();
    	}catch(Exception e){
    		DgException.err(e, this);
    	}
    }
    private void disp(int limit){
    	try{
	        // Nothing loads while the inherited group_id is null, even when a group_id extra was
	        // given.
	        if(group_id != null){
	        	playedlist.group_id1 = group_id;
	        	playedlist.group_id2 = "";
	        	playedlist.type = "";
	        	playedlist.ban_size = "";
	        	playedlist.member_count = "";
	        	// play_end defaults to "1" and the end extra overrides it when present, just as
	        	// p_group_id overrides group_id1 below; the other filters are left empty.
	        	playedlist.play_end = "1";
	        	playedlist.limit = Integer.toString(limit);
	        	
	        	if(p_group_id != null){
		        	playedlist.group_id1 = p_group_id;
	        	}
	        	if(p_end != null){
		        	playedlist.play_end = p_end;
	        	}	        	
	        	// Starts the load; its completion arrives in
	        	// ListViewDispCompletedListener.onDispCompleted, which starts the tally.
	        	playedlist.disp();
	        }    		
    	}catch(Exception e){
    		DgException.err(e, this);
    	}
    }
   class DispPlayResultTask extends AsyncTask<DgListView, Integer, DgPlayResultItem>{
		/**
		 * Snapshot of the list items, filled on the UI thread before execute so that
		 * doInBackground never reads the list view.
		 */
		private final ArrayList<Object> rows = new ArrayList<Object>();

		@Override
		protected void onPreExecute() {
			try{
				result.setVisibility(View.VISIBLE);
				result.setText("対戦成績取得中...");
			}catch(Exception e){
				DgException.err(e, GroupPlayed.this);
			}
		}

		@Override
		protected DgPlayResultItem doInBackground(DgListView... params) {
			DgPlayResultItem item = null;
			try{
				// With no rows item stays null, and onPostExecute then shows the 'no finished
				// group matches' text.
				if(rows.size() > 0){
					int play_count = 0;
					int win = 0;
					int lost = 0;
					// Each row counts as one play, while a win or loss counts only when the chosen
					// group id equals winner_id or loser_id. Example: rows with winners G, X, G
					// and losers X, G, X tally 3 plays, 2 wins and 1 loss for G.
					for(int i = 0; i < rows.size(); i++){
						DgGroupPlayListItem grouplayitem = (DgGroupPlayListItem)rows.get(i);
						play_count++;
						String winner_id = grouplayitem.winner_id;
						String loser_id = grouplayitem.loser_id;
						if(p_group_id != null){
							if(p_group_id.equals(winner_id)){
								win++;
							}
							if(p_group_id.equals(loser_id)){
								lost++;
							}
						}else{
							if(group_id.equals(winner_id)){
								win++;
							}
							if(group_id.equals(loser_id)){
								lost++;
							}
						}
					}//next rec
					item = new DgPlayResultItem();
					item.play_count = play_count;
					item.win = win;
					item.lost = lost;
				}
			}catch(Exception e){
				DgException.err(e, GroupPlayed.this);
			}
			return item;
		}
		@Override
		protected void onPostExecute(DgPlayResultItem item) {
			try{
				if(item != null){
					int play_count = item.play_count;
					int win = item.win;
					int lost = item.lost;
					// The header follows the checked radio: 最近 (recent) for last and 過去 (past) for
					// all, each followed by the play count and the wins and losses, with the name
					// extra as a prefix when given.
					if(last.isChecked()){
						result.setText(
								(p_name != null ? p_name+"の" : "") +
								"最近"+
								play_count+
								"戦の対戦を表示しています\n"+ 
								win+
								"勝"+
								lost+
								"敗");
					}
					if(all.isChecked()){
						result.setText(
								(p_name != null ? p_name+"の" : "") +
								"過去"+
								play_count+
								"戦の対戦を表示しています\n"+
								win+
								"勝"+
								lost+
								"敗");
					}
				}else{
					result.setText("現在、"+(p_name != null ? p_name+"の" : "")+"終了した団体戦はありません");
				}
			}catch(Exception e){
				DgException.err(e, GroupPlayed.this);
			}
		}
    }
   class ListViewDispCompletedListener implements DgListViewEventListener {
		@Override
		public void onDispCompleted(DgListView listview) {
			try{
				// Cancelling with false lets a running tally finish but skips its onPostExecute,
				// so only the latest load's summary is written.
				if(playResultTask != null){
					playResultTask.cancel(false);
				}
				// An AsyncTask instance can run only once, so each completed load needs a new
				// task.
				playResultTask = new DispPlayResultTask();
				for(int i = 0; i < listview.getCount(); i++){
					playResultTask.rows.add(listview.getItem(i));
				}
				playResultTask.execute(listview);
			}catch(Exception e){
				DgException.err(e, GroupPlayed.this);
			}
		}
		@Override
		public void onItemSelected(DgListItem listitem) {
		}
		@Override
		public void onItemSelected(DgListItem listitem, DgListView listview) {
		}
	}
    
	class PlayedItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				GroupPlayedListAdapter adapter = (GroupPlayedListAdapter)parent.getAdapter();
				DgGroupPlayListItemIgo item = (DgGroupPlayListItemIgo)adapter.getItem(position);
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
	    	    String activityname = "";
				// Path chosen by match type: 1 opens the score screen, 2 tournament play and 3
				// relay; any other type leaves the path empty, so the URI ends at the prefix.
				if(item.type.equals("1")){
		    	    activityname = "/groupplayscore";
				}
				if(item.type.equals("2")){
					activityname = "/groupplaytournamentplay";
				}
				if(item.type.equals("3")){
					activityname = "/groupplayrelay";
				}

				intent.setData(Uri.parse(scheme+"://"+host+prefix+activityname));

				// The target screen receives only the match id.
				intent.putExtra("groupplay_id", item.id);
				startActivity(intent);
    			
			}catch(Exception e){
				DgException.err(e, GroupPlayed.this);
			}
		}
	}
	class LastAllCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {
			try{
				// Only the newly checked button acts, and a pending tally is cancelled before the
				// list reloads.
				if(checked && playResultTask != null){
					playResultTask.cancel(false);
				}
				if(button.equals(all) && checked){
					// The all view hides the summary until the next tally's onPreExecute shows it
					// again.
					result.setVisibility(View.GONE);
					playedlist.clearListView();
					disp(C_ALL_DISP_COUNT);
				}
				if(button.equals(last) && checked){
					playedlist.clearListView();
					disp(C_LAST_DISP_COUNT);
				}
			}catch(Exception e){
				DgException.err(e, GroupPlayed.this);
			}
		}
	}
}
