/*
 * Holds one row of the tournament result list as strings; status, type and count codes are
 * interpreted by GroupTournamentResultListAdapter.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.app.DgListItem;

public class GroupTournamentResultListItem extends DgListItem {
	@Field
	public String	tournament_id;
	@Field
	public String	status;
	@Field
	public String	type;
	@Field
	public String	ban_size;
	@Field
	public String	member_count;
	@Field
	public String	title;
	@Field
	public String	comment;
	@Field
	public String	start_date;
	@Field
	public String	end_date;
	@Field
	public String	tournament_result;
	@Field
	public String	group_id;
	@Field
	public String	group_max;
	@Field
	public String	group_count;
	/**
	 * class is a Java keyword, so the "class" field is held in tournament_class.
	 */
	@Field(name = "class")
	public String	tournament_class;
}
