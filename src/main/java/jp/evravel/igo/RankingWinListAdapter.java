/*
 * Ranking row adapter tagged win; all of its behaviour comes from DgRankingListAdapter.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.app.DgRankingListAdapter;

@Ranking(tag="win")
public class RankingWinListAdapter extends DgRankingListAdapter {}
