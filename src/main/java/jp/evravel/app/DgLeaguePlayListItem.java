/*
 * Holds one play record: play_id, winner_id and loser_id are @Field, and league_id is marked
 * @Param only.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgLeaguePlayListItem extends DgListItem {
	
	@Field
	public String play_id;
	
	@Param
	public String league_id;
	
	@Field
	public String winner_id;

	@Field
	public String loser_id;
}
