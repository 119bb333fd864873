/*
 * Shows the list of players for one chosen board size (19, 13 or 9), lets the user switch size
 * with three buttons, and opens a detail screen for a tapped player. p_ban_size holds the current
 * size, and each button stores its size, clears the list and calls disp. disp copies the size to
 * the list view, disables that size's button and asks the list to reload. When the list reports
 * that the reload is done, DispTournamentCountTask builds a message from the list's row count and
 * shows it in comment. The screen starts at 19 and reloads on every onStart.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgPermanentMasterListAdapter;
import jp.evravel.app.DgPermanentMasterListItem;

@Title
public class PermanentMaster extends DgActivity
{
	/**
	 * List whose ban_size disp sets before each reload; it reports completion through
	 * PermanentMasterListViewEventListener.
	 */
	private PermanentMasterListView permanentmasterlist;

	private TextView comment;
	private Button ban19;
	private Button ban13;
	private Button ban9;

	/**
	 * Current board size as a string; this class only ever assigns "19", "13" or "9". It lives as
	 * long as the activity, so a restart without recreation keeps the last chosen size.
	 */
	private String p_ban_size = "19";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup goes to DgException.err instead of propagating out of
		// onCreate.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.permanentmaster);
			
			comment = (TextView)this.findViewById(R.id.comment);
			
			ban19 = (Button)this.findViewById(R.id.ban19);
			ban13 = (Button)this.findViewById(R.id.ban13);
			ban9 = (Button)this.findViewById(R.id.ban9);
			
			permanentmasterlist = (PermanentMasterListView)this.findViewById(R.id.permanentmasterlist);
			
    		// Only listeners are wired here; the list is first loaded from onStart through disp.
    		ban19.setOnClickListener(new Ban19ClickListener());
    		ban13.setOnClickListener(new Ban13ClickListener());
    		ban9.setOnClickListener(new Ban9ClickListener());
			
    		permanentmasterlist.setOnItemClickListener(new PermanentMasterItemClickListener());
    		permanentmasterlist.setDgListViewEventListener(new PermanentMasterListViewEventListener());
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Reloads on every start, so the list and count are refreshed after returning from the
			// detail screen.
			disp(p_ban_size);
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * Three separate checks; for example "13" sets the list to 13, disables ban13 and enables the
	 * other two. A value other than the three leaves the list's size and buttons unchanged, but
	 * the list still reloads.
	 */
	private void disp(String ban_size) {
		try {
			if ("19".equals(ban_size)) {
				permanentmasterlist.ban_size = "19";
				ban19.setEnabled(false);
				ban13.setEnabled(true);
				ban9.setEnabled(true);
			}
			
			if ("13".equals(ban_size)) {
				permanentmasterlist.ban_size = "13";
				ban19.setEnabled(true);
				ban13.setEnabled(false);
				ban9.setEnabled(true);
			}
			
			if ("9".equals(ban_size)) {
				permanentmasterlist.ban_size = "9";
				ban19.setEnabled(true);
				ban13.setEnabled(true);
				ban9.setEnabled(false);
			}
			
			permanentmasterlist.disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	class PermanentMasterListViewEventListener implements DgListViewEventListener
	{
		@Override
		public void onDispCompleted(DgListView view) {
			try {
				DispTournamentCountTask task = new DispTournamentCountTask();
				task.execute(view);
			} catch (Exception e) {
				DgException.err(e, PermanentMaster.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem item) {
			
		}

		@Override
		public void onItemSelected(DgListItem item, DgListView view) {
			
		}
	}

	class DispTournamentCountTask extends AsyncTask<DgListView, Integer, String> {
		protected void onPreExecute() {
		}
		
		@Override
		protected String doInBackground(DgListView... params) {
			String commenttext = null;
			try {
				DgListView view = params[0];
				
				// A count of zero and a negative count both produce the no-masters message. For
				// example, 3 rows on a 19 board give a message containing 19 and 3.
				if (view.getCount() >= 0) {
					int status_played = view.getCount();
					
					if (status_played > 0) {
						// Reads p_ban_size as it is when the task runs, not the size stored in the
						// list view.
						commenttext = "現在、" + p_ban_size + "路永世名人は" + status_played + "人います";
					} else {
						commenttext = "現在、" + p_ban_size + "路永世名人はいません";
					}
					
				} else {
					commenttext = "現在、" + p_ban_size + "路永世名人はいません";
				}
			} catch (Exception e) {
				DgException.err(e, PermanentMaster.this);
			}
			// Null if an exception was caught; onPostExecute then sets that null as the text.
			return commenttext;
		}
		
		/**
		 * Runs on the UI thread, so it is the only place here that touches the comment view.
		 */
		protected void onPostExecute(String commenttext) {
			try {
				comment.setText(commenttext);
			} catch (Exception e) {
				DgException.err(e, PermanentMaster.this);
			}
		}
	}

	class PermanentMasterItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// Assumes the list's adapter is a DgPermanentMasterListAdapter, matching the
				// @Adapter annotation on PermanentMasterListView.
				DgPermanentMasterListAdapter adapter = (DgPermanentMasterListAdapter)parent.getAdapter();
				DgPermanentMasterListItem item = (DgPermanentMasterListItem)adapter.getItem(position);
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
		    	String host = getResources().getString(R.string.host);
		    	String prefix = getResources().getString(R.string.prefix);
		    	String next_url = scheme + "://" + host + prefix + "/leaguemaster";
				intent.setData(Uri.parse(next_url));
				// Passes the current size and the tapped row's member id to the next screen.
				intent.putExtra("ban_size", p_ban_size);
				intent.putExtra("member_id", item.member_id);
				startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, PermanentMaster.this);
			}
		}
		
	}
	
    class Ban19ClickListener implements View.OnClickListener {
    	public void onClick(View v) {
    		try {
    			p_ban_size = "19";
    			// Clears the rows of the previous size before disp reloads with the new one; the
    			// 13 and 9 listeners follow the same steps.
    			permanentmasterlist.clearListView();
    			disp(p_ban_size);
    		} catch (Exception e) {
    			DgException.err(e, PermanentMaster.this);
    		}
    	}
    }
    
    class Ban13ClickListener implements View.OnClickListener {
    	public void onClick(View v) {
    		try {
    			p_ban_size = "13";
    			permanentmasterlist.clearListView();
    			disp(p_ban_size);
    		} catch (Exception e) {
    			DgException.err(e, PermanentMaster.this);
    		}
    	}
    }

    class Ban9ClickListener implements View.OnClickListener {
    	public void onClick(View v) {
    		try {
    			p_ban_size = "9";
    			permanentmasterlist.clearListView();
    			disp(p_ban_size);
    		} catch (Exception e) {
    			DgException.err(e, PermanentMaster.this);
    		}
    	}
    }
}
