/*
 * Menu list view for the monthly ranking menu. Its annotations bind the generic menu adapter and
 * item, the "menu" tag and its endpoint. It adds a group_id field marked @Param, which
 * GroupRankingMonthMenu sets before calling disp.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

@Adapter(className="jp.evravel.app.DgMenuListAdapter")
@Item(className="jp.evravel.app.DgMenuListItem")
@Tag(name="menu")
@Url(host="board.example",path="/evravel/igo/grouprankingmonthmenu", scheme="http")
public class GroupRankingMonthMenuListView extends DgMenuListView {

	public @Param String group_id;

	public GroupRankingMonthMenuListView(Context context)
	{
		super(context);
	}

	public GroupRankingMonthMenuListView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}

}
