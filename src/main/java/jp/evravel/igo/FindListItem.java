/*
 * Holds one found game's values as strings. FindListAdapter reads the player ids, names, handicap,
 * board size, move count, result and update date to fill a row, and FindList reads play_id when a
 * row is tapped.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgPlayItemIgo;

@Url( host = "boardgames.example", path = "/evravel/igo/play", scheme = "http" )
@Tag(name = "play")
public class FindListItem extends DgPlayItemIgo{ 
	@Field
	public String play_id;
	
	@Field
	public String black_id;
	
	@Field
	public String black_facebook_id;
	
	@Field
	public String black_name;
	
	@Field
	public String white_id;
	
	@Field
	public String white_facebook_id;
	
	@Field
	public String white_name;
	
	@Field
	public String handicap;
	
	@Field
	public String ban_size;
	
	@Field
	public String tesu;
	
	@Field
	public String result;
	
	@Field
	public String play_end;
	
	@Field
	public String type;
	
	@Field
	public String update_date;
}
