/*
 * Ranking row adapter tagged rate; all of its behaviour comes from DgRankingListAdapter.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.app.DgRankingListAdapter;

@Ranking(tag="rate")
public class RankingRateListAdapter extends DgRankingListAdapter {}
