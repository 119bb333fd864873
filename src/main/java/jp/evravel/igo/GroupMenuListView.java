/*
 * Menu list for the group screen with no behavior of its own. The annotations supply the endpoint
 * path and a tag name, and name the generic menu adapter and item classes. Loading and display are
 * inherited from DgMenuListView.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

@Url( 	scheme = "http"
	,	host   = "boardgame.example"
	,	path   = "/games/igo/groupmenu"
)
@Tag(
		name = "menu"
	)
@Adapter(
		className = "jp.evravel.app.DgMenuListAdapter"
	)
@Item(
		className = "jp.evravel.app.DgMenuListItem"
	)
public class GroupMenuListView extends DgMenuListView {

	public GroupMenuListView(final Context context) {
		super(context);
	}

	public GroupMenuListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

}
