/*
 * Member list used to pick a member for an order slot. Its annotations name the server path to
 * load from, a tag name, and the adapter and item classes, while loading and display are inherited
 * from DgGroupMemberListView. GroupMemberOrderItemView sets group_id before calling disp().
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupMemberListView;

@Url( 	scheme = "http"
	,	host   = "boardgame.example"
	,	path   = "/games/igo/groupmember"
)
@Tag(
		name = "groupmember"
	)
@Adapter(
		className = "jp.evravel.igo.GroupMemberSelectListAdapter"
	)
@Item(
		className = "jp.evravel.app.DgGroupMemberListItemIgo"
	)
public class GroupMemberSelectListView extends DgGroupMemberListView {

	public GroupMemberSelectListView(final Context context) {
		super(context);
	}

	public GroupMemberSelectListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

}
