/*
 * Holds one post row, with every value kept as a string.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Param;

public class DgBBSListItem extends DgListItem {
    @Field @Param
    public String id;

    @Field
    public String member_id;

    @Field
    public String facebook_id;

    @Field
    public String regist_date;

    @Field
    public String update_date;
    
    @Field
    public String name;
    
    @Field
    public String comment;

    public DgBBSListItem(){}
}
