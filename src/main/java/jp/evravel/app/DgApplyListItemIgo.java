/*
 * Apply-info item for igo, tagged "apply", whose @Url points at the igo applyinfo path and which
 * adds igo_dan and black fields.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

/**
 * EvraVel DgApplyListItemIgoクラスです 
 * 
 *
 */
@Tag(name = "apply")
@Url(scheme="http", host="playhub.example",path="/portal/igo/applyinfo")
@SuppressWarnings("serial")
public class DgApplyListItemIgo extends DgApplyListItem {
	@Field
	public String igo_dan; // 持ち点
	@Field
	public String black;
}
