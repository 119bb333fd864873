/*
 * Row describing a league: title, start and end dates, rank, comment, group_min and group_max
 * bounds, member and group counts, and status. Every value is a String, so callers must parse
 * numbers and dates themselves.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgGroupLeagueListItem extends DgListItem {
    @Field
    @Param
    public String id;
    @Field
    public String title;
    @Field
    public String start_date;
    @Field
    public String end_date;
    @Field
    public String league_rank;
    @Field
    public String comment;
    @Field
    public String group_min;
    @Field
    public String group_max;
    @Field
    public String member_count;
    @Field
    public String group_count;
    @Field
    public String status;
}
