/*
 * Menu list for the monthly ranking menu. Its annotations set the tag "menu", the rankingmonthmenu
 * endpoint path, and DgMenuListItem and DgMenuListAdapter as item and adapter. RankingMonthMenu
 * sets member_id before each disp.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

@Tag(name="menu")
@Url(scheme="http",host="games.example",path="/evravel/igo/rankingmonthmenu")
@Item(className="jp.evravel.app.DgMenuListItem")
@Adapter(className="jp.evravel.app.DgMenuListAdapter")
public class RankingMonthMenuListView extends DgMenuListView {
	 public RankingMonthMenuListView(Context context) {
		super(context);
	}
	public RankingMonthMenuListView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}
}
