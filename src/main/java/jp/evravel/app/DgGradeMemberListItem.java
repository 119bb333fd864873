/*
 * One member row for grade lists, holding the member id, Facebook id and display name, all kept as
 * strings.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;

@SuppressWarnings({ "serial" })
public class DgGradeMemberListItem extends DgListItem {
	//////////////////////////////////////////////////////////////////////////////
	// Properties
	@Field
	public String member_id;

	@Field
	public String facebook_id;
	
	@Field
	public String name;
	
	//////////////////////////////////////////////////////////////////////////////
}
