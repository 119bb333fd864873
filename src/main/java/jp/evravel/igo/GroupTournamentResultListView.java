/*
 * Declares the list view that loads team tournament results. Its annotations name the request URL
 * and the "result" tag, and they name the adapter and item classes as strings, so renaming those
 * classes means updating these strings. GroupTournamentResult sets the @Param fields before each
 * disp() call.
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

@Tag(name = "result")
@Url(scheme = "http", host = "board-games.example", path = "/evravel/igo/grouptournamentresultlist")
@Adapter(className = "jp.evravel.igo.GroupTournamentResultListAdapter")
@Item(className = "jp.evravel.igo.GroupTournamentResultListItem")
public class GroupTournamentResultListView extends DgListView {
	@Param
	public String	group_id;

	@Param
	public String	type;

	@Param
	public String	ban_size;

	public GroupTournamentResultListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupTournamentResultListView(Context context) {
		super(context);
	}
}
