/*
 * List view of game records drawn through ApplyResultListAdapter. Its item class, tag and endpoint
 * are declared through annotations, and the one @Param field carries a play id.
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

@Adapter(className="jp.evravel.igo.ApplyResultListAdapter")
@Item(className="jp.evravel.igo.PlayItem")
@Tag(name = "play")
@Url(host = "boardplay.example", path = "/boardplay/igo/play", scheme = "http")
public class ApplyResultListView extends DgListView {
	
	@Param
	public String play_id = null;			//プレーID
	
	public ApplyResultListView(Context context) {
        super(context);
    }
	
	public ApplyResultListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
