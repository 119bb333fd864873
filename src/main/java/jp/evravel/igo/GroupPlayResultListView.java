/*
 * Declares the list of group matches: the class annotations name the row item class, the adapter
 * and the endpoint, and the @Param fields hold the values GroupPlayResult assigns before calling
 * disp.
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

@Tag(name = "groupplay")
@Item(className = "jp.evravel.app.DgGroupPlayListItemIgo")
@Adapter(className = "jp.evravel.igo.GroupPlayResultListAdapter")
@Url(scheme = "http", host = "board-service.example", path = "/app/igo/groupplaylist")
public class GroupPlayResultListView extends DgListView {

	public GroupPlayResultListView(Context context) {
		super(context);
	}

	public GroupPlayResultListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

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
}
