/*
 * Holds one row for DgLeagueMasterListAdapter: league status, rank, board size, title and count,
 * plus one member's id, name, dan, facebook_id and entry date. All fields are @Field Strings, and
 * id is also @Param. A non-null tournament_id makes the adapter show the tournament button.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgLeagueMasterListItem extends DgListItem {

	@Field @Param
	public String id;
	
	@Field
	public String league_id;
	
	@Field
	public String member_count;			// 参加人数
	
	@Field
	public String ban_size;				// 碁盤サイズ
	
	@Field
	public String title;				// タイトル
	
	@Field
	public String update_date;			// 更新日付
	
	@Field
	public String league_rank;			// リーグランク
	
	@Field
	public String status;				// ステータス
	
	@Field
	public String regist_date;
	
	@Field
	public String tournament_id;
	
	@Field
	public String member_id;
	
	@Field
	public String name;
	
	@Field
	public String dan;
	
	@Field
	public String facebook_id;
	
}
