/*
 * Shows one go game's details, taken from the "play" intent extra, and maps its coded fields to
 * Japanese labels. onCreate binds the views, reads the game and calls disp, then wires up four
 * buttons. onStart runs two check tasks. Each one disables the timeout or void button and turns it
 * back on only when the server answers "YES". A confirmed timeout claim or void request goes to
 * the server. On "OK" it disables both buttons, reloads the game through RedispTask and sends a
 * broadcast. The game-record button saves an SGF file to external storage and offers it to a send
 * intent. All the inner tasks read and may replace the shared `play` field.
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMemberView;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgPlayItemIgo;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;

@Title
public class IgoInfo extends DgActivity {
	/**
	 * The view fields are null until onCreate binds them, and disp and makeMailText read or write
	 * them from then on.
	 */
	private TextView play_id;
	private TextView game_type;
	private TextView handicap;
	private DgMemberView black_picture;
	private TextView black_name;
	private DgMemberView white_picture;
	private TextView white_name;
	private TextView tesu;
	private TextView black_time;
	private TextView white_time;
	private TextView black_past;
	private TextView white_past;
	private TextView black_left;
	private TextView white_left;
	/**
	 * Opens the result screen for the two players of this game.
	 */
	private Button playresult;
	private TextView teban;
	private TextView result;
	private TextView update_date;
	/**
	 * The timeout and void buttons start disabled in onStart and are enabled only by the server
	 * checks.
	 */
	private Button timeout;
	private Button playvoid;
	private Button kifu;
	/**
	 * Starts as the intent extra and is replaced by the first item that getList returns in
	 * RedispTask and KifuClickTask, so later disp calls show the server's state.
	 */
	private DgPlayItemIgo play;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);

			setContentView(R.layout.igoinfo);
			this.play_id = (TextView)findViewById(R.id.play_id);
			this.game_type = (TextView)findViewById(R.id.game_type);
			this.handicap = (TextView)findViewById(R.id.handicap);
			this.black_picture = (DgMemberView)findViewById(R.id.black_picture);
			this.black_name = (TextView)findViewById(R.id.black_name);
			this.white_picture = (DgMemberView)findViewById(R.id.white_picture);
			this.white_name = (TextView)findViewById(R.id.white_name);
			this.tesu = (TextView)findViewById(R.id.tesu);
			this.black_time = (TextView)findViewById(R.id.black_time);
			this.white_time = (TextView)findViewById(R.id.white_time);
			this.black_past = (TextView)findViewById(R.id.black_past);
			this.white_past = (TextView)findViewById(R.id.white_past);
			this.black_left = (TextView)findViewById(R.id.black_left);
			this.white_left = (TextView)findViewById(R.id.white_left);
			this.playresult = (Button)findViewById(R.id.playresult);
			this.teban = (TextView)findViewById(R.id.teban);
			this.result = (TextView)findViewById(R.id.result);
			this.update_date = (TextView)findViewById(R.id.update_date);
			this.timeout = (Button)findViewById(R.id.timeout);
			this.playvoid = (Button)findViewById(R.id.playvoid);
			this.kifu = (Button)findViewById(R.id.kifu);
			
			Intent intent = getIntent(); 
		    // The extra must exist and be a DgPlayItemIgo. A null bundle or a wrong type throws,
		    // and the catch below reports it, leaving the screen unfilled and no listeners
		    // attached.
		    this.play = (DgPlayItemIgo)intent.getExtras().get("play");
			
		    // Must run after the views are bound, because it writes into them.
		    disp();
		    
		    this.playresult.setOnClickListener(new PlayResultClickListener());
		    this.timeout.setOnClickListener(new TimeoutClickListener());
		    this.playvoid.setOnClickListener(new PlayVoidClickListener());
		    this.kifu.setOnClickListener(new KifuClickListener());
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	@Override
	protected void onStart() {
		try{
			super.onStart();

			// These run on every onStart, so coming back to the screen queries both buttons'
			// availability again. Each task gets play_id as its only parameter.
			CheckTimeoutTask task = new CheckTimeoutTask();
			task.execute(play.play_id);
			
			CheckPlayvoidTask task2 = new CheckPlayvoidTask();
			task2.execute(play.play_id);
		}catch(Exception e){
			DgException.err(e, this);
		}
	}
	/**
	 * Rewrites every view from `play`. A code that no branch lists keeps the text the view already
	 * had. Any exception, such as a non-numeric tesu or an unparsable date, stops the method, and
	 * the views after that point are left unchanged.
	 */
	private void disp(){
    	try{
		    this.play_id.setText(play.play_id);
		    
		    // The checks are separate ifs, but the codes differ, so at most one of them sets the
		    // text.
		    if (this.play.type.equals("0")) {
		    	this.game_type.setText("一般対局");
		    }
		    if (this.play.type.equals("1")) {
		    	this.game_type.setText("リーグ戦");
		    }
		    if (this.play.type.equals("2")) {
		    	this.game_type.setText("トーナメント戦");
		    }
		    if (this.play.type.equals("3")) {
		    	this.game_type.setText("団体戦");
		    }
		    if (this.play.type.equals("4")) {
		    	this.game_type.setText("団体リーグ戦");
		    }
		    if (this.play.type.equals("5")) {
		    	this.game_type.setText("団体トーナメント戦");
		    }
		    if (this.play.type.equals("6")) {
				this.game_type.setText("特別リーグ戦（昇級なし）");
		    }
		    if (this.play.type.equals("7")) {
		    	this.game_type.setText("団体戦（連碁）");
		    }
		    if (this.play.type.equals("8")) {
		    	this.game_type.setText("団体トーナメント戦（連碁）");
		    }
		    
		    // "0" maps to an even game, "1" to a one-stone-move start, and "2" through "9" to that
		    // many handicap stones.
		    if (this.play.handicap.equals("0")) {
		    	this.handicap.setText("互い先");
		    }
		    if (this.play.handicap.equals("1")) {
		    	this.handicap.setText("先");
		    }
		    if (this.play.handicap.equals("2")) {
		    	this.handicap.setText("2子局");
		    }
		    if (this.play.handicap.equals("3")) {
		    	this.handicap.setText("3子局");
		    }
		    if (this.play.handicap.equals("4")) {
		    	this.handicap.setText("4子局");
		    }
		    if (this.play.handicap.equals("5")) {
		    	this.handicap.setText("5子局");
		    }
		    if (this.play.handicap.equals("6")) {
		    	this.handicap.setText("6子局");
		    }
		    if (this.play.handicap.equals("7")) {
		    	this.handicap.setText("7子局");
		    }
		    if (this.play.handicap.equals("8")) {
		    	this.handicap.setText("8子局");
		    }
		    if (this.play.handicap.equals("9")) {
		    	this.handicap.setText("9子局");
		    }

		    this.black_picture.setImageFacebook(play.black_facebook_id);
		    this.black_picture.setMember_id(play.black_id);
		    this.black_name.setText(play.black_name);
		    this.white_picture.setImageFacebook(play.white_facebook_id);
		    this.white_picture.setMember_id(play.white_id);
		    this.white_name.setText(play.white_name);
		    this.tesu.setText(play.tesu);
		    this.black_time.setText(play.black_time);
		    this.white_time.setText(play.white_time);
		    this.black_past.setText(play.black_past);
		    this.white_past.setText(play.white_past);
		    this.black_left.setText(play.black_left);
		    this.white_left.setText(play.white_left);

		    // A play_end of "0" means the game is still running, so the side to move comes from
		    // the parity of the move count.
		    if (play.play_end.equals("0")) {
				if (this.play.handicap.equals("0")) {
					// For example, tesu "4" is even, so black is to move, and tesu "5" gives
					// white.
					teban.setText((Integer.parseInt(play.tesu) % 2 == 0) ? "黒番" : "白番");
				} else {
					if (this.play.handicap.equals("1")) {
						// A handicap of "1" follows the same parity as an even game. For handicaps
						// 2 to 9, a tesu of "0" shows white to move.
						teban.setText((Integer.parseInt(play.tesu) % 2 == 0) ? "黒番" : "白番");
					} else {
						// 置き碁では白が先に打つ
						teban.setText((Integer.parseInt(play.tesu) % 2 == 0) ? "白番" : "黒番");
					}
				} 
		    } else {
	            // Finished states get fixed labels. The codes "7" and "8" have no branch, so teban
	            // keeps whatever it showed before.
	            if (play.play_end.equals("1")){
			    	teban.setText("終局計算");
	            }
	            else if (play.play_end.equals("2")){
			    	teban.setText("終局計算承認");
	            }
	            else if (play.play_end.equals("3")){
			    	teban.setText("終局");
	            }
	            else if (play.play_end.equals("4")){
			    	teban.setText("管理者による終局計算");
	            }
	            else if (play.play_end.equals("5")){
			    	teban.setText("終局");
	            }
	            else if (play.play_end.equals("6")){
	            	if (play.result.indexOf("時間") >= 0){
						teban.setText("終局");
					}
	            	else{
						teban.setText("終局");
					}
	            }
	            else if (play.play_end.equals("9")){
			    	teban.setText("無効対局");
	            }
			}

		    result.setText(play.result);
		    
		    // Parsing and then formatting with the same pattern normalizes the stored text. parse
		    // reads only a leading match, so anything after the minutes is dropped. A string that
		    // does not begin with this pattern throws ParseException, which the catch below
		    // handles.
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.JAPAN);
		    Date update = sdf.parse(play.update_date);
		    update_date.setText(sdf.format(update));
    	}catch(Exception e){
    		DgException.err(e, this);
    	}
	}
	/**
	 * Builds the view URI from the scheme, host and prefix string resources plus "/playresult",
	 * and passes black as player1 and white as player2. It starts the activity with request code
	 * 256.
	 */
	class PlayResultClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try{
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        String scheme = getResources().getString(R.string.scheme);
		        String host = getResources().getString(R.string.host);
		        String prefix = getResources().getString(R.string.prefix);
		        String uri = scheme+"://"+host+prefix+"/playresult";
		        intent.setData(Uri.parse(uri));
		        intent.putExtra("player1_id", play.black_id);
		        intent.putExtra("player2_id", play.white_id);
		        startActivityForResult(intent, 256);
			}catch(Exception e){
				DgException.err(e, IgoInfo.this);
			}
		}
	}
	/**
	 * Asks for confirmation first. Only "はい" starts TimeoutClickTask, and "いいえ" just closes the
	 * dialog.
	 */
	class TimeoutClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try{
	            AlertDialog.Builder dialog = new AlertDialog.Builder(IgoInfo.this);
	            dialog.setIcon(android.R.drawable.ic_dialog_info);
	            dialog.setTitle("メッセージ");
	            dialog.setMessage("時間切れ勝ち宣言しますか？");
	            dialog.setPositiveButton("はい",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						TimeoutClickTask task = new TimeoutClickTask();
						task.execute();
					}
	            });
	            dialog.setNegativeButton("いいえ",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
					}
	            });
	            dialog.show();
			}catch(Exception e){
				DgException.err(e, IgoInfo.this);
			}
		}
	}
	/**
	 * Shows a progress dialog before the request, and the finally block in onPostExecute dismisses
	 * it whatever the outcome.
	 */
	class TimeoutClickTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				
				DgProgressDialog.show(IgoInfo.this, "送信中...");
			}catch (Exception e){
				DgException.err(e, IgoInfo.this);
			}
		}
		@Override
		protected String doInBackground(String... params) {
			String res = null;
	        try {
	            String req = "http://play.example/site/igo/timeout"
	            		+ "?play_id=" + play.play_id
	            		+ "&member_id=" + DgActivity.member_id;
	            // The reply bytes are decoded with the platform default charset. If the request
	            // fails, res stays null.
	            res = new String(new Http().http2data(req));
	        } catch(Exception e) {
	        	DgException.err(e, IgoInfo.this);
	        }
			return res;
		}
		@Override
		protected void onPostExecute(String res) {
			try{
				super.onPostExecute(res);
				// A null res from a failed request throws NullPointerException here, and the catch
				// turns it into the failure message.
				if (res.equals("OK")) {
					DgMessage.show(IgoInfo.this, "時間切れ勝ち宣言しました");
					// onPostExecute already runs on the UI thread, so runOnUiThread runs this
					// Runnable at once.
					runOnUiThread(new Runnable() {
				        public void run() {
				        	timeout.setEnabled(false);
				        	playvoid.setEnabled(false);
						}
					});
					// 再取得
					RedispTask task = new RedispTask();
					// After a success the game is reloaded, so the new play_end and result appear
					// in the views.
					task.execute();
					
			        // Notifies any receiver registered for the appwidget_play_remove action which
			        // game has ended.
			        Intent intent = new Intent();
			        intent.putExtra("play_id", play.play_id);
			        intent.setAction(getResources().getString(R.string.appwidget_play_remove));
			        sendBroadcast(intent);
				}
				else if (res.equals("NG")) {
					DgMessage.show(IgoInfo.this, "時間切れ勝ち宣言に失敗しました");
				}
				else {
					DgMessage.show(IgoInfo.this, res);
				}
			}catch (Exception e){
				DgMessage.show(IgoInfo.this, "時間切れ勝ち宣言に失敗しました");
				DgException.err(e, IgoInfo.this);
			}finally{
				DgProgressDialog.dismiss(IgoInfo.this);
			}
		}
	}
	/**
	 * Reloads the game through play.getList in the background and uses only the first item. A null
	 * or empty list leaves `play` and the display unchanged.
	 */
	class RedispTask extends AsyncTask<String, String, ArrayList<DgListItem>> {
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				
				DgProgressDialog.show(IgoInfo.this, "読み込み中...");
			}catch (Exception e){
				DgException.err(e, IgoInfo.this);
			}
		}
		@Override
		protected ArrayList<DgListItem> doInBackground(String... params) {
			ArrayList<DgListItem> items = null;
	        try {
	        	items = play.getList();
	        } catch(Exception e) {
	        	DgException.err(e, IgoInfo.this);
	        }
			return items;
		}
		@Override
		protected void onPostExecute(ArrayList<DgListItem> items) {
			try{
				super.onPostExecute(items);
				if (items != null){
					if (items.size() > 0) {
						// The cast expects getList to return DgPlayItemIgo items. Any other type
						// throws, and the catch below reports it.
						play = (DgPlayItemIgo)items.get(0);
						disp();
					}
				}
			}catch (Exception e){
				DgException.err(e, IgoInfo.this);
			}finally{
				DgProgressDialog.dismiss(IgoInfo.this);
			}
		}
	}
	/**
	 * Works like the timeout button: it confirms first, and only "はい" sends the void request.
	 */
	class PlayVoidClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try{
	            AlertDialog.Builder dialog = new AlertDialog.Builder(IgoInfo.this);
	            dialog.setIcon(android.R.drawable.ic_dialog_info);
	            dialog.setTitle("メッセージ");
	            dialog.setMessage("対局を無効にしますか？");
	            dialog.setPositiveButton("はい",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						PlayVoidClickTask task = new PlayVoidClickTask();
						task.execute();
					}
	            });
	            dialog.setNegativeButton("いいえ",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
					}
	            });
	            dialog.show();
			}catch(Exception e){
				DgException.err(e, IgoInfo.this);
			}
		}
	}
	/**
	 * Follows the same reply handling as TimeoutClickTask but calls the playvoid endpoint. On "OK"
	 * it disables both action buttons, reloads the game and broadcasts the removal.
	 */
	class PlayVoidClickTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				
				DgProgressDialog.show(IgoInfo.this, "送信中...");
			}catch (Exception e){
				DgException.err(e, IgoInfo.this);
			}
		}
		@Override
		protected String doInBackground(String... params) {
			String res = null;
	        try {
	            String req = "http://play.example/site/igo/playvoid"
	            		+ "?play_id=" + play.play_id
	            		+ "&member_id=" + DgActivity.member_id;
	            res = new String(new Http().http2data(req));
	        } catch(Exception e) {
	        	DgException.err(e, IgoInfo.this);
	        }
			return res;
		}
		@Override
		protected void onPostExecute(String res) {
			try{
				super.onPostExecute(res);
				if (res.equals("OK")) {
					DgMessage.show(IgoInfo.this, "対局を無効にしました");
					runOnUiThread(new Runnable() {
				        public void run() {
				        	timeout.setEnabled(false);
				        	playvoid.setEnabled(false);
						}
					});
					// 再取得
					RedispTask task = new RedispTask();
					task.execute();
					
			        Intent intent = new Intent();
			        intent.putExtra("play_id", play.play_id);
			        intent.setAction(getResources().getString(R.string.appwidget_play_remove));
			        sendBroadcast(intent);
				}
				else if (res.equals("NG")) {
					DgMessage.show(IgoInfo.this, "対局の無効に失敗しました");
				}
				else {
					DgMessage.show(IgoInfo.this, res);
				}
			}catch (Exception e){
				DgMessage.show(IgoInfo.this, "対局の無効に失敗しました");
				DgException.err(e, IgoInfo.this);
			}finally{
				DgProgressDialog.dismiss(IgoInfo.this);
			}
		}
	}
	/**
	 * The game record is written to external storage, so the task starts only when that storage
	 * reports MEDIA_MOUNTED. Otherwise the user is told a card is needed.
	 */
	class KifuClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try{
    			String state = Environment.getExternalStorageState();
    			if (state.equals(Environment.MEDIA_MOUNTED)) {
					KifuClickTask task = new KifuClickTask();
					task.execute();
    			}
    			else {
					DgMessage.show(IgoInfo.this, "SDカードが見つかりません\n棋譜の取得にはSDカードが必要です");
				}
			}catch(Exception e){
				DgMessage.show(IgoInfo.this, "棋譜の取得に失敗しました");
				DgException.err(e, IgoInfo.this);
			}
		}
	}
	/**
	 * Fetches the game again so the kifu field is current, and replaces `play`. It then saves the
	 * record as an SGF file and hands it to a send intent with a subject and a summary body.
	 */
	class KifuClickTask extends AsyncTask<String, String, ArrayList<DgListItem>> {
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				
				DgProgressDialog.show(IgoInfo.this, "取得中...");
			}catch (Exception e){
				DgException.err(e, IgoInfo.this);
			}
		}
		@Override
		protected ArrayList<DgListItem> doInBackground(String... params) {
			ArrayList<DgListItem> items = null;
	        try {
	        	items = play.getList();
	        } catch(Exception e) {
	        	DgException.err(e, IgoInfo.this);
	        }
			return items;
		}
		@Override
		protected void onPostExecute(ArrayList<DgListItem> items) {
			try{
				super.onPostExecute(items);
				if (items != null){
					if (items.size() > 0) {
						play = (DgPlayItemIgo)items.get(0);
						// For example, black "a/b", white "c" and play_id "12" give
						// "a_b_c_12.sgf".
						String filename = toFileNamePart(play.black_name) + "_" + toFileNamePart(play.white_name) + "_" + toFileNamePart(play.play_id) + ".sgf";
						// A null return means the save failed, which gives the failure message
						// instead of the send intent.
						File file = jp.evravel.util.File.saveFileOnExternalStorage(IgoInfo.this, filename, play.kifu);
						if (file != null) {
							Intent intent = new Intent(Intent.ACTION_SEND);
							String subject = "dg囲碁棋譜データ(" + play.play_id + ")";
							intent.putExtra(Intent.EXTRA_SUBJECT, subject);
							String text = makeMailText();
							intent.putExtra(Intent.EXTRA_TEXT, text);
							String filepath = file.getAbsolutePath();
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filepath));
            				startActivity(intent);
	    				}
	    				else {
	    					DgMessage.show(IgoInfo.this, "棋譜の取得に失敗しました");
	    				}
					}
					else {
						DgMessage.show(IgoInfo.this, "棋譜の取得に失敗しました");
					}
				}
				else {
					DgMessage.show(IgoInfo.this, "棋譜の取得に失敗しました");
				}
			}catch (Exception e){
				DgMessage.show(IgoInfo.this, "棋譜の取得に失敗しました");
				DgException.err(e, IgoInfo.this);
			}finally{
				DgProgressDialog.dismiss(IgoInfo.this);
			}
		}
	}
	/**
	 * String.valueOf turns null into "null", so a missing name gives that text instead of an
	 * exception. Only '/' and '\' are replaced.
	 */
	private static String toFileNamePart(String s) {
		return String.valueOf(s).replace('/', '_').replace('\\', '_');
	}
	/**
	 * Builds the mail body from the views' current text, so it shows what disp last wrote, not the
	 * freshly fetched `play`. It returns null on an exception, and then EXTRA_TEXT is null.
	 */
	private String makeMailText() {
		String retval = null;
		try{
			retval = "対局種別：" + this.game_type.getText();
			retval += "\n手合割り：" + this.handicap.getText();
			retval += "\n黒番：" + this.black_name.getText();
			retval += "\n白番：" + this.white_name.getText();
			retval += "\n手数：" + this.tesu.getText();
		    retval += "\n黒番消費時間：" + this.black_time.getText() + "時間";
		    retval += "\n白番消費時間：" + this.white_time.getText() + "時間";
			retval += "\n手番：" + this.teban.getText();
			retval += "\n結果：" + this.result.getText();
			retval += "\n\n※棋譜はUTF8文字コードで作成されています。お手持ちの囲碁ソフトに対応した文字コードに変換してお使いください。";
		} catch (Exception e) {
			DgException.err(e, this);
			retval = null;
		}
		return retval;
	}
	/**
	 * Disables the timeout button before asking the server and enables it only on an exact "YES".
	 * Any other reply or a failed request leaves it disabled. Exceptions in onPreExecute are
	 * swallowed without a report.
	 */
	class CheckTimeoutTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				
				timeout.setEnabled(false);
			}catch (Exception e){
			}
		}
		@Override
		protected String doInBackground(String... play_id) {
			String res = null;
	        try {
	            String req = "http://play.example/site/igo/timeoutcheck"
	            		+ "?play_id=" + play_id[0]
	            		+ "&member_id=" + DgActivity.member_id;
	            res = new String(new Http().http2data(req));
	        } catch(Exception e) {
	        	DgException.err(e, IgoInfo.this);
	        }
			return res;
		}
		@Override
		protected void onPostExecute(String res) {
			try{
				// A null res from a failed request throws here. The catch reports it and the
				// button stays disabled.
				if (res.equals("YES")) {
			    	timeout.setEnabled(true);
				}
			}catch (Exception e){
				DgException.err(e, IgoInfo.this);
			}
		}
	}
	/**
	 * Works the same way as CheckTimeoutTask but for the void button and the playvoidcheck
	 * endpoint.
	 */
	class CheckPlayvoidTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			try{
				super.onPreExecute();
				
				playvoid.setEnabled(false);
			}catch (Exception e){
			}
		}
		@Override
		protected String doInBackground(String... play_id) {
			String res = null;
	        try {
	            String req = "http://play.example/site/igo/playvoidcheck"
	            		+ "?play_id=" + play_id[0]
	            		+ "&member_id=" + DgActivity.member_id;
	            res = new String(new Http().http2data(req));
	        } catch(Exception e) {
	        	DgException.err(e, IgoInfo.this);
	        }
			return res;
		}
		@Override
		protected void onPostExecute(String res) {
			try{
				// Only an exact "YES" enables the button. A null reply throws into the catch, and
				// the button stays disabled.
				if (res.equals("YES")) {
					playvoid.setEnabled(true);
				}
			}catch (Exception e){
				DgException.err(e, IgoInfo.this);
			}
		}
	}
}
