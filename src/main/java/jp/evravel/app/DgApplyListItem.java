package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

/**
 * EvraVel DgApplyListItemクラスです
 * 
 *
 */
@SuppressWarnings("serial")
public class DgApplyListItem extends DgListItem {
	@Param
	public String apply_id; // 申し込みID
	@Field
	public String id; // メンバーID
	@Field
	public String name; // メンバー名
	@Field
	public String facebook_id; // フェイスブックID
	@Field
	public String dan; // 持ち点
	@Field
	public String message; // 一言
	@Field
	public String handicap; //置石・持駒
	@Field
	public String update_date; //更新日時
	@Field
	public String member_id; // 申し込みメンバーID
}
