/*
 * List view that adds a public kyu field marked with the Param annotation and otherwise only
 * passes both constructors through to DgListView.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

public class DgLeaguekyuListView extends DgListView {
	@Param
	public String kyu;
	public DgLeaguekyuListView(Context context) {
		super(context);
	}
	public DgLeaguekyuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
