/*
 * Loads members from the annotated URL; each "member" element becomes a RateMemberListItem shown
 * through RateMemberListAdapter.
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

@Tag(name = "member")
@Item(className = "jp.evravel.igo.RateMemberListItem")
@Adapter(className = "jp.evravel.igo.RateMemberListAdapter")
@Url(scheme = "http", host = "app.example", path = "/evravel/member/memberigoratelist")
public class RateMemberListView extends DgListView
{
	@Param
	public String rate_s;
	@Param
	public String rate_e;

	public RateMemberListView(Context context)
	{
		super(context);
	}

	public RateMemberListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
