/*
 * Loads recent games from the play list endpoint; each "play" element becomes a DgPlayItemIgo
 * shown through PlayListAdapter. The constructors only pass their arguments to DgListView.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgListView;

@Tag(name = "play")
@Item(className = "jp.evravel.app.DgPlayItemIgo")
@Adapter(className = "jp.evravel.igo.PlayListAdapter")
@Url(scheme = "http", host="app.example", path="/evravel/igo/playlist") 
public class RecentListView extends DgListView
{
	public RecentListView(Context context)
	{
		super(context);
	}

	public RecentListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
