/*
 * Shows a group's go league list, filtered by two spinners for league class and board size, along
 * with the group's own class per board size and a count of leagues in progress. onCreate takes the
 * filter either from intent extras or from spinner positions saved in SharedPreferences. onStart
 * turns the filter into spinner positions, and disp turns positions into the filter strings the
 * list view loads with. DispLeagueRankTask fills the rank text in the background. When the list
 * finishes loading, the event listener writes the count text and only then attaches the spinner
 * listeners, which reload the list and save each new position; tapping an item opens a VIEW intent
 * for an apply or play screen.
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

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;

@Title
public class GroupLeague extends DgActivity {
	/**
	 * Shows the group's own class for each board size, one line per board; it is hidden when no
	 * rank data comes back.
	 */
	private TextView league_rank;
	/**
	 * Holds the sentence about how many leagues are in progress, written after each list display
	 * completes.
	 */
	private TextView comment;
	private Spinner fleague_rank;
	private Spinner fban_size;
	private GroupLeagueListView leaguelist;
	/**
	 * Filter values from the intent extras, kept from onCreate until onStart uses them; onStart
	 * then resets both to null so later starts use the spinners' own positions.
	 */
	private String pleague_rank = null;
	private String pban_size = null;
	/**
	 * アクティビティ生成
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupleague);
			league_rank=(TextView)findViewById(R.id.league_rank);
			comment = (TextView)findViewById(R.id.comment);
			fleague_rank = (Spinner) findViewById(R.id.fleague_rank);
			fban_size = (Spinner) findViewById(R.id.fban_size);
			leaguelist = (GroupLeagueListView) findViewById(R.id.leaguelist);
			
			leaguelist.setOnItemClickListener(new LeagueItemClickListener());
			leaguelist.setDgListViewEventListener(new LeagueListViewEventListener());
			// インテントのエクストラから表示条件を取得
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// Extras take precedence: with extras the spinners are positioned later in onStart,
			// otherwise the last saved positions are restored here, defaulting to 0.
			if (bundle != null) {
				pleague_rank = bundle.getString("league_rank");
				pban_size = bundle.getString("ban_size");
			} else {
				// SharedPreferencesを取得
				SharedPreferences prefs = getSharedPreferences(getClass()
						.getName(), MODE_PRIVATE);
				// リストインデックスを取得
				fleague_rank.setSelection(prefs.getInt("fleague_rank", 0));
				fban_size.setSelection(prefs.getInt("fban_size", 0));
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onStart() {
		// アクティビティ開始
		try {
			super.onStart();
			dispLeagueRank();
			int fleague_rank = 0;
			int fban_size = 0;
			// Both extras must be present. Rank strings map in reverse, "8" to position 1 down to
			// "1" to position 8, and board "9", "13", "19" to positions 1 to 3; any other string
			// leaves position 0. A non-numeric extra makes parseInt throw, which skips disp and
			// goes to DgException.err.
			if (pleague_rank != null && pban_size != null) {
				if (pleague_rank.equals("8")) {
					fleague_rank = 1;
				}
				if (pleague_rank.equals("7")) {
					fleague_rank = 2;
				}
				if (pleague_rank.equals("6")) {
					fleague_rank = 3;
				}
				if (pleague_rank.equals("5")) {
					fleague_rank = 4;
				}
				if (pleague_rank.equals("4")) {
					fleague_rank = 5;
				}
				if (pleague_rank.equals("3")) {
					fleague_rank = 6;
				}
				if (pleague_rank.equals("2")) {
					fleague_rank = 7;
				}
				if (pleague_rank.equals("1")) {
					fleague_rank = 8;
				}
				if (pban_size.equals("9")) {
					fban_size = 1;
				}
				if (pban_size.equals("13")) {
					fban_size = 2;
				}
				if (pban_size.equals("19")) {
					fban_size = 3;
				}
				this.fleague_rank.setSelection(fleague_rank);
				this.fban_size.setSelection(fban_size);
				
				//通知IDの組み立て
				int id = 800801000 + Integer.parseInt(pban_size) * 10 + Integer.parseInt(pleague_rank);
				
				// 通知無効化
				 NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				 // The cancelled id is 800801000 + board*10 + rank; for board "19" and rank "3"
				 // that is 800801000 + 190 + 3 = 800801193.
				 notificationManager.cancel(id);
				 // Clearing the extras makes the next onStart, such as when coming back from an
				 // item screen, read the spinners instead of applying the intent and cancelling
				 // the notification again.
				 pleague_rank = null;
				 pban_size = null;							
			} else {
				// Without extras the list is loaded for whatever the spinners currently show.
				fleague_rank = this.fleague_rank.getSelectedItemPosition();
				fban_size = this.fban_size.getSelectedItemPosition();
			}
			disp(fleague_rank,fban_size);
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			// SharedPreferencesを取得
			SharedPreferences prefs = getSharedPreferences(getClass().getName(),
					MODE_PRIVATE);
			// エディタオブジェクトを取得
			SharedPreferences.Editor editor = prefs.edit();
			// 位置を設定
			editor.putInt("fleague_rank", this.fleague_rank.getSelectedItemPosition());
			
			editor.putInt("fban_size", this.fban_size.getSelectedItemPosition());
			// コミット
			editor.commit();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
			// Only the two spinner positions are kept; onRestoreInstanceState reads them back
			// under the same keys.
			outState.putInt("fleague_rank", fleague_rank.getSelectedItemPosition());
			outState.putInt("fban_size", fban_size.getSelectedItemPosition());
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);
			// The framework calls this after onStart, so the list is loaded again for the restored
			// positions.
			fleague_rank.setSelection(savedInstanceState.getInt("fleague_rank"));
			fban_size.setSelection(savedInstanceState.getInt("fban_size"));
			disp(savedInstanceState.getInt("fleague_rank"), savedInstanceState.getInt("fban_size"));
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	/*
	 * 棋戦リストを表示
	 */
	private void disp(int league_rank, int ban_size) {
		try {
			// Rank position 1 gives "9", and positions 2 to 8 give "7" down to "1"; position 0 and
			// any other value give an empty string.
			switch (league_rank) {
			case 0:
				leaguelist.league_rank = "";
				break;
			case 1:
				leaguelist.league_rank = "9";
				break;
			case 2:
				leaguelist.league_rank = "7";
				break;
			case 3:
				leaguelist.league_rank = "6";
				break;
			case 4:
				leaguelist.league_rank = "5";
				break;
			case 5:
				leaguelist.league_rank = "4";
				break;
			case 6:
				leaguelist.league_rank = "3";
				break;
			case 7:
				leaguelist.league_rank = "2";
				break;
			case 8:
				leaguelist.league_rank = "1";
				break;
			default:
				leaguelist.league_rank = "";
				break;
			}
			// Board positions 1 to 3 give "9", "13" and "19"; position 0 and any other value give
			// an empty string.
			switch (ban_size) {
			case 0:
				leaguelist.ban_size = "";
				break;
			case 1:
				leaguelist.ban_size = "9";
				break;
			case 2:
				leaguelist.ban_size = "13";
				break;
			case 3:
				leaguelist.ban_size = "19";
				break;
			default:
				leaguelist.ban_size = "";
				break;
			}
			// The list loads using the two fields just assigned, so both must be set before this
			// call.
			leaguelist.disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	/**
	 * リーグランク表示
	 */
	private void dispLeagueRank(){
		try{
			// Runs on each onStart, so the rank text is fetched again each time the activity
			// becomes visible.
			DispLeagueRankTask task = new DispLeagueRankTask();
			task.execute("");
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	/*
	 * リーグランク表示(非同期)
	 */
	class DispLeagueRankTask extends AsyncTask<String, String, GroupLeaguekyuItem> {
		@Override
		protected GroupLeaguekyuItem doInBackground(String... params) {
			GroupLeaguekyuItem leaguekyuitem = null;
			try{
				// group_id comes from the enclosing activity. When it is null or the list is
				// empty, null is returned and onPostExecute hides the rank view; only the first
				// list item is used.
				if (group_id != null) {
					GroupLeaguekyuItem leagueKyu = new GroupLeaguekyuItem();
					leagueKyu.group_id = group_id;
					ArrayList<DgListItem> leaguekyuList = leagueKyu.getList();
					if (leaguekyuList != null && leaguekyuList.size() > 0) {
						leaguekyuitem = (GroupLeaguekyuItem)leaguekyuList.get(0);
					}
				}
			}catch(Exception e){
				DgException.err(e, GroupLeague.this);
			}
			return leaguekyuitem;
		}
		/*
		 * リーグランク表示(非同期) 後処理
		 */
		@Override
	    protected void onPostExecute(GroupLeaguekyuItem result) {
			try{
				if (result != null) {
					// Lines are built in the order 19, 13, 9, and each non-null value from 7 to 1
					// maps to a class label: 7 is S, 6 is A, 5 and 4 are B groups 1 and 2, and 3
					// to 1 are C groups 1 to 3. A value outside 1 to 7 adds no line but still
					// makes the view visible.
					String text="";
					//19路
					if(result.kyu19 != null){
						if(result.kyu19.equals("7"))text = "あなたの団体は19路でS級です";
						if(result.kyu19.equals("6"))text = "あなたの団体は19路でA級です";
						if(result.kyu19.equals("5"))text = "あなたの団体は19路でB級1組です";
						if(result.kyu19.equals("4"))text = "あなたの団体は19路でB級2組です";
						if(result.kyu19.equals("3"))text = "あなたの団体は19路でC級1組です";
						if(result.kyu19.equals("2"))text = "あなたの団体は19路でC級2組です";
						if(result.kyu19.equals("1"))text = "あなたの団体は19路でC級3組です";
						league_rank.setVisibility(View.VISIBLE);
					}
					//13路
					if(result.kyu13 != null){
						// A newline goes first only when an earlier board already added a line;
						// for example, kyu19 "7" with kyu13 "5" gives two lines, the S line and
						// then the B group 1 line.
						if(result.kyu13.equals("7"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は13路でS級です";
						if(result.kyu13.equals("6"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は13路でA級です";
						if(result.kyu13.equals("5"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は13路でB級1組です";
						if(result.kyu13.equals("4"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は13路でB級2組です";
						if(result.kyu13.equals("3"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は13路でC級1組です";
						if(result.kyu13.equals("2"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は13路でC級2組です";
						if(result.kyu13.equals("1"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は13路でC級3組です";
						league_rank.setVisibility(View.VISIBLE);
					}
					//9路
					if(result.kyu9 != null){
						if(result.kyu9.equals("7"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は9路でS級です";
						if(result.kyu9.equals("6"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は9路でA級です";
						if(result.kyu9.equals("5"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は9路でB級1組です";
						if(result.kyu9.equals("4"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は9路でB級2組です";
						if(result.kyu9.equals("3"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は9路でC級1組です";
						if(result.kyu9.equals("2"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は9路でC級2組です";
						if(result.kyu9.equals("1"))text = text +  (text != "" ? "\n" : "") + "あなたの団体は9路でC級3組です";
						league_rank.setVisibility(View.VISIBLE);
					}
					league_rank.setText(text);
				}else{
					league_rank.setVisibility(View.GONE);
				}
			}catch(Exception e){
				DgException.err(e, GroupLeague.this);
			}
		}
	}
	
	/**
	* 棋戦リスト表示完了イベントリスナ
	*/
	class LeagueListViewEventListener implements DgListViewEventListener{
	  @Override
	  public void onDispCompleted(DgListView oDgListView){
		  try{
			  //開催中のリーグ戦数を表示
			DispLeagueCountTask task = new DispLeagueCountTask();
			// doInBackground is called directly rather than through execute, so the count is built
			// on this thread and its result is set here; onPostExecute does not run on this path.
			comment.setText(task.doInBackground(oDgListView));
			// The spinner listeners are attached only after a list display has completed, and each
			// completion installs fresh instances.
			fleague_rank.setOnItemSelectedListener(new LeagueRankItemSelectedListener());
			fban_size.setOnItemSelectedListener(new BanSizeItemSelectedListener());
		  }catch(Exception e){
			  DgException.err(e, GroupLeague.this);
		  }
	  }
	  @Override
	  public void onItemSelected(DgListItem oDgListItem,DgListView oDgListView){
	  }
	  @Override
	  public void onItemSelected(DgListItem oDgListItem){
	  }
	}
	/*
	 * 開催中リーグ戦数表示(非同期)
	 */
	class DispLeagueCountTask extends AsyncTask<DgListView, Integer, String> {
		@Override
		protected void onPreExecute(){
		}
		@Override
		protected String doInBackground(DgListView... views) {
			String commenttext = null;
			try {
				DgListView view = views[0];
				// Counts items whose status is "3" and builds the sentence from the board label
				// and the rank spinner position. For example, 2 such items with board position 3
				// and rank position 2 give "現在、19路S級リーグ戦は2組開催されています". Items are cast to
				// GroupLeagueListItem, and a null status throws into DgException.err, which leaves
				// null as the result.
				if (view.getCount() >= 0) {
					int status_playing=0;
					for (int i = 0; i < view.getCount(); i++) {
						GroupLeagueListItem item = (GroupLeagueListItem) view.getItem(i);
						
						if (item.status.equals("3")) {
							status_playing=status_playing+1;
						}
					}
					String ban_size = null;
					switch (fban_size.getSelectedItemPosition()) {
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
					}
					// Zero matching items selects the "not being held" wording for the same rank
					// position.
					if (status_playing > 0) {
						switch(fleague_rank.getSelectedItemPosition()){
						case 0:
							commenttext="現在、"+ban_size+"リーグ戦は"+status_playing+"組開催されています";
							break;
						case 1:
							commenttext="現在、"+ban_size+"特別リーグ戦は"+status_playing+"組開催されています";
							break;
						case 2:
							commenttext="現在、"+ban_size+"S級リーグ戦は"+status_playing+"組開催されています";
							break;
						case 3:
							commenttext="現在、"+ban_size+"A級リーグ戦は"+status_playing+"組開催されています";
							break;
						case 4:
							commenttext="現在、"+ban_size+"B級1組リーグ戦は"+status_playing+"組開催されています";
							break;
						case 5:
							commenttext="現在、"+ban_size+"B級2組リーグ戦は"+status_playing+"組開催されています";
							break;
						case 6:
							commenttext="現在、"+ban_size+"C級1組リーグ戦は"+status_playing+"組開催されています";
							break;
						case 7:
							commenttext="現在、"+ban_size+"C級2組リーグ戦は"+status_playing+"組開催されています";
							break;
						case 8:
							commenttext="現在、"+ban_size+"C級3組リーグ戦は"+status_playing+"組開催されています";
							break;
						}
					}else{
						switch(fleague_rank.getSelectedItemPosition()){
						case 0:
							commenttext="現在、"+ban_size+"リーグ戦は開催されていません";
							break;
						case 1:
							commenttext="現在、"+ban_size+"特別リーグ戦は開催されていません";
							break;
						case 2:
							commenttext="現在、"+ban_size+"S級リーグ戦は開催されていません";
							break;
						case 3:
							commenttext="現在、"+ban_size+"A級リーグ戦は開催されていません";
							break;
						case 4:
							commenttext="現在、"+ban_size+"B級1組リーグ戦は開催されていません";
							break;
						case 5:
							commenttext="現在、"+ban_size+"B級2組リーグ戦は開催されていません";
							break;
						case 6:
							commenttext="現在、"+ban_size+"C級1組リーグ戦は開催されていません";
							break;
						case 7:
							commenttext="現在、"+ban_size+"C級2組リーグ戦は開催されていません";
							break;
						case 8:
							commenttext="現在、"+ban_size+"C級3組リーグ戦は開催されていません";
							break;
						}
					}
				}else{
					commenttext="現在、リーグ戦はありません";
				}
			} catch (Exception e) {
				DgException.err(e, GroupLeague.this);
			}
			return commenttext;
		}
		@Override
		protected void onPostExecute(String commenttext) {
			try {
				comment.setText(commenttext);
			} catch (Exception e) {
				DgException.err(e, GroupLeague.this);
			}
		}
	}
	/*
	 * リーグランクセレクター された時に開催をリスト作成
	 */
	class LeagueRankItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			try {
				// The list is cleared before it reloads with the new rank and the board spinner's
				// current position. The position is then saved immediately rather than only in
				// onDestroy.
				leaguelist.clearListView();
				disp(position, fban_size.getSelectedItemPosition());
				SharedPreferences prefs = getSharedPreferences(GroupLeague.this.getClass()
						.getName(), MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("fleague_rank", position);
				editor.commit();
			} catch (Exception e) {
				DgException.err(e, GroupLeague.this);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	/*
	 * 碁盤セレクター された時に開催をリスト作成
	 */
	class BanSizeItemSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			try {
				// Same as the rank listener, with the roles swapped: the new board position is
				// paired with the rank spinner's current position and saved under "fban_size".
				leaguelist.clearListView();
				disp(fleague_rank.getSelectedItemPosition(), position);
				SharedPreferences prefs = getSharedPreferences(GroupLeague.this.getClass()
						.getName(), MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("fban_size", position);
				editor.commit();
			} catch (Exception e) {
				DgException.err(e, GroupLeague.this);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	class LeagueItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			try {
				GroupLeagueListAdapter adp = (GroupLeagueListAdapter) adapter
						.getAdapter();
				GroupLeagueListItem item = (GroupLeagueListItem) adp
						.getItem(position);
				Intent intent = new Intent("android.intent.action.VIEW");
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri;
				if (item.status.equals("1")) {
					uri = scheme + "://" + host + prefix + "/groupleagueapply";
				} else {
					uri = scheme + "://" + host + prefix + "/groupleagueplay";
				}
				intent.setData(Uri.parse(uri));
				intent.putExtra("id", item.id);
				startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, GroupLeague.this);
			}
			
		}
	}
}
