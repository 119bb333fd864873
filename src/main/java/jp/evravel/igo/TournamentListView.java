/*
 * List view for tournaments that takes its whole setup from class annotations: an endpoint, a tag
 * name, an adapter class and an item class. The only state it adds is two public @Param fields,
 * ban_size and type, which stay null until a caller assigns them.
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

@Url(scheme = "http", host = "games.example", path = "/games/igo/tournamentlist")
@Tag(name = "tournament")
@Adapter(className = "jp.evravel.app.DgTournamentListAdapter")
@Item(className = "jp.evravel.igo.TournamentListItem")
public class TournamentListView extends DgListView {

	@Param
	public String ban_size;

	@Param
	public String type;

	/**
	 * Both constructors only pass their arguments to DgListView. This one is used when the view is
	 * inflated from a layout.
	 */
	public TournamentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TournamentListView(Context context) {
		super(context);
	}

}
