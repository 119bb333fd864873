/*
 * Activity that shows the group menu. onCreate inflates the layout and finds the list, and onStart
 * reloads the list for the current member each time the activity becomes visible.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class GroupMenu extends DgActivity {

	private GroupMenuListView groupmenulist;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.groupmenu);
			groupmenulist = (GroupMenuListView)findViewById(R.id.groupmenulist);
		} catch (final Exception e) {
			DgException.err(e,this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// A null member id is sent as an empty string, so disp() never sees null here.
			groupmenulist.member_id = member_id!=null?member_id:"";
			groupmenulist.disp();
		} catch (final Exception e) {
			DgException.err(e,this);
		}
	}

}
