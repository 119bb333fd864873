/*
 * Row for one group's standing in a league, keyed by league_id as its @Param, with win and lost
 * counts held as Strings.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgGroupLeagueGroupListItem extends DgListItem {
    @Field
    @Param
    public String league_id;
    @Field
    public String name;
    @Field
    public String group_id;
    @Field
    public String win;
    @Field
    public String lost;
}
