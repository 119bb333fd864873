/*
 * A list view configured entirely by annotations that name its request URL, the adapter class that
 * renders rows, the row item class and a tag.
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

@Url(scheme="http", host="goclub.example", path="/app/igo/groupplayplaylist2")
@Adapter(className="jp.evravel.igo.GroupPlayTournamentPlayListAdapter")
@Item(className="jp.evravel.app.DgGroupPlayPlayListItemIgo")
@Tag(name="groupplayplay")
public class GroupPlayTournamentPlayListView extends DgListView {
	
	/**
	 * GroupPlayTournamentPlay sets this match id before calling disp().
	 */
	@Param
	public String groupplay_id;
	
	public GroupPlayTournamentPlayListView(Context context) {
		super(context);
	}	

	public GroupPlayTournamentPlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
