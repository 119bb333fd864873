/*
 * Shows the logged-in member's game-application history and lets the member wipe it. onCreate
 * binds the clear button and the history list, and onStart redraws the list each time the screen
 * becomes visible. The clear button asks for confirmation first. On yes it deletes the private
 * file applyhistory, which ApplyMemberListItemView rewrites after each successful application, and
 * then redraws the list.
 */
package jp.evravel.igo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgApplyHistoryListView;
import jp.evravel.app.DgException;
import jp.evravel.app.DgMessage;

/**
 * 申込履歴
 */
@Login(escapeGuest=true)
@Title
public class ApplyHistory extends DgActivity {
	
	/**
	 * 履歴消去ボタン
	 */
	private ImageButton clear;
	
	/**
	 * 申込履歴リスト
	 */
	private DgApplyHistoryListView applyhistorylist;
	
	
	/** 
	 * 生成
	 */
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.applyhistory);
			
			clear = (ImageButton)findViewById(R.id.clear);
			applyhistorylist = (DgApplyHistoryListView)findViewById(R.id.applyhistorylist);
			
			clear.setOnClickListener(new ClearClickListener());
		}
		catch(Exception e) {DgException.err(e,this);}
	}
	
	/** 
	 * スタート
	 */
	@Override
	protected void onStart() {
		try {
			super.onStart();
			disp();
		}
		catch(Exception e) {DgException.err(e,this);}
	}
	
	
	/** 
	 * ログイン完了
	 */
	@Override
	protected void onLoginFinished() {
		try {
			super.onLoginFinished();
			// Relaunches this same activity class and finishes the current instance, so after
			// login the screen is rebuilt from onCreate with member_id set.
			startActivity(new Intent(this,getClass()));
			finish();
		}
		catch(Exception e) {DgException.err(e,this);}
	}
	
	
	
	/**
	 * 画面表示
	 */
	private void disp() {
		try {
			// Without a logged-in member the list is left as it is and nothing is redrawn.
			if(member_id!=null) {
				applyhistorylist.disp();
			}
		}
		catch(Exception e) {DgException.err(e,this);}
	}
	
	
	
	
	/**
	 * クリアボタンクリック 処理
	 */
	class ClearClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			try {
				AlertDialog.Builder dialog = new AlertDialog.Builder(ApplyHistory.this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("メッセージ");
				dialog.setMessage("申込履歴をクリアしますか？");
				dialog.setPositiveButton("はい",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deleting a file that does not exist just returns false, so clearing
						// twice is harmless; the list is redrawn so the emptied history shows at
						// once.
						deleteFile("applyhistory");
						DgMessage.show(ApplyHistory.this,"クリアしました");						
						applyhistorylist.disp();
					}
				});
				dialog.setNegativeButton("キャンセル",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				dialog.show();
			}
			catch(Exception e) {DgException.err(e,ApplyHistory.this);}
		}
	}
}
