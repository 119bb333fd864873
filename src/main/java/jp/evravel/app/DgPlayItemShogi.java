/*
 * Extends the base play row with sente and gote fields for name, dan, time, past, left and ids.
 * Unlike the chess row it carries past and left for each side; its @Url path is
 * /evravel/shogi/play with tag "play".
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "board.example", path = "/evravel/shogi/play")
@Tag(name = "play")
public class DgPlayItemShogi extends DgPlayItem {
	@Field
	public String sente_name;
	@Field
	public String sente_dan;
	@Field
	public String sente_time;
	@Field
	public String sente_past;
	@Field
	public String sente_left;
	@Field
	public String gote_name;
	@Field
	public String gote_dan;
	@Field
	public String gote_time;
	@Field
	public String gote_past;
	@Field
	public String gote_left;
	@Field
	public String sente_id;
	@Field
	public String sente_facebook_id;
	@Field
	public String gote_id;
	@Field
	public String gote_facebook_id;
}
