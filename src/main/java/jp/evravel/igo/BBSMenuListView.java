/*
 * Menu list view that declares its tag, bbsmenu path, adapter and item classes; both constructors
 * only delegate.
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
@Url(scheme="http", host="server.example", path="/evravel/igo/bbsmenu")
@Adapter(className="jp.evravel.app.DgMenuListAdapter")
@Item(className="jp.evravel.app.DgMenuListItem")
public class BBSMenuListView extends DgMenuListView {

	public BBSMenuListView(Context context) {
		super(context);
	}
	
	public BBSMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
