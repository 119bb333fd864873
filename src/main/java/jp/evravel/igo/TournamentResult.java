/*
 * Shows a member's tournament participation list, filtered by tournament type and board size, with
 * a summary sentence above it. onCreate finds the views and reads an optional member_id and name
 * from the launching intent. onStart and every spinner change call disp, which turns the spinner
 * positions into request codes on the list view and starts its load. When a load completes, the
 * event listener writes the summary and installs the spinner listeners. Tapping a row opens either
 * the apply screen or the play screen for that tournament.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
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
import jp.evravel.app.DgTournamentResultListAdapter;
import jp.evravel.app.DgTournamentResultListItem;

@Title
public class TournamentResult extends DgActivity {
	private TextView comment;
	private Spinner ftype;
	private TournamentResultListView tournamentresultlist;
	private Spinner fban_size;
	
	/**
	 * Set only from intent extras. When non-null, p_member_id takes precedence over the inherited
	 * member_id, and p_name becomes the subject of the summary sentence.
	 */
	private String p_member_id = null;
	private String p_name = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tournamentresult);
			comment = (TextView) findViewById(R.id.comment);
			ftype = (Spinner) findViewById(R.id.ftype);
			fban_size = (Spinner) findViewById(R.id.fban_size);

			tournamentresultlist = (TournamentResultListView) findViewById(R.id.tournamentresultlist);
			Intent intent = this.getIntent();
			Bundle bundle = intent.getExtras();
			// Without extras both stay null, so disp falls back to the inherited member_id.
			if(bundle != null){
				p_member_id = bundle.getString("member_id");
				p_name = bundle.getString("name");
			}
			tournamentresultlist.setOnItemClickListener(new TournamentResultItemClickListener());
			tournamentresultlist.setDgListViewEventListener(new TournamentResultListViewEventListener());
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
			// If neither id is set, the list is left untouched and nothing is requested.
			if(member_id != null || p_member_id != null){
				tournamentresultlist.member_id = p_member_id != null ? p_member_id : member_id;

		    	// Spinner position to type code: 0 and any unknown position mean no filter (empty
		    	// string), 1 to 5 map to themselves, and 6 maps to "9". For example, position 6
		    	// sends type "9".
		    	switch(typepos){
		    	case 0:
		    		tournamentresultlist.type = "";
		    		break;
		    	case 1:
		    		tournamentresultlist.type = "1";
		    		break;
		    	case 2:
		    		tournamentresultlist.type = "2";
		    		break;
		    	case 3:
		    		tournamentresultlist.type = "3";
		    		break;
		    	case 4:
		    		tournamentresultlist.type = "4";
		    		break;
		    	case 5:
		    		tournamentresultlist.type = "5";
		    		break;
		    	case 6:
		    		tournamentresultlist.type = "9";
		    		break;
		    	default:
		    		tournamentresultlist.type = "";
		    	}
		    	// Position to board size: 0 means no filter, and 1, 2 and 3 give "9", "13" and
		    	// "19". For example, position 2 sends ban_size "13".
		    	switch(ban_size){
		    	case 0:
		    		tournamentresultlist.ban_size = "";
		    		break;
		    	case 1:
		    		tournamentresultlist.ban_size = "9";
		    		break;
		    	case 2:
		    		tournamentresultlist.ban_size = "13";
		    		break;
		    	case 3:
		    		tournamentresultlist.ban_size = "19";
		    		break;
		    	default:
		    		tournamentresultlist.ban_size = "";
		    	}
		    	tournamentresultlist.disp();
			}
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener{
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try{
				// Clears the current rows, then reloads with the new board position and the type
				// spinner's current position.
				tournamentresultlist.clearListView();
		    	disp(ftype.getSelectedItemPosition(), position);
			}catch(Exception e){
				DgException.err(e, TournamentResult.this);
			}

		}
		public void onNothingSelected(AdapterView<?> parent) {
	    }
	}
	class TournamentRankItemSelectedListener implements AdapterView.OnItemSelectedListener{
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try{
		    	tournamentresultlist.clearListView();
		    	disp(position, fban_size.getSelectedItemPosition());
			}catch(Exception e){
				DgException.err(e, TournamentResult.this);
			}

		}
		public void onNothingSelected(AdapterView<?> parent) {
	    }
	}
	class TournamentResultItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			try{
				DgTournamentResultListAdapter tadapter = (DgTournamentResultListAdapter) adapter.getAdapter();
				DgTournamentResultListItem item = (DgTournamentResultListItem) tadapter.getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = TournamentResult.this.getResources().getString(R.string.scheme);
				String host = TournamentResult.this.getResources().getString(R.string.host);
				String prefix = TournamentResult.this.getResources().getString(R.string.prefix);
				String uri;
				// Status "1" opens the apply screen and any other status opens the play screen.
				// The URI joins the scheme, host and prefix string resources with that path.
				if(item.status.equals("1")){
					uri = scheme + "://" + host + prefix + "/tournamentapply";
				}else{
					uri = scheme + "://" + host + prefix + "/tournamentplay";
				}
				intent.setData(Uri.parse(uri));
				// The target activity receives the tournament id and type as extras.
				intent.putExtra("id", item.tournament_id);
				intent.putExtra("type", item.type);
				startActivity(intent);			
			}catch(Exception e){
				DgException.err(e, TournamentResult.this);
			}
		}
	}
	class TournamentResultListViewEventListener implements DgListViewEventListener{
		public void onDispCompleted(DgListView listView) {
			try{
				DgTournamentResultListAdapter adapter = (DgTournamentResultListAdapter) listView.getAdapter();
				String type = null;
				String ban_size = null;
				if(adapter != null){
					// Follows the same positions as disp, but yields the Japanese label used in
					// the sentence; position 0 gives an empty label.
					switch(ftype.getSelectedItemPosition()){
					case 0:
						type = "";
						break;
					case 1:
						type = "無差別";
						break;
					case 2:
						type = "段級位別";
						break;
					case 3:
						type = "年齢別";
						break;
					case 4:
						type = "地域別";
						break;
					case 5:
						type = "リーグ級別";
						break;
					case 6:
						type = "その他";
						break;
					}
					switch(fban_size.getSelectedItemPosition()){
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
					// getCount is the number of tournaments listed. The name prefix appears only
					// when a member id came from the intent.
					if(listView.getCount() > 0){
						comment.setText((p_member_id != null ? p_name + "さんは" : "") + type + ban_size + "トーナメント戦にこれまで" + listView.getCount() + "戦参加しています");
					}else{
						comment.setText((p_member_id != null ? p_name + "さんは" : "") + type + ban_size + "トーナメント戦にまだ参加していません");
					}

				}	
		    	// The spinner listeners are installed here after a completed load, not in
		    	// onCreate, and fresh instances replace them after each load.
		    	ftype.setOnItemSelectedListener(new TournamentRankItemSelectedListener());
		    	fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());

			}catch(Exception e){
				DgException.err(e, TournamentResult.this);
			}

		}
		public void onItemSelected(DgListItem item) {
		}
		public void onItemSelected(DgListItem item, DgListView listView) {
		}
	}
}
