/*
 * Declares, through class annotations, the request URL, the tag name, the row item class and the
 * adapter class used for the relay screen's member list.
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
 * 団体戦リレー観戦画面用リストビュー
 * 
 */
@Url(scheme = "http", host = "games.example", path = "/games/igo/groupplaymemberlist2")
@Tag(name = "groupplaymember")
@Item(className = "jp.evravel.app.DgGroupPlayMemberListItemIgo")
@Adapter(className = "jp.evravel.igo.GroupPlayRelayListAdapter")
public class GroupPlayRelayListView extends DgListView {
	public GroupPlayRelayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GroupPlayRelayListView(Context context) {
		super(context);
	}

	@Param
	public String groupplay_id;
}
