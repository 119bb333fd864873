/*
 * Shows a filtered list of group tournaments with a summary line above it. Two spinners pick
 * tournament type and board size, and disp turns their positions into filter strings on the
 * GroupTournamentListView and redraws it. When a display completes, rows with status "3" are
 * counted into the summary text and the spinner listeners are attached. Spinner positions persist
 * in SharedPreferences named after the class, while an intent carrying "type" and "ban_size"
 * overrides them once in onStart.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
public class GroupTournament extends DgActivity {

	/**
	 * Type and board size from the starting intent; set only in onCreate and cleared once onStart
	 * has applied them, so they affect just the first start.
	 */
	private String ptype = null;
	private String pban_size = null;
	private TextView comment;
	private Spinner ftype;
	private Spinner fban_size;
	private GroupTournamentListView tournamentlist;

	/**
	 * Board size changed: clear the list, redisplay with the current type position and the new
	 * size, then persist the size position immediately through a synchronous commit.
	 */
	class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			try {
				tournamentlist.clearListView();
				disp(ftype.getSelectedItemPosition(), pos);
				SharedPreferences prefs = getSharedPreferences(GroupTournament.this.getClass()
						.getName(), MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("fban_size", pos);
				editor.commit();
			} catch (Exception e) {
				DgException.err(e, GroupTournament.this);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	/**
	 * Same steps as the board size listener, for the type spinner, saving under key "ftype".
	 */
	class TournamentTypeItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			try {
				tournamentlist.clearListView();
				disp(pos, fban_size.getSelectedItemPosition());
				SharedPreferences prefs = getSharedPreferences(GroupTournament.this.getClass()
						.getName(), MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("ftype", pos);
				editor.commit();
			} catch (Exception e) {
				DgException.err(e, GroupTournament.this);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class TournamentItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			try {
				GroupTournamentListAdapter adapter = (GroupTournamentListAdapter) parent
						.getAdapter();
				GroupTournamentListItem item = (GroupTournamentListItem) adapter
						.getItem(pos);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri;
				// Status "1" opens the grouptournamentapply path, any other status the
				// grouptournamentplay path; both receive the row's id and type as extras.
				if (item.status.equals("1")) {
					uri = scheme + "://" + host + prefix
							+ "/grouptournamentapply";
				} else {
					uri = scheme + "://" + host + prefix
							+ "/grouptournamentplay";
				}
				intent.setData(Uri.parse(uri));
				intent.putExtra("id", item.id);
				intent.putExtra("type", item.type);
				startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, GroupTournament.this);
			}
		}
	}

	/**
	 * Builds the summary text by counting displayed rows whose status is "3" and naming the
	 * selected type and board size.
	 */
	class DispTournamentCountTask extends AsyncTask<DgListView, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(DgListView... views) {
			String commenttext = null;
			try {
				DgListView pView = views[0];
				int len = pView.getCount();
				if (len >= 0) {
					int status_playing = 0;
					for (int i = 0; i < pView.getCount(); i++) {
						GroupTournamentListItem item = (GroupTournamentListItem) pView
								.getItem(i);
						if (item.status.equals("3")) {
							status_playing += 1;
						}
					}
					String ban_size = null;
					// Position 0 adds no size label; positions 1 to 3 add the 9, 13 or 19 label.
					// Example: position 2, type 0, four running gives the 13路 message with count
					// 4.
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
					// A count above zero picks the running-count message, zero picks the none-held
					// message; the type position picks which tournament kind is named.
					if (status_playing > 0) {
						switch (ftype.getSelectedItemPosition()) {
						case 0:
							commenttext = "現在、" + ban_size + "トーナメント戦は"
									+ status_playing + "組開催されています";
							break;
						case 1:
							commenttext = "現在、" + ban_size + "星取戦トーナメント戦は"
									+ status_playing + "組開催されています";
							break;
						case 2:
							commenttext = "現在、" + ban_size + "勝抜戦トーナメント戦は"
									+ status_playing + "組開催されています";
							break;
						case 3:
							commenttext = "現在、" + ban_size + "連碁トーナメント戦は"
									+ status_playing + "組開催されています";
							break;
						}
					} else {
						switch (ftype.getSelectedItemPosition()) {
						case 0:
							commenttext = "現在、" + ban_size + "トーナメント戦は開催されていません";
							break;
						case 1:
							commenttext = "現在、" + ban_size + "星取戦トーナメント戦は開催されていません";
							break;
						case 2:
							commenttext = "現在、" + ban_size + "勝抜戦トーナメント戦は開催されていません";
							break;
						case 3:
							commenttext = "現在、" + ban_size + "連碁トーナメント戦は開催されていません";
							break;
						}
					}
				} else {
					commenttext = "現在、トーナメント戦はありません";
				}
			} catch (Exception e) {
				DgException.err(e, GroupTournament.this);
			}
			return commenttext;
		}

		@Override
		protected void onPostExecute(String commenttext) {
			try {
				comment.setText(commenttext);
			} catch (Exception e) {
				DgException.err(e, GroupTournament.this);
			}
		}
	}

	class TournamentListViewEventListener implements DgListViewEventListener {

		@Override
		public void onItemSelected(DgListItem item) {

		}

		@Override
		public void onDispCompleted(DgListView pView) {
			try {
				DispTournamentCountTask dispTournamentCountTask = new DispTournamentCountTask();
				// Both methods are called directly rather than through execute, so reading rows
				// and setting the TextView happen on this listener's thread.
				dispTournamentCountTask.onPostExecute(dispTournamentCountTask.doInBackground(pView));
				// Listeners are attached only after a display has completed, so earlier
				// setSelection calls in onCreate and onStart happen while none of these listeners
				// is set; each completed display replaces them with new instances.
				ftype.setOnItemSelectedListener(new TournamentTypeItemSelectedListener());
				fban_size
						.setOnItemSelectedListener(new BanSizeItemSelectedListener());
			} catch (Exception e) {
				DgException.err(e, GroupTournament.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem item, DgListView pView) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.grouptournament);
			comment = (TextView) findViewById(R.id.comment);
			ftype = (Spinner) findViewById(R.id.ftype);
			fban_size = (Spinner) findViewById(R.id.fban_size);
			tournamentlist = (GroupTournamentListView) findViewById(R.id.tournamentlist);
			tournamentlist
					.setOnItemClickListener(new TournamentItemClickListener());
			tournamentlist
					.setDgListViewEventListener(new TournamentListViewEventListener());

			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			// With extras, the intent values wait for onStart and saved preferences are not read;
			// if the extras lack these keys, onStart falls back to whatever positions the spinners
			// already have.
			if (extras != null) {
				ptype = extras.getString("type");
				pban_size = extras.getString("ban_size");
			} else {
				SharedPreferences prefs = getSharedPreferences(getClass()
						.getName(), MODE_PRIVATE);
				ftype.setSelection(prefs.getInt("ftype", 0));
				fban_size.setSelection(prefs.getInt("fban_size", 0));
			}
		} catch (Exception e) {
			DgException.err(e, GroupTournament.this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			int typeIndex = 0;
			int ban_sizeIndex = 0;
			// Both values must be present; each is matched to a spinner position and any unmatched
			// string leaves position 0. Example: type "2", size "13" give positions 2 and 2.
			if (ptype != null && pban_size != null) {
				if (ptype.equals("1")) {
					typeIndex = 1;
				}
				if (ptype.equals("2")) {
					typeIndex = 2;
				}
				if (ptype.equals("3")) {
					typeIndex = 3;
				}
				if (pban_size.equals("9")) {
					ban_sizeIndex = 1;
				}
				if (pban_size.equals("13")) {
					ban_sizeIndex = 2;
				}
				if (pban_size.equals("19")) {
					ban_sizeIndex = 3;
				}
				ftype.setSelection(typeIndex);
				fban_size.setSelection(ban_sizeIndex);

				// notification id is derived from board size and tournament type
				try {
					// Example: size "19" and type "2" give 820821000 + 190 + 2 = 820821192.
					int id = 820821000 + Integer.parseInt(pban_size) * 10
							+ Integer.parseInt(ptype);
					NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					manager.cancel(id);
				} catch (NumberFormatException e) {
					// a size or type that is not a number has no notification id
				}
				// Cleared so a later onStart, such as on returning to this screen, uses the
				// spinner positions instead of reapplying the intent.
				ptype = null;
				pban_size = null;
			} else {
				typeIndex = ftype.getSelectedItemPosition();
				ban_sizeIndex = fban_size.getSelectedItemPosition();
			}
			disp(typeIndex, ban_sizeIndex);

		} catch (Exception e) {
			DgException.err(e, GroupTournament.this);
		}
	}

	/**
	 * Saves both positions under the same keys the listeners use, which onCreate reads when
	 * started without extras.
	 */
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			SharedPreferences prefs = getSharedPreferences(getClass().getName(),
					MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("ftype", ftype.getSelectedItemPosition());
			editor.putInt("fban_size", fban_size.getSelectedItemPosition());
			editor.commit();
		} catch (Exception e) {
			DgException.err(e, GroupTournament.this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
			outState.putInt("ftype", ftype.getSelectedItemPosition());
			outState.putInt("fban_size", fban_size.getSelectedItemPosition());
		} catch (Exception e) {
			DgException.err(e, GroupTournament.this);
		}
	}

	/**
	 * Android calls this after onStart, so the list is displayed a second time with the saved
	 * positions, replacing what onStart chose.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);
			ftype.setSelection(savedInstanceState.getInt("ftype"));
			fban_size.setSelection(savedInstanceState.getInt("fban_size"));
			disp(savedInstanceState.getInt("ftype"), savedInstanceState.getInt("fban_size"));
		} catch (Exception e) {
			DgException.err(e, GroupTournament.this);
		}
	}

	/**
	 * Parameters shadow the spinner fields and carry positions. Type positions 1 to 3 become "1"
	 * to "3", board positions 1 to 3 become "9", "13", "19"; 0 and any other value become the
	 * empty string. Both filters are set before tournamentlist.disp() so the redraw uses them.
	 */
	private void disp(int ftype, int fban_size) {
		try {
			switch (ftype) {
			case 0:
				tournamentlist.type = "";
				break;
			case 1:
				tournamentlist.type = "1";
				break;
			case 2:
				tournamentlist.type = "2";
				break;
			case 3:
				tournamentlist.type = "3";
				break;
			default:
				tournamentlist.type = "";
			}
			switch (fban_size) {
			case 0:
				tournamentlist.ban_size = "";
				break;
			case 1:
				tournamentlist.ban_size = "9";
				break;
			case 2:
				tournamentlist.ban_size = "13";
				break;
			case 3:
				tournamentlist.ban_size = "19";
				break;
			default:
				tournamentlist.ban_size = "";
			}
			tournamentlist.disp();
		} catch (Exception e) {
			DgException.err(e, GroupTournament.this);
		}
	}
}
