/*
 * List view for a tournament's members. It only adds the two Param-marked fields tournament_id and
 * memberonly and passes both constructors through to DgListView.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgTournamentMemberListView extends DgListView {
	@Param
	public String tournament_id; // トナメID
	@Param
	public String memberonly; // メンバーのみ
	
	public DgTournamentMemberListView(Context context) {
		super(context);
	}
	
	public DgTournamentMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
