/*
 * Menu list for the group-tournament screen. All behaviour is inherited from DgMenuListView, and
 * the annotations name the generic DgMenuListAdapter and DgMenuListItem as its adapter and row
 * classes. GroupTournamentMenu sets member_id on it and calls disp().
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

@Adapter(className="jp.evravel.app.DgMenuListAdapter")
@Item(className = "jp.evravel.app.DgMenuListItem")
@Url(scheme="http", host="go-tournament.example", path="/evravel/igo/grouptournamentmenu")
@Tag(name = "menu")
public class GroupTournamentMenuListView extends DgMenuListView {

	public GroupTournamentMenuListView(Context context) {
		super(context);
	}

	public GroupTournamentMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
