/*
 * Participant list view whose endpoint, tag, adapter class and item class come from annotations.
 * TournamentMember sets its tournament_id and memberonly fields before calling disp(). Both
 * constructors only delegate to the base class.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgTournamentMemberListView;

@Url(scheme = "http", host = "games.example", path = "/games/igo/tournamentmemberlist")
@Tag(name = "member")
@Adapter(className = "jp.evravel.app.DgTournamentMemberListAdapter")
@Item(className = "jp.evravel.app.DgTournamentMemberListItem")
public class TournamentMemberListView extends DgTournamentMemberListView {

	public TournamentMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TournamentMemberListView(Context context) {
		super(context);
	}

}
