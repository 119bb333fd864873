/*
 * Describes, through annotations, the endpoint, response tag, adapter class and item class for the
 * tournament list. TournamentWinner sets the public @Param fields status, type and ban_size before
 * each call to disp.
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

@Url(scheme = "http", host = "boardplay.example", path = "/boardplay/igo/tournamentlist")
@Tag(name = "tournament")
@Adapter(className = "jp.evravel.app.DgTournamentWinnerListAdapter")
@Item(className = "jp.evravel.igo.TournamentListItem")
public class TournamentWinnerListView extends DgListView {
	@Param	public String status;
	@Param	public String type;
	@Param	public String ban_size;
	public TournamentWinnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TournamentWinnerListView(Context context) {
        super(context);
	}
}
