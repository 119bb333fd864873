/*
 * Empty DgGroupRanking subclass; its annotations give ranking tag "rate" and layout
 * "grouprankingrate".
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgGroupRanking;

@Title
@Ranking(tag = "rate", layout = "grouprankingrate")
public class GroupRankingRate extends DgGroupRanking {

}
