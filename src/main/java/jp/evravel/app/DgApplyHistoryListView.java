/*
 * List view for apply history. Its class annotations give the file name "applyhistory", the item
 * and adapter class names and the tag "history", and both constructors only delegate to
 * DgListView.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.File;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;

/**
 * EvraVel DgApplyHistoryListViewクラスです
 * 
 *
 */
@File(name = "applyhistory")
@Item(className = "jp.evravel.app.DgApplyHistoryListItem")
@Adapter(className = "jp.evravel.app.DgApplyHistoryListAdapter")
@Tag(name = "history")
public class DgApplyHistoryListView extends DgListView {
	public DgApplyHistoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DgApplyHistoryListView(Context context) {
		super(context);
	}	
}
