/*
 * Holds the values of one notice. DgInfoListAdapter reads priority, regist_date, title, comment
 * and link to fill a row, and DgInfoListItemView opens link when its icon is tapped.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

/**
 * サーバーから取得されるお知らせリストに対応したデータ群
 */
@Tag(name = "info")
@Url(scheme = "http", host = "boardplay.example", path = "/app/information/info")
public class DgInfoListItem extends DgListItem {
    /* ---- Members ---- */
	/** コメント */
	@Field 			public String comment;
	/** お知らせ番号 */
	@Field @Param 	public String id;
	/** リンク */
	@Field 			public String link;
	@Field 			public String link_chess;
	@Field 			public String link_games;
	@Field 			public String link_igo;
	@Field 			public String link_shogi;
	/** 重要度（アイコンの色） */
	@Field 			public String priority;
	/** 登録日 */
	@Field 			public String regist_date;
	/** タイトル */
	@Field 			public String title;
}
