/*
 * Shows the ranking menu list. onCreate binds the list view. Each onStart fills member_id and
 * reloads the list, so it refreshes every time the screen returns.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class RankingMenu extends DgActivity {
	private RankingMenuListView rankingmenulist;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.rankingmenu);
			rankingmenulist = (RankingMenuListView) findViewById(R.id.rankingmenulist);
		}catch (Exception e) {
			DgException.err(e, this);
		}
	}
	@Override
	protected void onStart() {
		try{
			super.onStart();
			// An empty string is sent instead of null when no member is logged in.
			rankingmenulist.member_id = member_id != null ? member_id : "";
			rankingmenulist.disp();
		}catch (Exception e) {
			DgException.err(e, this);
		}
	}
}
