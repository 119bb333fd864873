/*
 * Shows one group play: it loads the match header and its list of plays, fills the two group
 * panels, and lets the user open the board or a member's play result. onCreate binds the views,
 * reads groupplay_id from the intent extras and cancels two notifications. onStart calls disp(),
 * which runs GroupPlayInfoDispTask. That task first clears the shared fields groupplay and
 * groupplayplay, then fetches both in the background, stores them and fills the views. Only after
 * both fields are set does it call memberlist.disp(). GroupPlayRelayListAdapter reads these same
 * fields from this activity while it builds the member rows.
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
import android.widget.Button;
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

/**
 * 団体戦リレー観戦画面
 * 
 */
@Title
public class GroupPlayRelay extends DgActivity {
	/**
	 * Set only by GroupPlayInfoDispTask.onPostExecute and null while a load is running; the list
	 * adapter reads member_count from it.
	 */
	public DgGroupPlayListItemIgo groupplay = null;
	/**
	 * Play list of the group play; the last entry is taken as the current play both here and in
	 * the adapter.
	 */
	public ArrayList<DgListItem> groupplayplay = null;
    private DgGroupView picture1; //アイコン1
    private TextView name1; //名前1
    private DgGroupView picture2; //アイコン2
    private TextView name2; //名前2
    private TextView member_count; //人数
    private TextView type; //種別
    private TextView tesu; //手数
    private TextView result; //対局結果
    private TextView regist_date; //登録日
    private TextView update_date; //試合終了日
    private Button dispplay; //観戦するボタン
    private GroupPlayRelayListView memberlist;
    private TextView id;
    /**
     * Taken from the "groupplay_id" extra; stays null when there are no extras, and then disp()
     * starts no task.
     */
    private String groupplay_id = null;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
        	super.onCreate(savedInstanceState);

            setContentView(R.layout.groupplayrelay);
            
            picture1 = (DgGroupView) findViewById(R.id.picture1);
            name1 = (TextView) findViewById(R.id.name1);
            picture2 = (DgGroupView) findViewById(R.id.picture2);
            name2 = (TextView) findViewById(R.id.name2);
            member_count = (TextView) findViewById(R.id.member_count);
            type = (TextView) findViewById(R.id.type);
            tesu = (TextView) findViewById(R.id.tesu);
            result = (TextView) findViewById(R.id.result);
            regist_date = (TextView) findViewById(R.id.regist_date);
            update_date = (TextView) findViewById(R.id.update_date);
            dispplay = (Button) findViewById(R.id.dispplay);
            memberlist = (GroupPlayRelayListView) findViewById(R.id.playlist);
            id = (TextView) findViewById(R.id.id);
            
            dispplay.setOnClickListener(new DispPlayClickListener());
            memberlist.setOnItemClickListener(new TournamentMemberListClickListener());
            
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
    		if (bundle != null) {
    			groupplay_id = bundle.getString("groupplay_id");
    		}
    		
    		//通知を削除
    		NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    		// Each notification id is groupplay_id plus a fixed offset, so id "12" cancels
    		// 760000012 and 770000012. A null or non-numeric id makes parseInt throw, and the
    		// catch below reports it.
    		nm.cancel(760000000 + Integer.parseInt(groupplay_id));
    		nm.cancel(770000000 + Integer.parseInt(groupplay_id));
        } catch (Exception e) {
            DgException.err(e, this);
        }
    }
	
	
	/**
     * 観戦するリスナー
     * 
     */
    class DispPlayClickListener implements View.OnClickListener {

		public void onClick(View v) {
			try {
				// Does nothing until the task has loaded at least one play; the board opened is
				// the one for the last play in the list.
				if (groupplayplay != null && groupplayplay.size() > 0) {
		    		DgGroupPlayPlayListItemIgo play = (DgGroupPlayPlayListItemIgo)groupplayplay.get(groupplayplay.size() - 1);

		    		Intent intent = new Intent(Intent.ACTION_VIEW);
		        	String scheme = getResources().getString(R.string.scheme);
		            String host = getResources().getString(R.string.host);
		            String prefix = getResources().getString(R.string.prefix);
		            // The target URI is built from the scheme, host and prefix string resources
		            // plus "/igo", and the chosen play is passed as the "play_id" extra.
		            String uri = scheme + "://" + host + prefix + "/igo";
		            intent.setData(Uri.parse(uri));
		            intent.putExtra("play_id", play.play_id);
		            
		            startActivity(intent);
				}
			} catch (Exception e) {
				DgException.err(e, GroupPlayRelay.this);
			}
		}
		
	}
    
	/**
	 * Loads the group play and its plays: onPreExecute runs on the UI thread, doInBackground off
	 * it, and onPostExecute back on the UI thread.
	 */
	class GroupPlayInfoDispTask extends AsyncTask<String, String, DgGroupPlayListItemIgo> {
		/**
		 * Written in doInBackground and read in onPostExecute, which runs only after
		 * doInBackground has returned.
		 */
		private ArrayList<DgListItem> t_playlist = null;

		protected void onPreExecute() {
			try {
				// Clearing both fields first means the button and the adapter see nothing stale
				// while the reload runs; clear() also empties the old list object itself.
				groupplay = null;
				if (groupplayplay != null) {
					groupplayplay.clear();
					groupplayplay = null;
				}
				
				//Progressを開始
				DgProgressDialog.show(GroupPlayRelay.this, "読み込み中...");
			} catch (Exception e) {
				DgException.err(e, GroupPlayRelay.this);
			}
		}
		
		@Override
		protected DgGroupPlayListItemIgo doInBackground(String... params) {
			try {
				DgGroupPlayListItemIgo t_groupplay = new DgGroupPlayListItemIgo();
				DgGroupPlayPlayListItemIgo t_groupplayplay = new DgGroupPlayPlayListItemIgo();
				DgGroupPlayListItemIgo t_found = null;
				
				//団体戦の情報を取得
				t_groupplay.id = groupplay_id;
				// getList filters by the id set above, and only the first returned item is used.
				ArrayList<DgListItem> grouplist = t_groupplay.getList();
				if (grouplist != null && grouplist.size() > 0) {
					t_found = (DgGroupPlayListItemIgo)grouplist.get(0);
					
					
					//団体戦の手合の直近手番を取得
					t_groupplayplay.groupplay_id = groupplay_id;
					// Other filters are sent empty; the play list is fetched only when a group
					// play was found, otherwise t_playlist stays null.
					t_groupplayplay.member_id = "";
					t_groupplayplay.turn = "";
					t_groupplayplay.end = "";
					t_groupplayplay.limit = "";
					t_playlist = t_groupplayplay.getList();
				}
				
				return t_found;
			} catch (Exception e) {
				DgException.err(e, GroupPlayRelay.this);
				// A null result makes onPostExecute skip every view update, but the progress
				// dialog is still dismissed in its finally block.
				return null;
			} 
		}
		
		protected void onPostExecute(DgGroupPlayListItemIgo groupplay) {
			try {
				// Both fields must be assigned before memberlist.disp() runs, because the adapter
				// reads them.
				GroupPlayRelay.this.groupplay = groupplay;
				groupplayplay = t_playlist;
				if (groupplay != null && groupplayplay != null && groupplayplay.size() > 0) {
		    		DgGroupPlayPlayListItemIgo play = (DgGroupPlayPlayListItemIgo)groupplayplay.get(groupplayplay.size() - 1);
					
					picture1.setImageGroup(getResources().getString(R.string.prefix), groupplay.group_id1);
					picture1.setGroup_id(groupplay.group_id1);
					name1.setText(groupplay.group_name1);
					picture2.setImageGroup(getResources().getString(R.string.prefix), groupplay.group_id2);
					picture2.setGroup_id(groupplay.group_id2);
					name2.setText(groupplay.group_name2);
					member_count.setText(groupplay.member_count + "人");
					
					// Type codes "1", "2" and "3" map to labels; any other value leaves the text
					// as it was.
					if("1".equals(groupplay.type)){
						type.setText("星取戦");
					}
					if("2".equals(groupplay.type)){
						type.setText("勝抜戦");
					}
					if("3".equals(groupplay.type)){
						type.setText("連碁");
					}
					tesu.setText("(" + play.tesu + ")");
					// Keeps the first ten characters of the registration date string.
					regist_date.setText(groupplay.regist_date.substring(0, 10));
					// The end date is filled in only when play_end is "1".
					if("1".equals(groupplay.play_end)) {
						update_date.setText(groupplay.update_date.substring(0, 10));
					} 
					// Hidden by default and shown only when the current play carries a result.
					result.setVisibility(View.GONE);
			    	if(play.result != null) {
			    		result.setText(play.result);
			    		result.setVisibility(View.VISIBLE);
			    	}

			    	// The winning side is framed red for group 1 or blue for group 2, matching the
			    	// colours the adapter uses.
			    	if(groupplay.winner_id != null) {
			    		if(groupplay.winner_id.equals(groupplay.group_id1)) {
			        		name1.setBackgroundResource(R.drawable.red_frame);
			    		}
			    		
			    		if(groupplay.winner_id.equals(groupplay.group_id2)) {
			    			name2.setBackgroundResource(R.drawable.blue_frame);
			    		}
			    	}
			    	
			    	// Passes the id to the list view before asking it to load the member rows.
			    	memberlist.groupplay_id = groupplay_id;
			    	memberlist.disp();
			    	
			    	id.setText(groupplay.id);
				}
			} catch (Exception e) {
				DgException.err(e, GroupPlayRelay.this);
			} finally {
				//Progressを終了
				DgProgressDialog.dismiss(GroupPlayRelay.this);
			}
		}
    }
	
	/**
	 * Starts a fresh task on each call, since an AsyncTask instance can be executed only once.
	 */
	private void disp() {
		try {
			if (groupplay_id != null) {
				GroupPlayInfoDispTask groupInfoDiskTask = new GroupPlayInfoDispTask();
				groupInfoDiskTask.execute();
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	
	/**
     * リストアイテムクリックリスナー
     * 
     */
    class TournamentMemberListClickListener implements AdapterView.OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// The adapter is the GroupPlayRelayListAdapter declared on the list view, so the
				// cast matches it.
				GroupPlayRelayListAdapter adapter = (GroupPlayRelayListAdapter)parent.getAdapter();
				DgGroupPlayMemberListItemIgo item = (DgGroupPlayMemberListItemIgo)adapter.getItem(position);

	    		Intent intent = new Intent(Intent.ACTION_VIEW);
	        	String scheme = getResources().getString(R.string.scheme);
	            String host = getResources().getString(R.string.host);
	            String prefix = getResources().getString(R.string.prefix);
	            String uri = scheme + "://" + host + prefix + "/playresult";
	            intent.setData(Uri.parse(uri));
	            intent.putExtra("player1_id", item.member_id1);
	            intent.putExtra("player2_id", item.member_id2);
	            
	            // Opens the play result for the row's two members, started for a result with
	            // request code 0x100.
	            startActivityForResult(intent , 0x100);
	    		
			} catch (Exception e) {
				DgException.err(e, GroupPlayRelay.this);
			}
			
		}
    }

	/**
	 * Because the load runs from onStart, the screen refreshes each time it becomes visible again,
	 * for example after coming back from the board.
	 */
	@Override
	protected void onStart() {
		try {
			super.onStart();

			//情報を表示
			disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
    
    
}
