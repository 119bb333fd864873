/*
 * Shows one group's team tournament results, filtered by game type and board size chosen in two
 * spinners. onCreate reads the optional group_id and name extras and attaches the list listeners.
 * onStart and each spinner change call disp, which turns the spinner positions into the list
 * view's type and ban_size parameters and reloads the list. When a load completes, the summary
 * text is built from the row count. Tapping a row opens the apply or play screen for that
 * tournament.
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

@Title
public class GroupTournamentResult extends DgActivity {
	private TextView						comment;
	private Spinner							ftype;
	private Spinner							fban_size;
	private GroupTournamentResultListView	tournamentresultlist;
	/**
	 * Group passed in by the caller; when set it takes precedence over the inherited group_id, and
	 * the summary is prefixed with p_name.
	 */
	private String							p_group_id	= null;
	private String							p_name		= null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.grouptournamentresult);

			comment = (TextView) findViewById(R.id.comment);
			ftype = (Spinner) findViewById(R.id.ftype);
			fban_size = (Spinner) findViewById(R.id.fban_size);
			tournamentresultlist = (GroupTournamentResultListView) findViewById(R.id.tournamentresultlist);

			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();

			// Without extras both stay null, so the list uses the inherited group_id, if any, and
			// the summary gets no name prefix.
			if (bundle != null) {
				p_group_id = bundle.getString("group_id");
				p_name = bundle.getString("name");
			}
			tournamentresultlist.setOnItemClickListener(new TournamentResultItemClickListener());
			tournamentresultlist.setDgListViewEventListener(new TournamentResultListViewEventListener());
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Reloads on every start, so the results are refreshed whenever the screen becomes
			// visible again.
			int type = ftype.getSelectedItemPosition();
			int banSize = fban_size.getSelectedItemPosition();
			disp(type, banSize);
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	private void disp(int type, int ban_size) {
		try {
			// With no group from either source, nothing is loaded and the summary text is left as
			// it was.
			if (group_id != null || p_group_id != null) {
				tournamentresultlist.group_id = (p_group_id != null ? p_group_id : group_id);
				// Type positions 1 to 3 map to codes "1" to "3"; position 0 or any other value
				// sends an empty string.
				switch (type) {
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
				default:
					tournamentresultlist.type = "";
				}
				// Board-size positions map to line counts: 1 → "9", 2 → "13", 3 → "19"; 0 or any
				// other value sends an empty string.
				switch (ban_size) {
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
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	// 対局形式の選択でリストを再表示
	class TournamentRankItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				// Clears the current rows first, so results from the previous filter are not kept.
				tournamentresultlist.clearListView();
				// Takes the new type from this event and the board size from the other spinner's
				// current position.
				disp(position, fban_size.getSelectedItemPosition());
			} catch (Exception e) {
				DgException.err(e, GroupTournamentResult.this);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	// 盤サイズの選択でリストを再表示
	class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				tournamentresultlist.clearListView();
				disp(ftype.getSelectedItemPosition(), position);
			} catch (Exception e) {
				DgException.err(e, GroupTournamentResult.this);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class TournamentResultListViewEventListener implements DgListViewEventListener {
		public void onDispCompleted(DgListView listView) {
			try {
				GroupTournamentResultListAdapter adapter = (GroupTournamentResultListAdapter) listView.getAdapter();
				if (adapter != null) {
					String titletype = null;
					String titlebansize = null;
					// Labels follow the same positions as disp, and position 0 gives an empty
					// label.
					switch (ftype.getSelectedItemPosition()) {
					case 0:
						titletype = "";
						break;
					case 1:
						titletype = "星取戦";
						break;
					case 2:
						titletype = "勝抜戦";
						break;
					case 3:
						titletype = "連碁";
						break;
					}
					switch (fban_size.getSelectedItemPosition()) {
					case 0:
						titlebansize = "";
						break;
					case 1:
						titlebansize = "9路";
						break;
					case 2:
						titlebansize = "13路";
						break;
					case 3:
						titlebansize = "19路";
						break;
					}
					// Example: p_name "A", type position 1, board position 3 and 5 rows give
					// "Aは19路星取戦団体トーナメント戦にこれまで5戦参加しています".
					if (listView.getCount() > 0) {
						comment.setText((p_group_id != null ? (p_name + "は") : "") + titlebansize + titletype + "団体トーナメント戦に" + "これまで" + listView.getCount() + "戦参加しています");
					} else {
						comment.setText((p_group_id != null ? (p_name + "は") : "") + titlebansize + titletype + "団体トーナメント戦に" + "まだ参加していません");
					}
				}
				// Spinner listeners are attached only here, after a load finishes, so selections
				// made before the first load trigger no reload. Each completion replaces the
				// listeners with new instances.
				ftype.setOnItemSelectedListener(new TournamentRankItemSelectedListener());
				fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());
			} catch (Exception e) {
				DgException.err(e, GroupTournamentResult.this);
			}
		}

		public void onItemSelected(DgListItem item, DgListView listView) {
		}

		public void onItemSelected(DgListItem item) {
		}
	}

	/**
	 * トーナメントの応募画面または対局画面への遷移
	 * 
	 */
	class TournamentResultItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				GroupTournamentResultListAdapter adapter = (GroupTournamentResultListAdapter) parent.getAdapter();
				GroupTournamentResultListItem item = (GroupTournamentResultListItem) adapter.getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri;
				// Status "1" opens the application screen and any other status opens the play
				// screen. Both receive the tournament id as the "id" extra, and both URIs are
				// built from string resources.
				if (item.status.equals("1")) {
					// 受付中
					uri = scheme + "://" + host + prefix + "/grouptournamentapply";
				} else {
					uri = scheme + "://" + host + prefix + "/grouptournamentplay";
				}
				intent.setData(Uri.parse(uri));
				intent.putExtra("id", item.tournament_id);
				startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, GroupTournamentResult.this);
			}

		}
	}

}
