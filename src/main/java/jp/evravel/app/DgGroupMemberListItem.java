/*
 * Base row linking a member to a group: names, join date, win and lost counts as Strings, and the
 * order3, order5 and order7 fields. Only group_id is also marked @Param; the igo and shogi
 * subclasses each add a dan field.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgGroupMemberListItem extends DgListItem {
    @Field
    @Param
    public String group_id;
    @Field
    public String member_id;
    @Field
    public String regist_date;
    @Field
    public String member_name;
    @Field
    public String group_name;
    @Field
    public String win_count;
    @Field
    public String lost_count;
    @Field
    public String order3;
    @Field
    public String order5;
    @Field
    public String order7;
    @Field
    public String facebook_id;
}
