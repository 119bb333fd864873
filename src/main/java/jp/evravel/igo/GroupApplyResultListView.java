/*
 * Declares a group-match list view whose data endpoint, tag, adapter class and item class are
 * given as annotations on DgListView, with id marked as a request parameter.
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

@Url(scheme = "http", host = "boardgames.example", path = "/games/igo/groupplay")
@Tag(name = "groupplay")
@Adapter(className = "jp.evravel.igo.GroupApplyResultListAdapter")
@Item(className = "jp.evravel.app.DgGroupPlayListItemIgo")
public class GroupApplyResultListView extends DgListView {
	@Param
	public String id;

	public GroupApplyResultListView(Context context) {
		super(context);
	}

	/**
	 * This two-argument constructor is the one Android uses when the view is inflated from a
	 * layout XML file.
	 */
	public GroupApplyResultListView(Context context,AttributeSet attrs){
		super(context,attrs);
	}
}
