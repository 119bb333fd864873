/*
 * Declares, through its class annotations, the adapter, item class, tag and URL for the list of
 * plays in one team match, and holds the match id that GroupPlayScore sets before calling disp().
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
 * グループ対戦対戦結果リストビュー
 *
 */
@Adapter(className = "jp.evravel.igo.GroupPlayScoreListAdapter")
@Item(className = "jp.evravel.app.DgGroupPlayPlayListItemIgo")
@Tag(name = "groupplayplay")
@Url(host = "boardgame.example", path="/evravel/igo/groupplayplaylist", scheme = "http" )
public class GroupPlayScoreListView extends DgListView {

	/**
	 * GroupPlayScore assigns this just before calling disp(), so it is null until then.
	 */
	@Param
	public String groupplay_id;

	public GroupPlayScoreListView(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses this two-argument constructor, as it does for the R.id.playlist view
	 * in GroupPlayScore's layout.
	 */
	public GroupPlayScoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
