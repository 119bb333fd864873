/*
 * Menu screen for team-match applications whose list is looked up once in onCreate and reloaded in
 * onStart.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

/**
 * 団体戦申し込みメニュー画面
 */
@Title
public class GroupApplyMenu extends DgActivity {
	private GroupApplyMenuListView groupapplymenulist;

	// 画面起動時
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupapplymenu);
			groupapplymenulist = (GroupApplyMenuListView) findViewById(R.id.groupapplymenulist);
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

	// 画面起動時
	@Override
	protected void onStart() {
		try {
			super.onStart();
			// onStart runs each time the screen becomes visible, so the list reloads then, sending
			// an empty member_id when nobody is logged in.
			groupapplymenulist.member_id = (DgActivity.member_id!=null) ? DgActivity.member_id : "";
			groupapplymenulist.disp();
		} catch (Exception e) {
			DgException.err(e, this);
		}
	}

}
