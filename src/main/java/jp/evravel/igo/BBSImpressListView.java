/*
 * List view for impression posts. Its annotations declare the impresslist path, the "impress" tag,
 * and the adapter and item classes by name. BBSImpressList sets its play_id before any display.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgBBSImpressListView;

@Url(scheme="http", host="server.example", path="/evravel/igo/impresslist")
@Tag(name="impress")
@Adapter(className="jp.evravel.igo.BBSImpressListAdapter")
@Item(className="jp.evravel.app.DgBBSImpressListItemIgo")
public class BBSImpressListView extends DgBBSImpressListView {

	/**
	 * Both constructors only delegate to DgBBSImpressListView.
	 */
	public BBSImpressListView(Context context) {
		super(context);
	}
	
	public BBSImpressListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
