/*
 * A list of join requests for group managers. Its annotations name the list endpoint, its adapter,
 * its item class and its tag. GroupJoinJudgeListItemView sets its group_id, member_id and
 * pendingonly fields before calling disp().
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
@Adapter(className="jp.evravel.igo.GroupJoinJudgeListAdapter")
@Item(className="jp.evravel.app.DgGroupJoinListItemIgo")
@Tag(name="groupjoin")
public class GroupJoinJudgeListView extends DgGroupJoinListView {
	public GroupJoinJudgeListView(Context context) {
		super(context);
	}
	public GroupJoinJudgeListView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
}
