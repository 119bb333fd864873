/*
 * Menu screen for group tournaments. onCreate inflates the layout and finds the menu list view.
 * Each onStart passes the member id to that view and redraws it, so the menu reloads every time
 * the screen starts again.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class GroupTournamentMenu extends DgActivity {
	
	private GroupTournamentMenuListView	grouptournamentmenulist;
	
	/*****************************************
	 * アクティビティ生成時の初期化
	 *****************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.grouptournamentmenu);
			
			grouptournamentmenulist = (GroupTournamentMenuListView)findViewById(R.id.grouptournamentmenulist);
		} catch (Exception err) {
			DgException.err(err, this);
		}
	}

	/*****************************************
	 * 親UIスレッドから呼ばれる描画事前イベント
	 *****************************************/
	@Override
	protected void onStart() {
		try {
			super.onStart();
			
			// member_id is inherited from DgActivity. A null id becomes an empty string, so the
			// list always gets a non-null value.
			grouptournamentmenulist.member_id = member_id != null ? member_id : "";
			grouptournamentmenulist.disp();
		} catch (Exception err) {
			DgException.err(err, this);
		}
	}
	
}
