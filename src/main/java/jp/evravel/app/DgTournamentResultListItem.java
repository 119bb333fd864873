package jp.evravel.app;

import jp.evravel.annotations.Field;

/**
 * トーナメントフィールド
 */
public class DgTournamentResultListItem extends DgListItem {

	/**
	 * 開催ステータス
	 */
	@Field
	public String status;

	/**
	 * 大会ID
	 */
	@Field
	public String tournament_id;

	/**
	 * 大会結果
	 */
	@Field
	public String tournament_result;

	/**
	 * 大会タイプ
	 */
	@Field
	public String type;

	/**
	 * 盤サイズ
	 */
	@Field
	public String ban_size;

	/**
	 * 大会タイトル
	 */
	@Field
	public String title;

	/**
	 * コメント、解説
	 */
	@Field
	public String comment;

	/**
	 * 開始日時
	 */
	@Field
	public String start_date;

	/**
	 * 終了日時
	 */
	@Field
	public String end_date;

	/**
	 * 定員人数
	 */
	@Field
	public String member_max;

	/**
	 * 現在の参加者
	 */
	@Field
	public String member_count;

	/**
	 * 棋種
	 */
	@Field(name = "class")
	public String tournament_class;

	/**
	 * 会員id
	 */
	@Field
	public String member_id;


}
