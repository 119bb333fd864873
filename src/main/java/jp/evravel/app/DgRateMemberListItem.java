package jp.evravel.app;

import jp.evravel.annotations.Field;

/**
 * DgRateMemberListItem
 */
public class DgRateMemberListItem extends DgListItem {

	/** 会員ＩＤ */
	@Field public String member_id;

	/** Facebook会員ＩＤ */
	@Field public String facebook_id;

	/** 名前 */
	@Field public String name;

}
