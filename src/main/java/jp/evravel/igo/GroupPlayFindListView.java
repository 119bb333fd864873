/*
 * List view for search results whose request conditions are its @Param fields; the annotations
 * name its tag, request path, adapter class and item class.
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

@Tag(name="groupplay")
@Url(
	scheme="http",
	host="igo-server.example",
	path="/evravel/igo/groupplaylist"
)
@Adapter(
	className="jp.evravel.igo.GroupPlayFindListAdapter"
)
@Item(
	className="jp.evravel.app.DgGroupPlayListItemIgo"
)
public class GroupPlayFindListView extends DgListView {

	/**
	 * GroupPlayFindList.disp() sets these fields from intent extras just before it calls disp().
	 */
	@Param
	public String group_id1;
	
	@Param
	public String group_id2;
	
	@Param
	public String type;
	
	@Param
	public String ban_size;
	
	@Param
	public String member_count;
	
	@Param
	public String play_end;
	
	@Param
	public String limit;
	
	public GroupPlayFindListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupPlayFindListView(Context context) {
		super(context);
	}
}
