/*
 * List view for the "talk" board. Its annotations declare the talklist path, the "talk" tag, and
 * the adapter and item classes; both constructors only delegate to DgBBSListView.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgBBSListView;

@Url(scheme="http", host="server.example", path="/evravel/igo/talklist")
@Tag(name="talk")
@Adapter(className="jp.evravel.igo.BBSTalkListAdapter")
@Item(className="jp.evravel.app.DgBBSTalkListItemIgo")
public class BBSTalkListView extends DgBBSListView {

	public BBSTalkListView(Context context) {
		super(context);
	}
	
	public BBSTalkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
