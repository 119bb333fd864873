/*
 * Apply-info item for chess, tagged "apply", whose @Url points at the chess applyinfo path and
 * which adds a shogi_dan field.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

/**
 * EvraVel DgApplyListItemChessクラスです 
 * 
 *
 */
@Tag(name = "apply")
@Url(scheme="http", host="playhub.example",path="/portal/chess/applyinfo")
@SuppressWarnings("serial")
public class DgApplyListItemChess extends DgApplyListItem {
	@Field
	public String shogi_dan; // 持ち点
}
