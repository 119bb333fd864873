/*
 * Pairs a member_id, marked both @Field and @Param, with an id marked @Field.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgLeaguekyuItem extends DgListItem {
	
	@Field @Param
	public String member_id;

	@Field
	public String id;
}
