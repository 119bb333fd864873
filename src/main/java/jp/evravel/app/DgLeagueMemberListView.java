/*
 * A DgListView that carries a league_id marked @Param, matching the @Param league_id on
 * DgLeagueMemberListItem; both constructors just pass through to DgListView.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgLeagueMemberListView extends DgListView {

	@Param
	public String league_id;
	
	public DgLeagueMemberListView(Context context) {
		super(context);
	}
	
	public DgLeagueMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
