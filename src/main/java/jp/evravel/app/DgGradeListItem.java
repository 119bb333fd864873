/*
 * One row of grade history: the member, the grade number and name, and the date it was recorded.
 * `DgGradeListAdapter` turns the grade number into a medal and message.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgGradeListItem extends DgListItem {
	//////////////////////////////////////////////////////////////////////////////
	// Properties
	@Field @Param
	public String member_id;

	@Field
	public String dan;

	@Field
	public String dan_name;
	
	@Field
	public String regist_date;

	//////////////////////////////////////////////////////////////////////////////

}
