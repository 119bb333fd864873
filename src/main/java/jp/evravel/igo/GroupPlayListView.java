/*
 * List view for current matches: it declares only the ban_size parameter itself, takes the other
 * conditions from DgGroupPlayListView, and names the same tag and request path as
 * GroupPlayFindListView.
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

@Tag(name="groupplay")
@Url(
	scheme="http",
	host="igo-server.example",
	path="/evravel/igo/groupplaylist"
)
@Adapter(
	className="jp.evravel.igo.GroupPlayListAdapter"
)
@Item(
	className="jp.evravel.app.DgGroupPlayListItemIgo"
)
public class GroupPlayListView extends DgGroupPlayListView {

	@Param
	public String ban_size;
	
	public GroupPlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupPlayListView(Context context) {
		super(context);
	}
}
