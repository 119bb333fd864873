/*
 * Group list used by the search screen. It adds only constructors, and its annotations name the
 * adapter class, the row item class, a tag name and the URL parts for the group list.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupListView;

@Adapter(className = "jp.evravel.igo.GroupPlayFindGroupListAdapter")
@Item(className = "jp.evravel.app.DgGroupListItemIgo")
@Tag(name = "group")
@Url(host = "boardgames.example", path = "/site/igo/grouplist", scheme = "http")
public class GroupPlayFindGroupListView extends DgGroupListView {

	public GroupPlayFindGroupListView(Context context) {
		super(context);
	}

	public GroupPlayFindGroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
