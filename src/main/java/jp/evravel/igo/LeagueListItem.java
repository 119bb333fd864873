/*
 * Ties league entries to the "league" tag and the league endpoint; every behavior is inherited
 * from DgLeagueListItem.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgLeagueListItem;

@Tag(name="league")
@Url(	host="igo-server.example", 
		path="/app/igo/league", 
		scheme="http"
)
public class LeagueListItem extends DgLeagueListItem{
	
}
