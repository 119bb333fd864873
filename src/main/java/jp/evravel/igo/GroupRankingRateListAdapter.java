/*
 * Empty DgGroupRankingListAdapter subclass carrying only a @Ranking annotation with tag "rate".
 */
package jp.evravel.igo;

import jp.evravel.annotations.Ranking;
import jp.evravel.app.DgGroupRankingListAdapter;

@Ranking(tag = "rate")
public class GroupRankingRateListAdapter extends DgGroupRankingListAdapter {

}
