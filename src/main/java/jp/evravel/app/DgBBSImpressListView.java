/*
 * BBS list view for impressions that only adds a public play_id field marked @Param; both
 * constructors just delegate.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Param;

/**
 * EvraVel DgBBSImpressListViewクラスです
 * 
 *
 */
public class DgBBSImpressListView extends DgBBSListView {
	@Param
	public String play_id;

	public DgBBSImpressListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DgBBSImpressListView(Context context) {
		super(context);
	}
}
