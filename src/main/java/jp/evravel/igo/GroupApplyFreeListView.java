/*
 * List view whose annotations declare the item class, the adapter, the request URL and the tag for
 * its DgListView base.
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

@Item(className="jp.evravel.app.DgGroupApplyListItemIgo")
@Adapter(className="jp.evravel.igo.GroupApplyFreeListAdapter")
@Url(scheme="http",host="boardplay.example",path="/boardplay/igo/groupapplylist")
@Tag(name="groupapply")
public class GroupApplyFreeListView extends DgListView {
	
	/**
	 * Marked as a request parameter; GroupApplyFreeListItemView sets it before calling disp() to
	 * reload.
	 */
	@Param
	public String group_id;

	public GroupApplyFreeListView(Context context) {
		super(context);
	}

	public GroupApplyFreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
