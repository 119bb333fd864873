/*
 * Row of int counters, unlike the other rows here, whose fields are all strings.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;

public class DgPlayResultItem extends DgListItem{
	@Field
	public int play_count;
	@Field
	public int player1_win;
	@Field
	public int player2_win;
	@Field
	public int win;
	@Field
	public int lost;
	@Field
	public int draw;
	@Field
	public int nogame;
}
