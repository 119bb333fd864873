/*
 * List view whose year and month fields are tagged @Param; DgRanking.onStart fills them from
 * yyyymm before calling disp().
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgRankingListView extends DgListView {
	
	@Param
	public String year;
	@Param
	public String month;
	
	public DgRankingListView(Context context) {
		super(context);
	}
	
	public DgRankingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
