/*
 * List view for the league champion list, configured through annotations: its tag, the server URL,
 * and the adapter and item classes it uses.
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

@Tag(name="leaguemaster")
@Url(host="league-server.example", path="/evravel/igo/leaguemasterlist", scheme="http")
@Adapter(className="jp.evravel.app.DgLeagueMasterListAdapter")
@Item(className="jp.evravel.app.DgLeagueMasterListItem")
public class LeagueMasterListView extends DgListView {
	public LeagueMasterListView(Context context) {
		super(context);
	}

	public LeagueMasterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * These parameters are assigned by LeagueMaster before each disp call, and ban_size holds
	 * "19", "13" or "9".
	 */
	@Param public String ban_size;
  @Param public String member_id;  
}
