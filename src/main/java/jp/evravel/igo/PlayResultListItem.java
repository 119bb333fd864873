/*
 * Holds one game record for PlayResultListAdapter as public @Field-annotated strings: player ids,
 * names, handicap, board size, move count, game type, result and update date. winner_id is not
 * declared here, yet the adapter reads it, so it is inherited from DgPlayItemIgo.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgPlayItemIgo;

@Url(scheme = "http" , host = "play.example" , path = "/site/igo/play")
@Tag(name = "play")
public class PlayResultListItem extends DgPlayItemIgo
{

	@Field
	public String black_id;
	@Field
	public String black_name;

	@Field
	public String black_facebook_id;

	@Field
	public String white_id;
	@Field
	public String white_name;

	@Field
	public String white_facebook_id;

	@Field
	public String handicap;
	@Field
	public String ban_size;
	@Field
	public String play_id;
	@Field
	public String tesu;

	@Field
	public String play_end;

	@Field
	public String update_date;

	@Field
	public String type;

	@Field
	public String result;


}
