/*
 * A list view that adds only the two standard constructors, one for layout inflation and one for
 * code.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

@SuppressWarnings({ "serial" })
public class DgGradeMemberListView extends DgListView {

	public DgGradeMemberListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DgGradeMemberListView(Context context) {
		super(context);
	}
}
