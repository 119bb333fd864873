/*
 * Ranking screen that DgRanking builds from the rankingwin layout, with the tag win.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgRanking;

@Title
@Ranking(layout="rankingwin",tag="win")
public class RankingWin extends DgRanking {}
