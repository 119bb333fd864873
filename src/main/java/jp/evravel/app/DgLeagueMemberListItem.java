/*
 * Holds one league member row for DgLeagueMemberListAdapter. league_id is both @Field and @Param,
 * while the other String fields are @Field only, and the adapter joins win and lost into the
 * record text.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgLeagueMemberListItem extends DgListItem {
	
	@Field @Param
	public String league_id;
	
	@Field
	public String member_id;
	
	@Field
	public String name;
	
	@Field
	public String dan;
	
	@Field
	public String win;
	
	@Field
	public String lost;
	
	@Field
	public String facebook_id;
	
}
