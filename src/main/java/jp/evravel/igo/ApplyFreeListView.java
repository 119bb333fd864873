/*
 * List view whose annotations name its adapter and item classes, a tag and the scheme, host and
 * path of the applylist endpoint. Callers set member_id before each disp.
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

@Adapter(className = "jp.evravel.igo.ApplyFreeListAdapter")
@Item(className = "jp.evravel.igo.ApplyFreeListItem")
@Tag(name = "apply")
@Url(scheme = "http", host = "gameserver.example", path = "/games/igo/applylist")
public class ApplyFreeListView extends DgListView {
	/**
	 * Set by ApplyFreeList.onStart and by ApplyFreeListItemView after a cancel.
	 */
	@Param
	public String member_id;

	public ApplyFreeListView(Context context) {
		super(context);
	}

	public ApplyFreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
