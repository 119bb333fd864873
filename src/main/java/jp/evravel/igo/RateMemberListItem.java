/*
 * Holds one row of the rated member list, adding the member's rating and dan.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.app.DgRateMemberListItem;

public class RateMemberListItem extends DgRateMemberListItem
{
	@Field
	public String igo_rate;
	@Field
	public String igo_dan;
}
