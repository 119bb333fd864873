/*
 * Base row for a group: id, name, comment, owning member's id, name, email and facebook_id, dates,
 * member count and the close, status and deleted flags, all as Strings. The igo and shogi
 * subclasses add kyu fields; the chess one adds none.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgGroupListItem extends DgListItem {
    @Field
    @Param
    public String id;
    @Field
    public String name;
    @Field
    public String comment;
    @Field
    public String member_id;
    @Field
    public String regist_date;
    @Field
    public String update_date;
    @Field
    public String member_count;
    @Field
    public String close;
    @Field
    public String status;
    @Field
    public String deleted;
    @Field
    public String member_name;
    @Field
    public String email;
    @Field
    public String facebook_id;
}
