/*
 * One match of a group tournament bracket, returned by getList for the tournament_id set
 * beforehand; the bracket screen places it by level_no and seq_no and colours a side by winner_id.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgListItem;

//団体トーナメント戦表
@Tag(name = "groupplay")
@Url(scheme = "http", host = "boardplay.example", path = "/boardplay/igo/grouptournamentplaylist")
public class GroupTournamentPlayListItem extends DgListItem {
	@Param
	public String tournament_id;			//トーナメントID
	/**
	 * When set, it makes the match mark tappable and is passed to the result screen.
	 */
	@Field
	public String groupplay_id;				//対戦結果ID
	@Field
	public String level_no;					//レベル
	@Field
	public String seq_no;					//連番
	@Field
	public String group_id1;				//団体ID1
	@Field
	public String group_id2;				//団体ID2
	@Field
	public String winner_id;				//勝者ID
	@Field
	public String loser_id;					//敗者ID
	@Field
	public String name;					//名前
	@Field
	public String kyu;						//級
}
