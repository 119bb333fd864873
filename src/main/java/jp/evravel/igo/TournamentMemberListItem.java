/*
 * Member list item with its own endpoint URL and tag annotations. It adds nothing to
 * DgTournamentMemberListItem.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgTournamentMemberListItem;

@Url(scheme = "http", host = "games.example", path = "/games/igo/tournamentmemberlist")
@Tag(name = "member")
public class TournamentMemberListItem extends DgTournamentMemberListItem {

}
