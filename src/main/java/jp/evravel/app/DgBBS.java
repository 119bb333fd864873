/*
 * Screen for writing or editing a bulletin post, whose kind (talk, self or impress) comes from the
 * subclass's @BBS tag. onCreate sets the note text for that tag and reads item, mode and play from
 * the intent extras. When editing, it fills the text box from item, and for a self post in input
 * mode it fetches the member's existing self text in the background. Sending asks for
 * confirmation, then posts form fields on a worker thread and acts on the server's plain-text
 * reply.
 */
package jp.evravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.evravel.R;
import jp.evravel.annotations.BBS;
import jp.evravel.net.Http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * EvraVel DgBBSクラスです
 * 
 *
 */
public class DgBBS extends DgActivity {
	private BBS aBBS;
	private TextView note;
	private EditText comment;
	private Button send;
	/**
	 * The existing post, read from the extras; it is needed when mode is "modify".
	 */
	private DgBBSListItem item = null;
	/**
	 * Either "input" or "modify" as compared below; it stays null if the extras lack it.
	 */
	private String mode = null;
	/**
	 * The game the impress post belongs to; its play_id is sent in impress input mode.
	 */
	private DgPlayItem play = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.bbs);
			aBBS = this.getClass().getAnnotation(BBS.class);
			note = (TextView) findViewById(R.id.note);
			comment = (EditText) findViewById(R.id.comment);
			send = (Button) findViewById(R.id.send);
			// Each tag picks its own note string, and an unknown tag leaves the note unchanged.
			if (aBBS.tag().equals("talk")) {
				note.setText(R.string.talk);
			}
			if (aBBS.tag().equals("self")) {
				note.setText(R.string.self);
			}
			if (aBBS.tag().equals("impress")) {
				note.setText(R.string.impress);
			}
			send.setOnClickListener(new SendClickListener());
			Intent intent = this.getIntent();
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				item = (DgBBSListItem) bundle.get("item");
				mode = (String) bundle.get("mode");
				play = (DgPlayItem) bundle.get("play");
			}
			if (mode != null) {
				if (mode.equals("modify")) {
					comment.setText(item.comment);
				}
			}
			// The self-text prefetch needs a member id and runs only for self posts in input mode.
			if (member_id != null && mode != null){
				if (aBBS.tag().equals("self")){
					if (mode.equals("input")){
						GetBBSSelfTask getBBSSelfTask = new GetBBSSelfTask();
						getBBSSelfTask.execute(new String[] {member_id});
					}
				}
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * After login the screen starts a new copy of itself with the same extras and closes, so
	 * onCreate runs again from scratch.
	 */
	@Override
	protected void onLoginFinished() {
		try{
			super.onLoginFinished();
			startActivity(new Intent(this,this.getClass()).putExtras(getIntent()));
			finish();
		}catch(Exception e){
			DgException.err(e, this);
		}
	}

	/**
	 * Fetches the member's current self text. It picks the igo or shogi query item by the prefix
	 * resource, sets its id to the member id and returns the first listed item. When the list is
	 * null or empty it returns the query item itself, and any other prefix returns null.
	 */
	class GetBBSSelfTask extends AsyncTask<String, String, DgBBSListItem> {
		@Override
		protected DgBBSListItem doInBackground(String... params) {
			DgBBSListItem list = null;
			try{
				String prefix = getResources().getString(R.string.prefix);
				if (prefix.equals("/igo")){
					list = new DgBBSSelfListItemIgo();
				}
				if (prefix.equals("/shogi")){
					list = new DgBBSSelfListItemShogi();
				}
				if (list != null){
					list.id = params[0];
					ArrayList<DgListItem> items = list.getList();
					if (items != null){
						if (items.size() > 0){
							list = (DgBBSListItem)items.get(0);
						}
					}
				}
			}catch(Exception e){
				DgException.err(e, DgBBS.this);
			}
			return list;
		}

		@Override
		protected void onPostExecute(DgBBSListItem list) {
			try {
				comment.setText(list.comment);
			} catch (Exception e) {
				DgException.err(e, DgBBS.this);
			}
		}
	}

	/**
	 * Rejects blank input, where text that is only whitespace counts as blank after trim.
	 * Otherwise it asks for confirmation and, on yes, posts on a new thread so the network call
	 * stays off the UI thread.
	 */
	class SendClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				if (comment.getText().toString().trim().length() > 0) {
					AlertDialog.Builder alertDlg = new AlertDialog.Builder(DgBBS.this);
					alertDlg.setIcon(android.R.drawable.ic_dialog_info);
					alertDlg.setTitle("メッセージ");
					alertDlg.setMessage("送信しますか？");
					// はい
					alertDlg.setPositiveButton("はい",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Thread thread = new Thread(new Runnable() {
										String path;
										List<NameValuePair> param = new ArrayList<NameValuePair>(1);
										String res;
										@Override
										public void run() {
											try {
												DgProgressDialog.show(DgBBS.this, "送信中...");
												if (aBBS.tag().equals("talk")) {
													// The path is the portal base plus prefix, tag and
													// mode; for example, prefix "/igo", tag "talk" and
													// mode "input" end in "/igo/talkinput".
													path = "http://playhub.example/portal" + getResources().getString(R.string.prefix) + "/" + aBBS.tag() + mode;
													if (mode.equals("input")){
														param.add(new BasicNameValuePair("member_id",member_id));
														param.add(new BasicNameValuePair("comment", comment.getText().toString().trim()));
													}
													if (mode.equals("modify")) {
														param.add(new BasicNameValuePair("id", item.id));
														param.add(new BasicNameValuePair("comment", comment.getText().toString().trim()));
													}
												}
												if (aBBS.tag().equals("self")) {
													// Self posts always use the input endpoint and send
													// member_id, whatever the mode.
													path = "http://playhub.example/portal" + getResources().getString(R.string.prefix) + "/" + aBBS.tag() + "input";
													param.add(new BasicNameValuePair("member_id",member_id));
													param.add(new BasicNameValuePair("comment",comment.getText().toString().trim()));
												}
												if (aBBS.tag().equals("impress")) {
													path = "http://playhub.example/portal" + getResources().getString(R.string.prefix) + "/" + aBBS.tag() + mode;
													if (mode.equals("input")) {
														param.add(new BasicNameValuePair("play_id",play.play_id));
														param.add(new BasicNameValuePair("member_id",member_id));
														param.add(new BasicNameValuePair("comment", comment.getText().toString().trim()));
													}
													if (mode.equals("modify")) {
														param.add(new BasicNameValuePair("id", item.id));
														param.add(new BasicNameValuePair("comment", comment.getText().toString().trim()));
													}
												}
												// The reply body decides the outcome: "OK" shows
												// success and closes the screen, "NG" shows failure,
												// and any other text is shown to the user as is.
												res = new String(
														new Http().http2data(path,param));
												if (res.equals("OK")) {
													DgMessage.show(DgBBS.this,
															"投稿しました");
													finish();
												} else if (res.equals("NG")) {
													DgMessage.show(DgBBS.this,
															"投稿に失敗しました");
												} else {
													DgMessage.show(DgBBS.this,
															res);
												}
											} catch (Exception e) {
												// Any network or parse error shows a generic send
												// failure, and the finally block dismisses the
												// progress dialog on every path.
												DgMessage.show(DgBBS.this,
														"送信に失敗しました");
											} finally {
												DgProgressDialog.dismiss(DgBBS.this);
											}
										}
									});
									thread.start();
								}
							});
					// キャンセル
					alertDlg.setNegativeButton("キャンセル",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alertDlg.show();
				} else {
					DgMessage.show(DgBBS.this, "投稿内容を入力してください");
				}
			} catch (Exception e) {
				DgException.err(e, DgBBS.this);
			}
		}
	}
}
