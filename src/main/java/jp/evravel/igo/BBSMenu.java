/*
 * Menu screen whose list is reloaded on every start, using the current member id or "" when there
 * is none.
 */
package jp.evravel.igo;

import android.os.Bundle;

import jp.evravel.annotations.Title;
import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

@Title
public class BBSMenu extends DgActivity {

	private BBSMenuListView bbsmenulist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.bbsmenu);
			bbsmenulist = (BBSMenuListView)findViewById(R.id.bbsmenulist);
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// A null member_id becomes "", so the view never receives null.
			bbsmenulist.member_id = (member_id != null) ? member_id : "";
			bbsmenulist.disp();
		} catch(Exception e) {
			DgException.err(e, this);
		}
	}
}
