/*
 * List view that loads its rows from the leaguekyulist URL using the named adapter and item
 * classes. Leaguekyu sets kyu and ban_size on it before each disp.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgLeaguekyuListView;

@Url(scheme = "http", host = "evravel.jp", path = "/evravel/igo/leaguekyulist")
@Tag(name = "leaguekyu")
@Adapter(className = "jp.evravel.app.DgLeaguekyuListAdapter")
@Item(className="jp.evravel.app.DgLeaguekyuListItem")
public class LeaguekyuListView extends DgLeaguekyuListView {
	@Param
	public String ban_size;
	public LeaguekyuListView(Context context) {
		super(context);
	}
	public LeaguekyuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
