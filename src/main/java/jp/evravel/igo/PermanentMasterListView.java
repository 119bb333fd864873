/*
 * List view for the permanent-master screen. Its class annotations give DgListView a request URL,
 * a tag, and the item and adapter class names, and ban_size is marked as a parameter.
 * PermanentMaster sets ban_size before each disp call.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgListView;

@Url(scheme = "http", host = "evravel.jp", path = "/evravel/igo/permanentmasterlist")
@Tag(name = "permanentmaster")
@Item(className = "jp.evravel.app.DgPermanentMasterListItem")
@Adapter(className = "jp.evravel.app.DgPermanentMasterListAdapter")
public class PermanentMasterListView extends DgListView
{
	/**
	 * Set to "19", "13" or "9" by PermanentMaster; null until first set.
	 */
	@Param
	public String ban_size;
	
	/**
	 * Constructor used when the view is inflated from a layout.
	 */
	public PermanentMasterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PermanentMasterListView(Context context) {
		super(context);
	}
}
