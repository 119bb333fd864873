/*
 * Shows the head-to-head record of two players whose ids come from the "player1_id" and
 * "player2_id" intent extras. On each start, if both ids are present, disp sets the list filters,
 * reloads the list and starts one DispPlayerTask per player to load their profiles. When the list
 * reports completion, DispPlayResultTask counts the games and each player's wins. Its
 * onPostExecute then shows the wins, or "-" with a no-past-games message. Tapping a game opens it
 * by play_id.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgPlayResultItem;

@Title
public class PlayResult extends DgActivity
{
	private DgMemberView player1_picture;
	private TextView player1_win;
	private TextView player1_name;
	private TextView player1_dan;

	private DgMemberView player2_picture;
	private TextView player2_win;
	private TextView player2_name;
	private TextView player2_dan;
	
	private TextView comment;

	private PlayResultListView playresultlist;

	/**
	 * Null until read from the extras; if either stays null, disp does nothing.
	 */
	public String player1_id = null;
	public String player2_id = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.playresult);
			
			player1_picture = (DgMemberView)this.findViewById(R.id.player1_picture);
			player1_win = (TextView)this.findViewById(R.id.player1_win);
			player1_name = (TextView)this.findViewById(R.id.player1_name);
			player1_dan = (TextView)this.findViewById(R.id.player1_dan);

			player2_picture = (DgMemberView)this.findViewById(R.id.player2_picture);
			player2_win = (TextView)this.findViewById(R.id.player2_win);
			player2_name = (TextView)this.findViewById(R.id.player2_name);
			player2_dan = (TextView)this.findViewById(R.id.player2_dan);
			
			comment = (TextView)this.findViewById(R.id.comment);

			playresultlist = (PlayResultListView)this.findViewById(R.id.playresultlist);
			
    		playresultlist.setOnItemClickListener(new PlayResultItemClickListener());
    		playresultlist.setDgListViewEventListener(new PlayResultListViewEventListener());
			
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			
			// Without extras both ids stay null and the screen stays empty.
			if (bundle != null) {
				player1_id = bundle.getString("player1_id");
				player2_id = bundle.getString("player2_id");
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onStart() {
		try
		{
			super.onStart();
			disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onLoginFinished() {
		try {
			super.onLoginFinished();
			startActivity(new Intent(this, this.getClass()).putExtras(getIntent()));
			finish();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	private void disp() {
		try {
			if (player1_id != null && player2_id != null)
			{
				playresultlist.player1_id = player1_id;
				playresultlist.player2_id = player2_id;
				// Fixed filter values for this screen; handicap and ban_size are set to empty
				// strings.
				playresultlist.done = "1";
				playresultlist.handicap = "";
				playresultlist.ban_size = "";
				playresultlist.disp();
				
				// Two separate tasks because an AsyncTask instance runs only once. They may finish
				// in either order, which onPostExecute handles by matching member_id.
				DispPlayerTask dispPlayer1Task = new DispPlayerTask();
				dispPlayer1Task.execute(player1_id);
				
				DispPlayerTask dispPlayer2Task = new DispPlayerTask();
				dispPlayer2Task.execute(player2_id);
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	class PlayResultListViewEventListener implements DgListViewEventListener
	{
		@Override
		public void onDispCompleted(DgListView view) {
			try {
				DispPlayResultTask task = new DispPlayResultTask();
				task.execute(view);
			} catch (Exception e) {
				DgException.err(e, PlayResult.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem item) {
			
		}

		@Override
		public void onItemSelected(DgListItem item, DgListView view) {
			
		}
	}

	class DispPlayResultTask extends AsyncTask<DgListView, Integer, DgPlayResultItem> {
		@Override
		protected DgPlayResultItem doInBackground(DgListView... params)
		{
			DgPlayResultItem playResultItem = null;
			try {
				DgListView view = params[0];
				
				// No rows returns null, which onPostExecute shows as no past games.
				if (view.getCount() > 0)
				{
					int play_count = 0;
					int player1_win = 0;
					int player2_win = 0;
					
					// play_count ends equal to the row count, and a row with a null or empty
					// winner counts as played but gives no win. Example: winners p1, p1, p2, ""
					// and null give 5 played, 2 for player1 and 1 for player2.
					for (int i = 0; i < view.getCount(); i ++)
					{
						play_count++;
					
						PlayResultListItem item = (PlayResultListItem)view.getItem(i);
						String winner_id = item.winner_id;
						
						if (winner_id != null && !winner_id.equals("")) {
							// Checked independently, so if both ids are equal one win counts for
							// both players.
							if (winner_id.equals(player1_id)) {
								player1_win ++;
							}
							
							if (winner_id.equals(player2_id)) {
								player2_win ++;
							}
						}
					}
					
					playResultItem = new DgPlayResultItem();
					playResultItem.play_count = play_count;
					playResultItem.player1_win = player1_win;
					playResultItem.player2_win = player2_win;

					return playResultItem;
				}
			} catch (Exception e) {
				DgException.err(e, PlayResult.this);
			}
			return playResultItem;
		}
		
		@Override
		protected void onPostExecute(DgPlayResultItem playResultItem)
		{
			try {
				if (playResultItem != null)
				{
					int play_count = playResultItem.play_count;
					int player1_win = playResultItem.player1_win;
					int player2_win = playResultItem.player2_win;
					
					// Shows wins with a suffix, for example 2 gives "2勝".
					PlayResult.this.player1_win.setText(player1_win + "勝");
					PlayResult.this.player2_win.setText(player2_win + "勝");
					
					if (play_count <= 0)
					{
						PlayResult.this.player1_win.setText("-");
						PlayResult.this.player2_win.setText("-");
						
						PlayResult.this.comment.setText("過去の対戦はありません");
					}
				} else {
					PlayResult.this.player1_win.setText("-");
					PlayResult.this.player2_win.setText("-");
					
					PlayResult.this.comment.setText("過去の対戦はありません");
				}
			} catch (Exception e) {
				DgException.err(e, PlayResult.this);
			}
		}
	}

	/**
	 * Loads one member's profile by id in the background, then fills whichever side that id
	 * belongs to.
	 */
	class DispPlayerTask extends AsyncTask<String, String, DgMemberItem>
	{
		@Override
		protected DgMemberItem doInBackground(String... params) {
			DgMemberItem member = null;
			try {
				// getList is called on an item holding only member_id, and the first entry is
				// used; a null or empty list returns null and leaves the UI unchanged.
				DgMemberItem item = new DgMemberItem();
				item.member_id = params[0];

				ArrayList<DgListItem> memberarray = null;
				DgListItem listitem = null;
				
				memberarray = item.getList();
				if (memberarray != null && memberarray.size() > 0)
				{
					listitem = memberarray.get(0);
					member = (DgMemberItem)listitem;
				}
				
			} catch (Exception e) {
				DgException.err(e, PlayResult.this);
			}
			return member;
		}
		
		@Override
		protected void onPostExecute(DgMemberItem member) {
			if (member != null) {
				try {
					// Matched against both ids rather than by task, so finish order does not
					// matter, and a shared id fills both sides.
					if (member.member_id.equals(player1_id)) {
						PlayResult.this.player1_picture.setImageFacebook(member.facebook_id);
						PlayResult.this.player1_picture.setMember_id(member.member_id);
						PlayResult.this.player1_name.setText(member.name);
						PlayResult.this.player1_dan.setText(member.igo_dan);
					}
					if (member.member_id.equals(player2_id)) {
						PlayResult.this.player2_picture.setImageFacebook(member.facebook_id);
						PlayResult.this.player2_picture.setMember_id(member.member_id);
						PlayResult.this.player2_name.setText(member.name);
						PlayResult.this.player2_dan.setText(member.igo_dan);
					}
				} catch (Exception e) {
					DgException.err(e, PlayResult.this);
				}
			}
		}
	}
	
	class PlayResultItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// Assumes the list's adapter is a PlayResultListAdapter.
				PlayResultListAdapter adapter = (PlayResultListAdapter)parent.getAdapter();
				PlayResultListItem item = (PlayResultListItem)adapter.getItem(position);
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
		    	String host = getResources().getString(R.string.host);
		    	String prefix = getResources().getString(R.string.prefix);
		    	String next_url = scheme + "://" + host + prefix + "/igo";
				intent.setData(Uri.parse(next_url));
				intent.putExtra("play_id", item.play_id);
				startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, PlayResult.this);
			}
		}
	}
}
