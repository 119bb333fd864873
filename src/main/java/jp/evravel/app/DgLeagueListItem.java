/*
 * Holds one league row for DgLeagueListAdapter. Every field is a String marked @Field, and id is
 * also @Param. The adapter parses member_max and member_count as integers, so they must hold
 * digits when present.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgLeagueListItem extends DgListItem {

	@Field @Param
	public String id;
	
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
	public String member_min;			// 実際のメンバー参加下限

	@Field
	public String member_count;			// 実際のメンバー参加数

}
