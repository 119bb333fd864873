/*
 * Shows one team match: a background task fetches the match record and its member list, fills the
 * two team headers, then gives the match id to the embedded play list, which loads the individual
 * games. groupplay_id arrives as an intent extra in onCreate, and onStart reloads everything each
 * time the screen returns. The loaded groupplay and groupmember fields are public because the
 * list's adapter reads them through its context while drawing rows. They must therefore be filled
 * before playlist.disp() runs, which onPostExecute ensures. Tapping the member button opens the
 * team-member screen and closes this one; tapping a game row opens that game.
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

@Title
public class GroupPlayTournamentPlay extends DgActivity {

	/**
	 * The left header shows the team whose id is group_id1; its name gets a red frame when that
	 * team won.
	 */
	private DgGroupView picture1;
	private TextView name1;
	private TextView win_count1;
	
	/**
	 * The right header shows group_id2; its name gets a blue frame when that team won.
	 */
	private DgGroupView picture2;
	private TextView name2;
	private TextView win_count2;
	
	private TextView ban_size;
	private TextView member_count;	
	private TextView type;
	
	private TextView regist_date;
	private TextView update_date;
	private Button tournamentmember;
	
	/**
	 * Set by the background task and read by GroupPlayTournamentPlayListAdapter to decide which
	 * side each player is drawn on and how to label orders.
	 */
	public DgGroupPlayListItemIgo groupplay = null;
	public ArrayList<DgListItem> groupmember = null;

	private GroupPlayTournamentPlayListView playlist;
	private TextView id;
	/**
	 * Match id from the launching intent; it stays null when there are no extras, and then disp()
	 * loads nothing.
	 */
	private String groupplay_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
        	super.onCreate(savedInstanceState);
            setContentView(R.layout.groupplaytournamentplay);

            picture1 = (DgGroupView) findViewById(R.id.picture1);
            name1 = (TextView)findViewById(R.id.name1);
            win_count1 = (TextView)findViewById(R.id.win_count1);

            picture2 = (DgGroupView) findViewById(R.id.picture2);
            name2 = (TextView)findViewById(R.id.name2);
            win_count2 = (TextView)findViewById(R.id.win_count2);
            
            ban_size = (TextView)findViewById(R.id.ban_size);
            member_count = (TextView)findViewById(R.id.member_count);
    		type = (TextView)findViewById(R.id.type);
            regist_date	= (TextView)findViewById(R.id.regist_date);
        	update_date	= (TextView)findViewById(R.id.update_date);
            tournamentmember = (Button) findViewById(R.id.tournamentmember);
           
            playlist = (GroupPlayTournamentPlayListView) findViewById(R.id.playlist);
            id = (TextView) findViewById(R.id.id);

			//イベントリスナー登録
			tournamentmember.setOnClickListener(new TournamentMemberClickListener());
			// Row taps open the tapped game; see PlayListItemClickListener.
			playlist.setOnItemClickListener(new PlayListItemClickListener());
            
			Intent intent = this.getIntent();
			Bundle bundle = intent.getExtras();
			// getExtras() is null when the intent carries no extras, so the id stays null.
			if (bundle != null) {
				groupplay_id = bundle.getString("groupplay_id");
			}
			
			//プッシュ通知に対してクローズをかける
			NotificationManager nm = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
			// Notification ids are a fixed base plus the numeric match id, e.g. id "12" cancels
			// 760000012 and 770000012. parseInt throws on a null or non-numeric id, and the catch
			// below reports it through DgException.err.
			nm.cancel(760000000 + Integer.parseInt(groupplay_id));	
			nm.cancel(770000000 + Integer.parseInt(groupplay_id));
        }
        catch(Exception e) {
        	DgException.err(e, this);
        }
    }
    
	@Override
    protected void onStart() {
        try {
			super.onStart();
            // This runs on every start, not only at creation, so coming back from a game or the
            // member screen fetches the match again.
            disp();
        }
        catch(Exception e) {
        	DgException.err(e, this);
        }
	}

    private void disp() {
        try {
			// Without an id no task starts, and the headers and list stay empty.
			if (groupplay_id != null) {
				GroupPlayInfoDispTask groupInfoDiskTask = new GroupPlayInfoDispTask();
				groupInfoDiskTask.execute();
			}
        }
        catch(Exception e) {
        	DgException.err(e, this);
        }
    }

	class GroupPlayInfoDispTask extends AsyncTask<String, String, DgGroupPlayListItemIgo> {


		protected void onPreExecute() {
			try {
				// Cleared first so that a failed or empty fetch leaves groupplay null, and
				// onPostExecute then draws nothing from an earlier load.
				groupplay = null;

				if (groupmember != null) {
					groupmember.clear();
					groupmember = null;
				}				

				// The dialog shown here is dismissed in onPostExecute's finally block, so it
				// closes whether or not the display succeeds.
				DgProgressDialog.show(GroupPlayTournamentPlay.this, "読み込み中...");
			}
			catch(Exception e) {
	        	DgException.err(e, GroupPlayTournamentPlay.this);
			}
		}

		protected DgGroupPlayListItemIgo doInBackground(String... params) {

			try {
				DgGroupPlayListItemIgo  t_groupplay = new DgGroupPlayListItemIgo();
				DgGroupPlayMemberListItemIgo t_groupmember = new DgGroupPlayMemberListItemIgo();

				//対局情報取得
				t_groupplay.id = groupplay_id;
				// getList() is called with only the id set, and only the first returned record is
				// used.
				ArrayList<DgListItem> grouplist = t_groupplay.getList();	
				if (grouplist != null && grouplist.size() > 0) {	
					groupplay = (DgGroupPlayListItemIgo)grouplist.get(0);
					
					//対局メンバー取得
					t_groupmember.groupplay_id = groupplay_id;
			    	t_groupmember.group_id = "";	
					// Members are fetched only when a match record exists, so groupmember stays
					// null otherwise.
					groupmember = t_groupmember.getList();
		    	}
	    	}
	        catch(Exception e) {
	        	// On failure the error is reported and null is returned, which onPostExecute
	        	// treats as nothing to show.
	        	DgException.err(e, GroupPlayTournamentPlay.this);
				groupplay = null;
	        }

	        // The task returns the shared field itself, so result and groupplay are the same
	        // object.
	        return groupplay;
		}
		
		
		protected void onPostExecute(DgGroupPlayListItemIgo result) {
			try {
				if (result != null) {
					
					//対局情報の表示
					picture1.setImageGroup(getResources().getString(R.string.prefix), result.group_id1);
					picture1.setGroup_id(result.group_id1);
					name1.setText(result.group_name1);
					win_count1.setText(result.group_win1);
					
					picture2.setImageGroup(getResources().getString(R.string.prefix), result.group_id2);
					picture2.setGroup_id(result.group_id2);
					name2.setText(result.group_name2);
					win_count2.setText(result.group_win2);
					
					// Suffixes are added to raw values, e.g. ban_size "19" is shown as 19路.
					ban_size.setText(result.ban_size + "路");
					member_count.setText(result.member_count + "人");
					
					// Type codes 1, 2 and 3 each map to a label; any other code leaves the text
					// unchanged.
					if ("1".equals(result.type)) {
						type.setText("星取戦");
					}
					if ("2".equals(result.type)) {
						type.setText("勝抜戦");
					}
					if ("3".equals(result.type)) {
						type.setText("連碁");
					}
					
					// Dates are cut to their first ten characters. The update date is shown only
					// when play_end is "1".
					regist_date.setText(result.regist_date.substring(0, 10));
					if ("1".equals(result.play_end)) {
						update_date.setText(result.update_date.substring(0, 10));
					}
					
					// Winner frames are red on the left name and blue on the right, the same
					// colors the adapter uses in each row.
					if(result.winner_id != null) {
						if (result.winner_id.equals(result.group_id1)) {
							name1.setBackgroundResource(R.drawable.red_frame);
						}
						if (result.winner_id.equals(result.group_id2)) {
							name2.setBackgroundResource(R.drawable.blue_frame);
						}
					}
			
					//対局者リストの表示
					playlist.groupplay_id =	groupplay_id;
					// The id is set before disp() so that the list view's @Param field carries
					// this match. By this point groupplay and groupmember are filled, and the
					// adapter needs both.
					playlist.disp();
					id.setText(groupplay.id);
				}
			}
            catch(Exception e) {
            	DgException.err(e, GroupPlayTournamentPlay.this);
            }
            finally {
            	// The dialog is closed in every case, including a null result.
            	DgProgressDialog.dismiss(GroupPlayTournamentPlay.this);
            }
		}
	}
	
	class TournamentMemberClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
	        try {	       
		        //団体戦メンバー画面を開く
				Intent intent = new Intent("android.intent.action.VIEW");
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/" + "groupplaytournamentmember";
				intent.setData(Uri.parse(uri));
				intent.putExtra("groupplay_id", groupplay_id);
		        startActivity(intent);
				// finish() removes this screen, so going back from the member screen does not
				// return here.
				finish();
	        }
	        catch(Exception e) {
	        	DgException.err(e, GroupPlayTournamentPlay.this);
	        }
		}
	}

	class PlayListItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The item is read from the adapter at the tapped position; a null item does nothing.
			GroupPlayTournamentPlayListAdapter adapter = (GroupPlayTournamentPlayListAdapter)adapterView.getAdapter();
			DgGroupPlayPlayListItemIgo item = (DgGroupPlayPlayListItemIgo)adapter.getItem(position);
			
			if (item != null) {
				// Opens the game screen at prefix/igo with its play_id. This screen stays open,
				// and onStart reloads it on return.
				Intent intent = new Intent("android.intent.action.VIEW");
		
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/igo";
		
				intent.setData(Uri.parse(uri));
				intent.putExtra("play_id", item.play_id);
				startActivity(intent);
			}
		}
	}
}
