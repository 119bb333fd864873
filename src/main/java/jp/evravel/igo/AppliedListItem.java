/*
 * One row of the applied list, with every value held as a String. AppliedListAdapter compares
 * handicap, black and ban_size against fixed codes such as "0" and "9".
 */
package jp.evravel.igo;

import jp.evravel.annotations.Field;
import jp.evravel.app.DgListItem;

public class AppliedListItem extends DgListItem {
    @Field public String id;
    @Field public String member_id;
    @Field public String facebook_id;
    @Field public String name;
    @Field public String igo_dan;
    @Field public String handicap;
    @Field public String black;
    @Field public String ban_size;
    @Field public String date;
}
