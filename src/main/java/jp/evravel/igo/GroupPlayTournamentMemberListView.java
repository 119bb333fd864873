/*
 * List view of the member pairings in one group play, configured through annotations on the
 * DgListView base class. The public groupplay_id field carries the @Param annotation and is set by
 * the activity before it calls disp.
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

/**
 * Names the row adapter, item class, tag and endpoint URL that the base list view is configured
 * with.
 */
@Adapter(className="jp.evravel.igo.GroupPlayTournamentMemberListAdapter")
@Item(className="jp.evravel.app.DgGroupPlayMemberListItemIgo")
@Tag(name="groupplaymember")
@Url(scheme="http", host="games.example", path="/evravel/igo/groupplaymemberlist2")
public class GroupPlayTournamentMemberListView extends DgListView {

	// コンストラクタ
	public GroupPlayTournamentMemberListView(Context context) {
		// Both constructors only pass through to DgListView; the second is the one used when
		// inflated from XML.
		super(context);
	}
	public GroupPlayTournamentMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// パラメータ
	@Param
	public String groupplay_id;
}
