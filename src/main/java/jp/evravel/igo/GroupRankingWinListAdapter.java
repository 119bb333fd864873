/*
 * Empty DgGroupRankingListAdapter subclass carrying only a @Ranking annotation with tag "win".
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.app.DgGroupRankingListAdapter;

@Ranking(tag = "win")
public class GroupRankingWinListAdapter extends DgGroupRankingListAdapter {

}
