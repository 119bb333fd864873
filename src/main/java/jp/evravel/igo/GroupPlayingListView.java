/*
 * A group match list view whose annotations give its tag, request endpoint, item class and row
 * adapter, GroupPlayingListAdapter; the list itself comes from DgGroupPlayListView.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupPlayListView;

@Tag(name = "groupplay")
@Url(host = "play.example", path = "/portal/igo/groupplaylist", scheme = "http")
@Item(className = "jp.evravel.app.DgGroupPlayListItemIgo")
@Adapter(className = "jp.evravel.igo.GroupPlayingListAdapter")
public class GroupPlayingListView extends DgGroupPlayListView {


	@Param
	public String ban_size;

	public GroupPlayingListView(Context context) {
		super(context);
	}

	/**
	 * Called by the layout inflator to create the view
	 */
	public GroupPlayingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
