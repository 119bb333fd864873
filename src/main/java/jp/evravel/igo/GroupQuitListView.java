/*
 * List view whose annotations bind GroupQuitListAdapter and use the same item type, tag name and
 * list endpoint as GroupQuitJudgeListView. Only the row adapter differs, so both screens read one
 * server list but render it differently.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupQuitListView;

@Adapter(className="jp.evravel.igo.GroupQuitListAdapter")
@Item(className="jp.evravel.app.DgGroupQuitListItemIgo")
@Tag(name="groupquit")
@Url(host="board.example",path="/evravel/igo/groupquitlist", scheme="http")
public class GroupQuitListView extends DgGroupQuitListView {

    public GroupQuitListView(Context context)
	{
		super(context);
	}

	public GroupQuitListView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}

}
