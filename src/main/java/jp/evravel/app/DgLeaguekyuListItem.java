/*
 * Holds one member row with member_id, name, dan and facebook_id, plus kyu, the only field also
 * marked @Param.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgLeaguekyuListItem extends DgListItem {

	@Field
	public String member_id;
	
	@Field
	public String name;
	
	@Field
	public String dan;
	
	@Field @Param
	public String kyu;
	
	@Field
	public String facebook_id;
}
