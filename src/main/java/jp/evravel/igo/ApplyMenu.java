/*
 * Hosts the game-application menu, whose entries ApplyMenuListView loads for the current member.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

/**
 * 対局申込
 */
@Title
public class ApplyMenu extends DgActivity {
	
	/**
	 * メニューリスト
	 */
	private ApplyMenuListView applymenulist;
	
	
	/** 
	 * 生成
	 */
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.applymenu);
			
			applymenulist = (ApplyMenuListView)findViewById(R.id.applymenulist);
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
			// Each onStart refreshes the menu for the current member; a guest passes an empty
			// string rather than null.
			applymenulist.member_id = member_id!=null ? member_id : "";
			applymenulist.disp();
		}
		catch(Exception e) {DgException.err(e,this);}
	}
}
