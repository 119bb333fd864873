/*
 * Grade menu list: an empty DgMenuListView subclass whose annotations set the "menu" tag, the menu
 * adapter and item classes, and the grade-menu service location.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

@Tag(name="menu")
@Adapter(className="jp.evravel.app.DgMenuListAdapter")
@Item(className="jp.evravel.app.DgMenuListItem")
@Url(scheme="http",host="igo-server.example",path="/service/igo/grademenu")
public class GradeMenuListView extends DgMenuListView {

	public GradeMenuListView(Context context) {
		super(context);
	}

	public GradeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
