/*
 * Apply-list row that also carries the member's go rank and last login time string.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;

public class ApplyOpenListItem extends ApplyListItem {
	@Field
	public String igo_dan;
	@Field
	public String login_date;
}
