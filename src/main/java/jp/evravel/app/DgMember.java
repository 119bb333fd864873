/*
 * Member profile screen. onCreate binds the views, wires the buttons and calls disp, which loads
 * the logged-in member (DgActivity.member_id) on a background thread through DgMemberItem.getList
 * and fills the views on the UI thread. When the prefix string resource is non-empty, disp also
 * loads a self-introduction comment through DispSelfTask, and update saves it; an empty prefix
 * hides those sections. The update button asks for confirmation, then sends the mail address,
 * prefecture and birthday to the member update endpoint, and on OK saves or deletes the comment.
 * Each birthday change recomputes the displayed age through dispAge.
 */
package jp.evravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.evravel.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DgMember extends DgActivity {
	private Button memberinfo;
	private Button playinfo;
	private DgMemberView picture;
	private TextView lmember_id;
	private TextView member_id;
	private TextView lname;
	private TextView name;
	private DatePicker birthday;
	private TextView age;
	private TextView lprefecture;
	private Spinner prefecture;
	private EditText comment;
	private TextView lcomment;
	private EditText mailaddress;
	private TextView lmailaddress;
	private TextView lbirthday;

	private LinearLayout member;
	private LinearLayout self;
	
	private Button update;
	/**
	 * Query template: disp sets its member_id, and getList builds the request from its annotated
	 * fields and returns new DgMemberItem instances.
	 */
	private DgMemberItem memberitem = new DgMemberItem();
	
	/**
	 * Path segment from the prefix resource. An empty value turns off the self-introduction steps
	 * in disp and update, and hides the member and self sections.
	 */
	String prefix = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.member);
			memberinfo = (Button)findViewById(R.id.memberinfo);
			playinfo = (Button)findViewById(R.id.playinfo);
			picture = (DgMemberView)findViewById(R.id.picture);
			lmember_id = (TextView)findViewById(R.id.lmember_id);
			member_id = (TextView)findViewById(R.id.member_id);
			lname = (TextView)findViewById(R.id.lname);
			name = (TextView)findViewById(R.id.name);
			member = (LinearLayout)findViewById(R.id.member);
			lmailaddress = (TextView)findViewById(R.id.lmailaddress);
			mailaddress = (EditText)findViewById(R.id.mailaddress);
			lbirthday = (TextView)findViewById(R.id.lbirthday);
			birthday= (DatePicker)findViewById(R.id.birthday);
			age = (TextView)findViewById(R.id.age);
			lprefecture = (TextView)findViewById(R.id.lprefecture);
			prefecture = (Spinner)findViewById(R.id.prefecture);
			self = (LinearLayout)findViewById(R.id.self);
			lcomment = (TextView)findViewById(R.id.lcomment);
			comment = (EditText)findViewById(R.id.comment);
			update = (Button)findViewById(R.id.update);
			
			// Starts the picker at today's date; Date.getYear counts from 1900, hence the +1900.
			// Each date change refreshes the age label.
			birthday.init(new Date().getYear() + 1900, new Date().getMonth(), new Date().getDate(), new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					dispAge();
				}
			});
			memberinfo.setOnClickListener(new MemberInfoClickListener());
			playinfo.setOnClickListener(new PlayInfoClickListener());
			update.setOnClickListener(new RegistClickListener());
			
			prefix = this.getResources().getString(R.string.prefix);
			if ("".equals(prefix)) {
				member.setVisibility(View.GONE);
				self.setVisibility(View.GONE);
			}
			jp.evravel.util.View.setUnderLine(lmember_id);
			jp.evravel.util.View.setUnderLine(lname);
			jp.evravel.util.View.setUnderLine(lmailaddress);
			jp.evravel.util.View.setUnderLine(lbirthday);
			jp.evravel.util.View.setUnderLine(lprefecture);
			jp.evravel.util.View.setUnderLine(lcomment);

			// Nothing is loaded when no member is logged in, because disp returns at once if
			// DgActivity.member_id is null.
			disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
    @Override
    protected void onLoginFinished() {
        try {
            super.onLoginFinished();
    		// Restarts the runtime class rather than DgMember itself, so a subclass reopens as
    		// itself with the new login.
    		startActivity(new Intent(this, DgMember.this.getClass()));
    		finish();
        } catch (Exception e) {
        	DgException.err(e, this);
        }
    }
	private void disp() {
		try {
			if (DgActivity.member_id != null) {
				java.lang.Thread thread = new java.lang.Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The progress dialog is opened from the worker thread and dismissed
							// in the finally block on every path.
							DgProgressDialog.show(DgMember.this, "読み込み中...");
							memberitem.member_id = DgActivity.member_id;
							ArrayList<DgListItem> list = memberitem.getList();
							if (list != null) {
								// Only the first item is used. An empty list throws
								// IndexOutOfBoundsException, which the catch below reports as a
								// load failure.
								final DgMemberItem item = (DgMemberItem)list.get(0);
								// View updates must run on the UI thread. item is final so that
								// this runnable can read it.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										picture.setImageFacebook(item.facebook_id);
										picture.setMember_id(item.member_id);
										member_id.setText(item.member_id);
										name.setText(item.name);
										mailaddress.setText(item.mailaddress);
										try {
											// The birthday is applied only when checkDate accepts
											// it, and otherwise the picker keeps today's date. The
											// string is read as year-month-day, and getMonth is
											// zero-based, so "-04-15" after the year gives month
											// index 3 and day 15.
											if (jp.evravel.util.Calendar.checkDate(item.birthday)) {
												SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
												Date date = sdf.parse(item.birthday);
												int year = date.getYear() + 1900;
												int month = date.getMonth();
												int day = date.getDate();
												birthday.updateDate(year, month, day);
											}
										} catch (ParseException pe) {
										}
										// Called explicitly so that the age label matches the
										// picker even when the birthday was not applied.
										dispAge();
										ArrayAdapter<String> adapter = (ArrayAdapter<String>) prefecture.getAdapter();
										// Selects the spinner entry whose text equals the stored
										// prefecture; getPosition gives -1 when no entry matches.
										prefecture.setSelection(adapter.getPosition(item.prefecture));
										// The self-introduction load starts only after the profile
										// has been shown, and only for a non-empty prefix. execute
										// is called here on the UI thread.
										if (!"".equals(prefix)) {
											DispSelfTask task = new DispSelfTask();
											task.execute(DgActivity.member_id);
										}
									}
								});
							} else {
								DgMessage.show(DgMember.this, "会員情報の取得に失敗しました");
							}
						} catch (Exception e) {
							DgException.err(e, DgMember.this);
							DgMessage.show(DgMember.this, "会員情報の取得に失敗しました");
						} finally {
							DgProgressDialog.dismiss(DgMember.this);
						}
					}
				});
				thread.start();
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	/**
	 * Loads the member's self-introduction in the background. Only the /igo and /shogi prefixes
	 * map to an item type. Any other prefix returns null, and onPostExecute then reports the
	 * exception from reading a null item.
	 */
	class DispSelfTask extends android.os.AsyncTask<String, String, DgBBSListItem> {
		@Override
		protected DgBBSListItem doInBackground(String... params) {
            DgBBSListItem item = null;
            try {
                String prefix = getResources().getString(R.string.prefix);
                if (prefix.equals("/igo")) {
                	item = new DgBBSSelfListItemIgo();
                }
                if (prefix.equals("/shogi")) {
                	item = new DgBBSSelfListItemShogi();
                }
                if (item != null) {
            		item.id = params[0];
            		ArrayList<DgListItem> list = item.getList();
            		// If the list is null or empty, the query template itself goes on to
            		// onPostExecute.
            		if (list != null && list.size() > 0) {
            			item = (DgBBSListItem)list.get(0);
            		}
                }
            } catch (Exception e) {
            	// Runs on the worker thread, like the other DgMessage calls made from background
            	// threads here.
            	DgMessage.show(DgMember.this, "自己紹介の取得に失敗しました");
                DgException.err(e, DgMember.this);
            }
            return item;
		}
		@Override
		protected void onPostExecute(DgBBSListItem item) {
			try {
				comment.setText(item.comment);
			} catch (Exception e) {
				DgException.err(e, DgMember.this);
			}
		}
	}
	class MemberInfoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = DgMember.this.getResources().getString(R.string.scheme);
				String host = DgMember.this.getResources().getString(R.string.host);
				String prefix = DgMember.this.getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/memberinfo";
				intent.setData(Uri.parse(uri));
				intent.putExtra("member_id", DgActivity.member_id);
				DgMember.this.startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, DgMember.this);
			}
		}
	}
	/**
	 * Same as MemberInfoClickListener, but targets the memberplay path.
	 */
	class PlayInfoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = DgMember.this.getResources().getString(R.string.scheme);
				String host = DgMember.this.getResources().getString(R.string.host);
				String prefix = DgMember.this.getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/memberplay";
				intent.setData(Uri.parse(uri));
				intent.putExtra("member_id", DgActivity.member_id);
				DgMember.this.startActivity(intent);
			} catch (Exception e) {
				DgException.err(e, DgMember.this);
			}
		}
	}
	/**
	 * Runs the save on a worker thread in two steps: first the member fields, then, only if that
	 * answers OK and the prefix is non-empty, the self-introduction.
	 */
	private void update() {
		try {
			java.lang.Thread thread = new java.lang.Thread(new Runnable() {
				// Holds the two form fields posted to selfinput; the initial capacity only sizes
				// the list.
				List<NameValuePair> param = new ArrayList<NameValuePair>(1);
				String path;
				String req;
				String res;
				@Override
				public void run() {
					try {
						DgProgressDialog.show(DgMember.this, "登録中...");
						// Mail address and prefecture are URL-encoded. The birthday is sent with
						// the month shifted from zero-based and without zero padding, so month
						// index 3, day 5 is sent as 4-5 after the year.
						req = "http://evravel.jp/evravel/member/update?member_id=" + DgActivity.member_id
								+ "&mailaddress=" + java.net.URLEncoder.encode(mailaddress.getText().toString(), "UTF-8")
								+ "&prefecture=" + java.net.URLEncoder.encode(prefecture.getSelectedItem().toString(), "UTF-8")
								+ "&birthday=" + (birthday.getYear() + "-" + (birthday.getMonth() + 1) + "-" + birthday.getDayOfMonth());
						res = new String(new jp.evravel.net.Http().http2data(req));
						// The server answers in plain text: OK means success, NG means failure,
						// and any other text is shown as it is.
						if (res.equals("OK")) {
							if (!"".equals(prefix)) {
								// A blank comment deletes the self-introduction through
								// selfdelete; otherwise the trimmed text is posted to selfinput.
								if ("".equals(comment.getText().toString().trim())) {
									path = "http://evravel.jp/evravel" + prefix + "/selfdelete?id=" + DgActivity.member_id;
									res = new String(new jp.evravel.net.Http().http2data(path));
								} else {
									path = "http://evravel.jp/evravel" + prefix + "/selfinput";
									param.add(new BasicNameValuePair("member_id", DgActivity.member_id));
									param.add(new BasicNameValuePair("comment", comment.getText().toString().trim()));
									res = new String(new jp.evravel.net.Http().http2data(path, param));
								}
								// This message reflects only the comment step, because the member
								// update has already returned OK.
								if (res.equals("OK")) {
									DgMessage.show(DgMember.this, "会員情報を登録しました");
								} else if (res.equals("NG")) {
									DgMessage.show(DgMember.this, "会員情報の登録に失敗しました");
								} else {
									DgMessage.show(DgMember.this, res);
								}
							} else {
								DgMessage.show(DgMember.this, "会員情報を登録しました");
							}
						} else if (res.equals("NG")) {
							DgMessage.show(DgMember.this, "会員情報の登録に失敗しました");
						} else {
							DgMessage.show(DgMember.this, res);
						}
					} catch (Exception e) {
						// Any exception, a network failure included, ends in the generic failure
						// message and is not passed to DgException.
						DgMessage.show(DgMember.this, "会員情報の登録に失敗しました");
					} finally {
						DgProgressDialog.dismiss(DgMember.this);
					}
				}
			});
			thread.start();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
	/**
	 * Asks for confirmation before calling update; cancelling does nothing.
	 */
	class RegistClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				AlertDialog.Builder dialog = new AlertDialog.Builder(DgMember.this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("登録しますか？");
				dialog.setPositiveButton("はい", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DgMember.this.update();
					}
				});
				dialog.setNegativeButton("キャンセル", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.show();
			} catch (Exception e) {
				DgException.err(e, DgMember.this);
			}
		}
	}
	/**
	 * Whole years from the picker date to today: the difference in years, one less when today's
	 * month and day come before the birthday's. For example, a birthday in month index 5, day 10,
	 * checked in month index 2 of a year 44 later, gives 44 - 1 = 43.
	 */
	private void dispAge() {
		try {
			// This Date constructor takes the year minus 1900 and a zero-based month, which
			// matches the picker's zero-based month.
			Date d1 = new Date(birthday.getYear() - 1900, birthday.getMonth(), birthday.getDayOfMonth());
			Date d2 = new Date();
			// one year less until this year's birthday has been reached
			boolean reached = d2.getMonth() > d1.getMonth() || (d2.getMonth() == d1.getMonth() && d2.getDate() >= d1.getDate());
			int iage = d2.getYear() - d1.getYear() + (reached ? 0 : -1);
			age.setText("(" + iage + "歳)");
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
}
