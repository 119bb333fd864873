/*
 * One match in a tournament bracket: play ID, level_no round number, seq_no order within the
 * round, winner and loser IDs, name and Facebook ID. tournament_id is a Param only, not a Field.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgTournamentPlayListItem extends DgListItem {
	@Param
	public String tournament_id;
	@Field
	public String play_id; // 対戦ID
	@Field
	public String level_no; // 第何回戦か、連番で決めていく
	@Field
	public String seq_no; // レベル内での通し番号
	@Field
	public String winner_id; // 勝ちid
	@Field
	public String loser_id; // 負けid
	@Field
	public String name; // 名前
	@Field
	public String facebook_id; // facebook
}
