/*
 * Sends a game application to a searched member and keeps a local history of it. A click reads
 * board size, handicap and black choice from the hosting screen and calls the server's apply
 * endpoint on a background thread under a progress dialog. The reply is mapped to a message. Only
 * on an OK reply, it loads the private XML file applyhistory, adds a time-stamped entry for the
 * opponent, sorts newest first with HistoryComparator and rewrites the file, which ApplyHistory
 * can clear.
 */
package jp.evravel.igo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;
import jp.evravel.util.Calendar;
import jp.evravel.util.Xml;

/**
 * 対局申し込みメンバーリスト明細ビュー
 */
public class ApplyMemberListItemView extends DgView {

	/**
	 * 対局申込ボタン
	 */
	private Button applymember;
	
	
	/**
	 * コンストラクタ
	 */
	public ApplyMemberListItemView(Context context) {
		super(context);
	}
	
	/**
	 * コンストラクタ
	 */
	public ApplyMemberListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * 配置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed,l,t,r,b);
			
			//View
			applymember = (Button)findViewById(R.id.applymember);
			
			// onLayout can run repeatedly and a row may have no apply button, so the listener is
			// attached only when the button is found.
			if(applymember!=null) {
				//Listener
				applymember.setOnClickListener(new ApplyMemberClickListener());
			}
		}
		catch(Exception e) {DgException.err(e,context);}
	}
	
	/**
	 * 対局申込ボタンクリック 処理
	 */
	class ApplyMemberClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			try {
				final DgActivity context = (DgActivity)ApplyMemberListItemView.this.context;
				final DgMemberItem item = (DgMemberItem)v.getTag();
				// These controls come from the hosting activity, so the context must be a
				// DgActivity whose layout has these ids, and the button's tag must hold the row's
				// DgMemberItem.
				final RadioButton ban9 = (RadioButton)context.findViewById(R.id.ban9);
				final RadioButton ban13 = (RadioButton)context.findViewById(R.id.ban13);
				final RadioButton ban19 = (RadioButton)context.findViewById(R.id.ban19);
				final Spinner handicap = (Spinner)context.findViewById(R.id.handicap);
				final CheckBox black = (CheckBox)context.findViewById(R.id.black);
				
				if(context.member_id!=null) {
					Thread thread = new Thread(new Runnable() {
						String res;
						String req;
						
						@Override
						public void run() {
							try {
								DgProgressDialog.show(context,"対局申し込み中...");
								
								// If several radios are checked, the last check wins, so 19 beats
								// 13 and 9; with none checked, an empty ban_size is sent.
								String ban_size = "";
								if(ban9.isChecked()) {
									ban_size = "9";
								}
								if(ban13.isChecked()) {
									ban_size = "13";
								}
								if(ban19.isChecked()) {
									ban_size = "19";
								}
								
								// okigo is 1 for spinner positions 0 and 1 and 0 from position 2
								// upward; position 3, for example, sends handicap=3&okigo=0.
								req =
									"http://game-server.example/app/igo/apply?"
									+ "member_id=" + context.member_id
									+ "&opponent=" + item.member_id
									+ "&handicap=" + handicap.getSelectedItemPosition()
									+ "&black=" + (black.isChecked() ? "1" : "")
									+ "&ban_size=" + ban_size
									+ "&okigo=" + (handicap.getSelectedItemPosition() > 1 ? "0" : "1");
									
								res = new String(new Http().http2data(req));
								
								if(res.equals("OK")) {
									DgMessage.show(context,"対局を申し込みました");
									
									/* 申込履歴 */
									try {
										// History errors are caught here, so a failed save adds a
										// warning but never turns a successful application into a
										// failure message.
										List<Hashtable> list = new ArrayList<Hashtable>();
										try {
											// On the first save the file does not exist;
											// FileNotFoundException is swallowed and the list
											// starts empty.
											FileInputStream fis = context.openFileInput("applyhistory");
											try {
												list = Xml.getListFromXml(fis,"history");
											}
											finally {
												fis.close();
											}
										}
										catch(FileNotFoundException e) {
										}
										
										Hashtable hash = new Hashtable<String,String>();
										// Missing item fields become empty strings, so every tag
										// gets written; repeat applications to the same member add
										// new entries rather than replacing an old one.
										hash.put("member_id",item.member_id!=null ? item.member_id : "");
										hash.put("facebook_id",item.facebook_id!=null ? item.facebook_id : "");
										hash.put("name",item.name!=null ? item.name : "");
										hash.put("date",Calendar.getDate("yyyy/MM/dd HH:mm"));
										list.add(hash);
										
										Collections.sort(list, new HistoryComparator());
										
										// Deleting first makes MODE_APPEND write into a fresh
										// file, so the result is a full rewrite of the sorted
										// list, not an addition after the old content.
										context.deleteFile("applyhistory");
										FileOutputStream outstream = context.openFileOutput("applyhistory",Context.MODE_APPEND);
										BufferedWriter out = new BufferedWriter(new OutputStreamWriter(outstream));
										Iterator ite = list.iterator();
										Hashtable<String,String> hashtable;
										
										out.write("<history_list>");
										while(ite.hasNext()) {
											hashtable = (Hashtable)ite.next();
											out.write("<history>");
												out.write("<member_id>");
													// Text fields are HTML-escaped, so names containing
													// < or & keep the XML parseable on the next load.
													out.write(hashtable.get("member_id")!=null ? TextUtils.htmlEncode(hashtable.get("member_id")) : "");
												out.write("</member_id>");
												out.write("<facebook_id>");
													out.write(hashtable.get("facebook_id")!=null ? TextUtils.htmlEncode(hashtable.get("facebook_id")) : "");
												out.write("</facebook_id>");
												out.write("<name>");
													out.write(hashtable.get("name")!=null ? TextUtils.htmlEncode(hashtable.get("name")) : "");
												out.write("</name>");	
												out.write("<date>");
												out.write(hashtable.get("date"));
											out.write("</date>");
										out.write("</history>");
										}
										out.write("</history_list>");
										out.close();
									}
									catch(Exception e) {
										DgException.err(e,context);
										DgMessage.show(context,"申し込み履歴の保存に失敗しました");
									}
								}
								else if(res.equals("NG")) {
									DgMessage.show(context,"対局の申し込みに失敗しました");
								}
								else if(res.equals("NG2")) {
									DgMessage.show(context,"あなたが手番の対局が２局以上あるため申し込みできません\n自分の手番の対局を打ってから申し込んでください",Toast.LENGTH_LONG);
								}
								else if(res.equals("NG3")) {
									DgMessage.show(context,"既に３局申し込みしているため申し込みできません",Toast.LENGTH_LONG);
								}
								else {
									DgMessage.show(context,res);
								}
							}
							catch(Exception e) {
								DgException.err(e,context);
								DgMessage.show(context,"対局の申し込みに失敗しました");
							}
							finally {
								DgProgressDialog.dismiss(context);
							}
						}
					});
					thread.start();
				}
				else {
					context.doLogin();
				}
			}
			catch(Exception e) {DgException.err(e,ApplyMemberListItemView.this.context);}
		}
	}
	
	/**
	 * 履歴のソート
	 */
	class HistoryComparator implements Comparator<Object> {
		
		@Override
		public int compare(Object lhs,Object rhs) {
			// Compares the date strings in reverse, so the larger string sorts first; with stamps
			// in the yyyy/MM/dd HH:mm pattern used on save, newer entries come first. Any failure,
			// such as a missing date, is logged and the pair counts as equal.
			int ret = 0;
			try {
				Hashtable<String,String> item1 = (Hashtable<String,String>)lhs;
				Hashtable<String,String> item2 = (Hashtable<String,String>)rhs;
				String str1 = item1.get("date");
				String str2 = item2.get("date");
				ret = str2.compareTo(str1);
			}
			catch(Exception e) {DgException.err(e,context);}
			return ret;
		}
	}
}
