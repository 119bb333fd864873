/*
 * Igo match-member row: adds one igo_dan field per block, with igo_dan for the unsuffixed member
 * and igo_dan1 and igo_dan2 for the suffixed ones.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/igo/groupplaymemberlist")
@Tag(name = "groupplaymember")
public class DgGroupPlayMemberListItemIgo extends DgGroupPlayMemberListItem {
    @Field
    public String igo_dan;
    @Field
    public String igo_dan1;
    @Field
    public String igo_dan2;
}
