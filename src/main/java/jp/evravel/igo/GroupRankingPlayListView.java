/*
 * Group ranking list view whose annotations name a request URL, GroupRankingPlayListAdapter as
 * adapter, DgGroupRankingListItem as item class and the tag "rank"; all behavior comes from
 * DgGroupRankingListView.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupRankingListView;

@Url(scheme = "http", host = "board-server.example", path = "/evravel/igo/grouprankplaycount")
@Adapter(className = "jp.evravel.igo.GroupRankingPlayListAdapter")
@Item(className = "jp.evravel.app.DgGroupRankingListItem")
@Tag(name = "rank")
public class GroupRankingPlayListView extends DgGroupRankingListView {

	/**
	 * Android uses this form when inflating the view from an XML layout.
	 */
	public GroupRankingPlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupRankingPlayListView(Context context) {
		super(context);
	}

}
