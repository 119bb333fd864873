/*
 * Row view of the quit-request review list that approves or rejects one member's request. On
 * layout it wires the two buttons and keeps its parent list. A click asks for confirmation, and on
 * "はい" a background task sends the request id with "yes" or "no" to the server. When the task
 * ends, whatever the outcome, it shows a result message, reloads the parent list for the same
 * group with pending-only set, and closes the progress dialog.
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupQuitListItemIgo;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;

public class GroupQuitJudgeListItemView extends DgView {

    private	Context				context				= null;
    private Button				approve				= null;
    private Button				disapprove			= null;
    private GroupQuitJudgeListView	groupquitlist 		= null;

    public GroupQuitJudgeListItemView(Context context) {
    	super(context);
        this.context = context;
    }

	public GroupQuitJudgeListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
	}

	/**
	 * onLayout can run many times; each run looks the buttons up again and replaces their
	 * listeners, and the parent list is captured here so the task can reload it later.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		try {

			super.onLayout(changed, l, t, r, b);

			this.approve		= (Button) findViewById(R.id.approve);
			this.disapprove		= (Button) findViewById(R.id.disapprove);

			if(this.approve!=null){
	            this.approve.setOnClickListener(new ApproveClickListener());
	        }

			if(this.disapprove!=null){
				this.disapprove.setOnClickListener(new DisapproveClickListener());
	        }

			// The cast requires the row to be a direct child of GroupQuitJudgeListView; any other
			// parent throws ClassCastException, which the catch reports.
			this.groupquitlist	= (GroupQuitJudgeListView) getParent();

		} catch (Exception e) {
	        DgException.err(e,this.context);
		}

	}

	/** 退会申請承認押下時 */
	class ApproveClickListener implements View.OnClickListener {

		public void onClick(View v) {

			try {

				// The item was put on the button as its tag by GroupQuitJudgeListAdapter, and it
				// is captured as final so the dialog callback can use it.
				final DgGroupQuitListItemIgo	item	= (DgGroupQuitListItemIgo) v.getTag();

		        AlertDialog.Builder dialog = new AlertDialog.Builder(GroupQuitJudgeListItemView.this.context);
		        dialog.setIcon(android.R.drawable.ic_dialog_info);
		        dialog.setTitle("メッセージ");
		        dialog.setMessage("退会申請を承認しますか？");
		        dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int which) {
		        	 GroupQuitJudgeTask groupQuitJudgelTask = new GroupQuitJudgeTask();
		        	 // Parameters are positional: request id, then the judgement word, then group
		        	 // id, read back as id[0], id[1] and id[2] in doInBackground.
		        	 groupQuitJudgelTask.execute(item.id,"yes",item.group_id);
		         }
		        });
		        dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int which) {
		         }
		        });
		        dialog.show();

				//通知削除
				NotificationManager notificationManager =  (NotificationManager)GroupQuitJudgeListItemView.this.context.getSystemService(Context.NOTIFICATION_SERVICE);
				// The notification id is 730000000 plus the numeric request id, so id "15" cancels
				// 730000015. This runs as the dialog opens, not on confirmation. A non-numeric id
				// throws NumberFormatException, which is caught below after the dialog is already
				// showing.
				notificationManager.cancel(730000000 + Integer.parseInt(item.id));

			} catch (Exception e) {
				DgException.err(e,GroupQuitJudgeListItemView.this.context);
			}

		}

    }

	/** 退会申請否認押下時 */
	class DisapproveClickListener implements View.OnClickListener {

		public void onClick(View v) {

			try {

				final DgGroupQuitListItemIgo	item	= (DgGroupQuitListItemIgo) v.getTag();

		        AlertDialog.Builder dialog = new AlertDialog.Builder(GroupQuitJudgeListItemView.this.context);
		        dialog.setIcon(android.R.drawable.ic_dialog_info);
		        dialog.setTitle("メッセージ");
		        dialog.setMessage("退会申請を否認しますか？");
		        dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int which) {
		        	 GroupQuitJudgeTask groupQuitJudgelTask = new GroupQuitJudgeTask();
		        	 // Same flow as approval, but it sends "no" as the judgement.
		        	 groupQuitJudgelTask.execute(item.id,"no",item.group_id);
		         }
		        });
		        dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int which) {
		         }
		        });
		        dialog.show();

				//通知削除
				NotificationManager notificationManager =  (NotificationManager)GroupQuitJudgeListItemView.this.context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(730000000 + Integer.parseInt(item.id));

			} catch (Exception e) {
				DgException.err(e,GroupQuitJudgeListItemView.this.context);
			}

		}

    }

	/** 退会申請審査タスク */
	class GroupQuitJudgeTask extends AsyncTask<String, String, String>{

		/**
		 * judge and group_id are stored in doInBackground so that onPostExecute can choose the
		 * message and reload the list for the right group.
		 */
		private String judge = null;
		private String group_id = null;

		/** 処理開始 */
		protected void onPreExecute() {

			try {

				DgProgressDialog.show(GroupQuitJudgeListItemView.this.context, "団体退会審査処理中...");

			} catch (Exception e) {
				DgException.err(e, GroupQuitJudgeListItemView.this.context);
			}

		}

		protected String  doInBackground(String... id) {

			String res	= null;

			try {

				this.judge = id[1];
				this.group_id = id[2];

				// The request carries only id and res; the group id stays local and is used only
				// for the reload afterwards.
				String req = "http://board.example/evravel" + GroupQuitJudgeListItemView.this.getResources().getString(R.string.prefix) + "/groupquitres?id=" + id[0] + "&res=" + id[1];

				// On any exception res stays null, and that null is returned.
				res = new String(new Http().http2data(req));

			} catch (Exception e) {
				DgException.err(e,GroupQuitJudgeListItemView.this.context);
			}

			return res;

		}

		protected void onPostExecute(String res) {

			try {

				// "OK" shows the approve or reject message chosen by judge, and "NG" shows a
				// generic failure. Any other text, including null from a failed request, is passed
				// to DgMessage.show unchanged.
				if ("OK".equals(res)) {

	            	if("yes".equals(judge)){
	            		DgMessage.show(GroupQuitJudgeListItemView.this.context,"団体退会申請を承認しました",Toast.LENGTH_LONG);
	            	}

	            	if("no".equals(judge)){
	            		DgMessage.show(GroupQuitJudgeListItemView.this.context,"団体退会申請を否認しました",Toast.LENGTH_LONG);
	            	}

	            } else if("NG".equals(res)) {

	            	DgMessage.show(GroupQuitJudgeListItemView.this.context, "団体退会審査処理に失敗しました");

	            } else {

	            	DgMessage.show(GroupQuitJudgeListItemView.this.context, res);

	            }

			} catch (Exception e) {

		        DgException.err(e,GroupQuitJudgeListItemView.this.context);

			} finally 	{

				//申請リスト再表示
				GroupQuitJudgeListItemView.this.groupquitlist.clearListView();
	        	// The list is cleared and reloaded with the task's group id, an empty member id
	        	// and pending-only "1", the same parameters GroupQuitJudge.disp uses, so it shows
	        	// the server's state after the judgement.
	        	GroupQuitJudgeListItemView.this.groupquitlist.group_id		= group_id;
	        	GroupQuitJudgeListItemView.this.groupquitlist.member_id	= "";
	        	GroupQuitJudgeListItemView.this.groupquitlist.pendingonly= "1";
				GroupQuitJudgeListItemView.this.groupquitlist.disp();

				//プログレスダイアログ終了
				DgProgressDialog.dismiss(GroupQuitJudgeListItemView.this.context);

			}

		}

	}

}
