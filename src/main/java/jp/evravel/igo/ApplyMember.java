/*
 * Lets a logged-in member search for an opponent by name and shows the matches in
 * ApplyMemberListView. A search runs when the find button is pressed with non-empty text. It also
 * runs at once on create when the launching intent carries a DgMemberItem under the key member
 * with a non-empty name. Each search sets the list's name and a max of 300 before calling disp,
 * and the soft keyboard is hidden once the list reports its display finished.
 */
package jp.evravel.igo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import jp.evravel.annotations.Login;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;
import jp.evravel.app.DgListItem;
import jp.evravel.app.DgListView;
import jp.evravel.app.DgListViewEventListener;
import jp.evravel.app.DgMemberItem;
import jp.evravel.app.DgMessage;

/**
 * メンバー申し込み画面
 */
@Login(escapeGuest=true)
@Title
public class ApplyMember extends DgActivity {
	
	/**
	 * 指定メンバー
	 */
	private DgMemberItem member = null;
	
	/**
	 * 対局申し込み相手
	 */
	private EditText opponent;
	
	/**
	 * 検索ボタン
	 */
	private ImageButton find;
	
	/**
	 * メンバーリスト
	 */
	private ApplyMemberListView applymemberlist;
	
	
	
	/** 
	 * 生成
	 */
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.applymember);
			
			opponent = (EditText)findViewById(R.id.opponent);
			find = (ImageButton)findViewById(R.id.find);
			applymemberlist = (ApplyMemberListView)findViewById(R.id.applymemberlist);
			
			find.setOnClickListener(new FindClickListener());
			applymemberlist.setDgListViewEventListener(new DgListViewEventListener() {
				@Override
				public void onDispCompleted(DgListView view) {
					// Hiding the keyboard only after results are displayed keeps it from covering
					// the list once a search completes.
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(opponent.getWindowToken(), 0);
				}
				@Override
				public void onItemSelected(DgListItem item) {
				}
				@Override
				public void onItemSelected(DgListItem item,DgListView view) {
				}
			});
			
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// The intent may carry no extras or no member entry; either case leaves the field
			// empty and runs no search.
			if(bundle!=null) {
				member = (DgMemberItem)bundle.get("member");
				if(member!=null) {
					opponent.setText(member.name);
					if(member.name.length()>0) {
						applymemberlist.name = member.name;
						applymemberlist.max = Integer.toString(300);
						applymemberlist.disp();
					}
				}
			}
		}
		catch(Exception e) {DgException.err(e,this);}
	}
	
	
	/**
	 * 検索ボタンクリック 処理
	 */
	class FindClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			try {
				// Empty input shows a prompt instead of searching, so the previous results stay on
				// screen.
				if(opponent.getText().toString().length()>0) {
					applymemberlist.name = opponent.getText().toString();
					applymemberlist.max = Integer.toString(300);
					applymemberlist.disp();
				}
				else {
					DgMessage.show(ApplyMember.this,"名前を入力してください");	
				}
			}
			catch(Exception e) {DgException.err(e,ApplyMember.this);}
		}
	}
}
