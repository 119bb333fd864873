package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.app.DgListItem;

/**
 * 対局申し込みリストのデータ
 */
public class ApplyListItem extends DgListItem {
	
	/**
	 * メンバーID
	 */
	@Field
	public String member_id;
	
	/**
	 * Facebook ID
	 */
	@Field
	public String facebook_id;
	
	/**
	 * 名前
	 */
	@Field
	public String name;
	
	/**
	 * 段級位
	 */
	@Field
	public String dan;
	
	/**
	 * 碁段位
	 */
	@Field
	public String igo_dan;
	
	/**
	 * 対局申し込みID
	 */
	@Field
	public String id;
	
	/**
	 * 手合い
	 */
	@Field
	public String handicap;
	
	/**
	 * 希望先番
	 */
	@Field
	public String black;
	
	/**
	 * 盤サイズ
	 */
	@Field
	public String ban_size;
	
	/**
	 * 置碁
	 */
	@Field
	public String okigo;
	
	/**
	 * メッセージ
	 */
	@Field
	public String message;
	
	/**
	 * 申込日時
	 */
	@Field
	public String date;
}
