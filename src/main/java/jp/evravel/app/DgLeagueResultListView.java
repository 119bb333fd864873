/*
 * A DgListView that carries a member_id marked @Param, which DgLeagueResultListItem lacks, since
 * that item has no @Param field; both constructors only delegate to DgListView.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgLeagueResultListView extends DgListView {

	@Param
	public String member_id;
	
	public DgLeagueResultListView(Context context) {
		super(context);
	}
	
	public DgLeagueResultListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
