/*
 * BBS item for game impressions, tagged "impress", with the igo impress path in @Url and an extra
 * play_id field.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

/**
 * EvraVel DgBBSImpressListItemクラスです
 * 
 *
 */
@Tag(name = "impress")
@Url(scheme="http", host="playhub.example",path="/portal/igo/impress")
@SuppressWarnings("serial")
public class DgBBSImpressListItem extends DgBBSListItem {
	@Field
	public String play_id; // 対局ID
}
