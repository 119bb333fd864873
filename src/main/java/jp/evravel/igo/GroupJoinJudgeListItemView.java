/*
 * A list row that lets a group manager approve or reject a pending join request. Each layout pass
 * finds the approve and reject buttons, attaches listeners, and records the parent list. A click
 * reads the request from the button's tag, shows a confirmation dialog and clears that request's
 * notification. Confirming runs a background task that sends the request id and the decision. When
 * it finishes, the task reports the outcome and reloads the parent list with only the pending
 * requests of the same group.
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
import jp.evravel.app.DgGroupJoinListItemIgo;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;

public class GroupJoinJudgeListItemView extends DgView{
	private Button approve;
	private Button disapprove;
	/**
	 * Set in onLayout and used by the task's onPostExecute to reload the list after a decision.
	 */
	private GroupJoinJudgeListView groupjoinlist;

	private Context context;
	public GroupJoinJudgeListItemView(Context context) {
		super(context);
        this.context = context;
	}

	public GroupJoinJudgeListItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
        this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		try{
			super.onLayout(changed, left, top, right, bottom);
			this.approve = (Button) this.findViewById(R.id.approve);
			this.disapprove = (Button) this.findViewById(R.id.disapprove);
			if (this.approve!=null)this.approve.setOnClickListener(new ApproveClickListener());
			if (this.disapprove!=null)this.disapprove.setOnClickListener(new DisapproveClickListener());
			// The cast throws if this row is placed in any other parent; the catch below reports
			// that error.
			this.groupjoinlist=(GroupJoinJudgeListView) this.getParent();
		}catch(Exception e){
			DgException.err(e,context);
		}
	}
	class ApproveClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				// The adapter must have stored the request item as the button's tag, or this cast
				// fails and the error goes to DgException.
				final DgGroupJoinListItemIgo item = (DgGroupJoinListItemIgo)v.getTag();
				final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("入団申請を承認しますか？");
				dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						GroupJoinJudgeTask groupJoinJudgelTask = new GroupJoinJudgeTask();
						// The parameter order is request id, decision, group id, which is the
						// order doInBackground reads.
						groupJoinJudgelTask.execute(new String[]{item.id,"yes",item.group_id});
					}
				});
				dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				});
				// show() returns at once, so the notification below is cleared whether the user
				// confirms or cancels.
				dialog.show();
				// clear the pending join-request notification for this item
				NotificationManager manager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
				// The notification id is the request id offset by 710000000, so id "42" gives
				// 710000042; a non-numeric id throws here and goes to the catch.
				manager.cancel(710000000+Integer.parseInt(item.id));
			}catch(Exception e){
				DgException.err(e,context);
			}
		}
	}
	class DisapproveClickListener implements View.OnClickListener {
		public void onClick(View v) {
			try {
				final DgGroupJoinListItemIgo item = (DgGroupJoinListItemIgo)v.getTag();
				final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("入団申請を否認しますか？");
				dialog.setPositiveButton("はい", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						GroupJoinJudgeTask groupJoinJudgelTask = new GroupJoinJudgeTask();
						groupJoinJudgelTask.execute(new String[]{item.id,"no",item.group_id});
					}
				});
				dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				});
				dialog.show();
				NotificationManager manager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
				manager.cancel(710000000+Integer.parseInt(item.id));
			}catch(Exception e){
				DgException.err(e,context);
			}
		}
	}
	/**
	 * Sends one approve or reject decision off the UI thread and then refreshes the parent list on
	 * the UI thread.
	 */
	class GroupJoinJudgeTask extends AsyncTask<String,String,String> {
		/**
		 * Copied from the parameters in doInBackground so that onPostExecute, which only receives
		 * the response text, knows which decision and group it handled.
		 */
		private String judge=null;
		private String group_id=null;
		protected void onPreExecute(){
			try{
				// Shown before the request and dismissed in onPostExecute's finally block.
				DgProgressDialog.show(context,"団体入団申請中...");
			}catch(Exception e){
				DgException.err(e,context);
			}
		}
		protected String doInBackground(String... param){
			// Stays null if building the URL or the HTTP call throws, and onPostExecute treats
			// null as failure.
			String res = null;
			try{
		        this.judge=param[1];
		        this.group_id=param[2];
		        // The request carries the request id and the decision ("yes" or "no"), with the
		        // path prefix taken from a string resource.
		        String req="http://server.example/evravel"+getResources().getString(R.string.prefix)+"/groupjoinres?id="+param[0]+"&res="+param[1];
	     		res = new String(new Http().http2data(req));
			}catch(Exception e){
				DgException.err(e,context);
			}
			return res;
		}
		protected void onPostExecute(String result){
			try {
				// "OK" gives a message that depends on the decision, null or "NG" gives a generic
				// failure message, and any other text from the server is shown as is.
				if ("OK".equals(result)){
					if ("yes".equals(this.judge))DgMessage.show(context,"団体入団申請を承認しました",Toast.LENGTH_LONG);
					if ("no".equals(this.judge))DgMessage.show(context,"団体入団申請を否認しました",Toast.LENGTH_LONG);
				}else if(result==null || "NG".equals(result)){
					DgMessage.show(context,"団体入団申請に失敗しました");
				}else{
					DgMessage.show(context,result);
				}
			}catch(Exception e){
				DgException.err(e,context);
				return;
			}finally{
				groupjoinlist.clearListView();
				groupjoinlist.group_id=this.group_id;
				// Reloading clears the member filter and sets pendingonly to "1", so the decided
				// request drops out of the list.
				groupjoinlist.member_id="";
				groupjoinlist.pendingonly="1";
				groupjoinlist.disp();
				DgProgressDialog.dismiss(context);
			}
		}
	}
}
