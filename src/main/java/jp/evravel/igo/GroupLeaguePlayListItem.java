/*
 * One game in a group league. league_id is marked @Param, while the game id, both group ids and
 * the winner and loser ids are marked @Field.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgListItem;

/**
 * リーグ戦情報リストアイテムクラス
 * @see DgListItem
 */
@Tag(name="groupplay")
@Url(scheme="http",host="igo.example",path="/evravel/igo/groupleagueplaylist")
public class GroupLeaguePlayListItem extends DgListItem{

	@Param //リーグ戦ID
	public String league_id;

	@Field //対局ID
	public String groupplay_id;

	@Field //T1ID
	public String group_id1;

	@Field //T2ID
	public String group_id2;

	@Field //勝者ID
	public String winner_id;

	@Field //敗者ID
	public String loser_id;

}
