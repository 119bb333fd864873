/*
 * Handles the apply and cancel buttons of one row in the group-application list, sending HTTP
 * requests and refreshing the list afterwards. onLayout finds the buttons and gives them click
 * listeners, and each listener reads its row's DgGroupApplyListItemIgo from the button tag set by
 * GroupApplyOpenListAdapter. Applying runs GroupPlayApplyTask while a second thread sends a cancel
 * request for the same item, waits for the task and then reloads the list. Cancelling sends only
 * the cancel request. The context must be a DgActivity that contains the applylist view, because
 * both listeners cast it and look the list up there.
 */
package jp.evravel.igo;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgGroupApplyListItemIgo;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;

/**
 * 未入場グループ戦リストアイテムビュークラス
 */
public class GroupApplyOpenListItemView extends DgView{

	/**
	 * 申し込みボタン
	 */
	private	Button apply;
	
	/**
	 * 取消ボタン
	 */
	private Button applycancel;
	
	/**
	 * コンテキスト
	 */
	private Context context;
	
	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 */
	public GroupApplyOpenListItemView(Context context) {
		super(context);
		// Kept for the listeners, which cast it to DgActivity.
		this.context = context;
	}

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param attrs 要素属性
	 */
	public GroupApplyOpenListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 配置イベントハンドラ
	 * @param changed 変更フラグ
	 * @param left 左位置
	 * @param top 上位置
	 * @param right 右位置
	 * @param bottom 下位置
	 * @see jp.evravel.app.DgView#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		try{
			super.onLayout(changed, left, top, right, bottom);
			
			// Runs on every layout pass, so the buttons get new listener instances each time; a
			// lookup that returns null just skips that button.
			apply = (Button)this.findViewById(R.id.apply);
			applycancel = (Button)this.findViewById(R.id.applycancel);
			if(apply != null) apply.setOnClickListener(new ApplyClickListener());
			if(applycancel != null) applycancel.setOnClickListener(new ApplyCancelClickListener());

		}catch(Exception e){
			DgException.err(e,context);
		}
	}

	/*------------------------------------------------------------
	 * リスナークラス
	 ------------------------------------------------------------*/
	/**
	 * リスナークラス
	 */
	class ApplyClickListener implements View.OnClickListener{

		public void onClick(View v) {
			final DgActivity activity = (DgActivity)context;
			final DgGroupApplyListItemIgo item = (DgGroupApplyListItemIgo)v.getTag();
			// The list view is looked up here so both the worker thread and the UI-thread callback
			// can reload it.
			final GroupApplyOpenListView applylist = (GroupApplyOpenListView)activity.findViewById(R.id.applylist);
			try{
				//申し込み処理
				final GroupPlayApplyTask applyTask = new GroupPlayApplyTask();
				// The apply request runs on the AsyncTask's worker, and the thread below runs
				// alongside it rather than after it.
				applyTask.execute(item);
				
				//申し込んだ相手を待合室から退室させる
				Thread objTh = new Thread(new Runnable(){
					String req,res;
					public void run() {
						try{
							req = "http://igo.example/app/igo/groupapplycancel?id=" + item.id;
							res = new String(new Http().http2data(req));
							
							// Any reply other than "OK" is shown to the user exactly as received.
							if(res.equals("OK") != true){
								DgMessage.show(activity,res);
							}
							
						}catch(Exception e){
							DgException.err(e,activity);
						}finally{
							// get() blocks this thread until the apply task's background work
							// ends, so the refresh below comes after both requests.
							try{
								//申し込み処理の完了を待つ
								applyTask.get();
							}catch(Exception e){
								DgException.err(e,activity);
							}
							// List views must be changed on the UI thread, so the clear and reload
							// are posted there.
							activity.runOnUiThread(new Runnable(){
								public void run() {
									applylist.clearListView();
									applylist.disp();
								}
							});
						}

					}
				});
				objTh.start();

			}catch(Exception e){
				DgException.err(e,activity);
			}
		}
	}
	
	/*------------------------------------------------------------
	 * リスナークラス
	 ------------------------------------------------------------*/
	/**
	 * リスナークラス
	 */
	class ApplyCancelClickListener implements View.OnClickListener{

		public void onClick(View v) {
			try{
				// The local name shadows the outer context field with the same object cast to
				// DgActivity.
				final DgActivity context = (DgActivity)GroupApplyOpenListItemView.this.context;
				final GroupApplyOpenListView applylist = (GroupApplyOpenListView)context.findViewById(R.id.applylist);
				
				final DgGroupApplyListItemIgo item = (DgGroupApplyListItemIgo)v.getTag();
				
				Thread objThread = new Thread(new Runnable(){
					String req,res;
					public void run() {
						try{
							// Shown from this worker thread; the finally block dismisses it
							// whatever the outcome.
							DgProgressDialog.show(context,"団体戦待合室から退室中...");
							
							req = "http://igo.example/app/igo/groupapplycancel?id=" + item.id;
							res = new String(new Http().http2data(req));

							// "OK" and "NG" get fixed messages, any other reply is shown verbatim,
							// and an exception gets the failure message.
							if(res.equals("OK") == true){
								DgMessage.show(context,"団体戦待合室から退室しました");
							}else{
								if(res.equals("NG") == true){
									DgMessage.show(context,"団体戦待合室からの退室に失敗しました");
								}else{
									DgMessage.show(context,res);
								}
							}
							
						}catch(Exception e){
							DgMessage.show(context,"団体戦待合室からの退室に失敗しました");
						}finally{
							DgProgressDialog.dismiss(context);
							// The list reloads on the UI thread whether or not the cancel
							// succeeded.
							context.runOnUiThread(new Runnable(){
								public void run() {
									applylist.clearListView();
									applylist.disp();
								}
							});
						}
					}
				});
				
				objThread.start();
			}catch(Exception e){
				DgException.err(e,GroupApplyOpenListItemView.this.context);
			}
		}
	}
	
	/*------------------------------------------------------------
	 * 内部クラス
	 ------------------------------------------------------------*/
	class GroupPlayApplyTask extends AsyncTask<DgGroupApplyListItemIgo,String,String>{

		@Override
		protected void onPreExecute() {
			try{
				// onPreExecute runs on the UI thread before doInBackground, so the dialog is up
				// before the request starts.
				DgProgressDialog.show(GroupApplyOpenListItemView.this.context,"団体戦申し込み中...");
			}catch(Exception e){
				DgException.err(e,GroupApplyOpenListItemView.this.context);
			}
		}

		@Override
		protected String doInBackground(DgGroupApplyListItemIgo... params) {
			String req,res = null;
			try{
				// The query sends the current DgActivity.group_id as group_id, the row's apply_id
				// as opponent_id, and the row's type, board size and member count codes.
				req =
						"http://igo.example/app" + GroupApplyOpenListItemView.this.getResources().getString(R.string.prefix) +
						"/groupapply?" +
						"group_id=" + DgActivity.group_id + "&" +
						"opponent_id=" + params[0].apply_id + "&" +
						"type=" + params[0].type + "&" +
						"ban_size=" + params[0].ban_size + "&" +
						"member_count=" + params[0].member_count;
				res = new String(new Http().http2data(req));
			}catch(Exception e){
				DgException.err(e,GroupApplyOpenListItemView.this.context);
			}
			// Stays null when the request throws, after the error has been reported.
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				// Comparing from the constants keeps a null result from throwing; "OK" gets a long
				// toast, "NG" a fixed failure message, and anything else is shown as returned.
				if("OK".equals(result)){
					DgMessage.show(GroupApplyOpenListItemView.this.context,"団体戦を申し込みました",Toast.LENGTH_LONG);
				}else{
					if("NG".equals(result)){
						DgMessage.show(GroupApplyOpenListItemView.this.context,"団体戦の申し込みに失敗しました");
					}else{
						DgMessage.show(GroupApplyOpenListItemView.this.context, result);
					}
				}
			}catch(Exception e){
				DgException.err(e,GroupApplyOpenListItemView.this.context);
			}finally{
				// Dismissed in finally so the dialog from onPreExecute closes on every path.
				DgProgressDialog.dismiss(GroupApplyOpenListItemView.this.context);
			}
		}
	}
}
