/*
 * Shows the logged-in member's ongoing games as a list, filtered by a turn spinner, with a summary
 * line that counts them. onStart calls disp with the spinner's position, and disp loads only once
 * member_id is known, setting the disp flag when it does. If login finishes and nothing has been
 * loaded yet, onLoginFinished relaunches the activity so a fresh onStart can load. After each
 * load, the completion listener writes the count text and attaches the spinner listener, which
 * clears and reloads the list. Tapping a row sends a VIEW intent carrying the row's play_id.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
@Login(escapeGuest=true)
public class Playing extends DgActivity {
	private TextView playing;
	private Spinner teban;
	private PlayingListView playinglist;
	/**
	 * Becomes true once disp has handed a query to the list; onLoginFinished reads it to decide
	 * whether to relaunch.
	 */
	private boolean disp = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.playing);
			playing = (TextView) findViewById(R.id.playing);
			teban = (Spinner) findViewById(R.id.fteban);
			playinglist = (PlayingListView) findViewById(R.id.playinglist);
			playinglist.setOnItemClickListener(new PlayingItemClickListener());
			playinglist.setDgListViewEventListener(new ListViewDispCompletedListener());
			// Position 1 maps to the "my" filter in disp, so the first load lists games where it
			// is the member's move.
			teban.setSelection(1);
		}catch (Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onStart() {
		try{
			super.onStart();
			// Reads the spinner's current position rather than a stored value, so coming back to
			// the activity keeps the chosen filter.
			disp(teban.getSelectedItemPosition());
		}catch (Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onLoginFinished() {
		try{
			super.onLoginFinished();
			// When member_id was still null at onStart, nothing was loaded; restarting this same
			// class and finishing the current instance gives a new onStart that runs with the
			// member id set.
			if(!disp){
				startActivity(new Intent(this, this.getClass()));
				finish();
			}
		}catch (Exception e) {
			DgException.err(e, this);
		}
	}
	/**
	 * Maps the spinner position to the list's turn parameter: 0 gives "", 1 gives "my", 2 gives
	 * "your", and any other value gives "". Does nothing while member_id is null, so disp stays
	 * false.
	 */
	private void disp(int turn){
		try{
			if(member_id != null){
				playinglist.member_id = member_id;
				switch(turn){
					case 0:
						playinglist.turn = "";
						break;
					case 1:
						playinglist.turn = "my";
						break;
					case 2:
						playinglist.turn = "your";
						break;
					default:
						playinglist.turn = "";
						break;
				}
				playinglist.disp();
				disp = true;
			}
		}catch (Exception e) {
			DgException.err(e, this);
		}
	}
	class PlayingItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				PlayingListAdapter adapter = (PlayingListAdapter)parent.getAdapter();
				PlayItem item = (PlayItem)adapter.getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String _scheme = getResources().getString(R.string.scheme);
				String _host = getResources().getString(R.string.host);
				String _prefix = getResources().getString(R.string.prefix);
				// The URI is scheme + "://" + host + prefix + "/igo", taken from string resources;
				// the game to open travels only in the play_id extra.
				String direcotry = "/igo";
				String uri = _scheme+"://"+_host+_prefix+direcotry;
				intent.setData(Uri.parse(uri));
				intent.putExtra("play_id", item.play_id);
				startActivity(intent);
			}catch (Exception e) {
				DgException.err(e, Playing.this);
			}
		}
	}
	/**
	 * Runs after every completed list load and picks the summary text from the spinner position
	 * and the row count.
	 */
	class ListViewDispCompletedListener implements DgListViewEventListener {
		public void onDispCompleted(DgListView listview) {
			try{
				DgListAdapter adapter = (DgListAdapter)listview.getAdapter();
				if(adapter != null){
					// For example, 3 rows at position 1 gives "現在、自分の手番は3局です", and 0 rows at
					// position 1 gives the "none" message for that filter.
					switch(teban.getSelectedItemPosition()){
						case 0:
							if(listview.getCount() > 0){
								playing.setText("現在"+listview.getCount()+"局、対局中です");
							}else{
								playing.setText("現在、対局はありません");
							}
							break;
						case 1:
							if(listview.getCount() > 0){
								playing.setText("現在、自分の手番は"+listview.getCount()+"局です");
							}else{
								playing.setText("現在、自分の手番の対局はありません");
							}
							break;
						case 2:
							if(listview.getCount() > 0){
								playing.setText("現在、相手の手番は"+listview.getCount()+"局です");
							}else{
								playing.setText("現在、相手の手番の対局はありません");
							}
							break;
					}
				}
				// The spinner listener is attached only here, so selection changes before the
				// first completed load trigger no reload; each later load installs a fresh
				// listener.
				teban.setOnItemSelectedListener(new TebanItemSelectedListener());
			}catch (Exception e) {
				DgException.err(e, Playing.this);
			}
		}
		public void onItemSelected(DgListItem item) {}

		@Override
		public void onItemSelected(DgListItem item, DgListView listview) {}
	}
	class TebanItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try{
				// Drops the shown rows before disp loads the list again with the new turn filter.
				playinglist.clearListView();
				disp(position);
			}catch (Exception e) {
				DgException.err(e, Playing.this);
			}
		}
		public void onNothingSelected(AdapterView<?> arg0) {}
	}
}
