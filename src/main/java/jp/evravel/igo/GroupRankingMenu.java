/*
 * Screen showing the group ranking menu list. onCreate inflates the layout and finds the list.
 * onStart reloads the list each time the screen becomes visible, passing the inherited member id.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class GroupRankingMenu extends DgActivity {

	private GroupRankingMenuListView		grouprankingmenulist = null;

	/** 初期化 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.grouprankingmenu);
	        this.grouprankingmenulist = (GroupRankingMenuListView) findViewById(R.id.grouprankingmenulist);

	    } catch (Exception e) {
			DgException.err(e, this);
		}

	}

	/** 画面表示 */
	@Override
	protected void onStart(){

		try{

			super.onStart();

			// A null inherited member_id is sent as an empty string.
			this.grouprankingmenulist.member_id = (this.member_id != null) ? this.member_id : "";
			this.grouprankingmenulist.disp();

		} catch (Exception e) {
			DgException.err(e, this);
		}

	}

}
