/*
 * Ranking list adapter for the "play" tag, matching GroupRankingPlay.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.app.DgGroupRankingListAdapter;

@Ranking(tag="play")
public class GroupRankingPlayListAdapter extends DgGroupRankingListAdapter {


}
