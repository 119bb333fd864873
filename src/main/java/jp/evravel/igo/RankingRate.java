/*
 * Ranking screen that DgRanking builds from the rankingrate layout, with the tag rate.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgRanking;

@Title
@Ranking(layout="rankingrate",tag="rate")
public class RankingRate extends DgRanking {}
