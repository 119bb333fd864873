/*
 * Lets a member take up or withdraw from an open game request in a list row, then refreshes the
 * list. On layout, click listeners are attached to the row's two buttons. Each listener checks for
 * a logged-in member, calls the server on a background thread, shows the reply, and reloads the
 * list on the UI thread. A successful take-up also removes the accepted request and records the
 * opponent in a local, newest-first history file.
 */
package jp.evravel.igo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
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
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;
import jp.evravel.util.Calendar;
import jp.evravel.util.Xml;

public class ApplyOpenListItemView extends DgView {
	
	/**
	 * Looked up again on each layout pass; either can stay null if the inflated row has no view
	 * with that id.
	 */
	private Button apply = null;
	private Button applydel = null;
	/**
	 * Kept as a plain Context and cast to DgActivity inside the listeners, which need its login,
	 * UI-thread and view lookup methods.
	 */
	private Context context = null;
	
	public ApplyOpenListItemView(Context context) {
		super(context);
		this.context = context;
	}
	
	public ApplyOpenListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed, l, t, r, b);
			
			// Listeners are replaced on every layout pass, so each button holds at most one
			// listener of each kind.
			apply = (Button)findViewById(R.id.apply);
			applydel = (Button)findViewById(R.id.applydel);
			
			if(apply != null) {
				apply.setOnClickListener(new ApplyClickListener());
			}
			
			if(applydel != null) {
				applydel.setOnClickListener(new ApplyDelClickListener());
			}
			
		} catch(Exception e) {
			DgException.err(e, context);
		}
	}
	
	class ApplyClickListener implements OnClickListener {
		
		@Override
		public void onClick(View v) {
			try {
				// The row's request data is carried in the clicked button's tag.
				final ApplyOpenListItem item = (ApplyOpenListItem)v.getTag();
				final DgActivity context = (DgActivity)ApplyOpenListItemView.this.context;
				final ApplyOpenListView applylist = (ApplyOpenListView)context.findViewById(R.id.applylist);
				
				// Without a logged-in member no request is sent and the login flow starts instead.
				if(DgActivity.member_id != null) {
					
					// The network call blocks, so it runs on a new thread rather than the UI
					// thread.
					Thread thread = new Thread(new Runnable() {
						
						String req = null;
						String res = null;
						
						@Override
						public void run() {
							try {
								DgProgressDialog.show(context, "対局申し込み中...");
								
								// The colour is flipped so the applicant takes the side the opener
								// did not: "1" becomes "0", and any other value, including null,
								// becomes "1".
								req = "http://boardplay.example/boardplay/igo/apply?member_id=" + DgActivity.member_id
										+ "&opponent=" + item.member_id
										+ "&handicap=" + item.handicap
										+ "&black=" + ("1".equals(item.black) ? "0" : "1")
										+ "&ban_size=" + item.ban_size
										+ "&okigo=" + item.okigo;
								
								res = new String(new Http().http2data(req));
								
								// The reply body is matched exactly: OK, NG, NG2 (two or more
								// games waiting on your move) and NG3 (three requests already
								// made) each get their own message.
								if(res.equals("OK")) {
									DgMessage.show(context, "対局を申し込みました");
									//対局希望リストから削除
									Thread thread = new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												// Uses the opener's member id taken from the item,
												// not the current member's, so the accepted request
												// leaves the open list.
												req = "http://boardplay.example/boardplay/igo/applydel?member_id=" + item.member_id + "&id=" + item.id;
												res = new String(new Http().http2data(req));
												
											} catch(Exception e) {
												DgException.err(e, context);
												
											} finally {
												DgProgressDialog.dismiss(context);
												
												// The list is cleared and reloaded on the UI thread
												// whether or not the removal succeeded.
												context.runOnUiThread(new Runnable() {
													@Override
													public void run() {
														applylist.clearListView();
														applylist.disp();
													}
												});
											}
										}
									});
									thread.start();
									
									try {
										/**************************************************************************************************
										 *  申し込み履歴に追加
										 ***************************************************************************************************/
										List<Hashtable> hlist = new ArrayList<Hashtable>();
										// If there is no history file yet, hlist stays an empty
										// list and the new entry becomes the first one.
										try {
											FileInputStream fis = context.openFileInput("applyhistory");
											try {
												hlist = Xml.getListFromXml(fis, "history");
											} finally {
												fis.close();
											}
										} catch (FileNotFoundException e) {
											
										}
										
										Hashtable<String, String> htable = new Hashtable<String, String>();
										// Missing fields are stored as empty strings because
										// Hashtable rejects null values.
										htable.put("member_id", item.member_id != null ? item.member_id : "");
										htable.put("facebook_id", item.facebook_id != null ? item.facebook_id : "");
										htable.put("name", item.name != null ? item.name : "");
										// Stamps in this zero-padded pattern sort as plain strings
										// in time order, which HistoryComparator depends on.
										htable.put("date", Calendar.getDate("yyyy/MM/dd HH:mm"));
										
										hlist.add(htable);
										
										//日付降順でソート
										Collections.sort(hlist, new HistoryComparator());
										
										//履歴ファイルを作り直す
										FileOutputStream fos = null;
										
										// The whole file is deleted and rewritten from the sorted
										// list, so opening it in append mode still yields exactly
										// one history_list.
										context.deleteFile("applyhistory");
										fos = context.openFileOutput("applyhistory", Context.MODE_APPEND);
										
										BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
										Iterator<?> ite = hlist.iterator();
										
										// Text fields are HTML-escaped so that a name containing <
										// or & cannot break the XML when it is read back; the date
										// is written as is.
										bw.write("<history_list>");
										while(ite.hasNext()) {
											Hashtable<String, String> map = (Hashtable)ite.next();
											bw.write("<history>");
											bw.write("<member_id>");
											bw.write(map.get("member_id") != null ? TextUtils.htmlEncode(map.get("member_id")) : "");
											bw.write("</member_id>");
											bw.write("<facebook_id>");
											bw.write(map.get("facebook_id") != null ? TextUtils.htmlEncode(map.get("facebook_id")) : "");
											bw.write("</facebook_id>");
											bw.write("<name>");
											bw.write(map.get("name") != null ? TextUtils.htmlEncode(map.get("name")) : "");
											bw.write("</name>");
											bw.write("<date>");
											bw.write(map.get("date"));
											bw.write("</date>");
											bw.write("</history>");
										}
										bw.write("</history_list>");
										// Closing flushes the buffered writer; the file is
										// incomplete until this call.
										bw.close();
									
									} catch(Exception e) {
										// A failed history save does not undo the accepted
										// request; it only triggers a warning.
										DgException.err(e, context);
										DgMessage.show(context, "申し込み履歴の保存に失敗しました");
									}
									
								} else if(res.equals("NG")) {
									DgMessage.show(context, "対局の申し込みに失敗しました");
									
								} else if(res.equals("NG2")) {
									DgMessage.show(context, "あなたが手番の対局が２局以上あるため申し込みできません\n自分の手番の対局を打ってから申し込んでください", Toast.LENGTH_LONG);
									
								} else if(res.equals("NG3")) {
									DgMessage.show(context, "既に３局申し込みしているため申し込みできません", Toast.LENGTH_LONG);
									
								} else {
									// Any other reply is shown to the user word for word.
									DgMessage.show(context, res);
								}
								
							} catch(Exception e) {
								DgException.err(e, context);
								DgMessage.show(context, "対局の申し込みに失敗しました");
								
							} finally {
								// Runs on every path, including the early NG replies, so the
								// progress dialog never stays open.
								DgProgressDialog.dismiss(context);
								
							}
						}
					});
					thread.start();
					
				} else {
					context.doLogin();
				}
				
			} catch(Exception e) {
				DgException.err(e, context);
				
			}
		}
	}
	
	/**
	 * Withdraws the current member's own request from the waiting room, then reloads the list.
	 */
	class ApplyDelClickListener implements OnClickListener {
		
		@Override
		public void onClick(View v) {
			try {
				final DgActivity context = (DgActivity)ApplyOpenListItemView.this.context;
				final ApplyOpenListView applylist = (ApplyOpenListView)context.findViewById(R.id.applylist);
				final ApplyListItem item = (ApplyListItem)v.getTag();
				
				if(DgActivity.member_id != null) {
					
					Thread thread = new Thread(new Runnable() {
						
						String req = null;
						String res = null;
						
						@Override
						public void run() {
							try {
								DgProgressDialog.show(context, "対局待合室から退出中...");
								
								// Unlike the take-up path, this request sends the logged-in
								// member's id together with the row's request id.
								req = "http://boardplay.example/boardplay/igo/applydel?member_id=" + DgActivity.member_id + "&id=" + item.id;
								res = new String(new Http().http2data(req));
								
								if(res.equals("OK")) {
									DgMessage.show(context, "対局待合室から退出しました");
									
								} else if(res.equals("NG")) {
									DgMessage.show(context, "対局待合室からの退出に失敗しました");
								
								} else {
									DgMessage.show(context, res);
								}
								
							} catch(Exception e) {
								DgMessage.show(context, "対局待合室からの退出に失敗しました");
								
							} finally {
								DgProgressDialog.dismiss(context);
								
								// The reload runs in finally, so the list is refreshed after
								// success, a NG reply or an exception.
								context.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										applylist.clearListView();
										applylist.disp();
									}
								});
							}
						}
					});
					thread.start();
					
				} else {
					context.doLogin();
				}
				
			} catch(Exception e) {
				DgException.err(e, context);
				
			}
		}
	}
	
	//日付降順
	class HistoryComparator implements Comparator<Object> {
		@Override
		public int compare(Object lhs, Object rhs) {
			int i = 0;
			try {
				Hashtable<String, String> item1 = (Hashtable)lhs;
				Hashtable<String, String> item2 = (Hashtable)rhs;
				
				String d1 = item1.get("date");
				String d2 = item2.get("date");
				
				// Comparing d2 to d1 reverses the natural order: an entry stamped in a later month
				// sorts ahead of an earlier one. If either date is null, the exception is reported
				// and 0 is returned, leaving that pair unordered.
				i = d2.compareTo(d1);
			
			} catch(Exception e) {
				DgException.err(e, context);
			}
			
			return i;
		}
	}
}
