/*
 * List view of games that have impressions. Its annotations name the impressplaylist path, the
 * "play" tag, PlayListAdapter and DgPlayItemIgo.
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

@Url(scheme="http", host="server.example", path="/evravel/igo/impressplaylist")
@Tag(name="play")
@Adapter(className="jp.evravel.igo.PlayListAdapter")
@Item(className="jp.evravel.app.DgPlayItemIgo")
public class BBSImpressPlayListView extends DgListView {

	@Param
	public String member_id = "";
	
	public BBSImpressPlayListView(Context context) {
		super(context);
	}
	
	public BBSImpressPlayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
