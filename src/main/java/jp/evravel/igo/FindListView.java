/*
 * FindList.disp copies five strings from the intent extras into the @Param fields before it calls
 * disp. @Item and @Adapter name FindListItem and FindListAdapter by fully qualified class name, so
 * renaming either class means updating these strings.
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

@Url( host = "boardgames.example", path = "/evravel/igo/find", scheme = "http" )
@Tag(name = "play")
@Item( className="jp.evravel.igo.FindListItem")
@Adapter( className="jp.evravel.igo.FindListAdapter")
public class FindListView extends DgListView{
	@Param
	public String player1_id;
	
	@Param
	public String player2_id;
	
	@Param
	public String done;
	
	@Param
	public String handicap;
	
	@Param
	public String ban_size;
	
	public FindListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FindListView(Context context) {
		super(context);
	}
}
