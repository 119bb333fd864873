/*
 * Apply-info item for shogi, tagged "apply", whose @Url points at the shogi applyinfo path and
 * which adds shogi_dan and uwate fields.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

/**
 * EvraVel DgApplyListItemShogiクラスです 
 * 
 *
 */
@Tag(name = "apply")
@Url(scheme="http", host="playhub.example",path="/portal/shogi/applyinfo")
@SuppressWarnings("serial")
public class DgApplyListItemShogi extends DgApplyListItem {
	@Field
	public String shogi_dan; // 持ち点
	@Field
	public String uwate;
}
