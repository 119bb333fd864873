/*
 * Shows one member's profile and offers actions on it; the member is given by the "member_id"
 * extra of the starting intent. onCreate binds the views and click listeners, then disp starts two
 * AsyncTasks: DispBasicTask loads the member record and fills most views, and DispSelfTask loads
 * the self-introduction into self_comment. The record also sets p_name and the Facebook view's
 * tag, which the click listeners later read along with p_member_id. The R.string.prefix resource
 * picks the game-specific fields, URIs and item classes, with "/igo" and "/shogi" as the two
 * handled values.
 */
package jp.evravel.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.evravel.R;
import jp.evravel.annotations.Login;
import jp.evravel.util.View;

@Login(escapeGuest=true)
public class DgMemberInfo extends DgActivity {
	/**
	 * Views bound once in onCreate; the two tasks' onPostExecute methods write to them on the main
	 * thread.
	 */
	private TextView   deleted;
	private TextView   unregistered;
	private DgMemberView picture;
	private TextView   name;
	private TextView   dan;
	private TextView   facebook;
	private Button     playinfo;
	private Button     apply;
	private Button     greeting;
	private TextView   basic_data;
	private TextView   member_id;
	private TextView   type;
	private TextView   regist_date;
	private TextView   rate;
	/**
	 * Container for the three go league rows, made visible only when prefix is "/igo";
	 * league_kyu_shogi is made visible only for "/shogi".
	 */
	private TableLayout league_kyu_igo;
	private TextView   league_kyu_19;
	private TextView   league_kyu_13;
	private TextView   league_kyu_9;
	private TextView   league_kyu_shogi;
	private DgGroupView grouppicture;
	private TextView   groupname;
	private TextView   update_date;
	private TextView   elapsed_time;
	private TextView   self_data;
	private TextView   self_comment;

	/**
	 * Member shown here, read from the intent extras; it stays null without extras, and then disp
	 * loads nothing.
	 */
	private String p_member_id  = null;
	/**
	 * Name of the shown member, set at the end of DispBasicTask.onPostExecute and passed on by the
	 * apply and greeting listeners; null until then.
	 */
	private String p_name       = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.memberinfo);
	        Intent intent = getIntent();
	        Bundle bundle = intent.getExtras();
	        if (bundle!=null) {
	        	p_member_id = bundle.getString("member_id");
	        }
			this.deleted         = (TextView)findViewById(R.id.deleted);
			this.unregistered    = (TextView)findViewById(R.id.unregistered);
			this.picture         = (DgMemberView)findViewById(R.id.picture);
			this.name            = (TextView)findViewById(R.id.name);
			this.dan             = (TextView)findViewById(R.id.dan);
			this.facebook        = (TextView)findViewById(R.id.facebook);
			this.playinfo        = (Button)findViewById(R.id.playinfo);
			this.apply           = (Button)findViewById(R.id.apply);
			this.greeting        = (Button)findViewById(R.id.greeting);
			this.basic_data      = (TextView)findViewById(R.id.basic_data);
			this.member_id       = (TextView)findViewById(R.id.member_id);
			this.type            = (TextView)findViewById(R.id.type);
			this.regist_date     = (TextView)findViewById(R.id.regist_date);
			this.rate            = (TextView)findViewById(R.id.rate);
			this.league_kyu_igo  = (TableLayout)findViewById(R.id.league_kyu_igo);
			this.league_kyu_19   = (TextView)findViewById(R.id.league_kyu_19);
			this.league_kyu_13   = (TextView)findViewById(R.id.league_kyu_13);
			this.league_kyu_9    = (TextView)findViewById(R.id.league_kyu_9);
			this.league_kyu_shogi= (TextView)findViewById(R.id.league_kyu_shogi);
			this.grouppicture    = (DgGroupView)findViewById(R.id.grouppicture);
			this.groupname       = (TextView)findViewById(R.id.groupname);
			this.update_date     = (TextView)findViewById(R.id.update_date);
			this.elapsed_time    = (TextView)findViewById(R.id.elapsed_time);
			this.self_data       = (TextView)findViewById(R.id.self_data);
			this.self_comment    = (TextView)findViewById(R.id.self_comment);
			// The section headings are underlined here; the Facebook link gets its underline
			// later, once its text is set.
			View.setUnderLine(basic_data);
			View.setUnderLine(self_data);
			facebook.setOnClickListener(new FacebookClickListener());
			playinfo.setOnClickListener(new PlayInfoClickListener());
			apply.setOnClickListener(new ApplyClickListener());
			greeting.setOnClickListener(new GreetingClickListener());
			picture.setEnabled(false);
			// Loading starts only after every view and listener is bound, because the tasks'
			// callbacks write to these fields.
			this.disp();
		} catch (Exception ex) {
			DgException.err(ex, this);
		}
	}

	/**
	 * Starts both loading tasks for p_member_id, one after the other, and neither waits for the
	 * other; new instances are made each time because an AsyncTask can be executed only once.
	 */
	private void disp() {
		try {
			if (p_member_id!=null) {
				DispBasicTask basic = new DispBasicTask();
				basic.execute(p_member_id);
				DispSelfTask self = new DispSelfTask();
				self.execute(p_member_id);
			}
		} catch (Exception ex) {
			DgException.err(ex, this);
		}
	}

	//========================================================================================
	//＜機能＞
	//	：会員の基本情報を取得して表示します
	//========================================================================================
	class DispBasicTask extends AsyncTask<
		String,
		String,
		DgMemberItem> {
		/**
		 * Shows the loading dialog before the background work; it is closed in onPostExecute's
		 * finally block, or here at once if showing it fails.
		 */
		@Override
		protected void onPreExecute() {
			try {
				DgProgressDialog.show(DgMemberInfo.this, "読み込み中...");
			} catch (Exception ex) {
				DgException.err(ex, DgMemberInfo.this);
				DgProgressDialog.dismiss(DgMemberInfo.this);
			}
		}
	    //========================================================================================
	    //＜機能＞
	    //	：非同期スレッドで実行されます
		//	：この値が「onPostExecute」の引数になります
	    //＜引数＞
		//　　：param[0] 会員ID
	    //＜戻値＞
		//　　：会員情報（取得できない場合はnull）
	    //========================================================================================
		@Override
		protected DgMemberItem doInBackground(
				String... param) {	
			// ret stays null unless a first entry comes back; an exception is reported and also
			// yields null.
			DgMemberItem ret = null;
			try {
				// A blank item acts as the query: only member_id is set before getList() is called
				// on it.
				DgMemberItem  item = new DgMemberItem();
				item.member_id     = param[0];
				ArrayList<DgListItem> list = item.getList();
				// Only the first entry is used. A null or empty list leaves the result null, and
				// onPostExecute then shows nothing.
				if ((list!=null)&&(list.size()>0))  {
					ret = (DgMemberItem)list.get(0);
				}
			} catch (Exception ex) {
				DgException.err(ex, DgMemberInfo.this);
			}
			return ret;
		}
	    //========================================================================================
	    //＜機能＞
	    //	：メインスレッドで実行されます（非同期スレッドの実行の後、必ず呼び出されます）
	    //＜引数＞
		//　　：doInBackgroundの戻り値
	    //========================================================================================
		@Override
		protected void onPostExecute(
				DgMemberItem result) {
			try {
				// A null result skips every update, but the finally block still closes the dialog.
				if (result!=null) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					// deleted is shown only for "1"; unregistered is shown for any value other
					// than "1", so an unexpected registered value also shows it.
					deleted.setVisibility((result.deleted.equals("1"))?android.view.View.VISIBLE:android.view.View.GONE);
					unregistered.setVisibility((result.registered.equals("1"))?android.view.View.GONE:android.view.View.VISIBLE);
					picture.setImageFacebook(result.facebook_id,picture.getWidth(),picture.getHeight());
					picture.setMember_id(result.member_id);
					name.setText(result.name);
					// prefix picks the game: dan and rate come from the igo_ fields for "/igo" and
					// the shogi_ fields for "/shogi"; for any other value dan keeps its layout
					// text.
					String prefix = getResources().getString(R.string.prefix);
					if (prefix.equals("/igo"))
						dan.setText(result.igo_dan);
					if (prefix.equals("/shogi"))
						dan.setText(result.shogi_dan);
					// The link is shown only for a non-null, non-empty facebook_id, which is
					// stored as the view's tag for FacebookClickListener to read back.
					if ((result.facebook_id!=null)&&(result.facebook_id.equals("")==false)) {
						facebook.setVisibility(android.view.View.VISIBLE);
						facebook.setTag(result.facebook_id);
						facebook.setText("\u25b6\ufe0e"+result.name+"さんのFacebook");
						View.setUnderLine(facebook);
					} else {
						facebook.setVisibility(android.view.View.GONE);

					}
					// 自分自身には申し込み・挨拶できない
					if (DgActivity.member_id.equals(p_member_id)==false)
						apply.setEnabled((result.registered.equals("1") && result.deleted.equals("0")));
					else
						apply.setEnabled(false);
					// Greeting follows the same rule as apply: enabled only for another member
					// whose registered is "1" and deleted is "0".
					if (DgActivity.member_id.equals(p_member_id)==false)
						greeting.setEnabled((result.registered.equals("1") && result.deleted.equals("0")));
					else
						greeting.setEnabled(false);
					member_id.setText(result.member_id);
					// Type codes "0", "1" and "2" get labels; any other code leaves the layout's
					// text.
					if (result.type.equals("0")) type.setText("試用会員");
					if (result.type.equals("1")) type.setText("一般会員");
					if (result.type.equals("2")) type.setText("プレミアム会員");
					// regist_date must match "yyyy-MM-dd HH:mm" or parse throws, the catch reports
					// it and the views below stay unset; only the date part is shown.
					Date dt = sdf.parse(result.regist_date);
					regist_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(dt));
					// Set to "-" first so a missing rate for the current game still shows a
					// placeholder; for example, igo_rate "1500" becomes "R1500".
					rate.setText("-");
					if (prefix.equals("/igo"))
						if (result.igo_rate!=null)   rate.setText("R"+result.igo_rate);
					if (prefix.equals("/shogi"))
						if (result.shogi_rate!=null) rate.setText("R"+result.shogi_rate);
					if (prefix.equals("/igo")) {
						// Each go board size starts with the not-enrolled label, which is replaced
						// only for codes "1" to "7", from C級3組 up to S級; for example,
						// igo_leaguekyu13 "4" shows B級2組.
						String kyu19 = "（未在籍）";
						String kyu13 = "（未在籍）";
						String kyu9  = "（未在籍）";
						if (result.igo_leaguekyu19.equals("1"))  kyu19 = "C級3組";
						if (result.igo_leaguekyu19.equals("2"))  kyu19 = "C級2組";
						if (result.igo_leaguekyu19.equals("3"))  kyu19 = "C級1組";
						if (result.igo_leaguekyu19.equals("4"))  kyu19 = "B級2組";
						if (result.igo_leaguekyu19.equals("5"))  kyu19 = "B級1組";
						if (result.igo_leaguekyu19.equals("6"))  kyu19 = "A級";
						if (result.igo_leaguekyu19.equals("7"))  kyu19 = "S級";
						if (result.igo_leaguekyu13.equals("1"))  kyu13 = "C級3組";
						if (result.igo_leaguekyu13.equals("2"))  kyu13 = "C級2組";
						if (result.igo_leaguekyu13.equals("3"))  kyu13 = "C級1組";
						if (result.igo_leaguekyu13.equals("4"))  kyu13 = "B級2組";
						if (result.igo_leaguekyu13.equals("5"))  kyu13 = "B級1組";
						if (result.igo_leaguekyu13.equals("6"))  kyu13 = "A級";
						if (result.igo_leaguekyu13.equals("7"))  kyu13 = "S級";
						if (result.igo_leaguekyu9.equals("1"))   kyu9  = "C級3組";
						if (result.igo_leaguekyu9.equals("2"))   kyu9  = "C級2組";
						if (result.igo_leaguekyu9.equals("3"))   kyu9  = "C級1組";
						if (result.igo_leaguekyu9.equals("4"))   kyu9  = "B級2組";
						if (result.igo_leaguekyu9.equals("5"))   kyu9  = "B級1組";
						if (result.igo_leaguekyu9.equals("6"))   kyu9  = "A級";
						if (result.igo_leaguekyu9.equals("7"))   kyu9  = "S級";
						league_kyu_19.setText(kyu19);
						league_kyu_13.setText(kyu13);
						league_kyu_9.setText(kyu9);
						league_kyu_igo.setVisibility(android.view.View.VISIBLE);
					}
					if (prefix.equals("/shogi")) {
						// Same code-to-label mapping as the go rows, for the single shogi league.
						String lk = "（未在籍）";
						if (result.shogi_leaguekyu.equals("1"))  lk = "C級3組";
						if (result.shogi_leaguekyu.equals("2"))  lk = "C級2組";
						if (result.shogi_leaguekyu.equals("3"))  lk = "C級1組";
						if (result.shogi_leaguekyu.equals("4"))  lk = "B級2組";
						if (result.shogi_leaguekyu.equals("5"))  lk = "B級1組";
						if (result.shogi_leaguekyu.equals("6"))  lk = "A級";
						if (result.shogi_leaguekyu.equals("7"))  lk = "S級";
						league_kyu_shogi.setText(lk);
						league_kyu_shogi.setVisibility(android.view.View.VISIBLE);
					}
					// The group picture is hidden first and shown only if the current game's group
					// id is non-null; the group name is set either way.
					grouppicture.setVisibility(android.view.View.GONE);
					if (prefix.equals("/igo")) {
						if (result.igo_group_id!=null) {
							grouppicture.setImageGroup(prefix,result.igo_group_id);
							grouppicture.setGroup_id(result.igo_group_id);
							grouppicture.setVisibility(android.view.View.VISIBLE);
						}
						groupname.setText(result.igo_group_name);
					}
					if (prefix.equals("/shogi")) {
						if (result.shogi_group_id!=null) {
							grouppicture.setImageGroup(prefix,result.shogi_group_id);
							grouppicture.setGroup_id(result.shogi_group_id);
							grouppicture.setVisibility(android.view.View.VISIBLE);
						}
						groupname.setText(result.shogi_group_name);
					}
					// update_date is shown as received and must follow the "yyyy-MM-dd HH:mm"
					// pattern, since the elapsed time below parses it.
					update_date.setText(result.update_date);
					// 最終更新からの経過時間を表示
					{
						Calendar current = Calendar.getInstance();
				        Calendar date    = Calendar.getInstance(); 
				        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				        date.setTime(dateFormat.parse(result.update_date));
				        // Integer division cuts the difference into whole units, and the first
				        // unit under its limit is shown: 150 seconds gives min 2 and "(2分前)", and
				        // 30 hours gives hor 30, day 1 and "(1日前)".
				        long sec = (current.getTimeInMillis()-date.getTimeInMillis())/1000;
				        long min = (sec/60);
				        long hor = (min/60);
				        long day = (hor/24);
				        if (sec<(60)) {
							elapsed_time.setText("("+sec+"秒前)");
				        } else
				        if (min<(60)) {
							elapsed_time.setText("("+min+"分前)");
				        } else
				        if (hor<(24)) {
							elapsed_time.setText("("+hor+"時間前)");
				        } else
				        if (day<=(28)) {
							elapsed_time.setText("("+day+"日前)");
				        } else {
				        	// Past 28 days, calendar months are used: if the update time plus one
				        	// month still lies after now, the count stays in days, so 30 days
				        	// after an update in a 31-day month shows "(30日前)".
				        	date.add(Calendar.MONTH,1);
				        	if (date.after(current)) {
								elapsed_time.setText("("+day+"日前)");
				        	} else {
					        	// Otherwise, if the update time plus 12 months lies after now, the
					        	// loop tries 11 months down to 1 and shows the largest count
					        	// already before now, so about 75 days gives "(2ヶ月前)"; 12 months
					        	// or more shows "(1年以上前)".
					        	date.setTime(dateFormat.parse(result.update_date));
					        	date.add(Calendar.MONTH,12);
				        		if (date.after(current)) {
						        	for (int i=11;i>=1;i--) {
							        	// date is parsed again on each pass because add changes it
							        	// in place; adding onto the previous value would pile the
							        	// months up.
							        	date.setTime(dateFormat.parse(result.update_date));
							        	date.add(Calendar.MONTH,i);
						        		if (date.before(current)) {
											elapsed_time.setText("("+i+"ヶ月前)");
											break;
						        		}
						        	}
				        		} else {
									elapsed_time.setText("(1年以上前)");
				        		}
				        	}
				        }
					}
					// Set last, so p_name stays null if any earlier step throws.
					p_name = result.name;
				}
			} catch (Exception ex) {
				DgException.err(ex, DgMemberInfo.this);
			} finally {
				// The dialog is closed whether the result is null, fully shown or fails midway.
				DgProgressDialog.dismiss(DgMemberInfo.this);
			}
		}
	}

	//========================================================================================
	//＜機能＞
	//	：会員の自己紹介を取得して表示します
	//========================================================================================
	class DispSelfTask extends AsyncTask<
		String,
		String,
		DgBBSListItem> {
	    //========================================================================================
	    //＜機能＞
	    //	：非同期スレッドで実行されます
		//	：この値が「onPostExecute」の引数になります
	    //＜引数＞
		//　　：param[0] 会員ID
	    //＜戻値＞
		//　　：自己紹介
	    //========================================================================================
		@Override
		protected DgBBSListItem doInBackground(
				String... param) {	
			DgBBSListItem ret = null;
			try {
				// The item class depends on the prefix; for any other prefix ret stays null and
				// the placeholder text is shown.
				String prefix = getResources().getString(R.string.prefix);
				if (prefix.equals("/igo"))   ret = new DgBBSSelfListItemIgo();
				if (prefix.equals("/shogi")) ret = new DgBBSSelfListItemShogi();
				if (ret!=null) {
					// The member id goes into the item's id field before getList(); a first entry,
					// if any, replaces ret, and otherwise the query item itself is returned.
					ret.id         = param[0];
					ArrayList<DgListItem> list = ret.getList();
					if ((list!=null)&&(list.size()>0)) {
						ret = (DgBBSListItem)list.get(0);
					}
				}
			} catch (Exception ex) {
				DgMessage.show(DgMemberInfo.this,"自己紹介の取得に失敗しました");
				DgException.err(ex, DgMemberInfo.this);
			}
			return ret;
		}
	    //========================================================================================
	    //＜機能＞
	    //	：メインスレッドで実行されます（非同期スレッドの実行の後、必ず呼び出されます）
	    //＜引数＞
		//　　：doInBackgroundの戻り値
	    //========================================================================================
		@Override
		protected void onPostExecute(
				DgBBSListItem result) {
			try {
				// A null result and a null comment both show the placeholder text.
				if (result!=null && result.comment!=null)
					self_comment.setText(result.comment);
				else
					self_comment.setText("（自己紹介はありません）");
			} catch (Exception ex) {
				DgException.err(ex, DgMemberInfo.this);
			} 
		}
	}

    //========================================================================================
    //＜機能＞
    //	：「プレー情報」ボタンをクリックしたときに呼び出されます
	//	　会員の対局一覧を開き、自分自身を閉じます
    //========================================================================================
	class PlayInfoClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(android.view.View view) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host   = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				// The target is built from the scheme, host and prefix resources; prefix "/igo"
				// gives the path "/igo/memberplay".
				String uri    = scheme+"://"+host+prefix+"/memberplay";
				intent.setData(Uri.parse(uri));
				intent.putExtra("member_id", p_member_id);
				startActivity(intent);
				// This screen finishes after starting the next one, so it is not left behind it on
				// the back stack.
				DgMemberInfo.this.finish();
			} catch (Exception ex) {
				DgException.err(ex, DgMemberInfo.this);
			}
		}
	}
    //========================================================================================
    //＜機能＞
    //	：申し込みボタンをクリックしたときに呼び出されます
	//	　会員ID・会員名を渡して申し込み画面を開きます
    //========================================================================================
	class ApplyClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(android.view.View view) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host   = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri    = scheme+"://"+host+prefix+"/applymember";
				intent.setData(Uri.parse(uri));
				// A new DgMemberItem carries only member_id and p_name under the "member" extra;
				// the name is null if the profile has not loaded.
				DgMemberItem member = new DgMemberItem();
				member.member_id = p_member_id;
				member.name      = p_name;
				intent.putExtra("member",member);
				startActivity(intent);
			} catch (Exception ex) {
				DgException.err(ex, DgMemberInfo.this);
			}
		}
	}
    //========================================================================================
    //＜機能＞
    //	：挨拶ボタンをクリックしたときに呼び出されます
	//	　自分と相手の会員情報を対局情報として渡し、挨拶画面を開きます
    //========================================================================================
	class GreetingClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(android.view.View view) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host   = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri    = scheme+"://"+host+prefix+prefix+"greeting";
				intent.setData(Uri.parse(uri));
				// The play extra depends on the prefix: DgActivity.member_id and name take black
				// or sente, and the shown member takes white or gote. play_id holds the shown
				// member's id and play_end is fixed at "99". For any other prefix, the intent
				// starts without a play extra.
				if (prefix.equals("/igo")) {
					DgPlayItemIgo play = new DgPlayItemIgo();
					play.play_id   = p_member_id;
					play.play_end  = "99";
					play.black_id  = DgActivity.member_id;
					play.black_name= DgActivity.name;
					play.white_id  = p_member_id;
					play.white_name= p_name;
					intent.putExtra("play",play);
				}
				if (prefix.equals("/shogi")) {
					DgPlayItemShogi play = new DgPlayItemShogi();
					play.play_id   = p_member_id;
					play.play_end  = "99";
					play.sente_id  = DgActivity.member_id;
					play.sente_name= DgActivity.name;
					play.gote_id   = p_member_id;
					play.gote_name = p_name;
					intent.putExtra("play",play);
				}
				startActivity(intent);
			} catch (Exception ex) {
				DgException.err(ex, DgMemberInfo.this);
			}
		}
	}
    //========================================================================================
    //＜機能＞
    //	：インテントを利用し、会員のFacebookページを開きます
    //========================================================================================
	class FacebookClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(android.view.View view) {
			try {
				// The tag is set only in DispBasicTask.onPostExecute, so before that it is null
				// and a click does nothing.
				String fb_id = (String)view.getTag();
				if (fb_id!=null) {
					String path = "https://www.facebook.com/"+fb_id;
					Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
					// The page opens in a new task rather than on top of this screen's task.
					facebook.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(facebook);
				}
			} catch (Exception ex) {
				DgException.err(ex, DgMemberInfo.this);
			}
		}
	}
}
