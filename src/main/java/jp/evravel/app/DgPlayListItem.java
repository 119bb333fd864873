/*
 * Base row for play lists. limit, member_id, end and turn carry only @Param and no @Field, while
 * the record fields, which use the same names as in the single-play row, carry only @Field.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgPlayListItem extends DgListItem {
	@Param
	public String limit;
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
	@Param
	public String member_id;
	@Param
	public String end;
	@Param
	public String turn;
}
