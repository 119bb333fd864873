/*
 * List view for a league's members, tied to the "member" tag and the leaguememberlist URL; it uses
 * the member adapter and item classes.
 */
package jp.evravel.igo;

import android.content.Context;
import android.util.AttributeSet;

import jp.evravel.annotations.Adapter;
import jp.evravel.annotations.Item;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgLeagueMemberListView;

/**
 * Uses the same tag and URL as LeagueMemberListItem, so the list and its items refer to one
 * source.
 */
@Tag(name="member")
@Url(host="league-server.example", path="/evravel/igo/leaguememberlist", scheme="http")
@Adapter(className="jp.evravel.app.DgLeagueMemberListAdapter")
@Item(className="jp.evravel.app.DgLeagueMemberListItem")
public class LeagueMemberListView extends DgLeagueMemberListView {
  public LeagueMemberListView(Context context) {
    super(context);
  }

  public LeagueMemberListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
