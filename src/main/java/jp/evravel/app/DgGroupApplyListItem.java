/*
 * One group application row: the applicant and opponent with their ids, names and kyu, plus a
 * message, member count, registration date and type. Every field is a string, including the count
 * and the date.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgGroupApplyListItem extends DgListItem {
	//////////////////////////////////////////////////////////////////////////////
	// Properties
	@Field @Param
	public String id;

	@Field
	public String apply_id;

	@Field
	public String apply_name;

	@Field
	public String apply_kyu;

	@Field
	public String opponent_id;
	
	@Field
	public String opponent_name;
	
	@Field
	public String opponent_kyu;
	
	@Field
	public String message;

	@Field
	public String member_count;

	@Field
	public String regist_date;

	@Field
	public String type;

	//////////////////////////////////////////////////////////////////////////////

}
