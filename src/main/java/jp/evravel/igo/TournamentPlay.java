/*
 * Activity that shows one tournament's details and draws its knockout bracket as a grid of text
 * cells and member icons. onCreate reads the tournament id from the intent extras, and disp() then
 * starts an info task and a member task. The member task stores the member list in
 * tournamentMemberList and draws the first column. Only after that does it start the play task,
 * which needs that list to size the bracket and to color it. All three tasks share tournament_id,
 * and each one fetches in doInBackground, shows the result in onPostExecute and wraps the fetch in
 * a progress dialog.
 */
package jp.evravel.igo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;

//トーナメント戦表画面
@Title
public class TournamentPlay extends DgActivity {
	
	//メンバー変数
	private TextView		title;
	private TextView		comment;
	private TextView		start_date;
	private TextView		end_date;
	private TextView		type;
	private TextView		ban_size;
	private LinearLayout	winner;
	private DgMemberView	picture;
	private TextView		name;
	private TextView		igo_dan;
	private Button			tournamentplay;
	private Button			tournamentmember;
	/**
	 * Holds the bracket columns. The member task adds the member column first, and the play task
	 * then appends two columns per round after it.
	 */
	private LinearLayout 	tournament;
	private TextView 		id;
	/**
	 * Tournament id read from the "id" extra. It is sent to all three list requests and passed on
	 * to the member screen.
	 */
	private String 			tournament_id = null;
	/**
	 * Each bracket cell is this many dp square. Because icons, box-drawing lines and spacers all
	 * use the same size, rows line up across every column.
	 */
	private static final int	C_VIEW_WIDTH = 30;
	private static final int 	C_VIEW_HEIGHT = 30;
	/**
	 * Full-width space used as the text of blank cells, so an empty cell keeps the same size as a
	 * line cell.
	 */
	private static final String	C_SPACE = "　";
	private static final int	C_TEXT_SIZE = 25;
	/**
	 * Members in display order, set by the member task. The play task uses its size for the number
	 * of rounds and its order to decide which player of a match sits on the upper half.
	 */
	private ArrayList<DgListItem> tournamentMemberList = null;

	//コンストラクタ
	public TournamentPlay() {
	}
	
	//アクティビティ生成
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			//親クラスの処理を実行
			super.onCreate(savedInstanceState);
			
			//画面をセット
			setContentView(R.layout.tournamentplay);
			
			//画面項目と変数を関連付け
			title = (TextView) findViewById(R.id.title);
			comment = (TextView) findViewById(R.id.comment);
			start_date = (TextView) findViewById(R.id.start_date);
			end_date = (TextView) findViewById(R.id.end_date);
			type = (TextView) findViewById(R.id.type);
			ban_size = (TextView) findViewById(R.id.ban_size);
			winner = (LinearLayout) findViewById(R.id.winner);
			picture = (DgMemberView) findViewById(R.id.picture);
			name = (TextView) findViewById(R.id.name);
			igo_dan = (TextView) findViewById(R.id.dan);
			tournamentplay = (Button) findViewById(R.id.tournamentplay);
			tournamentmember = (Button) findViewById(R.id.tournamentmember);
			tournament = (LinearLayout) findViewById(R.id.tournament);
			id = (TextView) findViewById(R.id.id);
			
			//メニューボタン押下時の処理を設定
			tournamentplay.setOnClickListener(new TournamentPlayClickListener());
			tournamentmember.setOnClickListener(new TournamentMemberClickListener());

			//渡されたデータを取得
			Intent intent = getIntent();
			// If the intent has no extras, this throws and the catch below reports the error.
			tournament_id = intent.getExtras().getString("id");
			
			//画面ボタン制御
			tournamentplay.setEnabled(false);
			tournamentmember.setEnabled(true);
			
			//ステータスバーアイコンを削除
			if (tournament_id != null) {
				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager nm = (NotificationManager)getSystemService(ns);
				// Cancels the status bar notification whose id is 610000000 plus the numeric
				// tournament id. A non-numeric id makes parseInt throw, which ends in the catch
				// below.
				nm.cancel(610000000 + Integer.parseInt(tournament_id));
			}
			
			//画面表示
			disp();
		} catch(Exception e) {
			//エラーメッセージを表示して終了
			DgException.err(e, this);
		}
	}
	
	//画面の内容を表示
	private void disp() {
		try {
			//トーナメント戦情報を画面に表示
			DispTournamentInfoTask dispInfoTask = new DispTournamentInfoTask();
			// The tasks ignore their parameters, so a one-element array is passed only to satisfy
			// execute.
			String[] dammy = {""};
			dispInfoTask.execute(dammy);
			
			//トーナメントメンバーを画面に表示
			DispTournamentMemberTask dispMemberTask = new DispTournamentMemberTask();
			// The play task is not started here, because it must wait until the member task has
			// filled tournamentMemberList.
			dispMemberTask.execute(dammy);
		} catch(Exception e) {
			//エラーメッセージを表示して終了
			DgException.err(e, this);
		}
	}
	
	
	//トーナメント戦情報表示タスク
	class DispTournamentInfoTask extends AsyncTask<String, String, TournamentListItem> {
		//開始前処理
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();

				//プログレスダイアログを表示
				DgProgressDialog.show(TournamentPlay.this, "読み込み中...");
			} catch(Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
			}
		}
		//トーナメント戦情報の取得
		@Override
		protected TournamentListItem doInBackground(String... params) {
			TournamentListItem tournament = null;
			try {
				//トーナメント戦のリストアイテムをセット
				TournamentListItem t = new TournamentListItem();
				t.id = tournament_id;
				
				//リストアイテムを実行してトーナメント戦情報を取得
				ArrayList<DgListItem> tournamentList = t.getList();
				// Only the first returned item is used. A null or empty list leaves tournament
				// null, which onPostExecute reports as a failure.
				if (tournamentList != null && tournamentList.size() > 0) {
					tournament = (TournamentListItem) tournamentList.get(0);
				}
			} catch(Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
				//プログレスダイアログを非表示
				DgProgressDialog.dismiss(TournamentPlay.this);
			}
			// Null on any failure, so the message shown in onPostExecute covers both exceptions
			// and empty results.
			return tournament;
		}
		//終了後処理
		@Override
		protected void onPostExecute(TournamentListItem result) {
			try {
				if (result != null) {
					//タイトルを表示
					title.setText(result.title);
					//コメントを表示
					comment.setText(result.comment);
					//開始日時を表示
					start_date.setText(result.start_date);
					//終了日を表示
					end_date.setText(result.end_date);
					//種別を表示
					if (result.type != null) {
						// Maps type codes 1 to 5 and 9 to labels. Any other code leaves the view's
						// existing text unchanged.
						if (result.type.equals("1")) {
							type.setText("無差別");
						}
						if (result.type.equals("2")) {
							type.setText("段級位別");
						}
						if (result.type.equals("3")) {
							type.setText("年齢別");
						}
						if (result.type.equals("4")) {
							type.setText("地域別");
						}
						if (result.type.equals("5")) {
							type.setText("リーグ級別");
						}
						if (result.type.equals("9")) {
							type.setText("その他");
						}
					}
					//碁盤サイズを表示
					if (result.ban_size != null) {
						// Only 9, 13 and 19 get a label; other sizes leave the view untouched.
						if (result.ban_size.equals("9")) {
							ban_size.setText("9路");
						}
						if (result.ban_size.equals("13")) {
							ban_size.setText("13路");
						}
						if (result.ban_size.equals("19")) {
							ban_size.setText("19路");
						}
					}
					//優勝者を表示
					if (result.winner_id != null) {
						// The winner block is made visible only when a winner id exists; otherwise
						// it keeps whatever visibility the layout gives it.
						winner.setVisibility(View.VISIBLE);
						//FacebookIDを表示
						if (result.facebook_id != null) {
							picture.setImageFacebook(result.facebook_id);
						}
						//会員IDを表示
						if (result.winner_id != null) {
							picture.setMember_id(result.winner_id);
						}
						//名前を表示
						if (result.name != null) {
							name.setText(result.name);
						}
						//囲碁ダンを表示
						if (result.igo_dan != null) {
							igo_dan.setText(result.igo_dan);
						}
					}
					//トーナメントIDを表示
					id.setText(result.id);
				} else {
					//エラーメッセージを表示して終了
					DgMessage.show(TournamentPlay.this, "トーナメント戦情報の取得に失敗しました");
				}
			} catch(Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
				DgMessage.show(TournamentPlay.this, "トーナメント戦情報の取得に失敗しました");
			} finally {
				//プログレスダイアログを非表示
				DgProgressDialog.dismiss(TournamentPlay.this);
			}
		}
	}
	
	//トーナメントメンバー表示タスク
	class DispTournamentMemberTask extends AsyncTask<String, String, ArrayList<DgListItem>> {
		//開始前処理
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();

				// Clears the list and all drawn columns so a rerun starts from an empty bracket
				// instead of appending to an old one.
				tournamentMemberList = null;
				tournament.removeAllViews();
				
				//プログレスダイアログを表示
				DgProgressDialog.show(TournamentPlay.this, "読み込み中...");
			} catch(Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
			}
		}
		//会員リストの取得
		@Override
		protected ArrayList<DgListItem> doInBackground(String... params) {
			ArrayList<DgListItem> member = null;
			try {
				//トーナメントメンバーのリストアイテムをセット
				TournamentMemberListItem t = new TournamentMemberListItem();
				t.tournament_id = tournament_id;
				
				//リストアイテムを実行してメンバーリストを取得
				member = t.getList();
			} catch(Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
				//プログレスダイアログを非表示
				DgProgressDialog.dismiss(TournamentPlay.this);
			}
			// Null when the request throws, which onPostExecute reports as a failure.
			return member;
		}
		//終了後処理
		@Override
		protected void onPostExecute(ArrayList<DgListItem> result) {
			try {
				// Stored even when null, so a later play task computes a member count of 0 and
				// draws no rounds.
				tournamentMemberList = result;
				
				if (result != null && result.size() > 0) {
					//参加会員数を取得
					int member_count = result.size();
					//画面サイズ毎のスケールを取得
					float scale = getResources().getDisplayMetrics().density;
					//小さなアイコンサイズを取得
					int view_width = (int) (C_VIEW_WIDTH * scale);
					// The dp constants converted to pixels, e.g. 30 dp at density 2.0 gives 60 px.
					// The play task computes the same size, so its cells match these rows.
					int view_hight = (int) (C_VIEW_HEIGHT * scale);
					
					LinearLayout linearLayout = new LinearLayout(TournamentPlay.this);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					
					// Builds one vertical column: one icon per member in list order, which fixes
					// the rows the bracket lines must meet.
					for (int i = 0; i < member_count; ++i) {
						//トーナメントメンバーにセット
						TournamentMemberListItem member = (TournamentMemberListItem) result.get(i);
						
						//トーナメントメンバーを画面に表示
						DgMemberView imageView = new DgMemberView(TournamentPlay.this);
						//FacebookIDを表示
						imageView.setImageFacebook(member.facebook_id);
						//会員IDを表示
						imageView.setMember_id(member.member_id);
						// Tagging each icon with its member item keeps the item on the view.
						imageView.setTag(member);
						linearLayout.addView(imageView, new LinearLayout.LayoutParams(view_width, view_hight));
						
						//シードなしはアイコンを非表示
						if (member.member_id == null || "0".equals(member.member_id)) {
							// INVISIBLE rather than GONE keeps the empty seed's slot, so the rows
							// below stay aligned with the bracket.
							imageView.setVisibility(View.INVISIBLE);
						}
									
						// A spacer goes between members but not after the last one, so n members
						// take 2n-1 rows; for example, 8 members take 15 rows.
						if (i < member_count - 1) {
							//メンバー間のスペース
							TextView textView = new TextView(TournamentPlay.this);
							textView.setText(C_SPACE);
							textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
							textView.setGravity(Gravity.CENTER);
							linearLayout.addView(textView, new LinearLayout.LayoutParams(view_width, view_hight));
							
						}
						
					}
					
					// Added before the play task starts, so the member column is always the
					// leftmost.
					tournament.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					//トーナメント戦表表示タスク
					DispTournamentPlayTask dispPlayTask = new DispTournamentPlayTask();
					String[] dammy = {""};
					// Chained from here so the play task runs only after tournamentMemberList
					// holds a non-empty list.
					dispPlayTask.execute(dammy);

					
				} else {
					//エラーメッセージを表示して終了
					DgMessage.show(TournamentPlay.this, "トーナメント戦参加メンバーの取得に失敗しました");
				}
			} catch(Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
				DgMessage.show(TournamentPlay.this, "トーナメント戦参加メンバーの取得に失敗しました");
			} finally {
				//プログレスダイアログを非表示
				DgProgressDialog.dismiss(TournamentPlay.this);
			}
		}
	}
	
	//トーナメント戦表表示タスク
	class DispTournamentPlayTask extends AsyncTask<String, String, ArrayList<DgListItem>> {
		//開始前処理
		@Override
		protected void onPreExecute() {
			try {
				super.onPreExecute();

				//プログレスダイアログを表示
				DgProgressDialog.show(TournamentPlay.this, "読み込み中...");
			} catch(Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
			}
		}
		//トーナメント戦表の取得
		@Override
		protected ArrayList<DgListItem> doInBackground(String... params) {
			ArrayList<DgListItem> play = null;
			try {
				//トーナメント戦表のリストアイテムをセット
				TournamentPlayListItem t = new TournamentPlayListItem();
				t.tournament_id = tournament_id;
				
				//リストアイテムを実行してトーナメント戦表を取得
				play = t.getList();
			} catch(Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
				//プログレスダイアログを非表示
				DgProgressDialog.dismiss(TournamentPlay.this);
			}
			return play;
		}
		//終了後処理
		@Override
		protected void onPostExecute(ArrayList<DgListItem> result) {
			try {
				if (result != null) {
					int member_count = 0;
					// member_count feeds level_max, the floor of log2 of the count, so 8 members
					// give 3 rounds and 5 give 2. With 0 members, log10 returns negative infinity
					// and the int cast makes level_max negative, so no round is drawn.
					if (tournamentMemberList != null) {
						//参加会員数を取得
						member_count = tournamentMemberList.size();
					}
					//最大の戦数を取得
					int level_max = (int) (Math.log10(member_count) / Math.log10(2));
					//画面サイズ毎のスケールを取得
					float scale = getResources().getDisplayMetrics().density;
					//小さなアイコンサイズを取得
					int view_width = (int) (C_VIEW_WIDTH * scale);
					int view_hight = (int) (C_VIEW_HEIGHT * scale);
					
					//戦数毎ループ
					for (int level = 1; level <= level_max; ++level) {
						// For round L there are member_count/2^L matches. s is 2^(L-1)-1 spacer
						// rows at the top and bottom, t is the same number of vertical line rows
						// in each half of a match, and u is 2^L-1 spacer rows between matches.
						// With 8 members, round 2 gives 2 matches, s=1, t=1 and u=3.
						int seq_max = (int) (member_count / Math.pow(2, level));
						int s = (int) (Math.pow(2, level - 1) - 1);
						int t = (int) (Math.pow(2, level - 1) - 1);
						int u = (int) (Math.pow(2, level) - 1);
						// Each round gets two columns. With i=0 it draws the bracket lines, and
						// with i=1 it draws a column that is blank except for the winner icon,
						// placed level with the match's middle row.
						for (int i = 0; i < 2; ++i){
							LinearLayout linearLayout = new LinearLayout(TournamentPlay.this);
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							//スペース部分
							for (int j = 0; j < s; ++j) {
								TextView textView = new TextView(TournamentPlay.this);
								textView.setText(C_SPACE);
								textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
								textView.setGravity(Gravity.CENTER);
								linearLayout.addView(textView, new LinearLayout.LayoutParams(view_width, view_hight));
							}
							// Each match takes 2t+3 rows: top corner, t verticals, the middle
							// junction, t verticals and the bottom corner.
							for (int seq = 1; seq <= seq_max; ++seq) {
								TournamentPlayListItem play = null;
								boolean winner_upper = false;
								boolean winner_lower = false;
								if (result != null) {
									// Finds the match whose level_no and seq_no equal this round
									// and position as decimal strings. If none matches, play stays
									// null and the cells are drawn plain.
									for (int j = 0; j < result.size(); ++j) {
										TournamentPlayListItem _play = (TournamentPlayListItem) result.get(j);
										if (_play.level_no.equals(Integer.toString(level))
												&& _play.seq_no.equals(Integer.toString(seq))) {
											play = _play;
											if (play.winner_id != null) {
												String member_upper = null;
												String member_lower = null;
												// Whichever of black_id or white_id appears first in
												// the member list is treated as the upper player.
												// That keeps the red half on the side where that
												// player's icon sits.
												for (int k = 0; k < tournamentMemberList.size(); ++k) {
													TournamentMemberListItem member = (TournamentMemberListItem) tournamentMemberList.get(k);
													if (member.member_id != null) {
														if (member.member_id.equals(play.black_id)) {
															member_upper = play.black_id;
															member_lower = play.white_id;
															break;
														} else if (member.member_id.equals(play.white_id)) {
															member_upper = play.white_id;
															member_lower = play.black_id;
															break;
														}
													}
												}
												
												// winner_upper colors the top corner and upper
												// verticals red, and winner_lower colors the lower
												// verticals and bottom corner. So the winner's path
												// is red.
												if (play.winner_id.equals(member_upper)) {
													winner_upper = true;
												}
												if (play.winner_id.equals(member_lower)) {
													winner_lower = true;
												}
											}
											break;
										}
									}
								}
								//左部分
								//上側のライン考慮
								{
									//左部分
									TextView textView = new TextView(TournamentPlay.this);
									textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
									textView.setGravity(Gravity.CENTER);
									// In the second column every line cell is blank, so only the
									// middle row can hold content.
									if (i > 0) {
										textView.setText(C_SPACE);
									} else {
										textView.setText("┓");
										if (winner_upper) {
											textView.setTextColor(Color.RED);
										}
									}
									linearLayout.addView(textView, new LinearLayout.LayoutParams(view_width, view_hight));
									//垂直ライン考慮
									for (int j = 0; j < t; ++j) {
										TextView textView1 = new TextView(TournamentPlay.this);
										textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
										textView1.setGravity(Gravity.CENTER);
										if (i > 0) {
											textView1.setText(C_SPACE);
										} else {
											textView1.setText("┃");
											if (winner_upper) {
												textView1.setTextColor(Color.RED);
											}
										}
										linearLayout.addView(textView1, new LinearLayout.LayoutParams(view_width, view_hight));
									}
									//水平ライン考慮
									if (i > 0) {
										// Shows the winner's icon only when the match has a
										// facebook_id. Otherwise a blank cell keeps the row count.
										if (play != null && play.facebook_id != null) {
											//勝ち上がった方のメンバーを表示
											DgMemberView imageView = new DgMemberView(TournamentPlay.this);
											//FacebookIDを表示
											imageView.setImageFacebook(play.facebook_id);
											//会員IDを表示
											imageView.setMember_id(play.winner_id);
											imageView.setTag(play);
											linearLayout.addView(imageView, new LinearLayout.LayoutParams(view_width, view_hight));
										} else {
											TextView textView1 = new TextView(TournamentPlay.this);
											textView1.setText(C_SPACE);
											textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
											textView1.setGravity(Gravity.CENTER);
											linearLayout.addView(textView1, new LinearLayout.LayoutParams(view_width, view_hight));
										}
									} else {
										TextView textView1 = new TextView(TournamentPlay.this);
										textView1.setText("┣");
										textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
										textView1.setGravity(Gravity.CENTER);
										// Only matches that have a play_id become tappable. Their
										// tag carries the match item to PlayClickListener.
										if (play != null && play.play_id != null) {
											textView1.setClickable(true);
											textView1.setBackgroundResource(R.drawable.text_stateful);
											textView1.setTextColor(Color.BLUE);
											textView1.setTag(play);
											//クリック時の処理を設定
											textView1.setOnClickListener(new PlayClickListener());
										}
										linearLayout.addView(textView1, new LinearLayout.LayoutParams(view_width, view_hight));
									}
								}
								//中央部分
								for (int j = 0; j < t; ++j) {
									// Lower-half verticals, t rows, mirroring the upper half below
									// the middle junction.
									TextView textView1 = new TextView(TournamentPlay.this);
									textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
									textView1.setGravity(Gravity.CENTER);
									if (i > 0) {
										textView1.setText(C_SPACE);
									} else {
										textView1.setText("┃");
										if (winner_lower) {
											textView1.setTextColor(Color.RED);
										}
									}
									linearLayout.addView(textView1, new LinearLayout.LayoutParams(view_width, view_hight));
								}
								//右部分
								//下側のライン考慮
								{
									//右部分
									TextView textView1 = new TextView(TournamentPlay.this);
									textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
									textView1.setGravity(Gravity.CENTER);
									if (i > 0) {
										textView1.setText(C_SPACE);
									} else {
										textView1.setText("┛");
										if (winner_lower) {
											textView1.setTextColor(Color.RED);
										}
									}
									linearLayout.addView(textView1, new LinearLayout.LayoutParams(view_width, view_hight));
								}
								//最後の試合以外は試合間にスペースを追加
								if (seq <= seq_max - 1) {
									for (int j = 0; j < u; ++j) {
										//スペース部分
										TextView textView1 = new TextView(TournamentPlay.this);
										textView1.setText(C_SPACE);
										textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
										textView1.setGravity(Gravity.CENTER);
										linearLayout.addView(textView1, new LinearLayout.LayoutParams(view_width, view_hight));
									}
								}
							}
							for (int j = 0; j < s; ++j) {
								//スペース部分
								TextView textView = new TextView(TournamentPlay.this);
								textView.setText(C_SPACE);
								textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, C_TEXT_SIZE);
								textView.setGravity(Gravity.CENTER);
								linearLayout.addView(textView, new LinearLayout.LayoutParams(view_width, view_hight));
							}
							
							// Trailing s spacers mirror the leading ones, so each column has as
							// many rows as the member column. With 8 members, round 3 has 3+9+3
							// rows and round 2 has 1+5+3+5+1, both 15.
							tournament.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						
						}
					}
				} else {
					//エラーメッセージを表示して終了
					DgMessage.show(TournamentPlay.this, "トーナメント戦表の取得に失敗しました");
				}
			} catch(Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
				DgMessage.show(TournamentPlay.this, "トーナメント戦表の取得に失敗しました");
			} finally {
				//プログレスダイアログを非表示
				DgProgressDialog.dismiss(TournamentPlay.this);
			}
		}
	}
	
	
	//トーナメント戦表試合クリック時の処理
	class PlayClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				// Only cells tagged with a match item open the match screen.
				if (v.getTag() != null) {
					TournamentPlayListItem play = (TournamentPlayListItem) v.getTag();
					
					//試合画面を開く
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String scheme = getResources().getString(R.string.scheme);
					String host = getResources().getString(R.string.host);
					String prefix = getResources().getString(R.string.prefix);
					// Builds the view URI from the scheme, host and prefix string resources plus
					// "/igo". The play_id extra then selects the match.
					String uri = scheme + "://" + host + prefix + "/igo";
					intent.setData(Uri.parse(uri));
					intent.putExtra("play_id", play.play_id);
					startActivity(intent);
				}
			} catch (Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
			}
		}
	}
	
	//トーナメント戦情報選択時の処理
	class TournamentPlayClickListener implements View.OnClickListener {
		public void onClick(View v) {
		}
	}
	
	//トーナメントメンバー選択時の処理
	class TournamentMemberClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				//トーナメントメンバー画面を開く
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				// Same resource-built URI pattern with "/tournamentmember", passing this
				// tournament's id.
				String uri = scheme + "://" + host + prefix + "/tournamentmember";
				intent.setData(Uri.parse(uri));
				intent.putExtra("id", tournament_id);
				startActivity(intent);
				// Finishing here removes this screen from the back stack, so the member screen
				// replaces it rather than stacking on top.
				finish();
			} catch (Exception e) {
				//エラーメッセージを表示して終了
				DgException.err(e, TournamentPlay.this);
			}
		}
	}
}
