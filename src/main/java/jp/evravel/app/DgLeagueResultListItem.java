/*
 * Holds one league result row for DgLeagueResultListAdapter: the league's fields plus a member_id
 * and that member's win and lost counts. All fields are @Field Strings, and none is @Param. The
 * adapter parses member_max and member_count as integers.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;

public class DgLeagueResultListItem extends DgListItem {

	@Field
	public String league_id;
	
	@Field
	public String win;
	
	@Field
	public String lost;
	
	@Field
	public String member_id;
	
	@Field
	public String status;				// ステータス
	
	@Field
	public String league_rank;			// リーグランク
	
	@Field
	public String ban_size;				// 碁盤サイズ
	
	@Field
	public String title;				// タイトル
	
	@Field
	public String comment;				// 主催者コメント
	
	@Field
	public String start_date;			// 開始日
	
	@Field
	public String end_date;				// 終了日
	
	@Field
	public String member_max;			// 実際のメンバー上限

	@Field
	public String member_count;			// 実際のメンバー参加数
}
