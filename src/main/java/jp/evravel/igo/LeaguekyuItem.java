/*
 * Rank record fetched from the leaguekyu URL. DispLeagueRankTask sets member_id, calls getList and
 * reads kyu19, kyu13 and kyu9 from the first entry.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;
import jp.evravel.app.DgLeaguekyuItem;

@Url(scheme = "http", host = "evravel.jp", path = "/evravel/igo/leaguekyu")
@Tag(name = "leaguekyu")
public class LeaguekyuItem  extends DgLeaguekyuItem {
	/**
	 * 13路のリーグランク
	 */
	@Field
	public String kyu13;
	/**
	 * 9路のリーグランク
	 */
	@Field
	public String kyu9;
	/**
	 * 19路のリーグランク
	 */
	@Field
	public String kyu19;
}
