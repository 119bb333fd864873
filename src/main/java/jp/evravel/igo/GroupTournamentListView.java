/*
 * List view of group tournaments; its annotations name GroupTournamentListAdapter and
 * GroupTournamentListItem as its adapter and row classes. The public @Param fields type and
 * ban_size are meant to be set before calling the inherited disp().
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

@Adapter(className="jp.evravel.igo.GroupTournamentListAdapter")
@Item(className = "jp.evravel.igo.GroupTournamentListItem")
@Url(scheme="http", host="go-tournament.example", path="/evravel/igo/grouptournamentlist")
@Tag(name = "grouptournament")
public class GroupTournamentListView extends DgListView {

	@Param	public String		type;
	@Param	public String		ban_size;
	
	public GroupTournamentListView(Context context) {
		super(context);
	}

    public GroupTournamentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
    }

}
