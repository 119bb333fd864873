/*
 * Friend menu screen. onCreate inflates the layout and looks up the menu list, and each onStart
 * hands the inherited member_id to that list and redisplays it.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class FriendMenu extends DgActivity {

	private FriendMenuListView friendmenulist;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
        	super.onCreate(savedInstanceState);

        	setContentView(R.layout.friendmenu);

        	friendmenulist = (FriendMenuListView)findViewById(R.id.friendmenulist);

        } catch (Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onStart()
	{
		try {
			super.onStart();

			// A null member_id is sent as an empty string, so the list always gets a non-null id.
			friendmenulist.member_id = (member_id != null) ? member_id : "";

	        friendmenulist.disp();

		} catch (Exception e) {
			DgException.err(e, this);
		}
	}
}
