/*
 * Shows one group tournament and the groups taking part in it. onCreate binds the views and reads
 * the tournament id from the launching intent's "id" extra. Each onStart calls disp, which loads
 * the tournament header off the UI thread through DispTournamentInfoTask, then gives the same id
 * to GroupTournamentGroupListView and calls its disp to fill the group list. The tournament_id
 * field is read by the task, the list and the play button, so it must be set in onCreate before
 * onStart runs. Exceptions at each step are passed to DgException.err instead of being thrown on.
 */
package jp.evravel.igo;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListAdapter;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;

@Title
public class GroupTournamentGroup extends DgActivity {

	/**
	 * Id of the tournament on screen. It stays null until onCreate reads the intent, and the task,
	 * the group list and the play button all read it afterwards.
	 */
	private String				tournament_id		= null;

	private TextView			title;
	private TextView			comment;
	private TextView			start_date;
	private TextView			end_date;
	private TextView			type;
	private TextView			ban_size;
	private TextView			member_count;
	private LinearLayout		winner;
	private DgGroupView 		picture;

	private TextView			name;
	private TextView			group_count;

	private Button				tournamentplay;
	private Button				tournamentgroup;
	
	/**
	 * Shows the id of the loaded tournament item; onPostExecute sets it.
	 */
	private TextView			id;

	private GroupTournamentGroupListView tournamentgrouplist;

	/*****************************************
	 * アクティビティ生成時の初期化
	 *****************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The layout must be set before any findViewById call below, or those lookups would
			// find no views.
			setContentView(R.layout.grouptournamentgroup);

			title = (TextView) findViewById(R.id.title);
			comment = (TextView) findViewById(R.id.comment);
			start_date = (TextView) findViewById(R.id.start_date);
			end_date = (TextView) findViewById(R.id.end_date);
			type = (TextView) findViewById(R.id.type);
			ban_size = (TextView) findViewById(R.id.ban_size);
			member_count = (TextView) findViewById(R.id.member_count);

			winner = (LinearLayout) findViewById(R.id.winner);
			picture = (DgGroupView) findViewById(R.id.picture);
			name = (TextView) findViewById(R.id.name);
			group_count = (TextView) findViewById(R.id.group_count);

			tournamentplay = (Button) findViewById(R.id.tournamentplay);
			tournamentgroup = (Button) findViewById(R.id.tournamentgroup);

			tournamentgrouplist = (GroupTournamentGroupListView) findViewById(R.id.tournamentgrouplist);
			
			id = (TextView) findViewById(R.id.id);

			tournamentplay.setOnClickListener(new TournamentPlayClickListener());
			tournamentgroup.setOnClickListener(new TournamentGroupClickListener());
			tournamentgrouplist.setOnItemClickListener(new TournamentGroupListItemClickListener());
			tournamentgrouplist.setDgListViewEventListener(new TournamentGroupListListViewEventListener());

			Intent intent = getIntent();
			// getExtras() returns null when the intent carries no extras, and the call on it then
			// throws. The catch reports this, and the button states below are not set.
			tournament_id = intent.getExtras().getString("id");

			tournamentplay.setEnabled(true);
			tournamentgroup.setEnabled(false);
		} catch (Exception err) {
			DgException.err(err, this);
		}
	}

	/*****************************************
	 * 親UIスレッドから呼ばれる描画事前イベント
	 *****************************************/
	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Because disp runs on every onStart, returning to this screen fetches the header and
			// the group list again.
			disp();
		} catch (Exception err) {
			DgException.err(err, this);
		}
	}

	/*****************************************
	 * 描画処理を行う
	 *****************************************/
	private void disp() {
		try {
			DispTournamentInfoTask dispTournamentInfoTask = new DispTournamentInfoTask();
			// The "" argument is not used by doInBackground, which reads tournament_id from the
			// enclosing activity instead.
			dispTournamentInfoTask.execute("");
			
			// Both list parameters must be set before disp(). This screen always passes grouponly
			// as "1".
			tournamentgrouplist.tournament_id = tournament_id;
			tournamentgrouplist.grouponly = "1";
			tournamentgrouplist.disp();
		} catch (Exception err) {
			DgException.err(err, this);
		}
	}

	/*****************************************
	 * トナメ戦情報の読み込み
	 *****************************************/
	class DispTournamentInfoTask extends AsyncTask<String, String, GroupTournamentListItem> {

		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				// The dialog shown here is closed in the finally block of onPostExecute, whatever
				// the outcome.
				DgProgressDialog.show(GroupTournamentGroup.this, "読み込み中...");
			} catch (Exception err) {
				DgException.err(err, GroupTournamentGroup.this);
			}
		}

		@Override
		protected GroupTournamentListItem doInBackground(String... params) {
			// A null result means either no tournament was returned or loading failed; in both
			// cases onPostExecute shows the failure message.
			GroupTournamentListItem item = null;
			try {
				GroupTournamentListItem tournament = new GroupTournamentListItem();
				// The template item carries the tournament id into getList. Only the first
				// returned item is used, and a null or empty list leaves item null.
				tournament.id = tournament_id;
				
				ArrayList<DgListItem> tournamentList = tournament.getList();
				if(tournamentList != null && tournamentList.size() > 0) {
					item = (GroupTournamentListItem) tournamentList.get(0);
				}
			} catch (Exception err) {
				DgException.err(err, GroupTournamentGroup.this);
				// On failure the dialog is also dismissed here, and item stays null so that
				// onPostExecute reports the error.
				DgProgressDialog.dismiss(GroupTournamentGroup.this);
			}
			return item;
		}
		
		@Override
		protected void onPostExecute(GroupTournamentListItem item) {
			try {
				if(item != null) {
					title.setText(item.title);
					comment.setText(item.comment);
					start_date.setText(item.start_date);
					end_date.setText(item.end_date);
		
					// Type codes "1", "2" and "3" each select one label. Any other code leaves the
					// TextView with whatever text the layout gave it.
					if(item.type != null) {
						if(item.type.equals("1")) {
							type.setText("星取戦");
						}
						if(item.type.equals("2")) {
							type.setText("勝抜戦");
						}
						if(item.type.equals("3")) {
							type.setText("連碁");
						}
					}
		
					// Only "9", "13" and "19" are shown, for example "13" becomes "13路". Any other
					// size leaves the field unchanged.
					if(item.ban_size != null) {
						if(item.ban_size.equals("9")) {
							ban_size.setText("9路");
						}
						if(item.ban_size.equals("13")) {
							ban_size.setText("13路");
						}
						if(item.ban_size.equals("19")) {
							ban_size.setText("19路");
						}
					}
					if(item.member_count != null) {
						// A count is shown with a suffix, for example "4" becomes "4人"; a null
						// count leaves the field as it is.
						member_count.setText(item.member_count + "人");
					}
					
					// The winner row is shown only when winner_id is present; otherwise it keeps
					// the visibility set by the layout. The group view receives both the image,
					// built with the prefix resource, and the id.
					if(item.winner_id != null) {
						winner.setVisibility(View.VISIBLE);
						if(item.winner_id != null) {
							picture.setImageGroup(getResources().getString(R.string.prefix), item.winner_id);
						}
						if(item.winner_id != null) {
							picture.setGroup_id(item.winner_id);
						}
						if(item.name != null) {
							name.setText(item.name);
						}
					}
					
					id.setText(item.id);
				} else {
					// This branch covers both an empty result and an error caught in
					// doInBackground.
					DgMessage.show(GroupTournamentGroup.this, "トーナメント戦情報の取得に失敗しました");
				}
			} catch (Exception err) {
				DgException.err(err, GroupTournamentGroup.this);
				DgMessage.show(GroupTournamentGroup.this, "トーナメント戦情報の取得に失敗しました");
			} finally {
				// The finally block closes the dialog whether the content was shown, missing or
				// threw.
				DgProgressDialog.dismiss(GroupTournamentGroup.this);
			}
		}
		
	}

	/*****************************************
	 * 団体リストアイテムクリックイベント
	 *****************************************/
	class TournamentGroupListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// The cast assumes the adapter named by @Adapter on GroupTournamentGroupListView;
				// the row at position is then a GroupTournamentGroupListItem.
				GroupTournamentGroupListAdapter adapter = (GroupTournamentGroupListAdapter)parent.getAdapter();
				GroupTournamentGroupListItem item = (GroupTournamentGroupListItem)adapter.getItem(position);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String url = scheme + "://" + host + prefix + "/grouptournamentresult";
				intent.setData(Uri.parse(url));
				intent.putExtra("group_id", item.group_id);
				intent.putExtra("name", item.name);
				
				startActivity(intent);
			} catch (Exception err) {
				DgException.err(err, GroupTournamentGroup.this);
			}
		}

	}

	/*****************************************
	 * 団体リストビューイベントリスナークラス
	 *****************************************/
	class TournamentGroupListListViewEventListener implements DgListViewEventListener {

		@Override
		public void onItemSelected(DgListItem item) {
			try {
			} catch (Exception err) {
				DgException.err(err, GroupTournamentGroup.this);
			}
		}

		@Override
		public void onItemSelected(DgListItem item, DgListView listView) {
			try {
			} catch (Exception err) {
				DgException.err(err, GroupTournamentGroup.this);
			}
		}

		@Override
		public void onDispCompleted(DgListView listView) {
			try {
				// The else branch covers both a missing adapter and an empty list. With 5 rows,
				// for example, the count text becomes "5".
				DgListAdapter adapter = (DgListAdapter)listView.getAdapter();
				if(adapter != null && listView.getCount() > 0) {
					group_count.setText(Integer.toString(listView.getCount()));
				} else {
					DgMessage.show(GroupTournamentGroup.this, "参加団体はありません");
				}
			} catch (Exception err) {
				DgException.err(err, GroupTournamentGroup.this);
			}
		}

	}

	/*****************************************
	 * トナメ戦ボタンクリックイベント
	 *****************************************/
	class TournamentPlayClickListener implements Button.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				// This builds the same kind of URL with the play path. The id goes under "id", the
				// same key this activity reads in onCreate.
				String url = scheme + "://" + host + prefix + "/grouptournamentplay";
				intent.setData(Uri.parse(url));
				intent.putExtra("id", tournament_id);
				
				startActivity(intent);
				// finish() removes this screen, so going back from the play screen does not return
				// here.
				finish();
			} catch (Exception err) {
				DgException.err(err, GroupTournamentGroup.this);
			}
		}

	}

	/*****************************************
	 * 団体戦ボタンクリックイベント
	 *****************************************/
	class TournamentGroupClickListener implements Button.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
			} catch (Exception err) {
				DgException.err(err, GroupTournamentGroup.this);
			}
		}

	}

}
