/*
 * List view for GradeMember that holds members of one grade, with the member tag,
 * GradeMemberListAdapter, GradeMemberListItem and the member-by-dan service.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgGradeMemberListView;

@Tag(name="member")
@Adapter(className="jp.evravel.igo.GradeMemberListAdapter")
@Item(className="jp.evravel.igo.GradeMemberListItem")
@Url(scheme="http",host="igo-server.example",path="/service/member/memberdanlist")
public class GradeMemberListView extends DgGradeMemberListView {

	/**
	 * Dan code as text. GradeMember.disp sets it before each disp(); for example, spinner position
	 * 2 gives "33".
	 */
	@Param public String igo_dan;

	public GradeMemberListView(Context context) {
		super(context);
	}

	public GradeMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


}
