/*
 * List item bound to "tournament" entries from /games/igo/tournament; DispTask sets its id and
 * calls getList to load one tournament.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgTournamentListItem;

@Tag(name="tournament")
@Url(
        host="igo-server.example",
        path="/games/igo/tournament",
        scheme="http"
)
public class TournamentListItem extends DgTournamentListItem {
}
