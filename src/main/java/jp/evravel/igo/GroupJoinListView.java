/*
 * A list of the user's own group join requests. It uses the same endpoint, item class and tag as
 * GroupJoinJudgeListView, and differs only in building its rows with GroupJoinListAdapter.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGroupJoinListView;

@Url(scheme="http", host="server.example", path="/evravel/igo/groupjoinlist")
@Adapter(className="jp.evravel.igo.GroupJoinListAdapter")
@Item(className="jp.evravel.app.DgGroupJoinListItemIgo")
@Tag(name="groupjoin")
public class GroupJoinListView extends DgGroupJoinListView {
	public GroupJoinListView(Context context) {
		super(context);
	}
	public GroupJoinListView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
}
