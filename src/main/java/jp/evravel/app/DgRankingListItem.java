/*
 * String fields for one ranking row; in rate mode the adapter parses win_count and lost_count as
 * integers.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;

public class DgRankingListItem extends DgListItem {
	@Field
	public String rank_no;
	@Field
	public String name;
	@Field
	public String dan;
	@Field
	public String member_id;
	@Field
	public String facebook_id;
	@Field
	public String win_count;
	@Field
	public String lost_count;
	@Field
	public String play_count;
}
