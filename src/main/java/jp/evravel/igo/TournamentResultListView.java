/*
 * Describes, through annotations, the endpoint, response tag, adapter class and item class for the
 * tournament result list. TournamentResult fills the public @Param fields type and ban_size with
 * codes before each call to disp.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgTournamentResultListView;

@Url(scheme = "http", host = "boardplay.example", path = "/boardplay/igo/tournamentresultlist")
@Tag(name = "result")
@Adapter(className = "jp.evravel.app.DgTournamentResultListAdapter")
@Item(className = "jp.evravel.app.DgTournamentResultListItem")
public class TournamentResultListView extends DgTournamentResultListView {
	@Param	public String type;
	@Param	public String ban_size;
	public TournamentResultListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TournamentResultListView(Context context) {
        super(context);
	}
}
