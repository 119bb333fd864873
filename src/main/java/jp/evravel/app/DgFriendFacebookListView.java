/*
 * A list view for Facebook friends whose only specifics are its annotations: the JSON key `data`,
 * and the class names of its adapter and item. `DgFriendFacebook` sets its `json` field from the
 * friends response and calls `disp()`.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Json;

@SuppressWarnings({ "serial" })
@Json(name="data")
@Adapter(className="jp.evravel.app.DgFriendFacebookListAdapter")
@Item(className="jp.evravel.app.DgFriendFacebookListItem")
public class DgFriendFacebookListView extends DgListView {
	//////////////////////////////////////////////////////////////////////////////
	// コンストラクタ
	public DgFriendFacebookListView(Context context, AttributeSet attrs) {
		// This two-argument form is the constructor used when the view is inflated from an XML
		// layout, as it is in `DgFriendFacebook`.
		super(context, attrs);
	}
	
	public DgFriendFacebookListView(Context context) {
		super(context);
	}

	//////////////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////////////////
}
