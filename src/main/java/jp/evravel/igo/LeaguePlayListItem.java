/*
 * List item for league games, bound to the "play" tag and its URL.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgLeaguePlayListItem;

@Tag(name="play")
@Url(host="league-server.example", path="/evravel/igo/leagueplaylist", scheme="http")
public class LeaguePlayListItem extends DgLeaguePlayListItem {

  /**
   * These add the black and white player ids to the inherited game fields.
   */
  @Field public String black_id;
  @Field public String white_id;
}
