/*
 * Row for members in a group match, with group_id and groupplay_id as its @Param keys. Three
 * blocks of the same nine fields appear side by side: an unsuffixed block and blocks suffixed 1
 * and 2. One row therefore carries three member entries, and the igo and shogi subclasses add one
 * dan field per block.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgGroupPlayMemberListItem extends DgListItem {
    @Field
    @Param
    public String group_id;
    @Field
    public String id;
    @Field
    public String member_id;
    @Field
    public String facebook_id;
    @Field
    @Param
    public String groupplay_id;
    @Field
    public String update_date;
    @Field
    public String regist_date;
    @Field
    public String order;
    @Field
    public String member_name;

    /**
     * Second block: the same nine fields as above with suffix 1. Keep all three blocks in step
     * when adding or renaming a field.
     */
    @Field
    public String id1;
    @Field
    public String member_id1;
    @Field
    public String facebook_id1;
    @Field
    public String group_id1;
    @Field
    public String groupplay_id1;
    @Field
    public String order1;
    @Field
    public String update_date1;
    @Field
    public String regist_date1;
    @Field
    public String member_name1;

    /**
     * Third block: the same nine fields with suffix 2, in the same order as the first two blocks.
     */
    @Field
    public String id2;
    @Field
    public String member_id2;
    @Field
    public String facebook_id2;
    @Field
    public String group_id2;
    @Field
    public String groupplay_id2;
    @Field
    public String order2;
    @Field
    public String update_date2;
    @Field
    public String regist_date2;
    @Field
    public String member_name2;
}
