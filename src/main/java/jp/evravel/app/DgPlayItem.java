/*
 * Base row for one play record; play_id is the only field tagged both @Param and @Field, and
 * subclasses add per-game fields plus @Url and @Tag annotations.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgPlayItem extends DgListItem {
	@Param
	@Field
	public String play_id;
	@Field
	public String type;
	@Field
	public String result;
	@Field
	public String tesu;
	@Field
	public String winner_id;
	@Field
	public String loser_id;
	@Field
	public String play_end;
	@Field
	public String update_date;
	@Field
	public String handicap;
	@Field
	public String kifu;
}
