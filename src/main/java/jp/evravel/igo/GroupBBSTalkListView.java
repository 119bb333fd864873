/*
 * Declares a list view whose adapter class, item class, tag name and source URL are given as
 * annotation values, with group_id marked as a parameter. The constructors only pass through to
 * DgListView. The talk row view calls its disp() after a delete.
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

@Adapter(className = "jp.evravel.igo.GroupBBSTalkListAdapter")
@Item(className = "jp.evravel.app.DgGroupBBSTalkListItemIgo")
@Tag(name = "grouptalk")
@Url(host = "boardgames.example", path = "/games/igo/grouptalklist", scheme = "http")
public class GroupBBSTalkListView extends DgListView {
	@Param
	public String group_id;
	
	public GroupBBSTalkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupBBSTalkListView(Context context) {
		super(context);
	}
}
