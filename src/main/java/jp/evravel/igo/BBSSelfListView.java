/*
 * List view for the "self" board. Its annotations declare the selflist path, the "self" tag, and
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

@Url(scheme="http", host="server.example", path="/evravel/igo/selflist")
@Tag(name="self")
@Adapter(className="jp.evravel.igo.BBSSelfListAdapter")
@Item(className="jp.evravel.app.DgBBSSelfListItemIgo")
public class BBSSelfListView extends DgBBSListView {

	public BBSSelfListView(Context context) {
		super(context);
	}
	
	public BBSSelfListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
