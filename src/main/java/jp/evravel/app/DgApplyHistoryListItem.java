/*
 * List item for apply-history rows, holding member id, name, Facebook id and application date as
 * @Field strings.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;

/**
 * EvraVel DgApplyHistoryListItemクラスです
 * 
 *
 */
@SuppressWarnings("serial")
public class DgApplyHistoryListItem extends DgListItem {
	@Field
	public String member_id; // メンバーID
	@Field
	public String name; // メンバー名
	@Field
	public String facebook_id; // フェイスブックID
	@Field
	public String date; // 申し込み日時
}
