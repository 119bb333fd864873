/*
 * Adds black and white name, dan, time and id fields, plus ban_size and death, to the list row.
 * Unlike the single igo play row it has no left or past fields; its @Url path is
 * /evravel/igo/playlist with tag "play".
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "board.example", path = "/evravel/igo/playlist")
@Tag(name = "play")
public class DgPlayListItemIgo extends DgPlayListItem {
	@Field
	public String black_name;
	@Field
	public String black_dan;
	@Field
	public String black_time;
	@Field
	public String white_name;
	@Field
	public String white_dan;
	@Field
	public String white_time;
	@Field
	public String ban_size;
	@Field
	public String death;
	@Field
	public String black_id;
	@Field
	public String black_facebook_id;
	@Field
	public String white_id;
	@Field
	public String white_facebook_id;
}
