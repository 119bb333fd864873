/*
 * Binds the group list to its tag, row adapter, item class and request URL through annotations on
 * DgGroupListView, and adds only the two constructors.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupListView;

@Tag(name="group")
@Adapter(className="jp.evravel.igo.GroupListAdapter")
@Item(className="jp.evravel.app.DgGroupListItemIgo")
@Url(scheme="http", host="go-club.example", path="/goclub/igo/grouplist")
public class GroupListView extends DgGroupListView {

	public GroupListView(Context context) {

		super(context);

	}

	/**
	 * Android calls this form when inflating the view from a layout, as R.layout.grouplist does.
	 */
	public GroupListView(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

}
