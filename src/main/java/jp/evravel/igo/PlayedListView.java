/*
 * Declares through annotations the list of finished games that Played fills, with
 * PlayedListAdapter drawing PlayItem rows against the /site/igo/playlist path.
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

@Adapter(className = "jp.evravel.igo.PlayedListAdapter")
@Item(className = "jp.evravel.igo.PlayItem")
@Url(scheme = "http" , host = "play.example" , path = "/site/igo/playlist")
@Tag(name = "play")
public class PlayedListView extends DgListView
{

	public PlayedListView( Context context )
	{
		super( context );
	}

	public PlayedListView( Context context , AttributeSet attrs )
	{
		super( context , attrs );
	}

	// 通信パラメータ
	@Param
	public String end;
	/**
	 * Played.disp fills end, member_id and limit before each load; with no extras that is the
	 * signed-in member, end 1 and limit 100.
	 */
	@Param
	public String member_id;
	@Param
	public String limit;

}
