/*
 * Binds the group member list to its tag, row adapter GroupMemberListAdapter, item class and
 * request URL through annotations on DgGroupMemberListView, adding only the two constructors.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupMemberListView;

@Tag(name="groupmember")
@Adapter(className="jp.evravel.igo.GroupMemberListAdapter")
@Item(className="jp.evravel.app.DgGroupMemberListItemIgo")
@Url(scheme="http", host="go-club.example", path="/goclub/igo/groupmember")
public class GroupMemberListView extends DgGroupMemberListView {

	public GroupMemberListView(Context context) {

		super(context);

	}

	/**
	 * Android calls this form when the view is inflated from a layout XML.
	 */
	public GroupMemberListView(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

}
