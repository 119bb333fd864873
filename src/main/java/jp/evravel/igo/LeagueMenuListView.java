/*
 * Menu list view for the league screen, bound to the "menu" tag and the leaguemenu URL through the
 * menu adapter and item classes.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgMenuListView;

@Tag(name="menu")
@Url(host="league-server.example", path="/evravel/igo/leaguemenu", scheme="http")
@Adapter(className="jp.evravel.app.DgMenuListAdapter")
@Item(className="jp.evravel.app.DgMenuListItem")
public class LeagueMenuListView extends DgMenuListView {
  public LeagueMenuListView(Context context) {
    super(context);
  }

  public LeagueMenuListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
