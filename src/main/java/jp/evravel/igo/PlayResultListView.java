/*
 * Declares through annotations a list view that PlayResultListAdapter draws from
 * PlayResultListItem rows against the /site/igo/find path; the constructors only pass through to
 * DgListView.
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

@Adapter(className = "jp.evravel.igo.PlayResultListAdapter")
@Item(className = "jp.evravel.igo.PlayResultListItem")
@Url(scheme = "http" , host = "play.example" , path = "/site/igo/find")
@Tag(name = "play")
public class PlayResultListView extends DgListView
{
	@Param
	public String done;
	@Param
	public String player1_id;
	@Param
	public String player2_id;
	@Param
	public String handicap;
	@Param
	public String ban_size;

	public PlayResultListView( Context context )
	{
		super( context );
	}

	public PlayResultListView( Context context , AttributeSet attrs )
	{
		super( context , attrs );
	}

}
