/*
 * Shows a tournament list filtered by two spinners, tournament type and board size, with a summary
 * line giving how many tournaments are in progress. The starting filter comes from the intent
 * extras "type" and "ban_size", whose notification is then cancelled, or else from positions saved
 * in preferences. onStart turns the filter into spinner positions and calls disp, which maps
 * positions back to the string codes the list view filters on and reloads it. When a load
 * finishes, a background task builds the summary from a snapshot of the list taken on the UI
 * thread. Only after that are spinner listeners attached, so each later selection clears the list,
 * reloads it and saves the position.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TextView;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgTournamentListAdapter;
import jp.evravel.app.DgTournamentListItem;

@Title
public class Tournament extends DgActivity {
	private TextView comment;
	private Spinner ftype;
	private Spinner fban_size;
	private TournamentListView tournamentlist;

	/**
	 * Raw codes from the launching intent; they stay non-null only until the first onStart uses
	 * them.
	 */
	private String ptype = null;
	private String pban_size = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.tournament);

			comment = (TextView)findViewById(R.id.comment);
			ftype = (Spinner)findViewById(R.id.ftype);
			fban_size = (Spinner)findViewById(R.id.fban_size);
			tournamentlist = (TournamentListView)findViewById(R.id.tournamentlist);

			tournamentlist.setOnItemClickListener(new TournamentItemClickListener());
			tournamentlist.setDgListViewEventListener(new TournamentListViewEventListener());

			Intent intent = this.getIntent();
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				ptype = bundle.getString("type");
				pban_size = bundle.getString("ban_size");
			}else{
				// The preferences file is named after this class; the keys "ftype" and "fban_size"
				// are shared with onDestroy and both selection listeners.
				SharedPreferences pref = getSharedPreferences(this.getClass().getName(), MODE_PRIVATE);
				ftype.setSelection(pref.getInt("ftype", 0));
				fban_size.setSelection(pref.getInt("fban_size", 0));
			}
		}catch(Exception e){DgException.err(e, this);}
	}

	@Override
	protected void onStart() {
		try{
			super.onStart();

			int type = 0;
			int ban_size = 0;
			// Both extras must be present, otherwise the current spinner positions are used. Code
			// "9" maps to type position 6, and any unmatched code leaves position 0, so ptype "9"
			// with pban_size "13" gives type 6 and ban_size 2.
			if(ptype != null  &&  pban_size != null){
				if(ptype.equals("1")) type = 1;
				if(ptype.equals("2")) type = 2;
				if(ptype.equals("3")) type = 3;
				if(ptype.equals("4")) type = 4;
				if(ptype.equals("5")) type = 5;
				if(ptype.equals("9")) type = 6;

				if(pban_size.equals("9")) ban_size = 1;
				if(pban_size.equals("13")) ban_size = 2;
				if(pban_size.equals("19")) ban_size = 3;
	
				ftype.setSelection(type);
				fban_size.setSelection(ban_size);
	
				// Cancel the notification posted for this board size and tournament type
				int notify_id = 600601000 + Integer.parseInt(pban_size) * 10 + Integer.parseInt(ptype);
				NotificationManager mNotificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancel(notify_id);

				// Clearing these makes later onStart calls, such as returning from another screen,
				// follow the spinners instead of reapplying the intent's filter.
				ptype = null;
				pban_size = null;
			}else{
				type = ftype.getSelectedItemPosition();
				ban_size = fban_size.getSelectedItemPosition();
			}

			disp(type, ban_size);
		}catch(Exception e){DgException.err(e, this);}
	}

	@Override
	protected void onDestroy() {
		try{
			super.onDestroy();

			// Saves the final positions so a later launch without extras restores them in
			// onCreate.
			SharedPreferences pref = getSharedPreferences(this.getClass().getName(), MODE_PRIVATE);
			Editor e = pref.edit();
			e.putInt("ftype", ftype.getSelectedItemPosition());
			e.putInt("fban_size", fban_size.getSelectedItemPosition());
			e.commit();
		}catch(Exception e){DgException.err(e, this);}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try{
			super.onSaveInstanceState(outState);

			outState.putInt("ftype", ftype.getSelectedItemPosition());
			outState.putInt("fban_size", fban_size.getSelectedItemPosition());
		}catch(Exception e){DgException.err(e, this);}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try{
			// This runs after onStart, so on recreation disp has already loaded once, and the list
			// is loaded a second time with the saved positions.
			super.onRestoreInstanceState(savedInstanceState);

			ftype.setSelection(savedInstanceState.getInt("ftype"));
			fban_size.setSelection(savedInstanceState.getInt("fban_size"));
			disp(savedInstanceState.getInt("ftype"), savedInstanceState.getInt("fban_size"));
		}catch(Exception e){DgException.err(e, this);}
	}

	class TournamentListViewEventListener implements DgListViewEventListener{
		@Override
		public void onItemSelected(DgListItem curItem, DgListView parent) {}

		@Override
		public void onItemSelected(DgListItem curItem) {}

		@Override
		public void onDispCompleted(DgListView updated) {
			try{
				// The snapshot must be taken here on the UI thread, because doInBackground only
				// reads the copied counts and positions.
				DispTournamentCountTask task = new DispTournamentCountTask();
				task.snapshot(updated);
				task.execute(updated);

				// Until the first load completes, no selection listener is set, so spinner changes
				// cause no reload. Each completion installs fresh listener instances that replace
				// the previous ones.
				ftype.setOnItemSelectedListener(new TournamentTypeItemSelectedListener());
				fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());
			}catch(Exception e){DgException.err(e, Tournament.this);}
		}
	}

	/**
	 * This is the inverse of onStart's mapping: position 6 becomes type "9", and position 0 or any
	 * unknown position gives an empty string. For example, (6, 3) sets type "9" and ban_size "19".
	 */
	private void disp(int type, int ban_size){
		try{
			switch(type){
			case 0: tournamentlist.type = ""; break;
			case 1: tournamentlist.type = "1"; break;
			case 2: tournamentlist.type = "2"; break;
			case 3: tournamentlist.type = "3"; break;
			case 4: tournamentlist.type = "4"; break;
			case 5: tournamentlist.type = "5"; break;
			case 6: tournamentlist.type = "9"; break;
			default: tournamentlist.type = "";
			}
	
			switch(ban_size){
			case 0: tournamentlist.ban_size = ""; break;
			case 1: tournamentlist.ban_size = "9"; break;
			case 2: tournamentlist.ban_size = "13"; break;
			case 3: tournamentlist.ban_size = "19"; break;
			default: tournamentlist.ban_size = "";
			}

			tournamentlist.disp();
		}catch(Exception e){DgException.err(e, Tournament.this);}
	}

	/**
	 * Items with status "1" open the tournamentapply URI and every other status opens
	 * tournamentplay. The URI is built from the scheme, host and prefix string resources, and the
	 * item's id and type go along as extras.
	 */
	class TournamentItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				DgTournamentListAdapter adapter = (DgTournamentListAdapter)parent.getAdapter();
				TournamentListItem item = (TournamentListItem)adapter.getItem(position);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = Tournament.this.getResources().getString(R.string.scheme);
				String host = Tournament.this.getResources().getString(R.string.host);
				String prefix = Tournament.this.getResources().getString(R.string.prefix);
				String url = null;
				if(item.status.equals("1")){
					url = scheme + "://" + host + prefix + "/tournamentapply";
				}else{
					url = scheme + "://" + host + prefix + "/tournamentplay";
				}
				intent.setData(Uri.parse(url));
				intent.putExtra("id", item.id);
				intent.putExtra("type", item.type);
				Tournament.this.startActivity(intent);
			}catch(Exception e){DgException.err(e, Tournament.this);}
		}
	}

	/**
	 * Keeps the board-size spinner's current position, clears the list before reloading and
	 * commits the new type position at once, so the filter is stored even if onDestroy is never
	 * reached.
	 */
	class TournamentTypeItemSelectedListener implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try{
				tournamentlist.clearListView();
				disp(position, fban_size.getSelectedItemPosition());
	
				SharedPreferences pref = getSharedPreferences(Tournament.this.getClass().getName(), MODE_PRIVATE);
				Editor e = pref.edit();
				e.putInt("ftype", position);
				e.commit();
			}catch(Exception e){DgException.err(e, Tournament.this);}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * This mirrors the type listener, but it keeps the type spinner's position and stores
	 * "fban_size".
	 */
	class BanSizeItemSelectedListener implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try{
				tournamentlist.clearListView();
				disp(ftype.getSelectedItemPosition(), position);
	
				SharedPreferences pref = getSharedPreferences(Tournament.this.getClass().getName(), MODE_PRIVATE);
				Editor e = pref.edit();
				e.putInt("fban_size", position);
				e.commit();
			}catch(Exception e){DgException.err(e, Tournament.this);}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Single-use task: snapshot fills the fields before execute, and the list passed to execute is
	 * not read in the background.
	 */
	class DispTournamentCountTask extends AsyncTask<DgListView, Integer, String> {
	    private int count;
	    private int status_playing = 0;
	    private int type_pos;
	    private int ban_pos;

	    // Reads the list and spinners on the UI thread before the task runs.
	    private void snapshot(DgListView updated) {
		try{
			type_pos = ftype.getSelectedItemPosition();
			ban_pos = fban_size.getSelectedItemPosition();
			count = updated.getCount();
			DgTournamentListItem item;
			// Only items with status "3" are counted as in progress. For example, three items with
			// statuses "1", "3" and "3" give count 3 and status_playing 2.
			for(int i=0; i<count; i++){
				item = (DgTournamentListItem)updated.getItem(i);
				if(item.status.equals("3")) status_playing++;
			}
		}catch(Exception e){DgException.err(e, Tournament.this);}
	    }

	    @Override
	    protected void onPreExecute() {
	    }

	    @Override
		protected String doInBackground(DgListView... updated_a) {
		String commenttext = null;
		try{
			if(count >= 0){
				String ban_size = null;
				switch(ban_pos){
				case 0: ban_size = "";break;
				case 1: ban_size = "9路"; break;
				case 2: ban_size = "13路"; break;
				case 3: ban_size = "19路"; break;
				}

				// A positive count puts the number into the sentence: ban_pos 3, type_pos 0 and
				// status_playing 2 give a message containing "19路" and "2". Otherwise the not-held
				// form of the same type label is used.
				if(status_playing > 0){
					switch(type_pos){
					case 0: commenttext = "現在、" + ban_size + "トーナメント戦は" + status_playing + "組開催されています"; break;
					case 1: commenttext = "現在、" + ban_size + "無差別トーナメント戦は" + status_playing + "組開催されています"; break;
					case 2: commenttext = "現在、" + ban_size + "段級位別トーナメント戦は" + status_playing + "組開催されています"; break;
					case 3: commenttext = "現在、" + ban_size + "年齢別トーナメント戦は" + status_playing + "組開催されています"; break;
					case 4: commenttext = "現在、" + ban_size + "地域別トーナメント戦は" + status_playing + "組開催されています"; break;
					case 5: commenttext = "現在、" + ban_size + "リーグ級別トーナメント戦は" + status_playing + "組開催されています"; break;
					case 6: commenttext = "現在、" + ban_size + "その他トーナメント戦は" + status_playing + "組開催されています"; break;
					}
				}else{
					switch(type_pos){
					case 0: commenttext = "現在、" + ban_size + "トーナメント戦は開催されていません"; break;
					case 1: commenttext = "現在、" + ban_size + "無差別トーナメント戦は開催されていません"; break;
					case 2: commenttext = "現在、" + ban_size + "段級位別トーナメント戦は開催されていません"; break;
					case 3: commenttext = "現在、" + ban_size + "年齢別トーナメント戦は開催されていません"; break;
					case 4: commenttext = "現在、" + ban_size + "地域別トーナメント戦は開催されていません"; break;
					case 5: commenttext = "現在、" + ban_size + "リーグ級別トーナメント戦は開催されていません"; break;
					case 6: commenttext = "現在、" + ban_size + "その他トーナメント戦は開催されていません"; break;
					}
				}
			}else{
				commenttext = "現在、トーナメント戦はありません";
			}
		}catch(Exception e){DgException.err(e, Tournament.this);}
		// The text is null when type_pos falls outside 0 to 6 or an exception was caught, and
		// onPostExecute passes it to the view unchanged.
		return commenttext;
	    }

	    @Override
		protected void onPostExecute(String commenttext) {
		try{
			comment.setText(commenttext);
		}catch(Exception e){DgException.err(e, Tournament.this);}
	    }
	}
}
