/*
 * Declares the tournament list view. Its annotations name its adapter, item class, tag and URL,
 * and three public @Param fields hold the filters the activity sets before calling disp.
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

@Adapter(className = "jp.evravel.igo.GroupTournamentWinnerListAdapter")
@Item(className = "jp.evravel.igo.GroupTournamentListItem")
@Tag(name = "grouptournament")
@Url(scheme = "http", host = "evravel.jp", path = "/evravel/igo/grouptournamentlist")
public class GroupTournamentWinnerListView extends DgListView {
	@Param
	public String type;
	@Param
	public String ban_size;
	@Param
	public String status;

	public GroupTournamentWinnerListView(Context context) {
		super(context);
	}

	/**
	 * Android uses this AttributeSet constructor when it inflates the view from a layout, which
	 * the activity's findViewById lookup depends on.
	 */
	public GroupTournamentWinnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
