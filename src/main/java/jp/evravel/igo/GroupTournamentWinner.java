/*
 * Shows a list of group tournaments filtered by two spinners, with a count message above it and a
 * tap-through to a play screen. onStart and every spinner change pass the selected positions to
 * disp. disp turns them into type, ban_size and a fixed status of "4" on the list view, then calls
 * the list's disp. When the list reports completion, its listener starts a task that builds the
 * count message from the row count and the spinner positions, and only then attaches the spinner
 * listeners. Tapping a row starts a view intent for that tournament.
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

@Title
public class GroupTournamentWinner extends DgActivity {
	private TextView comment;
	private Spinner ftype;
	private Spinner fban_size;
	
	/**
	 * Declared as the concrete list view subclass so disp can set its public filter fields
	 * directly.
	 */
	private GroupTournamentWinnerListView tournamentwinnerlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);

			setContentView(R.layout.grouptournamentwinner);
			comment=(TextView)findViewById(R.id.comment);
			ftype=(Spinner)findViewById(R.id.ftype);
			fban_size=(Spinner)findViewById(R.id.fban_size);
			tournamentwinnerlist = (GroupTournamentWinnerListView) findViewById(R.id.tournamentlist);
			tournamentwinnerlist.setOnItemClickListener(new TournamentItemClickListener());
			tournamentwinnerlist.setDgListViewEventListener(new TournamentListViewEventListener());
		} catch (Exception e) {
			DgException.err(e,this);
		}
	}
	/**
	 * Runs on every start, including a return from the play screen, so the list is rebuilt from
	 * the spinners' current positions each time.
	 */
	@Override
	protected void onStart() {
		try{
			super.onStart();

			int type = ftype.getSelectedItemPosition();
			int ban_size = fban_size.getSelectedItemPosition();

			disp(type,ban_size);
		} catch (Exception e) {
			DgException.err(e,this);
		}
	}
	/**
	 * Positions 0 to 3 map to filter strings, and position 0 or any other value gives an empty
	 * string. For example, type position 2 and ban_size position 3 set type "2" and ban_size "19".
	 */
	private void disp(int type,int ban_size){
		try {

			switch (type) {
			case 0:
				tournamentwinnerlist.type="";
				break;
			case 1:
				tournamentwinnerlist.type="1";
				break;
			case 2:
				tournamentwinnerlist.type="2";
				break;
			case 3:
				tournamentwinnerlist.type="3";
				break;
			default:
				tournamentwinnerlist.type="";
				break;
			}
			switch (ban_size) {
			case 0:
				tournamentwinnerlist.ban_size="";
				break;
			case 1:
				tournamentwinnerlist.ban_size="9";
				break;
			case 2:
				tournamentwinnerlist.ban_size="13";
				break;
			case 3:
				tournamentwinnerlist.ban_size="19";
				break;
			default:
				tournamentwinnerlist.ban_size="";
				break;
			}
			// only finished tournaments
			tournamentwinnerlist.status="4";

			tournamentwinnerlist.disp();

		} catch (Exception e) {
			DgException.err(e,this);
		}
	}
	class DispTournamentCountTask extends AsyncTask<DgListView, Integer, String> {
		/**
		 * Captured when the task is constructed on the UI thread, so the message matches the
		 * spinners at that moment even if they change while the task runs.
		 */
		private final int typePos=ftype.getSelectedItemPosition();
		private final int banSizePos=fban_size.getSelectedItemPosition();
		/**
		 * Set by onDispCompleted from the list's row count before execute; doInBackground does not
		 * read its list argument.
		 */
		private int count;
		protected void onPreExecute() {
			
		}
		protected String doInBackground(DgListView... list) {
			String commenttext=null;
			try {
				// A non-negative count picks one of two message forms, while a negative count gets
				// a generic message that names no size or type.
				if(count>=0){
					String ban_size=null;
					
					int status_played = count;
					// Builds the board-size label with its suffix: position 2 gives "13路", and
					// position 0 gives an empty label so the message names no size.
					switch (banSizePos) {
					case 0:
						ban_size="";
						break;
					case 1:
						ban_size="9路";
						break;
					case 2:
						ban_size="13路";
						break;
					case 3:
						ban_size="19路";
						break;
					default:
						break;
					}
					// Example: count 5, banSizePos 2 and typePos 1 give the form with "13路", the
					// type-1 label and 5. A count of 0 falls to the else branch.
					if(status_played>0){
						switch (typePos) {
						case 0:
							commenttext="現在、"+ban_size+"トーナメント戦は"+status_played+"組終了しています";
							break;
						case 1:
							commenttext="現在、"+ban_size+"星取戦トーナメント戦は"+status_played+"組終了しています";
							break;
						case 2:
							commenttext="現在、"+ban_size+"勝抜戦トーナメント戦は"+status_played+"組終了しています";
							break;
						case 3:
							commenttext="現在、"+ban_size+"連碁トーナメント戦は"+status_played+"組終了しています";
							break;
						default:
							break;
						}
					}else{
						switch (typePos) {
						case 0:
							commenttext="現在、終了している"+ban_size+"トーナメント戦はありません";
							break;
						case 1:
							commenttext="現在、終了している"+ban_size+"星取戦トーナメント戦はありません";
							break;
						case 2:
							commenttext="現在、終了している"+ban_size+"勝抜戦トーナメント戦はありません";
							break;
						case 3:
							commenttext="現在、終了している"+ban_size+"連碁トーナメント戦はありません";
							break;
						default:
							break;
						}
					}
				}else{
					commenttext="現在、終了しているトーナメント戦はありません";
				}

			} catch (Exception e) {
				DgException.err(e,GroupTournamentWinner.this);
			}
			return commenttext;
		}
		/**
		 * Runs on the UI thread, which is where the TextView may be updated.
		 */
		protected void onPostExecute(String commenttext) {
			try {
				comment.setText(commenttext);
			} catch (Exception e) {
				DgException.err(e,GroupTournamentWinner.this);
			}
		}
	}
	class TournamentListViewEventListener implements DgListViewEventListener{

		@Override
		public void onDispCompleted(DgListView l) {
			try {

				DispTournamentCountTask dispTournamentCountTask=new DispTournamentCountTask();
				// The count must be assigned before execute, because doInBackground reads it.
				dispTournamentCountTask.count=l.getCount();
				dispTournamentCountTask.execute(l);

				
				// Spinner listeners are attached only after a display completes, so selections
				// made before the first load finishes trigger no reload. Each completion installs
				// fresh listener objects.
				ftype.setOnItemSelectedListener(new TournamentRankItemSelectedListener());
				fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());

			} catch (Exception e) {
				DgException.err(e,GroupTournamentWinner.this);
			}
		}
		@Override
		public void onItemSelected(DgListItem selectitem) {
		}
		@Override
		public void onItemSelected(DgListItem selectitem,DgListView dglistview){
		}
	}	
	class TournamentItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
			try{
				// Casts assume the list's adapter is the winner adapter and its items are
				// GroupTournamentListItem, the classes the list view's annotations name.
				GroupTournamentWinnerListAdapter adapter = (GroupTournamentWinnerListAdapter) av.getAdapter();
				GroupTournamentListItem item = (GroupTournamentListItem) adapter.getItem(pos);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri=scheme+"://"+host+prefix+"/grouptournamentplay";

				intent.setData(Uri.parse(uri));
				intent.putExtra("id",item.id);
				intent.putExtra("type",item.type);

				startActivity(intent);
			} catch (Exception e) {
				DgException.err(e,GroupTournamentWinner.this);
			}
		}
	}
	class TournamentRankItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			try {
				// Clears the current rows before reloading so old results do not mix with the new
				// filter; the board-size spinner's current position is kept.
				tournamentwinnerlist.clearListView();
				disp(position,fban_size.getSelectedItemPosition());
			} catch (Exception e) {
				DgException.err(e,GroupTournamentWinner.this);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			try {
				// Same as the type listener, with the roles of the two spinners swapped.
				tournamentwinnerlist.clearListView();
				disp(ftype.getSelectedItemPosition(),position);
			} catch (Exception e) {
				DgException.err(e,GroupTournamentWinner.this);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}
}
