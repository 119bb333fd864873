/*
 * Base row for a group join request, pairing a group and a member with a result, dates and display
 * names; the chess, igo and shogi subclasses each add a dan field and a path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgGroupJoinListItem extends DgListItem {
    @Field
    @Param
    public String id;
    @Field
    public String group_id;
    @Field
    public String member_id;
    @Field
    public String result;
    @Field
    public String regist_date;
    @Field
    public String update_date;
    @Field
    public String member_name;
    @Field
    public String group_name;
    @Field
    public String facebook_id;
}
