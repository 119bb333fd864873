/*
 * List view of a tournament's participating groups; its annotations name the adapter and row
 * classes. Callers fill the @Param fields and then call the inherited disp().
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgListView;

@Adapter(className="jp.evravel.igo.GroupTournamentGroupListAdapter")
@Item(className = "jp.evravel.igo.GroupTournamentGroupListItem")
@Url(scheme="http", host="go-tournament.example", path="/evravel/igo/grouptournamentgrouplist")
@Tag(name = "group")
public class GroupTournamentGroupListView extends DgListView {

	/**
	 * GroupTournamentGroup.disp sets this to the current tournament id, and sets grouponly to "1",
	 * before it calls disp().
	 */
	@Param	public String		tournament_id;
	@Param	public String		grouponly;
	
	public GroupTournamentGroupListView(Context context) {
		super(context);
	}

    public GroupTournamentGroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
    }

}
