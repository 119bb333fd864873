/*
 * Adds sente and gote name, dan, time and id fields to the list row, without the past and left
 * fields of the single shogi play row; its @Url path is /evravel/shogi/playlist with tag "play".
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "board.example", path = "/evravel/shogi/playlist")
@Tag(name = "play")
public class DgPlayListItemShogi extends DgPlayListItem {
	@Field
	public String sente_name;
	@Field
	public String sente_dan;
	@Field
	public String sente_time;
	@Field
	public String gote_name;
	@Field
	public String gote_dan;
	@Field
	public String gote_time;
	@Field
	public String sente_id;
	@Field
	public String sente_facebook_id;
	@Field
	public String gote_id;
	@Field
	public String gote_facebook_id;
}
