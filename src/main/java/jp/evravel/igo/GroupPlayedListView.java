/*
 * Declares the list view that GroupPlayed loads. Its annotations name the adapter, endpoint, row
 * item class and tag, and ban_size is an extra @Param field that GroupPlayed sets along with the
 * inherited filter fields.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupPlayListView;

@Tag(name="groupplay")
@Adapter(className="jp.evravel.igo.GroupPlayedListAdapter")
@Url(scheme="http",host="board.example",path="/site/igo/groupplaylist")
@Item(className="jp.evravel.app.DgGroupPlayListItemIgo")
public class GroupPlayedListView extends DgGroupPlayListView {
	@Param public String ban_size;
	public GroupPlayedListView(Context context) {
		super(context);
	}

	public GroupPlayedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
}
