/*
 * Member search list for this game: the @Param field game is fixed at "igo", rows are DgMemberItem
 * objects, and FindMemberListAdapter builds them, both named by class-name strings.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMemberListView;

@Url( host = "boardgames.example", path = "/evravel/member/memberlist", scheme = "http" )
@Tag(name = "member")
@Item( className="jp.evravel.app.DgMemberItem")
@Adapter( className="jp.evravel.igo.FindMemberListAdapter")
public class FindMemberListView extends DgMemberListView{
	@Param
	public String game = "igo";
	
	public FindMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FindMemberListView(Context context) {
		super(context);
	}
}
