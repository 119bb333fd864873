/*
 * Data for one tournament row. The adapters read status and type as string codes and parse
 * member_max and member_count as integers.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgTournamentListItem extends DgListItem {
	@Field
	public String status;
	@Param
	@Field
	public String id;
		
	@Field
	public String name;
	@Field
	public String title;
	@Field
	public String comment;
	@Field
	public String facebook_id;
	
	@Field
	public String type;
	@Field
	public String ban_size;
	@Field
	public String condition1;
	@Field
	public String condition2;
	@Field
	public String condition3;
	
	@Field
	public String start_date;
	@Field
	public String end_date;
	
	@Field
	public String member_max; // 定員
	@Field
	public String member_count; // 参加者数
	
	@Field
	public String winner_id; // 優勝者
	
	/**
	 * The annotation carries the name "class" for this field, since class can't be a Java
	 * identifier.
	 */
	@Field(name="class")
	public String tournament_class;
	@Field
	public String igo_dan;
	@Field
	public String shogi_dan;
}
