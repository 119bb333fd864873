/*
 * Ranking screen that DgRanking builds from the rankingplay layout, with the tag play.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgRanking;

@Title
@Ranking(layout="rankingplay",tag="play")
public class RankingPlay extends DgRanking {}
