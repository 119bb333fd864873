/*
 * Empty DgGroupRanking subclass; its annotations give ranking tag "win" and layout
 * "grouprankingwin".
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgGroupRanking;

@Title
@Ranking(tag = "win", layout = "grouprankingwin")
public class GroupRankingWin extends DgGroupRanking {

}
