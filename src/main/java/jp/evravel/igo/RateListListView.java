/*
 * List view for rate-history rows, whose annotations give DgListView an endpoint, the adapter and
 * item classes, and a tag. The activities set the member_id and limit @Param fields before calling
 * disp().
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

@Url(scheme = "http",host = "igo-server.example",path = "/evravel/igo/rate")
@Adapter(className = "jp.evravel.igo.RateListListAdapter")
@Item(className = "jp.evravel.igo.RateListListItem")
@Tag(name="rate")
public class RateListListView extends DgListView {
	public RateListListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public RateListListView(Context context) {
		super(context);
	}
	@Param
	public String member_id;
	@Param
	public String limit;
}
