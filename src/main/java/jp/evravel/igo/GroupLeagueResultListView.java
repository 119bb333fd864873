/*
 * Declares the league result list view: its class annotations name the adapter and item classes, a
 * source URL and the tag "result", and it holds group_id and ban_size as @Param fields. Both
 * constructors simply defer to DgListView.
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

@Tag(name = "result")
@Adapter(className = "jp.evravel.igo.GroupLeagueResultListAdapter")
@Url(host = "games.example", path = "/evravel/igo/groupleagueresultlist", scheme = "http")
@Item(className = "jp.evravel.igo.GroupLeagueResultListItem")
public class GroupLeagueResultListView extends DgListView {
  @Param
  public String group_id;
  @Param
  public String ban_size;

  public GroupLeagueResultListView(Context c){
    super(c);
  }
  public GroupLeagueResultListView(Context c, AttributeSet as){
    super(c, as);
  }
}
