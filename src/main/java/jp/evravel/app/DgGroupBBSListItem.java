/*
 * Base row for a group's talk-board entries, extended by the chess, igo and shogi talk classes,
 * which add only their path and tag.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgGroupBBSListItem extends DgListItem {
    @Field
    @Param
    public String id;
    @Field
    public String comment;
    @Field
    public String group_id;
    @Field
    public String member_id;
    @Field
    public String name;
    @Field
    public String regist_date;
    @Field
    public String facebook_id;
}
