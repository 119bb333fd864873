/*
 * Turns a history row's button into a one-tap repeat application. On click it builds an apply
 * request to the game server from the row's member and the game settings chosen on the hosting
 * screen. The request is sent on a background thread under a progress dialog, and the server's
 * answer is shown as a message. If no member is logged in, it starts login instead.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgApplyHistoryListItem;
import jp.evravel.app.DgException;
import jp.evravel.app.DgMessage;
import jp.evravel.app.DgProgressDialog;
import jp.evravel.app.DgView;
import jp.evravel.net.Http;

/**
 * 申込履歴リスト明細ビュー
 */
public class ApplyHistoryListItemView extends DgView {

	/**
	 * 対局申込ボタン
	 */
	private Button applyhistory;
	
	
	/**
	 * コンストラクタ
	 */
	public ApplyHistoryListItemView(Context context) {
		super(context);
	}
	
	/**
	 * コンストラクタ
	 */
	public ApplyHistoryListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * 配置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed,l,t,r,b);
			
			//View
			applyhistory = (Button)findViewById(R.id.applyhistory);
			
			// onLayout can run many times and the row layout may lack the button, so the listener
			// is attached only when the view exists; setting it again just replaces the previous
			// one.
			if(applyhistory!=null) {
				//Listener
				applyhistory.setOnClickListener(new ApplyHistoryClickListener());
			}
		}
		catch(Exception e) {DgException.err(e,context);}
	}
	
	/**
	 * 対局申込ボタンクリック 処理
	 */
	class ApplyHistoryClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			try {
				// The board-size radios, handicap spinner and black checkbox are looked up on the
				// hosting activity, not in this row. The context must therefore be a DgActivity
				// whose layout holds those ids, and the button's tag must already hold the row's
				// DgApplyHistoryListItem.
				final DgActivity context = (DgActivity)ApplyHistoryListItemView.this.context;
				final DgApplyHistoryListItem item = (DgApplyHistoryListItem)v.getTag();
				final RadioButton ban9 = (RadioButton)context.findViewById(R.id.ban9);
				final RadioButton ban13 = (RadioButton)context.findViewById(R.id.ban13);
				final RadioButton ban19 = (RadioButton)context.findViewById(R.id.ban19);
				final Spinner handicap = (Spinner)context.findViewById(R.id.handicap);
				final CheckBox black = (CheckBox)context.findViewById(R.id.black);
				
				if(context.member_id!=null) {
					Thread thread = new Thread(new Runnable() {
						String res;
						String req;
						
						@Override
						public void run() {
							try {
								DgProgressDialog.show(context,"対局申し込み中...");
								
								// Later checks win, so a checked 19 overrides 13 and 9; with no
								// radio checked, ban_size is sent empty.
								String ban_size = "";
								if(ban9.isChecked()) {
									ban_size = "9";
								}
								if(ban13.isChecked()) {
									ban_size = "13";
								}
								if(ban19.isChecked()) {
									ban_size = "19";
								}
								
								// handicap is the spinner position, and okigo is derived from it:
								// positions 0 and 1 send okigo=1, while position 2 sends
								// handicap=2&okigo=0. black is 1 when checked, otherwise empty.
								req =
									"http://game-server.example/app/igo/apply?"
									+ "member_id=" + context.member_id
									+ "&opponent=" + item.member_id
									+ "&handicap=" + handicap.getSelectedItemPosition()
									+ "&black=" + (black.isChecked() ? "1" : "")
									+ "&ban_size=" + ban_size
									+ "&okigo=" + (handicap.getSelectedItemPosition() > 1 ? "0" : "1");
									
								res = new String(new Http().http2data(req));
								
								if(res.equals("OK")) {
									DgMessage.show(context,"対局を申し込みました");
								}
								else if(res.equals("NG")) {
									DgMessage.show(context,"対局の申し込みに失敗しました");
								}
								else if(res.equals("NG2")) {
									DgMessage.show(context,"あなたが手番の対局が２局以上あるため申し込みできません\n自分の手番の対局を打ってから申し込んでください",Toast.LENGTH_LONG);
								}
								else if(res.equals("NG3")) {
									DgMessage.show(context,"既に３局申し込みしているため申し込みできません",Toast.LENGTH_LONG);
								}
								else {
									DgMessage.show(context,res);
								}
							}
							catch(Exception e) {
								DgMessage.show(context,"対局の申し込みに失敗しました");
							}
							finally {
								DgProgressDialog.dismiss(context);
							}
						}
					});
					thread.start();
				}
				else {
					context.doLogin();
				}
			}
			catch(Exception e) {DgException.err(e,ApplyHistoryListItemView.this.context);}
		}
	}
}
