/*
 * Lets the player answer a game application with yes or no buttons: each click sends the item's id
 * and answer to the server on a background thread and then reacts to the reply. "OK" confirms and
 * broadcasts a refresh, "NG" reports failure, and a numeric reply is treated as a new game id
 * whose details are fetched and shown in the applied-result list. In every case the finally block
 * dismisses the progress dialog, cancels the matching notification and, if logged in, reloads the
 * applied list on the UI thread. The play_id and item fields carry the reply from the worker
 * thread into those UI-thread runnables.
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;

/**
 * AppliedListItemViewクラス
 */
public class AppliedListItemView extends DgView {
	/**
	 * Kept from the constructor and cast to DgActivity in requestYesNo, so this view must be
	 * created inside a DgActivity.
	 */
	private Context context;

	public AppliedListItemView(Context context) {
		super(context);
		this.context = context;
	}
	public AppliedListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	private Button yes;
	private Button no;
	/**
	 * Listeners are attached on every layout pass, and the buttons are looked up by id so a layout
	 * without them is tolerated.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed, l, t, r, b);
			yes = (Button)findViewById(R.id.yes);
			no = (Button)findViewById(R.id.no);
			if (yes != null) {
				yes.setOnClickListener(new YesClickListener());
			}
			if (no != null) {
				no.setOnClickListener(new NoClickListener());
			}
		} catch(Exception e) {
			DgException.err(e, context);
		}
	}
	
	class YesClickListener implements OnClickListener {
		public void onClick(View v) {
			try {
				// The button's tag must hold the AppliedListItem for this row, and its id
				// identifies the application being answered.
				AppliedListItem item = (AppliedListItem)v.getTag();
				requestYesNo(item.id, "yes");
			} catch(Exception e) {
				DgException.err(e, context);
			}
		}
	}
	
	class NoClickListener implements OnClickListener {
		public void onClick(View v) {
			try {
				AppliedListItem item = (AppliedListItem)v.getTag();
				requestYesNo(item.id, "no");
			} catch(Exception e) {
				DgException.err(e, context);
			}
		}
	}
	
	/**
	 * Shared between the worker thread and the runnables it posts to the UI thread, which read the
	 * game found for the last answer.
	 */
	private String play_id = null;
	private PlayItem item;
	String yesno;
	/**
	 * 対局申し込みに応える
	 */
	private void requestYesNo(final String id, final String yesno) {
		try {
			final DgActivity context = (DgActivity)this.context;
			final ApplyResultListView appliedresultlist = (ApplyResultListView)context.findViewById(R.id.appliedresultlist);

			// Without a logged-in member no request is sent, and the login flow is started
			// instead.
			if ((context.member_id) != null) {
				Thread thread = new Thread(new Runnable() {
					String req;
					String res;
					public void run() {
						// Cleared first so the turn check in the finally block never acts on a
						// game from an earlier answer.
						item = null;
						try {
							DgProgressDialog.show(context, "処理中...");
							req = "http://game-server.example/games/igo/applyres?id=" + id + "&res=" + yesno;
							res = new String(new Http().http2data(req));
							if (res.equals("OK")) {
								DgMessage.show(context, (yesno.equals("yes") ? "対局を受けました" : "対局を断りました"));
								Intent intent = new Intent();
								intent.setAction(getResources().getString(R.string.appwidget_play_refresh));
								context.sendBroadcast(intent);
							} else if (res.equals("NG")) {
								//失敗
								DgMessage.show(context, "処理に失敗しました");
							} else {
								// 応答が対局IDなら対局の詳細を取得する
								try {
									item = new PlayItem();
									// A reply that is not an integer throws NumberFormatException
									// and is shown as a message instead, while a numeric one is
									// normalised, for example "007" becomes "7".
									play_id = Integer.toString(Integer.parseInt(res));				
									item.play_id = play_id;
									// Only the first entry is used, and a null list leaves item
									// null so that no turn dialog or add broadcast follows.
									ArrayList<DgListItem> items = item.getList();
									if (items != null) {
										item = (PlayItem)items.get(0);
										context.runOnUiThread(new Runnable() {
											public void run() {
												// With handicap "0" or "1" black moves first;
												// otherwise white moves first, so the message tells
												// whichever side moves first to start.
												if (!item.handicap.equals("0") && !item.handicap.equals("1")) {
													DgMessage.show(context, (item.black_id.equals(context.member_id) ? item.white_name : item.black_name) + "さんとの対局が組まれました" + (item.black_id.equals(context.member_id) ? "\nあなたは黒番です" : "\nあなたは白番です\n対局を開始してください"), Toast.LENGTH_LONG);
												}else{
													DgMessage.show(context, (item.black_id.equals(context.member_id) ? item.white_name : item.black_name) + "さんとの対局が組まれました" + (item.black_id.equals(context.member_id) ? "\nあなたは黒番です\n対局を開始してください" : "\nあなたは白番です"), Toast.LENGTH_LONG);
												}
												appliedresultlist.play_id = play_id;
												appliedresultlist.disp();
											}
										});
									} else {
										item = null;
									}
								} catch(NumberFormatException e) {
									DgMessage.show(context, res);
								}
							}
						} catch(Exception e) {
							DgMessage.show(context, "処理に失敗しました");
						} finally {
							DgProgressDialog.dismiss(context);
							NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
							// The notification id is the application id plus 10000000, for example
							// id "42" cancels notification 10000042.
							notificationManager.cancel(Integer.parseInt(id) + 10000000);
							if ((context.member_id) != null) {
								final AppliedListView appliedlist = (AppliedListView)context.findViewById(R.id.appliedlist);
								if (appliedlist != null) {
									context.runOnUiThread(new Runnable() {
										public void run() {
											try {
												appliedlist.clearListView();
												appliedlist.member_id = context.member_id;
												appliedlist.disp();
												// True only when a game was found and the user holds
												// the colour that moves first: black for handicap
												// "0" or "1", white for any other handicap.
												if (item != null && ((item.handicap.equals("0") || item.handicap.equals("1")) && item.black_id.equals(context.member_id) || !(item.handicap.equals("0") || item.handicap.equals("1")) && item.white_id.equals(context.member_id))) {
													AlertDialog.Builder dialog = new AlertDialog.Builder(context);
													dialog.setIcon(android.R.drawable.ic_dialog_info);
													dialog.setTitle("メッセージ");
													dialog.setMessage("あなたの手番です。\n対局画面を表示しますか？");
													dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int which) {
															Intent intent = new Intent(Intent.ACTION_VIEW);
															String scheme = getResources().getString(R.string.scheme);
															String host = getResources().getString(R.string.host);
															String prefix = getResources().getString(R.string.prefix);
															// Builds the game-screen address from resource
															// strings, and play_id is passed as an extra so that
															// screen knows which game to open.
															String uri = scheme + "://" + host + prefix + "/igo";
															intent.setData(Uri.parse(uri));
															intent.putExtra("play_id", play_id);
															((Applied)context).startActivity(intent);
														}
													});
													dialog.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int which) {
														}
													});
													dialog.show();
													// Sends the new game to receivers of the add action,
													// but only when it is the user's turn.
													Intent intent = new Intent();
													intent.putExtra("playitem", item);
													intent.setAction(getResources().getString(R.string.appwidget_play_add));
													((Applied)context).sendBroadcast(intent);
												}
											} catch(Exception e) {
												DgException.err(e, context);
											}
										}
									});
								}
							} else {
								context.doLogin();
							}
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
