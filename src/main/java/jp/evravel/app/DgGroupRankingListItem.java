/*
 * Holds one ranking row's values as strings, each marked @Field; the adapter parses the win and
 * loss counts as integers.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;

public class DgGroupRankingListItem extends DgListItem {
	@Field
	public String rank_no;
	@Field
	public String group_id;
	@Field
	public String name;
	@Field
	public String kyu;
	@Field
	public String win_count;
	@Field
	public String lost_count;
	@Field
	public String play_count;
}
