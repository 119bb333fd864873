package jp.evravel.app;

import jp.evravel.annotations.Field;

/**
 * DgRateListListItem
 */
public class DgRateListListItem extends DgListItem {

	/** ＩＤ */
	@Field public String id;

	/** 会員ＩＤ */
	@Field public String member_id;

	/** プレイＩＤ */
	@Field public String play_id;

	/** 旧レート */
	@Field public String old_rate;

	/** 新レート */
	@Field public String new_rate;

	/** 相手のレート */
	@Field public String opposite_rate;

	/** 勝者ＩＤ */
	@Field public String winner_id;

	/** 登録日時 */
	@Field public String regist_date;

}
