/*
 * List view of ongoing games; its annotations name the XML item tag, the endpoint path, the
 * PlayItem rows and PlayingListAdapter.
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

@Tag(name="play")
@Url(scheme="http",host="games.example",path="/evravel/igo/playlist")
@Item(className="jp.evravel.igo.PlayItem")
@Adapter(additional=false,className="jp.evravel.igo.PlayingListAdapter")
public class PlayingListView extends DgListView {
	@Param public String member_id;
	/**
	 * Set by Playing.disp to "", "my" or "your" before each load; member_id is filled at the same
	 * time.
	 */
	@Param public String turn;
	 public PlayingListView(Context context) {
		super(context);
	}
	public PlayingListView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}
}
