/*
 * Base row for a match between two groups. group_id1 and group_id2 name the two sides, and
 * tournament_id or league_id name the event. It also holds type, result, winner and loser ids and
 * dates. Every field is a String, and only id is also a @Param key.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgGroupPlayListItem extends DgListItem {
    @Field
    @Param
    public String id;
    @Field
    public String group_id1;
    @Field
    public String group_id2;
    @Field
    public String tournament_id;
    @Field
    public String league_id;
    @Field
    public String type;
    @Field
    public String play_end;
    @Field
    public String result;
    @Field
    public String kifu;
    @Field
    public String death;
    @Field
    public String winner_id;
    @Field
    public String loser_id;
    @Field
    public String regist_date;
    @Field
    public String update_date;
    @Field
    public String tesu;
    /**
     * Each group_*1 field goes with group_id1 and each group_*2 field goes with group_id2; add or
     * rename them in pairs so the two sides stay symmetric.
     */
    @Field
    public String group_name1;
    @Field
    public String group_kyu1;
    @Field
    public String group_win1;
    @Field
    public String group_time1;
    @Field
    public String group_name2;
    @Field
    public String group_kyu2;
    @Field
    public String group_win2;
    @Field
    public String group_time2;
    @Field
    public String member_count;
}
