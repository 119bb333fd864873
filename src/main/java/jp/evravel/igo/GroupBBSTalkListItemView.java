/*
 * Shows one row of a group talk board and wires up its modify and delete buttons. Each layout pass
 * looks up both buttons and attaches new listeners. Each listener reads the row's item from the
 * clicked button's tag. Delete asks for confirmation, sends the delete request on a new thread,
 * reports the server reply, and on "OK" has the activity's bbslist view redisplay on the UI
 * thread. Modify opens the groupbbstalk screen with the item and mode "modify" as extras.
 */
package jp.evravel.igo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupBBSTalkListItemIgo;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;

@SuppressLint("DrawAllocation")
public class GroupBBSTalkListItemView extends DgView {
	private DgGroupBBSTalkListItemIgo item;
	private Button modify;
	private Button delete;
	/**
	 * Kept for dialogs, messages and the DgActivity casts below, so this view must be created with
	 * a DgActivity as its context.
	 */
	private Context context;
	

	public GroupBBSTalkListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public GroupBBSTalkListItemView(Context context) {
		super(context);
		this.context = context;
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		try {
			super.onLayout(changed, left, top, right, bottom);
			
			modify = (Button)findViewById(R.id.modify);
			delete = (Button)findViewById(R.id.delete);
			
			// Either button may be absent from the inflated row, so each one is wired only if it
			// is found.
			if(modify != null) {
				modify.setOnClickListener(new ModifyClickListener());
			}
			if(delete != null) {
				delete.setOnClickListener(new DeleteClickListener());
			}
		} catch(Exception e) {
			DgException.err(e, context);
		}
	}
	
	class DeleteClickListener implements View.OnClickListener {
		public void onClick(final View v) {
			try {
				final GroupBBSTalkListView bbslist = (GroupBBSTalkListView)((DgActivity)context).findViewById(R.id.bbslist);
				final String prefix = getResources().getString(R.string.prefix);
				
				// Stored in the field rather than a local so that the confirmation callback and
				// the worker thread can read its id.
				item = (DgGroupBBSTalkListItemIgo)v.getTag();
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("投稿を削除しますか？");
				dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
		            	Thread thread = new Thread(
		            		new Runnable() {
		            			public void run() {
									try {
										DgProgressDialog.show(context, "送信中...");
										
										String req = "http://boardgames.example/games" + prefix + "/grouptalkdelete?id=" + item.id;
										String res = new String(new Http().http2data(req));
										// The reply body is compared exactly: "OK" refreshes the
										// list, "NG" shows the failure text, and any other body is
										// shown to the user as it stands.
										if(res.equals("OK")) {
											DgMessage.show(context, "投稿を削除しました");
											((DgActivity)context).runOnUiThread(new Runnable() {
												public void run() {
													bbslist.disp();
												}
											});
										} else if(res.equals("NG")) {
											DgMessage.show(context, "投稿の削除に失敗しました");
										} else {
											DgMessage.show(context, res);
										}
									} catch(Exception e) {
										DgMessage.show(context, "投稿の削除に失敗しました");
									} finally {
										DgProgressDialog.dismiss(context);
									}
		            			}
		            		}
		            	);
		            	thread.start();
					}
				});
				dialog.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.show();
			} catch(Exception e) {
				DgException.err(e, context);
			}
		}
	}
	
	class ModifyClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				DgGroupBBSTalkListItemIgo item = (DgGroupBBSTalkListItemIgo)v.getTag();
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String scheme = getResources().getString(R.string.scheme);
				String host = getResources().getString(R.string.host);
				String prefix = getResources().getString(R.string.prefix);
				String uri = scheme + "://" + host + prefix + "/groupbbstalk";
				intent.setData(Uri.parse(uri));
				
				intent.putExtra("item", item);
				intent.putExtra("mode", "modify");
				
				((DgActivity)context).startActivity(intent);
			} catch(Exception e) {
				DgException.err(e, context);
			}
		}
	}
}
