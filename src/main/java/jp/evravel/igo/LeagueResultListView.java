/*
 * Configures the league result list through annotations: its tag name, its adapter and item
 * classes, and the endpoint URL. The single field, ban_size, is marked with @Param.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgLeagueResultListView;

@Tag(name="result")
@Adapter(className="jp.evravel.app.DgLeagueResultListAdapter")
@Item(className="jp.evravel.app.DgLeagueResultListItem")
@Url(
	scheme="http"
	,host="boardgames.example"
	,path="/boardgames/igo/leagueresultlist"
)
public class LeagueResultListView extends DgLeagueResultListView {
	/**
	 * LeagueResult.disp sets this to "", "9", "13" or "19" before each disp call.
	 */
	@Param
	public String ban_size;

	public LeagueResultListView(Context context) {
		super(context);
	}
	public LeagueResultListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

}
