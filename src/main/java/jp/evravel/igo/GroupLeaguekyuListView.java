/*
 * A list view whose annotations link it to the list source, the adapter class and
 * GroupLeaguekyuListItem rows. The activity sets the kyu and ban_size parameters and then calls
 * disp to load it.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.app.DgListView;

@jp.evravel.annotations.Tag(name="groupleaguekyu")
@jp.evravel.annotations.Url(scheme="http",host="evravel.jp",path="/evravel/igo/groupleaguekyulist")
@jp.evravel.annotations.Adapter(className="jp.evravel.igo.GroupLeaguekyuListAdapter")
@jp.evravel.annotations.Item(className="jp.evravel.igo.GroupLeaguekyuListItem")
public class GroupLeaguekyuListView extends DgListView {
	/**
	 * Holds a code from "1" to "7" or an empty string, as set by disp.
	 */
	@jp.evravel.annotations.Param
	public String kyu;
	
	/**
	 * Holds "19", "13", "9" or an empty string.
	 */
	@jp.evravel.annotations.Param
	public String ban_size;
	
	public GroupLeaguekyuListView(Context context) {
		super(context);
	}

	public GroupLeaguekyuListView(Context context,AttributeSet attrs) {
		super(context,attrs);
	} 
}
