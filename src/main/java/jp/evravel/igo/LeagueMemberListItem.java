/*
 * List item type for league members, bound to the "member" tag and its server URL.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgLeagueMemberListItem;

@Tag(name="member")
@Url(host="league-server.example", path="/evravel/igo/leaguememberlist", scheme="http")
public class LeagueMemberListItem extends DgLeagueMemberListItem {
  // Fieldは継承元のDgLeagueMemberListItemで定義済み
}
