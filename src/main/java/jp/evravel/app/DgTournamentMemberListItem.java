/*
 * One member entry of a tournament: the member's ID, name, rank, result text and Facebook ID, with
 * tournament_id marked as a Param.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgTournamentMemberListItem extends DgListItem {
	@Param
	@Field
	public String	tournament_id;
	@Field
	public String	member_id;
	@Field
	public String	name;
	@Field
	public String	dan;
	@Field
	public String	tournament_result;
	@Field
	public String	facebook_id;
}
