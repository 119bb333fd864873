/*
 * Ranking row adapter tagged play; all of its behaviour comes from DgRankingListAdapter.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.app.DgRankingListAdapter;

@Ranking(tag="play")
public class RankingPlayListAdapter extends DgRankingListAdapter {}
