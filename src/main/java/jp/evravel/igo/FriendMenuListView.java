/*
 * Friend menu list: an empty DgMenuListView subclass whose annotations set the "menu" tag, the
 * menu adapter and item classes, and the friend-menu service location.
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
@Adapter(className="jp.evravel.app.DgMenuListAdapter")
@Item(className="jp.evravel.app.DgMenuListItem")
@Url(scheme="http",host="igo-server.example",path="/service/igo/friendmenu")
public class FriendMenuListView extends DgMenuListView {

	public FriendMenuListView(Context context) {
		super(context);
	}

	public FriendMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
