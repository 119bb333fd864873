/*
 * Extends the base play row with black and white fields for name, dan, time, left, past and ids,
 * plus ban_size and death. Its @Url path is /evravel/igo/play with tag "play", the same tag the
 * chess and shogi rows use, so among the class annotations only the path differs between them.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "board.example", path = "/evravel/igo/play")
@Tag(name = "play")
public class DgPlayItemIgo extends DgPlayItem {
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
	public String black_left;
	@Field
	public String white_left;
	@Field
	public String black_past;
	@Field
	public String white_past;
	@Field
	public String black_id;
	@Field
	public String black_facebook_id;
	@Field
	public String white_id;
	@Field
	public String white_facebook_id;
}
