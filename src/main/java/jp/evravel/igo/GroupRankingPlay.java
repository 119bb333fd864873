/*
 * Group play ranking screen; its layout and tag come from the annotation, and its behaviour from
 * DgGroupRanking.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.annotations.Title;
import jp.evravel.app.DgGroupRanking;

@Ranking( layout = "grouprankingplay" , tag="play" )
@Title
public class GroupRankingPlay extends DgGroupRanking {

}
