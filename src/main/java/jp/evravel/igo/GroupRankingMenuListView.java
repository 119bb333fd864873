/*
 * Menu list view. Its annotations bind the generic menu adapter and item, the "menu" tag and the
 * group ranking menu endpoint. The member_id field that GroupRankingMenu sets comes from
 * DgMenuListView.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

@Adapter(className="jp.evravel.app.DgMenuListAdapter")
@Item(className="jp.evravel.app.DgMenuListItem")
@Tag(name="menu")
@Url(host="board.example",path="/evravel/igo/grouprankingmenu", scheme="http")
public class GroupRankingMenuListView extends DgMenuListView {

    public GroupRankingMenuListView(Context context)
	{
		super(context);
	}

	public GroupRankingMenuListView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}

}
