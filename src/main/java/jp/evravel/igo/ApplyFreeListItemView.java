/*
 * Row view that wires the cancel button. On click it sends the tagged item's id with member_id on
 * a background thread and shows a toast for the reply. It then, on the UI thread, clears and
 * reloads the hosting activity's applylist view.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;

public class ApplyFreeListItemView extends DgView {
	private Context context;
	private Button applydel;

	public ApplyFreeListItemView(Context context) {
		super(context);
		this.context = context;
	}

	public ApplyFreeListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed, l, t, r, b);
			// onLayout runs on every layout pass, so the listener is set again each time. Each
			// call replaces the previous listener.
			applydel = (Button)findViewById(R.id.applydel);
			// 申込取消ボタン
			if (applydel != null) {
				applydel.setOnClickListener(new ApplyDelClickListener());
			}
		} catch(Exception e) {
			DgException.err(e, context);
		}
	}

	class ApplyDelClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// The context must be a DgActivity whose layout contains the applylist view, or
				// the casts throw.
				final DgActivity context = (DgActivity)ApplyFreeListItemView.this.context;
				final ApplyFreeListView applylist = (ApplyFreeListView)context.findViewById(R.id.applylist);
				// This tag is the item that ApplyFreeListAdapter.getView stored on the button.
				final ApplyListItem item = (ApplyListItem)v.getTag();
				if (DgActivity.member_id != null) {
			    	Thread thread = new Thread(new Runnable() {
			    	    String req;
			    	    String res;
			    		public void run() {
				    		try {
					    		DgProgressDialog.show(context, "対局申し込み取消中...");
				    			req = "http://gameserver.example/games/igo/applydel?member_id=" + DgActivity.member_id + "&id=" + item.id;
				    			res = new String(new Http().http2data(req));
				    			// OK and NG get fixed toasts. Any other reply text is shown as it
				    			// is.
				    			if (res.equals("OK")) {
									DgMessage.show(context, "取り消しました");
					    		} else if (res.equals("NG")) {
					    			DgMessage.show(context, "取り消しに失敗しました");
					    		} else {
					    			DgMessage.show(context, res);
					    		}
				    		} catch(Exception e) {
				    			DgMessage.show(context, "取消に失敗しました");
				    		} finally {
				    			// The list is cleared and reloaded whatever the outcome, so it
				    			// shows the server's state again even after a failed cancel.
				    			DgProgressDialog.dismiss(context);
				    			context.runOnUiThread(new Runnable() {
						    		public void run() {
				    					applylist.clearListView();
				    					applylist.member_id = DgActivity.member_id;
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
				DgException.err(e, ApplyFreeListItemView.this.context);
			}
		}
	}
}
