/*
 * Menu list view filled from the groupplaymenu path, using the library's DgMenuListAdapter and
 * DgMenuListItem, which are named by string.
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

@Tag(name="menu")
@Url(
	scheme="http",
	host="igo-server.example",
	path="/evravel/igo/groupplaymenu"
)
@Adapter(
	className = "jp.evravel.app.DgMenuListAdapter"
)
@Item(
	className = "jp.evravel.app.DgMenuListItem"
)
public class GroupPlayMenuListView extends DgMenuListView {

	/**
	 * The only request parameter this class declares.
	 */
	@Param
	public String group_id;
	
	public GroupPlayMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupPlayMenuListView(Context context) {
		super(context);
	}
}
