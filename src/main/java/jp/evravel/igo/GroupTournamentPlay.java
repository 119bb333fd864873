/*
 * Shows a group tournament: its details, a column of participant groups, and a knockout bracket
 * drawn to the right of that column out of fixed-size text cells. onCreate reads the tournament ID
 * from the launching intent and starts two background loads, one for the tournament details and
 * one for the participants. When the participant task finishes, it starts a third task that
 * fetches match results and draws the bracket. The bracket reuses the participant list held in
 * tournamentGroupList to size and align itself, so it can only be built after that list is set.
 * Tapping a match that has a result ID opens that match's result screen, chosen by the tournament
 * type.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupView;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;

//団体トーナメント戦表
@Title
public class GroupTournamentPlay extends DgActivity {
	/**
	 * Cell width and height in dp, each multiplied by the display density, so a density of 2.0
	 * makes every cell 60 by 60 pixels; the participant and bracket columns line up row for row
	 * because every cell shares this size.
	 */
	private final static int C_VIEW_WIDTH = 30;
	private final static int C_VIEW_HEIGHT = 30;
	/**
	 * Text size in dp for the bracket glyphs and the blank cells.
	 */
	private final static int C_TEXT_SIZE = 25;
	/**
	 * Full-width space used as the text of every blank cell in the participant and bracket
	 * columns.
	 */
	private final static String C_SPACE="　";

	/**
	 * Tournament ID from the launching intent; sent as the parameter of each list request and
	 * forwarded when opening the participant screen.
	 */
	private String tournament_id = null;

	/**
	 * Participants in display order, set by DispTournamentGroupTask and read by
	 * DispTournamentPlayTask to size the bracket and to decide which side of a match is upper or
	 * lower.
	 */
	private ArrayList<DgListItem> tournamentGroupList = null;
	/**
	 * Tournament details, written by DispTournamentInfoTask during its background step and read by
	 * PlayClickListener to choose the result screen by type.
	 */
	private GroupTournamentListItem tournament_item = null;

	private TextView title;
	private TextView comment;
	private TextView start_date;
	private TextView end_date;
	private TextView type;
	private TextView ban_size;
	private TextView member_count;
	private LinearLayout winner;
	private DgGroupView picture;
	private TextView name;
	private Button tournamentplay;
	private Button tournamentgroup;
	/**
	 * Container that receives the participant column first and then two columns per bracket round.
	 */
	private LinearLayout tournament;
	private TextView id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			//レイアウト設定
			setContentView(R.layout.grouptournamentplay);

			//画面項目取得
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
			tournamentplay = (Button) findViewById(R.id.tournamentplay);
			tournamentgroup = (Button) findViewById(R.id.tournamentgroup);
			tournament = (LinearLayout) findViewById(R.id.tournament);
			id = (TextView) findViewById(R.id.id);
			//イベント処理の設定
			tournamentplay.setOnClickListener(new TournamentPlayClickListener());
			tournamentgroup.setOnClickListener(new TournamentGroupClickListener());
			//起動の引数からトーナメントID取得
			Intent intent = getIntent();
			// Throws if the intent has no extras; the catch then reports it and nothing is loaded.
			tournament_id = intent.getExtras().getString("id");
			//ボタン状態設定
			tournamentplay.setEnabled(false);
			tournamentgroup.setEnabled(true);
			//通知キャンセル
			if(tournament_id!=null){
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				// Cancels the notification numbered 830000000 plus the tournament ID, so ID "12"
				// gives 830000012; a non-numeric ID throws NumberFormatException and disp() is
				// skipped.
				notificationManager.cancel(830000000+Integer.parseInt(tournament_id));
			}
			//画面表示
			disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	//画面表示
	private void disp() {
		try {
			//トーナメント情報取得（非同期処理）
			DispTournamentInfoTask dispInfoTask = new DispTournamentInfoTask();
			// Both tasks start at once; the bracket task is not started here because it needs the
			// participant list, so DispTournamentGroupTask starts it when it finishes.
			dispInfoTask.execute("");
			//参加団体作成（非同期処理）
			DispTournamentGroupTask dispGroupTask = new DispTournamentGroupTask();
			dispGroupTask.execute("");
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	//参加団体作成
	class DispTournamentGroupTask extends AsyncTask<String, String, ArrayList<DgListItem>> {
		//デーモン処理前処理（メイン画面処理）
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				//画面クリア
				tournamentGroupList = null;
				// Clears earlier participant data and every column so a reload does not place a
				// second bracket beside the first.
				tournament.removeAllViews();
				//進捗ダイアログ表示
				DgProgressDialog.show(GroupTournamentPlay.this, "読み込み中...");
			} catch (Exception e) {
				DgException.err(e, GroupTournamentPlay.this);
			}
		}

		//デーモン処理（サブスレッド処理）
		protected ArrayList<DgListItem> doInBackground(String... param) {
			// On failure group stays null, which onPostExecute reports as a load error.
			ArrayList<DgListItem> group = null;
			try {
				GroupTournamentGroupListItem t = new GroupTournamentGroupListItem();
				t.tournament_id = tournament_id;
				group = t.getList();
			} catch (Exception e) {
				// The dialog is dismissed here as well; onPostExecute still runs with a null list
				// and dismisses it again in its finally.
				DgException.err(e, GroupTournamentPlay.this);
				//進捗ダイアログ消去
				DgProgressDialog.dismiss(GroupTournamentPlay.this);
			}
			return group;
		}

		//デーモン処理後処理（メイン画面処理）
		protected void onPostExecute(ArrayList<DgListItem> group) {
			try {
				//取得値
				tournamentGroupList = group;
				// A missing or empty list ends here with an error message, and the bracket task is
				// never started.
				if (tournamentGroupList != null && tournamentGroupList.size() > 0) {
					//参加団体画面項目作成
					int group_count = tournamentGroupList.size();
					float scale = getResources().getDisplayMetrics().density;
					int width = (int) (C_VIEW_WIDTH * scale);
					int height = (int) (C_VIEW_HEIGHT * scale);
					LinearLayout linearLayout = new LinearLayout(GroupTournamentPlay.this);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					for (int i = 0; i < group_count; i++) {
						GroupTournamentGroupListItem item = (GroupTournamentGroupListItem) tournamentGroupList.get(i);
						DgGroupView gv = new DgGroupView(GroupTournamentPlay.this);
						gv.setImageGroup(getResources().getString(R.string.prefix), item.group_id);
						gv.setGroup_id(item.group_id);
						gv.setTag(item);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
						linearLayout.addView(gv, lp);
						// Empty slots (null or "0" ID) are hidden with INVISIBLE rather than
						// removed, so they still take a row and the bracket stays aligned with
						// them.
						if(item.group_id==null || "0".equals(item.group_id)){
							gv.setVisibility(android.view.View.INVISIBLE);
						}
						if (i < group_count - 1) {
							//他に団体がある場合空行
							TextView tv = new TextView(GroupTournamentPlay.this);
							tv.setText(C_SPACE);
							tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
							tv.setGravity(android.view.Gravity.CENTER);
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, height);
							linearLayout.addView(tv, lp2);
						}
					}
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					tournament.addView(linearLayout, lp2);
					//トーナメント戦表（非同期処理）
					DispTournamentPlayTask dispPlayTask = new DispTournamentPlayTask();
					// Started only after the column is added, so the bracket columns land to its
					// right and tournamentGroupList is already set when they are built.
					dispPlayTask.execute("");
				} else {
					//参加団体取得失敗
					DgMessage.show(GroupTournamentPlay.this, "トーナメント戦参加団体の取得に失敗しました");
				}
			} catch (Exception e) {
				DgException.err(e, GroupTournamentPlay.this);
				//参加団体取得失敗
				DgMessage.show(GroupTournamentPlay.this, "トーナメント戦参加団体の取得に失敗しました");
			}finally{
				DgProgressDialog.dismiss(GroupTournamentPlay.this);
			}
		}
	}

	//トーナメント情報取得
	class DispTournamentInfoTask extends AsyncTask<String, String, GroupTournamentListItem> {
		//デーモン処理前処理（メイン画面処理）
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				//進捗ダイアログ表示
				DgProgressDialog.show(GroupTournamentPlay.this, "読み込み中...");
			} catch (Exception e) {
				DgException.err(e, GroupTournamentPlay.this);
			}
		}

		//デーモン処理（サブスレッド処理）
		protected GroupTournamentListItem doInBackground(String... param) {
			try {
				GroupTournamentListItem t = new GroupTournamentListItem();
				t.id = tournament_id;
				ArrayList<DgListItem> list = t.getList();
				if(list!=null && list.size()>0){
					// Only the first returned item is used; it is also kept in tournament_item for
					// PlayClickListener.
					tournament_item = (GroupTournamentListItem) list.get(0);
				}
			} catch (Exception e) {
				DgException.err(e, GroupTournamentPlay.this);
				//進捗ダイアログ消去
				DgProgressDialog.dismiss(GroupTournamentPlay.this);
			}
			// Null when the list was empty or the request threw, which onPostExecute reports as an
			// error.
			return tournament_item;
		}

		//デーモン処理後処理（メイン画面処理）
		protected void onPostExecute(GroupTournamentListItem item) {
			try {
				//取得できればトーナメント情報表示
				if (item != null) {
					title.setText(item.title);
					comment.setText(item.comment);
					start_date.setText(item.start_date);
					end_date.setText(item.end_date);
					// Type codes 1, 2 and 3 get their labels; any other code leaves the field as
					// the layout set it.
					if (item.type != null) {
						if (item.type.equals("1")) {
							type.setText("星取戦");
						}
						if (item.type.equals("2")) {
							type.setText("勝抜戦");
						}
						if (item.type.equals("3")) {
							type.setText("連碁");
						}
					}
					// Only board sizes 9, 13 and 19 are shown; other values leave the field
					// unchanged.
					if (item.ban_size != null) {
						if (item.ban_size.equals("9")) {
							ban_size.setText("9路");
						}
						if (item.ban_size.equals("13")) {
							ban_size.setText("13路");
						}
						if (item.ban_size.equals("19")) {
							ban_size.setText("19路");
						}
					}
					if (item.member_count != null) {
						// Adds the count suffix, so "5" shows as "5人".
						member_count.setText(item.member_count + "人");
					}
					// The winner panel is shown only when the tournament has a winner ID.
					if (item.winner_id != null) {
						winner.setVisibility(android.view.View.VISIBLE);
						if (item.winner_id != null) {
							picture.setImageGroup(getResources().getString(R.string.prefix), item.winner_id);
						}
						if (item.winner_id != null) {
							picture.setGroup_id(item.winner_id);
						}
						if (item.name != null) {
							name.setText(item.name);
						}
					}
					id.setText(item.id);
				} else {
					//トーナメント情報取得失敗
					DgMessage.show(GroupTournamentPlay.this, "トーナメント戦情報の取得に失敗しました");
				}
			} catch (Exception e) {
				DgException.err(e, GroupTournamentPlay.this);
				//トーナメント情報取得失敗
				DgMessage.show(GroupTournamentPlay.this, "トーナメント戦情報の取得に失敗しました");
			}finally{
				DgProgressDialog.dismiss(GroupTournamentPlay.this);
			}
		}
	}

	//トーナメント戦表作成
	class DispTournamentPlayTask extends AsyncTask<String, String, ArrayList<DgListItem>> {
		//デーモン処理前処理（メイン画面処理）
		protected void onPreExecute() {
			try {
				super.onPreExecute();
				//進捗ダイアログ表示
				DgProgressDialog.show(GroupTournamentPlay.this, "読み込み中...");
			} catch (Exception e) {
				DgException.err(e, GroupTournamentPlay.this);
			}
		}

		//デーモン処理（サブスレッド処理）
		protected ArrayList<DgListItem> doInBackground(String... param) {
			ArrayList<DgListItem> play = null;
			try {
				GroupTournamentPlayListItem t = new GroupTournamentPlayListItem();
				t.tournament_id = tournament_id;
				play = t.getList();
			} catch (Exception e) {
				DgException.err(e, GroupTournamentPlay.this);
				//進捗ダイアログ消去
				DgProgressDialog.dismiss(GroupTournamentPlay.this);
			}
			return play;
		}

		//デーモン処理後処理（メイン画面処理）
		protected void onPostExecute(ArrayList<DgListItem> play) {
			try {
				//取得できればトーナメント戦表作成
				if (play != null) {
					int group_count = 0;
					if (tournamentGroupList != null) {
						group_count = tournamentGroupList.size();
					}
					// Number of rounds is floor(log2(groups)): 8 groups give 3, and 6 groups give
					// 2 because the cast truncates 2.58.
					int level_max = (int) (Math.log10(group_count) / Math.log10(2));
					float scale = getResources().getDisplayMetrics().density;
					int width = (int) (C_VIEW_WIDTH * scale);
					int height = (int) (C_VIEW_HEIGHT * scale);
					//試合レベル
					for (int l = 1; l <= level_max; l++) {
						// Matches in round l are the group count divided by 2^l and truncated; 8
						// groups give 4, 2 and 1 for rounds 1 to 3.
						int seq_max = (int) (group_count / Math.pow(2, l));
						//線の列と勝者の列
						for (int ud = 0; ud < 2; ud++) {
							//線開始位置と終了位置の項目数
							int start_point = (int) Math.pow(2, l - 1) - 1;
							//線の長さ
							int line_count = (int) Math.pow(2, l - 1) - 1;
							//試合間の線の長さ
							int line_space = (int) Math.pow(2, l) - 1;
							// Each round adds two columns: ud 0 draws the lines and ud 1 places
							// winners beside them. For round l, the lead and trailing blanks and
							// each half-line are 2^(l-1)-1 cells, and the gap between matches is
							// 2^l-1 cells. With 4 groups, round 1 gives ┓┣┛, blank, ┓┣┛ (7 rows)
							// and round 2 gives blank, ┓┃┣┃┛, blank (7 rows), matching the 7-row
							// participant column.
							LinearLayout linearLayout = new LinearLayout(GroupTournamentPlay.this);
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							//開始位置までの空白
							for (int s = 0; s < start_point; s++) {
								TextView tv = new TextView(GroupTournamentPlay.this);
								tv.setText(C_SPACE);
								tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
								tv.setGravity(android.view.Gravity.CENTER);
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
								linearLayout.addView(tv, lp);
							}
							for (int i = 1; i <= seq_max; i++) {
								GroupTournamentPlayListItem pItem = null;
								boolean win1 = false;
								boolean win2 = false;
								if(play!=null){
									for (int j = 0; j < play.size(); j++) {
										GroupTournamentPlayListItem m = (GroupTournamentPlayListItem) play.get(j);
										// Finds the result whose level_no and seq_no equal this
										// round and match number as strings; without one, pItem
										// stays null and the match is drawn uncoloured and
										// untappable.
										if (m.level_no.equals(Integer.toString(l)) && m.seq_no.equals(Integer.toString(i))) {
											pItem = m;
											if (pItem.winner_id != null) {
												String win = null;
												String loser = null;
												// Whichever of the two group IDs appears first in
												// tournamentGroupList is taken as the upper side
												// (held in win) and the other as the lower side
												// (held in loser). When winner_id matches a side,
												// win1 colours the upper half red or win2 colours
												// the lower half. If neither ID is listed, no half
												// is coloured.
												for (int k = 0; k < tournamentGroupList.size(); k++) {
													GroupTournamentGroupListItem g = (GroupTournamentGroupListItem) tournamentGroupList.get(k);
													if (g.group_id != null) {
														if (g.group_id.equals(pItem.group_id1)) {
															win = pItem.group_id1;
															loser = pItem.group_id2;
															break;
														}
														if (g.group_id.equals(pItem.group_id2)) {
															win = pItem.group_id2;
															loser = pItem.group_id1;
															break;
														}
													}
												}
												if (pItem.winner_id.equals(win)) {
													win1 = true;
												}
												if (pItem.winner_id.equals(loser)) {
													win2 = true;
												}
											}
											break;
										}
									}
								}

								TextView tv = new TextView(GroupTournamentPlay.this);
								tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
								tv.setGravity(android.view.Gravity.CENTER);
								// In the winner column every cell is blank except the middle one.
								if (ud > 0) {
									tv.setText(C_SPACE);
								} else {
									tv.setText("┓");
									if (win1) {
										tv.setTextColor(Color.RED);
									}
								}
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
								linearLayout.addView(tv, lp);

								for (int s = 0; s < line_count; s++) {
									tv = new TextView(GroupTournamentPlay.this);
									tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
									tv.setGravity(android.view.Gravity.CENTER);
									if (ud > 0) {
										tv.setText(C_SPACE);
									} else {
										tv.setText("┃");
										if (win1) {
											tv.setTextColor(Color.RED);
										}
									}
									lp = new LinearLayout.LayoutParams(width, height);
									linearLayout.addView(tv, lp);
								}

								if (ud > 0) {
									// The middle row of the winner column holds the winner's
									// picture, level with the ┣ of the line column.
									if (pItem != null && pItem.winner_id != null) {
										DgGroupView gv = new DgGroupView(GroupTournamentPlay.this);
										gv.setImageGroup(getResources().getString(R.string.prefix), pItem.winner_id);
										gv.setGroup_id(pItem.winner_id);
										gv.setTag(pItem);
										lp = new LinearLayout.LayoutParams(width, height);
										linearLayout.addView(gv, lp);
									} else {
										tv = new TextView(GroupTournamentPlay.this);
										tv.setText(C_SPACE);
										tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
										tv.setGravity(android.view.Gravity.CENTER);
										lp = new LinearLayout.LayoutParams(width, height);
										linearLayout.addView(tv, lp);
									}
								} else {
									tv = new TextView(GroupTournamentPlay.this);
									tv.setText("┣");
									tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
									tv.setGravity(android.view.Gravity.CENTER);
									// Only a match with a result ID becomes a blue, tappable mark
									// that carries its item as tag.
									if (pItem != null && pItem.groupplay_id != null) {
										tv.setClickable(true);
										tv.setBackgroundResource(R.drawable.text_stateful);
										tv.setTextColor(Color.BLUE);
										tv.setTag(pItem);
										tv.setOnClickListener(new PlayClickListener());
									}
									lp = new LinearLayout.LayoutParams(width, height);
									linearLayout.addView(tv, lp);
								}

								for (int s = 0; s < line_count; s++) {
									tv = new TextView(GroupTournamentPlay.this);
									tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
									tv.setGravity(android.view.Gravity.CENTER);
									if (ud > 0) {
										tv.setText(C_SPACE);
									} else {
										tv.setText("┃");
										if (win2) {
											tv.setTextColor(Color.RED);
										}
									}
									lp = new LinearLayout.LayoutParams(width, height);
									linearLayout.addView(tv, lp);
								}

								tv = new TextView(GroupTournamentPlay.this);
								tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
								tv.setGravity(android.view.Gravity.CENTER);
								if (ud > 0) {
									tv.setText(C_SPACE);
								} else {
									tv.setText("┛");
									if (win2) {
										tv.setTextColor(Color.RED);
									}
								}
								lp = new LinearLayout.LayoutParams(width, height);
								linearLayout.addView(tv, lp);

								// Gap cells go only between matches, not after the last one.
								if (i <= seq_max - 1) {
									for (int s = 0; s < line_space; s++) {
										tv = new TextView(GroupTournamentPlay.this);
										tv.setText(C_SPACE);
										tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
										tv.setGravity(android.view.Gravity.CENTER);
										lp = new LinearLayout.LayoutParams(width, height);
										linearLayout.addView(tv, lp);
									}
								}
							}
							// Trailing blanks mirror the lead blanks, so for a power-of-two group
							// count n each column has 2n-1 rows, the same as the participant
							// column.
							for (int s = 0; s < start_point; s++) {
								TextView tv = new TextView(GroupTournamentPlay.this);
								tv.setText(C_SPACE);
								tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
								tv.setGravity(android.view.Gravity.CENTER);
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
								linearLayout.addView(tv, lp);
							}
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							tournament.addView(linearLayout, lp);
						}
					}
				} else {
					//トーナメント戦表取得失敗
					DgMessage.show(GroupTournamentPlay.this, "トーナメント戦表の取得に失敗しました");
				}
			} catch (Exception e) {
				DgException.err(e, GroupTournamentPlay.this);
				//トーナメント戦表取得失敗
				DgMessage.show(GroupTournamentPlay.this, "トーナメント戦表の取得に失敗しました");
			}finally{
				DgProgressDialog.dismiss(GroupTournamentPlay.this);
			}
		}
	}

	//戦局押下処理
	class PlayClickListener implements android.view.View.OnClickListener {
		public void onClick(android.view.View v) {
			try {
				// Only views given a play item as tag lead to a result screen.
				if (v.getTag() != null) {
					GroupTournamentPlayListItem item = (GroupTournamentPlayListItem) v.getTag();
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					//URIを作成
					String scheme = getResources().getString(R.string.scheme);
					String host = getResources().getString(R.string.host);
					String prefix = getResources().getString(R.string.prefix);
					String uri = "";
					// Picks the result screen from the tournament type: 1 opens the score screen,
					// 2 the tournament-play screen and 3 the relay screen, while any other type
					// leaves the URI empty. tournament_item must already be loaded; otherwise this
					// throws and the catch reports it.
					if(tournament_item.type.equals("1")){
						uri = scheme + "://" + host + prefix + "/groupplayscore";
					}
					if(tournament_item.type.equals("2")){
						uri = scheme + "://" + host + prefix + "/groupplaytournamentplay";
					}
					if(tournament_item.type.equals("3")){
						uri = scheme + "://" + host + prefix + "/groupplayrelay";
					}
					intent.setData(Uri.parse(uri));
					intent.putExtra("groupplay_id", item.groupplay_id);
					startActivity(intent);
				}
			} catch (Exception e) {
				DgException.err(e, GroupTournamentPlay.this);
			}
		}
	}

	//トーナメント参加団体押下処理
	class TournamentGroupClickListener implements android.view.View.OnClickListener {
		public void onClick(android.view.View v) {
			try {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				//URIを作成
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/grouptournamentgroup";
				intent.setData(Uri.parse(uri));
				intent.putExtra("id", tournament_id);
				startActivity(intent);
				// Finishes this screen after starting the participant screen, so the two replace
				// each other instead of stacking.
				GroupTournamentPlay.this.finish();
			} catch (Exception e) {
				DgException.err(e, GroupTournamentPlay.this);
			}
		}
	}

	//トーナメント戦表押下処理
	class TournamentPlayClickListener implements android.view.View.OnClickListener {
		/**
		 * Does nothing; the button it serves is disabled in onCreate.
		 */
		public void onClick(android.view.View v) {
		}
	}

}
