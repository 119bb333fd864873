/*
 * Group ranking list view whose annotations name a request URL, GroupRankingWinListAdapter as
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

@Url(scheme = "http", host = "board-server.example", path = "/evravel/igo/grouprankwincount")
@Adapter(className = "jp.evravel.igo.GroupRankingWinListAdapter")
@Item(className = "jp.evravel.app.DgGroupRankingListItem")
@Tag(name = "rank")
public class GroupRankingWinListView extends DgGroupRankingListView {

	/**
	 * Android uses this form when inflating the view from an XML layout.
	 */
	public GroupRankingWinListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupRankingWinListView(Context context) {
		super(context);
	}

}
