/*
 * Composes or edits a group board post and sends it to the server. onCreate reads "item" and
 * "mode" from the launching intent, and in "modify" mode it prefills the text box with the item's
 * comment. Pressing send with non-blank text opens a yes/cancel dialog; "yes" starts a background
 * thread that posts to a path ending in "grouptalk" plus the mode, sending group and member ids
 * for "input" or the post id for "modify". An "OK" reply closes the screen.
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupBBSListItem;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.net.Http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@Login
@Title
public class GroupBBSTalk extends DgActivity {
	// コンポーネント
	/*  メッセージ */
	private TextView note;

	// レイアウト
	/** テキスト */
	private EditText comment;
	/** 送信 */
	private Button send;
	// param
	private DgGroupBBSListItem item = null;
	/**
	 * Expected to be "input" or "modify"; GroupBBSTalkList launches this screen with "input", and
	 * the value is also appended to the request path.
	 */
	private String mode = null;

	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.bbs);

			note = (TextView) findViewById(R.id.note);
			comment = (EditText) findViewById(R.id.comment);
			send = (Button) findViewById(R.id.send);
			note.setText(R.string.grouptalk);
			send.setOnClickListener(new SendClickListener());

			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				item = (DgGroupBBSListItem) bundle.get("item");
				mode = (String) bundle.get("mode");
			}
			if (mode != null) {
				if (mode.equals("modify")) {
					// In modify mode the intent must also carry item, since its comment is read
					// here.
					comment.setText(item.comment);
				}
			}
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	/**
	 * After login this screen is relaunched and the current one finished; the new intent carries
	 * the original extras, so the relaunched screen keeps item and mode.
	 */
	@Override
	protected void onLoginFinished() {
		try {
			super.onLoginFinished();
			// 画面再開始
			startActivity(new Intent(this, getClass()).putExtras(getIntent()));
			finish();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	// 送信ボタンのイベントリスナー
	class SendClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				// Text is trimmed before the check, so a comment made only of spaces gets the
				// prompt message instead of a send.
				if (comment.getText().toString().trim().length() > 0) {
					final AlertDialog.Builder dialog = new AlertDialog.Builder(GroupBBSTalk.this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle("メッセージ");
					dialog.setMessage("送信しますか？");
					dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The request runs on a separate thread because Android does not allow
							// network I/O on the main thread.
							Thread thread = new Thread(new Runnable() { // 通信スレッド
										String res;
										String path;
										// The initial capacity of 1 is only a sizing hint; the
										// input branch adds three pairs.
										List<NameValuePair> param = new ArrayList<NameValuePair>(1);

										public void run() {
											try {
												// 通信中ダイアログの表示
												DgProgressDialog.show(GroupBBSTalk.this, "送信中...");
												// 投稿
												// 送信                                                                                                
												path = "http://boardgames.example/games" + getResources().getString(R.string.prefix)
														+ "/grouptalk" + mode;
												if (mode.equals("input")) {
													// group_id and member_id are not declared in this
													// class; they come from DgActivity.
													param.add(new BasicNameValuePair("group_id", group_id));
													param.add(new BasicNameValuePair("member_id", member_id));
													param.add(new BasicNameValuePair("comment", comment.getText()
															.toString().trim()));
												}
												if (mode.equals("modify")) {
													param.add(new BasicNameValuePair("id", item.id));
													param.add(new BasicNameValuePair("comment", comment.getText()
															.toString().trim()));
												}
												// ＨＴＴＰ　Ｐｏｓｔ　ＲＥＴＵＲＮする                        
												res = new String(new Http().http2data(path, param));
												// 成否判定
												if (res.equals("OK")) {
													// 投稿完了メッセージを表示
													DgMessage.show(GroupBBSTalk.this, "投稿しました");
													// アクティビティ終了
													finish();
												} else if (res.equals("NG")) {
													DgMessage.show(GroupBBSTalk.this, "投稿に失敗しました");
												} else {
													// Any reply other than "OK" or "NG" is shown to the
													// user word for word.
													DgMessage.show(GroupBBSTalk.this, res);
												}
											} catch (Exception e) {
												// Network and parsing errors all produce the same
												// generic send-failed message; the finally block
												// then removes the progress dialog in every case.
												DgMessage.show(GroupBBSTalk.this, "送信に失敗しました");
											} finally {
												// 通信中ダイアログを閉じる
												DgProgressDialog.dismiss(GroupBBSTalk.this);
											}
										}
									});
							thread.start();
						}
					});
					// Cancel only closes the dialog; nothing is sent and the text stays in the
					// box.
					dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					dialog.show();
				} else {
					DgMessage.show(GroupBBSTalk.this, "投稿内容を入力してださい");
				}
			} catch (Exception e) {
				DgException.err(e, GroupBBSTalk.this);
			}
		}
	}
}
