/*
 * A DgListView for group rankings whose year and month fields, marked @Param, are set by the
 * ranking screen before it calls disp().
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgGroupRankingListView extends DgListView {

	@Param
	public String year;
	@Param
	public String month;
	
	public DgGroupRankingListView(Context context) {
		super(context);
	}
	public DgGroupRankingListView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
}
