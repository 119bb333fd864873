/*
 * Bracket match item that adds black and white player ids and a dan value to the inherited fields,
 * bound by annotations to a list URL.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgTournamentPlayListItem;

//トーナメント戦表のリストアイテム
@Tag(name = "play")
@Url(scheme = "http", host = "boardgames.example", path = "/boardgames/igo/tournamentplaylist")
public class TournamentPlayListItem extends DgTournamentPlayListItem {

	//項目
	@Field
	public String black_id;
	@Field
	public String white_id;
	@Field
	public String igo_dan;
}
